package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.ExistenceGameEnum;
import cynorex.i7.symprog.games.symbolic.ExistenceGame;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Checks the symbolic ExistenceGame solver. The enumerative solver must report the same region
 * sizes.
 */
public class TestExistenceGame extends TestCase {

	private JBDDManager BDDMan;

	public TestExistenceGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// Four variables hold the two current bits and their primed copies. test8 raises this to
		// six.
		BDDMan.setvarnum(4);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestExistenceGame.class);
	}

	/**
	 * Spiel mit vier Positionen, Ziel ist die Position (0,0).
	 */
	public void test4 () throws Exception {

		// Player 0 owns only 01, and the other three positions belong to player 1.
		GameGraphSym gg = new GameGraphSym (2, new JBDD ("!x[0]&x[1]"), new JBDD ("x[0]|!x[1]"),
				                            new JBDD ("((x[0]&!x'[0])|(x[1]&!x'[1])|((x[0]=!x'[0])&(x[1]=!x'[1]))|(x[0]&x'[0]&x[1]&x'[1]))"));

		assertEquals ("00", new JBDD ("x[0]&x[1]"), gg.successor(new JBDD ("!x[0]&!x[1]")));
		assertEquals ("01", new JBDD ("!x[1]"), gg.successor(new JBDD ("!x[0]&x[1]")));
		assertEquals ("10", new JBDD ("!x[0]"), gg.successor(new JBDD ("x[0]&!x[1]")));
		// From 11 every position can be reached, including 11 itself.
		assertEquals ("11", new JBDD (true), gg.successor(new JBDD ("x[0]&x[1]")));

		ExistenceGame eg = new ExistenceGame (gg, new JBDD ("!x[0]&!x[1]"), false, null);
		GameResult gr = eg.solve();

		// 11 is a player-1 position with a self-loop, so player 1 can stay there and never reach
		// 00. The other three positions all lead into 00, which gives the sizes 3 and 1.
		assertEquals ("Gewinnbereich Spieler 0", new JBDD ("!x[0]|!x[1]"), gr.get(0));
		assertEquals ("Gewinnbereich Spieler 1", new JBDD ("x[0]&x[1]"), gr.get(1));
		assertEquals ("Größe W0", 3, gr.count (0));
		assertEquals ("Größe W1", 1, gr.count (1));
		assertEquals ("Strategie (0,1)", new JBDD ("!x[0]&!x[1]"), gr.strategy(new JBDD ("!x[0]&x[1]")));
		assertEquals ("Strategie (1,0)", new JBDD ("!x[0]"), gr.strategy(new JBDD ("x[0]&!x[1]")));
		assertEquals ("Strategie (0,0)", new JBDD ("x[0]&x[1]"), gr.strategy(new JBDD ("!x[0]&!x[1]")));
		assertEquals ("Strategie (1,1)", new JBDD ("x[0]&x[1]"), gr.strategy(new JBDD ("x[0]&x[1]")));

		// Only the region sizes of the enumerative result are compared.
		ExistenceGameEnum ege = new ExistenceGameEnum (gg, new JBDD ("!x[0]&!x[1]"), false, null);
		gr = ege.solve();

		assertEquals ("Größe W0", 3, gr.count (0));
		assertEquals ("Größe W1", 1, gr.count (1));

	}


	/**
	 * Spiel mit acht Positionen, der Zustand (1,1,1) soll erreicht werden.
	 */
	public void test8 () throws Exception {

		// The three-bit graph needs six variables, more than the four set in setUp.
		BDDMan.setvarnum(6);

		GameGraphSym gg = new GameGraphSym (3, new JBDD ("!x[1]"), new JBDD ("x[1]"),
											new JBDD ("((!x[1]&!x'[1]&(x[0]=x[2])&(x[2]=!x'[0])&(!x'[0]=!x'[2]))" +
											          "|((x[0]=x[1])&(x[1]=x[2])&(x[2]=x'[0])&(x'[0]=x'[1])&(x'[1]=x'[2]))" +
											          "|(!x[0]&!x[1]&x[2]&x'[1]&x'[2])" +
											          "|(!x[1]&!x'[1]&(x[0]=!x'[0])&(!x'[0]=!x[2])&(!x[2]=x'[2]))" +
											          "|(x[0]&x[1]&!x[2]&(x'[0]=!x'[1])&(!x'[1]=!x'[2]))" +
											          "|(!x[0]&x[1]&!x[2]&x'[1]&(x'[0]=x'[2]))" +
											          "|(!x[0]&x[1]&x[2]&x'[0]&x'[1]&x'[2])" +
											          ")"));

		// 000 and 101 are player-0 positions that only move between each other, so play starting
		// there never reaches 111.
		assertEquals ("000", new JBDD ("(!x[0]&!x[1]&!x[2])|(x[0]&!x[1]&x[2])"), gg.successor(new JBDD ("!x[0]&!x[1]&!x[2]")));
		assertEquals ("101", new JBDD ("(!x[0]&!x[1]&!x[2])"), gg.successor(new JBDD ("x[0]&!x[1]&x[2]")));

		ExistenceGame eg = new ExistenceGame (gg, new JBDD ("x[0]&x[1]&x[2]"), false, null);
		GameResult gr = eg.solve();


		assertEquals ("Größe W0", 5, gr.count (0));
		assertEquals ("Größe W1", 3, gr.count (1));
		assertEquals ("Gewinnbereich Spieler 0", new JBDD ("!((!x[0]&x[1]&!x[2])|(x[0]&!x[1]&x[2])|(!x[0]&!x[1]&!x[2]))"), gr.get(0));
		// W1 is 000, 101 and 010. 010 is a player-1 position that can loop on itself.
		assertEquals ("Gewinnbereich Spieler 1", new JBDD ("((!x[0]&x[1]&!x[2])|(x[0]&!x[1]&x[2])|(!x[0]&!x[1]&!x[2]))"), gr.get(1));


		assertEquals ("Strategie 1,1,1", new JBDD ("x[0]&x[1]&x[2]"), gr.strategy(new JBDD ("x[0]&x[1]&x[2]")));
		assertEquals ("Strategie 0,0,1", new JBDD ("x[0]&x[1]&x[2]"), gr.strategy(new JBDD ("!x[0]&!x[1]&x[2]")));
		assertEquals ("Strategie 0,1,1", new JBDD ("x[0]&x[1]&x[2]"), gr.strategy(new JBDD ("!x[0]&x[1]&x[2]")));
		assertEquals ("Strategie 0,1,0", new JBDD ("!x[0]&x[1]&!x[2]"), gr.strategy(new JBDD ("!x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 1,0,0", new JBDD ("!x[0]&!x[1]&x[2]"), gr.strategy(new JBDD ("x[0]&!x[1]&!x[2]")));
		// 110 is a player-1 position in W0. Both of its successors, 100 and 011, are returned.
		assertEquals ("Strategie 1,1,0", new JBDD ("(x[0]=!x[2])&(x[1]=x[2])"), gr.strategy(new JBDD ("x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 1,0,1", new JBDD ("!x[0]&!x[1]&!x[2]"), gr.strategy(new JBDD ("x[0]&!x[1]&x[2]")));
		assertEquals ("Strategie 0,0,0", new JBDD ("(x[0]=x[2])&!x[1]"), gr.strategy(new JBDD ("!x[0]&!x[1]&!x[2]")));

		ExistenceGameEnum ege = new ExistenceGameEnum (gg, new JBDD ("x[0]&x[1]&x[2]"), false, null);
		gr = ege.solve();
		assertEquals ("Größe W0", 5, gr.count (0));
		assertEquals ("Größe W1", 3, gr.count (1));

	}


}
