package cynorex.i7.symprog.games;

public abstract class AbstractGameGraph {

	/* abstract class for a (symbolic) gamegraph */
	public abstract int countNodes0();
	public abstract int countNodes1();
	/**
	 * The total is the sum of both players' nodes.
	 */
	public int countNodes(){ return countNodes0()+countNodes1(); }
	
	public abstract int countTransitions(); 

	public abstract Object getNodes();
	
	public abstract Object getTransitions();
}
