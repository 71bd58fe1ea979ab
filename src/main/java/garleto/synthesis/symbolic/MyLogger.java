package garleto.synthesis.symbolic;

import cynorex.i7.symprog.games.Logable;

/**
 * Logger that writes log messages to standard error.
 */
public class MyLogger implements Logable {

	private boolean silent = false;

	/**
	 * @return Returns the silent flag.
	 */
	public boolean isSilent() {
		return silent;
	}

	public void log(String value) {
		// A message reaches standard error only when the flag passed to the constructor is true.
		if (isSilent()) {
			System.err.println(value);
		}
	}

	/**
	 * Constructor
	 * 
	 * @param silent
	 *            if <code>true</code> log method will output its input
	 */
	public MyLogger(boolean silent) {
		this.silent = silent;
	}
}
