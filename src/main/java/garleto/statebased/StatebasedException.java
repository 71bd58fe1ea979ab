package garleto.statebased;

/**
 * The modelling of a specification is composed of states.  If something is wrong in the 
 *current configuration of the machines, then this exception is thrown. 
 */

public class StatebasedException extends Exception {

	/**
	 * Constructor for StatebasedException.
	 */
	public StatebasedException() {
		super();
	}

	/**
	 * Constructor for StatebasedException.
	 * @param message
	 */
	public StatebasedException(String message) {
		super(message);
	}

	/**
	 * Constructor for StatebasedException.
	 * @param cause
	 */
	public StatebasedException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor for StatebasedException.
	 * @param message
	 * @param cause
	 */
	public StatebasedException(String message, Throwable cause) {
		super(message, cause);
	}

}
