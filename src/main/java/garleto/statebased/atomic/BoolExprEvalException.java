package garleto.statebased.atomic;

/**
 * Thrown when a variable is unbound or operand types do not fit.
 */
public class BoolExprEvalException extends Exception {
	public BoolExprEvalException() {
		super();
	}

	public BoolExprEvalException(String message) {
		super(message);
	}

	public BoolExprEvalException(Throwable cause) {
		super(cause);
	}

	public BoolExprEvalException(String message, Throwable cause) {
		super(message, cause);
	}

}
