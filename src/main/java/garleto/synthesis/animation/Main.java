package garleto.synthesis.animation;

/**
 * This class has no members and no entry point to run.
 */
public class Main
{
}
