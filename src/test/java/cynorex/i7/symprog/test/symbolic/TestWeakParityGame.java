package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.WeakParityGameEnum;
import cynorex.i7.symprog.games.symbolic.ColoredGameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.games.symbolic.WeakParityGame;

public class TestWeakParityGame extends TestCase {

	private JBDDManager BDDMan;

	public TestWeakParityGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// Six variables, twice the 3 bits that number the nodes 0 to 7.
		BDDMan.setvarnum(6);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestWeakParityGame.class);
	}

	// solves symbolically and checks the regions against the enumerative twin
	private GameResultSym solve(GameGraphSym gg, JBDD[] colors, int w0, int w1) throws Exception {
		ColoredGameGraphSym cgg = new ColoredGameGraphSym(gg, colors);
		GameResultSym gr = new WeakParityGame(cgg, false, null).solve();
		assertEquals("Groesse W0", w0, gr.count(0));
		assertEquals("Groesse W1", w1, gr.count(1));
		// The enumerative graph is built from the same colored graph, so both solvers see
		// identical input.
		GameResultEnum ge = new WeakParityGameEnum(new ColoredGameGraphEnum(cgg, SymGraphs.LOG), false, null).solve();
		// Converts back with a fixed 3 bits, so this helper only fits graphs numbered with 3 bits.
		assertEquals("W0 enumerativ", SymGraphs.nodes(3, ge.get(0)), gr.get(0));
		assertEquals("W1 enumerativ", SymGraphs.nodes(3, ge.get(1)), gr.get(1));
		return gr;
	}

	// the examples of the enumerative TestWeakParityGame
	public void testWeakParityGame() throws Exception {
		GameGraphSym gg = SymGraphs.graph(3, new int[] { 0, 2, 4, 6 }, new int[] { 1, 3, 5, 7 }, new int[][] { { 0, 1 }, { 0, 5 }, { 1, 0 }, { 2, 3 }, { 2, 4 }, { 2, 7 }, { 3, 2 }, { 3, 5 }, { 3, 6 }, { 4, 1 }, { 4, 2 }, { 4, 3 }, { 5, 2 }, { 5, 3 }, { 5, 4 }, { 6, 2 }, { 6, 7 }, { 7, 6 } });
		// The four color sets cover all 8 nodes once, and the regions split them 4 + 4.
		solve(gg, new JBDD[] { SymGraphs.nodes(3, 0, 1), SymGraphs.nodes(3, 4, 5), SymGraphs.nodes(3, 2, 3), SymGraphs.nodes(3, 6, 7) }, 4, 4);
	}

	public void test2() throws Exception {
		GameGraphSym gg = SymGraphs.graph(3, new int[] { 0 }, new int[] { 1, 2 }, new int[][] { { 0, 2 }, { 0, 1 }, { 1, 1 }, { 2, 2 } });
		// The first color set is empty, so nodes 1, 0 and 2 stand at positions 1, 2 and 3.
		GameResultSym gr = solve(gg, new JBDD[] { new JBDD(false), SymGraphs.nodes(3, 1), SymGraphs.nodes(3, 0), SymGraphs.nodes(3, 2) }, 1, 2);
		assertEquals("Strategie 0", SymGraphs.nodes(3, 1), gr.strategy(SymGraphs.nodes(3, 0)));
	}
}
