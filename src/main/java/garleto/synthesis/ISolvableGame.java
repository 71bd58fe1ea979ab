package garleto.synthesis;

public interface ISolvableGame {

	/**
	 * Solves the game and returns its main result as a boolean.
	 */
	public boolean solve();
	
}
