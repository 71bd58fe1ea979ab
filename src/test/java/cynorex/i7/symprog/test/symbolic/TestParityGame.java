package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.ParityGameEnum;
import cynorex.i7.symprog.games.symbolic.ColoredGameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.games.symbolic.ParityGame;

public class TestParityGame extends TestCase {

	private JBDDManager BDDMan;

	public TestParityGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// Four-bit nodes on x and x' need 8 variables.
		BDDMan.setvarnum(8);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestParityGame.class);
	}

	// the example of the enumerative testParityGameJurdzinski
	public void testParityGame() throws Exception {
		// Nodes 1..8 over 4 bits. Player 0 owns 3, 5, 6 and 8, and Player 1 owns 1, 2, 4 and 7.
		GameGraphSym gg = SymGraphs.graph(4, new int[] { 3, 5, 6, 8 }, new int[] { 1, 2, 4, 7 }, new int[][] { { 1, 6 }, { 2, 3 }, { 2, 8 }, { 3, 2 }, { 4, 5 }, { 4, 6 }, { 5, 1 }, { 5, 2 }, { 5, 4 }, { 6, 4 }, { 6, 7 }, { 7, 3 }, { 7, 8 }, { 8, 1 }, { 8, 2 } });
		ColoredGameGraphSym cgg = new ColoredGameGraphSym(gg, new JBDD[] { SymGraphs.nodes(4, 1, 2), SymGraphs.nodes(4, 3, 4, 5), SymGraphs.nodes(4, 6, 7), SymGraphs.nodes(4, 8) });
		GameResultSym gr = new ParityGame(cgg, false, null).solve();

		// The expected regions split the nodes 1..8 between the players.
		assertEquals("W0", SymGraphs.nodes(4, 1, 4, 5, 6, 8), gr.get(0));
		assertEquals("W1", SymGraphs.nodes(4, 2, 3, 7), gr.get(1));
		assertEquals("Strategie 6", SymGraphs.nodes(4, 4), gr.strategy(SymGraphs.nodes(4, 6)));
		assertEquals("Strategie 8", SymGraphs.nodes(4, 1), gr.strategy(SymGraphs.nodes(4, 8)));
		assertEquals("Strategie 7", SymGraphs.nodes(4, 3), gr.strategy(SymGraphs.nodes(4, 7)));

		// Zielonka (1) and Jurdzinski (2)
		for (int m = 1; m <= 2; m++) {
			// The symbolic graph is converted and solved enumeratively by each method, and both
			// regions must match the symbolic ones.
			GameResultEnum ge = new ParityGameEnum(new ColoredGameGraphEnum(cgg, SymGraphs.LOG), false, null).solve(m);
			assertEquals("W0 enumerativ " + m, SymGraphs.nodes(4, ge.get(0)), gr.get(0));
			assertEquals("W1 enumerativ " + m, SymGraphs.nodes(4, ge.get(1)), gr.get(1));
		}
	}
}
