package cynorex.i7.symprog.games;

public interface GameGraphListener {

	/* for delayed computations we send a notice after the computation back to the GUI */
	public void computationFinished(AbstractGameGraph gg,String description);
}
