package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.games.symbolic.GenBuechiGame;

/**
 * Tests the Class GenBuechiGame
 *
 * @see		GenBuechiGame
 */
public class TestGenBuechiGame extends TestCase {
	//Instance of the BDDManager
	private JBDDManager BDDMan;

	/**
	 * Creates a new Test with the specified name
	 * @param arg0 Name of this test
	 */
	public TestGenBuechiGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp(); //run junit setup
		BDDMan.init(1000,100); //create the instance of the bdd manager
		BDDMan.setvarnum(4);
	}

	protected void tearDown() throws Exception {
		super.tearDown(); //run junit teardown
		BDDMan.done(); //destroy the instance of the bdd manager
	}

	/**
	 * Add all test methods to the test suite.
	 *
	 * @return a <code>Test</code> test suite
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(TestGenBuechiGame.class);
		return suite;
	}

	/**
	 * Generalized Büchi Game with two and with three sets.
	 * @exception Exception Exception that may be thrown.
	 */
	public void testOne() throws Exception {
		JBDD trans;
		// The three disjuncts give the moves of the state with both variables false, then of
		// !x[0]&x[1], then of every state with x[0] set.
		trans = new JBDD("!x[0]&!x[1]&!x'[0]");
		trans = trans.or(new JBDD("!x[0]&x[1]&x'[0]"));
		trans = trans.or(new JBDD("x[0]&x'[1]&!x'[0]"));

		GameGraphSym gg = new GameGraphSym(2,
				new JBDD("!x[0]&x[1]"),
				new JBDD("(!x[0]&!x[1])|x[0]"),
				trans);
		// successor returns the target set over the current variables; the labels name states as
		// x[0] then x[1].
		assertEquals("00",new JBDD("!x[0]"),gg.successor(new JBDD("!x[0]&!x[1]")));
		assertEquals("01",new JBDD("x[0]"),gg.successor(new JBDD("!x[0]&x[1]")));
		assertEquals("10",new JBDD("!x[0]&x[1]"),gg.successor(new JBDD("x[0]&!x[1]")));
		assertEquals("11",new JBDD("!x[0]&x[1]"),gg.successor(new JBDD("x[0]&x[1]")));
		JBDD[] F = new JBDD[2];
		F[0] = new JBDD("x[0]&!x[1]");//01
		F[1] = new JBDD("x[0]&x[1]");//11

		GenBuechiGame bg = new GenBuechiGame(gg,F,true,null);
		GameResultSym gr = bg.solve();
		// Only the state with both variables false is lost: its owner, player 1, can keep moving
		// back to it and never visit F.
		assertEquals("Groesse W0",3,gr.count(0));
		assertEquals("Groesse W1",1,gr.count(1));
		// From the other states play cycles between !x[0]&x[1] and x[0], and player 0 can
		// alternate to visit both F sets.
		assertEquals("W0",new JBDD("!(!x[0]&!x[1])"),gr.get(0));
		assertEquals("W1",new JBDD("(!x[0]&!x[1])"),gr.get(1));

		// Solving a second game built from the same inputs must give the same counts.
		GenBuechiGame bge = new GenBuechiGame(gg,F,true,null);
		gr = bge.solve();
		assertEquals("E1-Groesse W0",3,gr.count(0));
		assertEquals("E1-Groesse W1",1,gr.count(1));

		//Drei Zielmengen
		F = new JBDD[3];
		F[0] = new JBDD("x[0]&!x[1]");//01
		F[1] = new JBDD("x[0]&x[1]");//11
		// F[2] is the state !x[0]&x[1], which the winning cycle passes anyway, so the result stays
		// the same.
		F[2] = new JBDD("!x[0]&x[1]");//10

		bg = new GenBuechiGame(gg,F,true,null);
		gr = bg.solve();
		assertEquals("Groesse W0",3,gr.count(0));
		assertEquals("Groesse W1",1,gr.count(1));
		assertEquals("W0",new JBDD("!(!x[0]&!x[1])"),gr.get(0));
		assertEquals("W1",new JBDD("(!x[0]&!x[1])"),gr.get(1));

		bge = new GenBuechiGame(gg,F,true,null);
		gr = bge.solve();
		assertEquals("E2-Groesse W0",3,gr.count(0));
		assertEquals("E2-Groesse W1",1,gr.count(1));
	}
}
