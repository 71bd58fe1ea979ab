package cynorex.i7.symprog.test.symbolic;

import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Builds the small game graphs of the symbolic game tests: node k is
 * encoded in binary over x[0..n-1] (and over x'[0..n-1] as a target).
 */
class SymGraphs {

	/**
	 * Discards all log messages.
	 */
	static final Logable LOG = new Logable() {
		public void log(String desc) {
		}
	};

	/**
	 * The union of the binary encodings of ks over x[0..n-1]. With no ks the result is false.
	 */
	static JBDD nodes(int n, int... ks) {
		JBDD res = new JBDD(false);
		for (int k : ks)
			res = res.or(new JBDD(k, 0, n));
		return res;
	}

	// the nodes of an enumerative result (Integer k is node k)
	static JBDD nodes(int n, Set<Object> ks) {
		JBDD res = new JBDD(false);
		for (Iterator<Object> it = ks.iterator(); it.hasNext();)
			res = res.or(new JBDD(((Integer) it.next()).intValue(), 0, n));
		return res;
	}

	static GameGraphSym graph(int n, int[] nodes0, int[] nodes1, int[][] edges) throws GameGraphException {
		JBDD trans = new JBDD(false);
		for (int[] e : edges)
			trans = trans.or(new JBDD(e[0], 0, n).and(new JBDD(e[1], n, n)));
		return new GameGraphSym(n, nodes(n, nodes0), nodes(n, nodes1), trans);
	}
}
