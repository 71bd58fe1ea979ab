package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.RequestResponseGameEnum;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.games.symbolic.RequestResponseGame;

public class TestRequestResponseGame extends TestCase {

	private JBDDManager BDDMan;

	public TestRequestResponseGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// The largest graph has n=3, and x plus x' need 6 variables.
		BDDMan.setvarnum(6);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestRequestResponseGame.class);
	}

	// solves with both optimizations and checks the regions, and the counts of the enumerative twin
	private void solve(GameGraphSym gg, int n, int[][] P, int[][] R, JBDD w0) throws Exception {
		// P[i] and R[i] form one pair, so R needs at least as many entries as P.
		for (int opt = 0; opt < 2; opt++) {
			JBDD[] jP = new JBDD[P.length], jR = new JBDD[P.length];
			for (int i = 0; i < P.length; i++) {
				jP[i] = SymGraphs.nodes(n, P[i]);
				jR[i] = SymGraphs.nodes(n, R[i]);
			}
			GameResultSym gr = new RequestResponseGame(gg, jP, jR, false, null).solve(0, opt);
			assertEquals("W0 " + opt, w0, gr.get(0));
			// W1 is the rest of the graph's nodes.
			assertEquals("W1 " + opt, gg.getNodes().diff(w0), gr.get(1));
			// The enumerative solver always runs with optimization 1, and only its region size is
			// compared.
			GameResult ge = new RequestResponseGameEnum(gg, jP, jR, false, null).solve(0, 1);
			assertEquals("W0 enumerativ", gr.count(0), ge.count(0));
		}
	}

	// the examples of the enumerative TestRequestResponseGame
	public void testSinglePair() throws Exception {
		// Nodes 0..3 over 2 bits, with one request {0,2} and response {3}. From node 0, Player 1
		// can loop forever after a request without reaching 3, so only 1, 2 and 3 are won.
		GameGraphSym gg = SymGraphs.graph(2, new int[] { 1 }, new int[] { 0, 2, 3 }, new int[][] { { 0, 0 }, { 0, 1 }, { 1, 2 }, { 1, 3 }, { 2, 1 }, { 3, 1 } });
		solve(gg, 2, new int[][] { { 0, 2 } }, new int[][] { { 3 } }, SymGraphs.nodes(2, 1, 2, 3));
	}

	public void testPair() throws Exception {
		// Nodes 1, 4 and 5 are not in the graph. Node 0 is the only node outside the expected W0.
		GameGraphSym gg = SymGraphs.graph(3, new int[] { 0, 2, 3 }, new int[] { 6, 7 }, new int[][] { { 0, 6 }, { 0, 7 }, { 2, 6 }, { 3, 7 }, { 6, 2 }, { 6, 3 }, { 7, 2 }, { 7, 3 } });
		solve(gg, 3, new int[][] { { 0 }, { 6 } }, new int[][] { { 2 }, { 2, 3 } }, SymGraphs.nodes(3, 2, 3, 6, 7));
	}
}
