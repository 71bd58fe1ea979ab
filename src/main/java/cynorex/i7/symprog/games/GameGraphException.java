package cynorex.i7.symprog.games;

public class GameGraphException extends Exception {

	/*	exception which will be thrown if there is return an error in the gamegraph */
	private static final long serialVersionUID = 1L;
	
	public GameGraphException(String msg){
		super(msg);
	}
	
}
