package garleto.synthesis;

import garleto.synthesis.animation.Strategy;

/**
 * General wrapper for a game solving algorithm.
 */
public interface IGameSolver {
	
	/** Solve the game. 
	 * 
	 * @return the main result of solving the game
	 */
	boolean solve();
	
	/** Returns the winning strategy resulting from the game solving.
	 *  
	 * {@link #solve()} must have been executed before.
	 */
	public Strategy getWinningStrategy();
		
}
