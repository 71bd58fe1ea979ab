package cynorex.i7.symprog.games;

public interface ColoredGameGraph {

	/* for knowing whether we have a colored gamegraph or not */
	public Object getColor(int state);
	public int countColors();
	
}
