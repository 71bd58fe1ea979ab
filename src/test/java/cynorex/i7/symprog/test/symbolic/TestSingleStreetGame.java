package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.SingleStreetGameSym;

public class TestSingleStreetGame extends TestCase {

	private JBDDManager BDDMan;

	public TestSingleStreetGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// Four variables, twice the 2 bits that number the nodes 0 to 3.
		BDDMan.setvarnum(4);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestSingleStreetGame.class);
	}

	// player 0 wins iff F visited infinitely often implies E visited infinitely often: E = {2}, F = {1,3}
	public void testSingleStreetGame() throws Exception {
		// Node 2 has only a self-loop, so play that reaches it stays in E forever.
		GameGraphSym gg = SymGraphs.graph(2, new int[] { 0, 2 }, new int[] { 1, 3 }, new int[][] { { 0, 1 }, { 0, 2 }, { 1, 0 }, { 1, 3 }, { 2, 2 }, { 3, 3 }, { 3, 0 } });
		JBDD E = SymGraphs.nodes(2, 2), F = SymGraphs.nodes(2, 1, 3);
		GameResult gr = new SingleStreetGameSym(gg, E, F).solve();
		assertEquals("W0", SymGraphs.nodes(2, 0, 2), gr.get(0));
		assertEquals("Groesse W1", 2, gr.count(1));
		// Moving from 0 to 2 traps play in E, so the Streett condition holds from 0.
		assertEquals("Strategie 0", SymGraphs.nodes(2, 2), gr.strategy(SymGraphs.nodes(2, 0)));
		// From 1 the move to 3 allows looping on 3, which is in F but not in E.
		assertEquals("Strategie 1", SymGraphs.nodes(2, 3), gr.strategy(SymGraphs.nodes(2, 1)));

		GameGraphEnum gge = new GameGraphEnum(gg, null);
		// E and F are turned into state sets over the same 2 bits before the enumerative solve.
		GameResultEnum ge = new SingleStreettGameEnum(gge, gge.getStateSet(E, 2), gge.getStateSet(F, 2)).solve();
		assertEquals("W0 enumerativ", SymGraphs.nodes(2, ge.get(0)), gr.get(0));
	}
}
