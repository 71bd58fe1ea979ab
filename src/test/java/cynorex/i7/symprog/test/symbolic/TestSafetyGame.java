package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.SafetyGameEnum;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.games.symbolic.SafetyGame;

public class TestSafetyGame extends TestCase {

	private JBDDManager BDDMan;

	public TestSafetyGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		// Each test starts a fresh manager, and tearDown ends it with done().
		BDDMan.init(1000, 100);
		// Six variables, twice the 3 bits that number the nodes 0 to 7 in this test's graph.
		BDDMan.setvarnum(6);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestSafetyGame.class);
	}

	// the example of the enumerative TestSafetyGame
	public void testSafetyGame() throws Exception {
		GameGraphSym gg = SymGraphs.graph(3, new int[] { 0, 1, 4, 5 }, new int[] { 2, 3, 6, 7 }, new int[][] { { 0, 0 }, { 0, 5 }, { 1, 3 }, { 1, 4 }, { 1, 7 }, { 2, 7 }, { 2, 2 }, { 3, 7 }, { 4, 1 }, { 5, 0 }, { 6, 3 }, { 6, 4 }, { 7, 7 } });
		JBDD akz = SymGraphs.nodes(3, 1, 3, 4, 6);
		GameResultSym gr = new SafetyGame(gg, akz, false, null).solve();

		assertEquals("W0", SymGraphs.nodes(3, 1, 4), gr.get(0));
		// W1 must be exactly the nodes outside W0, so the two regions split all 8 nodes, 2 + 6.
		assertEquals("W1", gg.getNodes().diff(gr.get(0)), gr.get(1));
		assertEquals("Groesse W0", 2, gr.count(0));
		assertEquals("Groesse W1", 6, gr.count(1));
		// The edges 1->4 and 4->1 keep play inside {1, 4}, and both nodes are in akz.
		assertEquals("Strategie 1", SymGraphs.nodes(3, 4), gr.strategy(SymGraphs.nodes(3, 1)));
		assertEquals("Strategie 4", SymGraphs.nodes(3, 1), gr.strategy(SymGraphs.nodes(3, 4)));
		assertEquals("Strategie 6", SymGraphs.nodes(3, 3), gr.strategy(SymGraphs.nodes(3, 6)));

		// Same graph and akz for the enumerative solver; only the region sizes are compared.
		GameResult ge = new SafetyGameEnum(gg, akz, false, null).solve();
		assertEquals("W0 enumerativ", 2, ge.count(0));
		assertEquals("W1 enumerativ", 6, ge.count(1));
	}
}
