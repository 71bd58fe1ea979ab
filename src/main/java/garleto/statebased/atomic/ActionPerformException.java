/*
 * A checked exception with no state of its own; its four constructors pass the message and the
 * cause straight to Exception.
 */
package garleto.statebased.atomic;

public class ActionPerformException extends Exception {
	public ActionPerformException() {
		super();
	}

	public ActionPerformException(String message) {
		super(message);
	}

	public ActionPerformException(Throwable cause) {
		super(cause);
	}

	public ActionPerformException(String message, Throwable cause) {
		super(message, cause);
	}

}
