package garleto.verification.exceptions;

/**
 * Base class for all exceptions, which are thrown when a problem occurs in
 * the verification
 */

public class VerificationException extends Exception {
}
