package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.StaigerWagnerGameEnum;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.games.symbolic.StaigerWagnerGame;

public class TestStaigerWagnerGame extends TestCase {

	private JBDDManager BDDMan;

	public TestStaigerWagnerGame(String arg0) {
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
		return new TestSuite(TestStaigerWagnerGame.class);
	}

	// the extended example of the enumerative TestStaigerWagnerGame: F = {{0,1}, {0,1,2,3}, {0,2}}
	public void testStaigerWagnerGame() throws Exception {
		GameGraphSym gg = SymGraphs.graph(2, new int[] { 2 }, new int[] { 0, 1, 3 }, new int[][] { { 0, 1 }, { 0, 2 }, { 1, 0 }, { 2, 2 }, { 2, 3 }, { 3, 3 } });
		// The family F, given as node sets over 2 bits.
		JBDD[] F = { SymGraphs.nodes(2, 0, 1), SymGraphs.nodes(2, 0, 1, 2, 3), SymGraphs.nodes(2, 0, 2) };
		GameResultSym gr = new StaigerWagnerGame(gg, F, false, null).solve();
		// The regions split the four nodes, 2 + 2.
		assertEquals("Groesse W0", 2, gr.count(0));
		assertEquals("Groesse W1", 2, gr.count(1));

		// The same graph and F go to the enumerative solver, and both regions must agree.
		GameResultEnum ge = new StaigerWagnerGameEnum(gg, F, false, null).solve();
		assertEquals("W0 enumerativ", SymGraphs.nodes(2, ge.get(0)), gr.get(0));
		assertEquals("W1 enumerativ", SymGraphs.nodes(2, ge.get(1)), gr.get(1));

		// An empty family F must be rejected by the constructor, before any solve.
		try {
			new StaigerWagnerGame(gg, new JBDD[0], false, null);
			fail("no set F");
		} catch (GameGraphException e) {
		}
	}
}
