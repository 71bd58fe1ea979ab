package cynorex.i7.symprog.bdd.analysis;

import cynorex.i7.symprog.bdd.JBDD;

/**
 * Visitor callback. SatAll and SatAllEnum recurse into child nodes from here.
 */
public interface Switch {

	/* used for the visitor pattern */
	public void caseJBDD(JBDD bdd);
	
}
