package cynorex.i7.symprog.games;

public interface ReducedGame {
	
	/* interface/function for games that have their own reduction method */
	
	/* gg listener */
	public void setGameGraphListener(GameGraphListener listener); //listener for delayed computations, sends a call after calculation

	public String getTimeCreateGG(); //time to create the gg
	
	public AbstractGameGraph getResultGG(); //result of this reduction

}
