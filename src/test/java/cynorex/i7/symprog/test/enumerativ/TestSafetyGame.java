package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.SafetyGameEnum;

public class TestSafetyGame extends TestCase {

	/**
	 * 
	 * Create the test case
	 * 
	 * @param arg0
	 *            name of the test case
	 */
	public TestSafetyGame(String arg0) {
		super(arg0);
	}

	// Overrides

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		return new TestSuite(TestSafetyGame.class);
	}

	/**
	 * Builds an eight-state graph, solves it with both settings of setLinAttr and checks the size
	 * of each winning region and the chosen successor of every state.
	 */
	public void testSafetyGame() throws Exception {

		GameGraphEnum gg = new GameGraphEnum();
		gg.addState(new Integer(0), false);
		gg.addState(new Integer(1), false);
		gg.addState(new Integer(2), true);
		gg.addState(new Integer(3), true);
		gg.addState(new Integer(4), false);
		gg.addState(new Integer(5), false);
		gg.addState(new Integer(6), true);
		gg.addState(new Integer(7), true);

		// There are thirteen edges in all (2+3+2+1+1+1+2+1), as checked below, and every state has
		// at least one successor.
		gg.addTransition(new Integer(0), new Integer(0));
		gg.addTransition(new Integer(0), new Integer(5));

		gg.addTransition(new Integer(1), new Integer(3));
		gg.addTransition(new Integer(1), new Integer(4));
		gg.addTransition(new Integer(1), new Integer(7));

		gg.addTransition(new Integer(2), new Integer(7));
		gg.addTransition(new Integer(2), new Integer(2));

		gg.addTransition(new Integer(3), new Integer(7));

		gg.addTransition(new Integer(4), new Integer(1));

		gg.addTransition(new Integer(5), new Integer(0));

		gg.addTransition(new Integer(6), new Integer(3));
		gg.addTransition(new Integer(6), new Integer(4));

		gg.addTransition(new Integer(7), new Integer(7));

		// Four states are added with true and four with false, so each player count is 4.
		assertEquals("Zustaende gesamt", 8, gg.countNodes());
		assertEquals("Zustaende Sp. 1", 4, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 4, gg.countNodes0());
		assertEquals("Transitionen gesamt", 13, gg.countTransitions());

		HashSet<Object> set = new HashSet<Object>();
		set.add(new Integer(1));
		set.add(new Integer(3));
		set.add(new Integer(4));
		set.add(new Integer(6));

		SafetyGameEnum sg = new SafetyGameEnum(gg, set, false, null);
		GameResultEnum gr;
		int i;
		// Run 0 uses setLinAttr(false) and run 1 uses setLinAttr(true). Both must give the same
		// result.
		for (i = 0; i < 2; i++) {
			sg.setLinAttr(i == 1);

			gr = sg.solve();

			// The two region sizes must add up to all 8 states.
			assertEquals("Gewinnbereich0+1!=Knotenanzahl:" + i, gg.countNodes(), gr
					.count(0)
					+ gr.count(1));
			assertEquals("Gewinnbereich 0:" + i, 2, gr.count(0));
			assertEquals("Gewinnbereich 1:" + i, 6, gr.count(1));
			set.clear();

			// States 0 and 2 each have two successors, and either one is accepted.
			set.add(new Integer(0));
			set.add(new Integer(5));
			assertTrue("Strategie 0:" + i, set.contains(gr
					.strategy(new Integer(0))));
			// State 1 has successors 3, 4 and 7, but only 4 is accepted.
			assertEquals("Strategie 1:" + i, new Integer(4), gr
					.strategy(new Integer(1)));
			set.clear();

			set.add(new Integer(2));
			set.add(new Integer(7));
			assertTrue("Strategie 2:" + i, set.contains(gr
					.strategy(new Integer(2))));
			// States 3, 4, 5 and 7 each have a single successor, so these entries are forced.
			assertEquals("Strategie 3:" + i, new Integer(7), gr
					.strategy(new Integer(3)));
			assertEquals("Strategie 4:" + i, new Integer(1), gr
					.strategy(new Integer(4)));
			assertEquals("Strategie 5:" + i, new Integer(0), gr
					.strategy(new Integer(5)));
			// State 6 has successors 3 and 4, but only 3 is accepted.
			assertEquals("Strategie 6:" + i, new Integer(3), gr
					.strategy(new Integer(6)));
			assertEquals("Strategie 7:" + i, new Integer(7), gr
					.strategy(new Integer(7)));

		}

	}
}
