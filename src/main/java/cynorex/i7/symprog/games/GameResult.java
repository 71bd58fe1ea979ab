package cynorex.i7.symprog.games;

public interface GameResult {

	/* result of a game: 3 winning regions 
	 * you might get:
	 *    - the winning region of player 0 and player 1,
	 *    - the winning region of player 0, the winning region of player 1 and the draw-region
	 *    - the denying region of player 0 and player 1
	 *    - the denying region of player 0, the denying region of player 1 and the draw-region
	 */
	public int count(int i);
	/**
	 * Index i selects one of the regions listed above.
	 */
	public Object get(int i);
	
	public Object strategy(Object region); //strategy for a player
	public String strategyToString();
	public Object getStrategy(); //strategy of the Result
	
}
