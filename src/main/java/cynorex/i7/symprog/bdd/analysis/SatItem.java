package cynorex.i7.symprog.bdd.analysis;

import cynorex.i7.symprog.bdd.JBDD;

/**
 * Called once per satisfying assignment. value holds the assignment as a sum of bits.
 */
public interface SatItem {

	/* found a satisfying assignment */
	public void satItem(JBDD sat,int value,boolean[] belegung,Object parent);
	
}
