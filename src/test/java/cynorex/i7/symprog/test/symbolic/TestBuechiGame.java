package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.BuechiGameEnum;
import cynorex.i7.symprog.games.symbolic.BuechiGame;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;

/**
 * Checks the symbolic Buechi solver on small three-bit graphs. The enumerative solver is run on
 * the same graph and must report the same region sizes.
 */
public class TestBuechiGame extends TestCase {

	private JBDDManager BDDMan;

	public TestBuechiGame(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	/**
	 * The manager is a shared singleton. init here and done in tearDown bracket every test method,
	 * so each test builds all its BDDs inside one init/done pair.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// Six variables hold the three current bits x[0..2] and their primed copies x'[0..2],
		// which the transition formulas use.
		BDDMan.setvarnum(6);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestBuechiGame.class);
	}

	public void testBuechiGame() throws Exception {

		JBDD trans = new JBDD("(x[0]=!x'[0])&(x[1]=x[2])&(x[2]=x'[1])&(x'[1]=x'[2])");
		trans = trans.or (new JBDD("(x[0]=!x'[0])&x[1]&x'[1]&!x[2]"));
		trans = trans.or (new JBDD("(x[0]=!x[1])&x[2]&!x'[0]&x'[1]&!x'[2]"));
		trans = trans.or (new JBDD("(x[0]=x'[0])&(x[1]=!x[2])&(x[2]=x'[1])&(x'[1]=!x'[2])"));
		trans = trans.or (new JBDD("!x[0]&x'[0]&!x[1]&!x'[1]&(x[2]=!x'[2])"));
		trans = trans.or (new JBDD("x[0]&!x[1]&x[2]&!x'[0]&!x'[1]&x'[2]"));
		trans = trans.or (new JBDD("!x[0]&!x[1]&x[2]&x'[0]&x'[1]&!x'[2]"));


		// x[0] splits the eight positions into four for player 0 and four for player 1.
		GameGraphSym gg = new GameGraphSym (3, new JBDD("x[0]"), new JBDD("!x[0]"), trans);

		assertEquals ("000", new JBDD("x[0]&!x[1]"), gg.successor(new JBDD("!x[0]&!x[1]&!x[2]")));
		assertEquals ("001", new JBDD("(x[0]|(!x[0]&x[1]))&!x[2]"), gg.successor(new JBDD("!x[0]&!x[1]&x[2]")));
		assertEquals ("010", new JBDD("(x[0]&x[1])|(!x[0]&!x[1]&x[2])"), gg.successor(new JBDD("!x[0]&x[1]&!x[2]")));
		assertEquals ("011", new JBDD("x[1]&(x[0]=x[2])"), gg.successor(new JBDD("!x[0]&x[1]&x[2]")));

		assertEquals ("100", new JBDD("!x[0]&!x[1]&!x[2]"), gg.successor(new JBDD("x[0]&!x[1]&!x[2]")));
		assertEquals ("101", new JBDD("(!x[0]&(x[1]=!x[2]))|(x[0]&x[1]&!x[2])"), gg.successor(new JBDD("x[0]&!x[1]&x[2]")));
		assertEquals ("110", new JBDD("(!x[0]&x[1])|(x[0]&!x[1]&x[2])"), gg.successor(new JBDD("x[0]&x[1]&!x[2]")));
		assertEquals ("111", new JBDD("!x[0]&x[1]&x[2]"), gg.successor(new JBDD("x[0]&x[1]&x[2]")));

		BuechiGame bg = new BuechiGame (gg, new JBDD("x[0]"), false, null);

		GameResult gr = bg.solve();

		// W0 is x[0]&!(x[1]&x[2]) plus 000, that is 100, 101, 110 and 000. Every position belongs
		// to a player here, so W1 is the exact complement and both sizes are 4.
		assertEquals ("W0", new JBDD("(x[0]&((x[1]=!x[2])|(!x[1]&!x[2])))|(!x[0]&!x[1]&!x[2])"), gr.get(0));
		assertEquals ("W1", new JBDD("!((x[0]&((x[1]=!x[2])|(!x[1]&!x[2])))|(!x[0]&!x[1]&!x[2]))"), gr.get(1));
		assertEquals ("Größe W0", 4, gr.count (0));
		assertEquals ("Größe W1", 4, gr.count (1));

		// Erwartete Ergebnisse an mehreren Stellen des Graphen
		assertEquals ("Strategie 0,0,0", new JBDD ("x[0]&!x[1]"), gr.strategy(new JBDD("!x[0]&!x[1]&!x[2]")));
		// Strategy entries are checked for positions of both players and in both regions. 001 is a
		// player-1 position in W1.
		assertEquals ("Strategie 0,0,1", new JBDD ("!x[0]&x[1]&!x[2]"), gr.strategy(new JBDD("!x[0]&!x[1]&x[2]")));
		assertEquals ("Strategie 0,1,0", new JBDD ("!x[0]&!x[1]&x[2]"), gr.strategy(new JBDD("!x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 0,1,1", new JBDD ("!x[0]&!x[2]&x[1]"), gr.strategy(new JBDD("!x[0]&x[1]&x[2]")));
		assertEquals ("Strategie 1,0,0", new JBDD ("!x[0]&!x[1]&!x[2]"), gr.strategy(new JBDD("x[0]&!x[1]&!x[2]")));
		assertEquals ("Strategie 1,1,1", new JBDD ("!x[0]&x[1]&x[2]"), gr.strategy(new JBDD("x[0]&x[1]&x[2]")));

		// Wiederhole Test-Berechnungen fuer die explizite Impementierung
		BuechiGameEnum bge = new BuechiGameEnum (gg, new JBDD("x[0]"), false, null);

		// Only the region sizes of the enumerative result are compared, not the sets themselves.
		gr = bge.solve();

		assertEquals ("Größe W0", 4, gr.count (0));
		assertEquals ("Größe W1", 4, gr.count (1));

	}

	/**
	 * Ueberprueft die Implementierung einer Strategie fuer Spieler 0.
	 */
	public void testStrategy1 () throws Exception {
		JBDD trans = new JBDD("!x[0]&!x[1]&!x[2]&!x'[0]&!x'[1]");
		trans = trans.or (new JBDD("x[0]&!x[1]&!x[2]&!x'[0]&!x'[2]"));
		trans = trans.or (new JBDD("!x[0]&!x[1]&x[2]&x'[0]&!x'[1]"));
		trans = trans.or (new JBDD("x[0]&!x[1]&x[2]&!x'[0]&!x'[1]&x'[2]"));
		trans = trans.or (new JBDD("!x[0]&x[1]&!x[2]&x'[0]&!x'[1]&x'[2]"));
		trans = trans.or (new JBDD("x[0]&x[1]&!x[2]&!x'[0]&x'[1]&!x'[2]"));

		// Player 0 owns 000, 010 and 101, and player 1 owns 100, 110 and 001. 011 and 111 belong
		// to neither player, which gives the counts 3 and 3.
		GameGraphSym gg = new GameGraphSym (3, new JBDD("(!x[0]&!x[2])|(x[0]&x[2]&!x[1])"), new JBDD("(x[0]&!x[2])|(!x[0]&!x[1]&x[2])"), trans);

		assertEquals ("Knoten 0", 3, gg.countNodes0());
		assertEquals ("Knoten 1", 3, gg.countNodes1());
		// 9 transitions: two each from 000, 100 and 001, where one primed bit is left free, and
		// one each from 101, 010 and 110.
		assertEquals ("Transitionen", 9, gg.countTransitions());

		assertEquals ("000", new JBDD("!x[0]&!x[1]"), gg.successor(new JBDD("!x[0]&!x[1]&!x[2]")));
		assertEquals ("001", new JBDD("x[0]&!x[1]"), gg.successor(new JBDD("!x[0]&!x[1]&x[2]")));
		assertEquals ("010", new JBDD("x[0]&!x[1]&x[2]"), gg.successor(new JBDD("!x[0]&x[1]&!x[2]")));

		assertEquals ("100", new JBDD("!x[0]&!x[2]"), gg.successor(new JBDD("x[0]&!x[1]&!x[2]")));
		assertEquals ("101", new JBDD("!x[0]&!x[1]&x[2]"), gg.successor(new JBDD("x[0]&!x[1]&x[2]")));
		assertEquals ("110", new JBDD("!x[0]&x[1]&!x[2]"), gg.successor(new JBDD("x[0]&x[1]&!x[2]")));

		BuechiGame bg = new BuechiGame (gg, new JBDD("!x[0]&!x[2]"), false, null);

		GameResultSym gr = bg.solve();

		// Only 000 is won by player 0, because it can loop on itself inside the target
		// !x[0]&!x[2].
		assertEquals ("W0", new JBDD("!x[0]&!x[1]&!x[2]"), gr.get(0));
		assertEquals ("W1", new JBDD("(x[0]&!x[1])|(x[1]&!x[2])|(!x[0]&!x[1]&x[2])"), gr.get(1));
		// The sizes add up to six, not eight, because 011 and 111 are in neither node set.
		assertEquals ("Größe W0", 1, gr.count (0));
		assertEquals ("Größe W1", 5, gr.count (1));

		assertEquals ("Strategie 0,0,0", new JBDD ("!x[0]&!x[1]&!x[2]"), gr.strategy(new JBDD("!x[0]&!x[1]&!x[2]")));
		assertEquals ("Strategie 1,0,1", new JBDD ("!x[0]&!x[1]&x[2]"), gr.strategy(new JBDD("x[0]&!x[1]&x[2]")));
		assertEquals ("Strategie 0,1,0", new JBDD ("x[0]&!x[1]&x[2]"), gr.strategy(new JBDD("!x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 1,1,0", new JBDD ("!x[0]&x[1]&!x[2]"), gr.strategy(new JBDD("x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 1,0,0", new JBDD ("!x[0]&x[1]&!x[2]"), gr.strategy(new JBDD("x[0]&!x[1]&!x[2]")));
		assertEquals ("Strategie 0,0,1", new JBDD ("x[0]&!x[1]&x[2]"), gr.strategy(new JBDD("!x[0]&!x[1]&x[2]")));

	}

	/**
	 * Ueberprueft die Strategien in einem Spiel, in dem Spieler 1 auf allen
	 * Positionen gewinnt.
	 */
	public void testStrategy1_2 () throws Exception {
		JBDD trans = new JBDD("x[0]&!x[1]&!x[2]&!x'[0]&!x'[1]");
		trans = trans.or (new JBDD("!x[0]&!x[1]&x[2]&x'[0]&!x'[1]"));
		trans = trans.or (new JBDD("x[0]&!x[1]&x[2]&!x'[0]&x'[2]"));
		trans = trans.or (new JBDD("!x[0]&x[1]&x[2]&x'[0]&x'[2]"));
		trans = trans.or (new JBDD("x[0]&x[1]&x[2]&!x'[0]&x'[1]"));
		trans = trans.or (new JBDD("!x[0]&x[1]&!x[2]&x'[0]&x'[1]"));
		trans = trans.or (new JBDD("x[0]&x[1]&!x[2]&x'[0]&x'[1]&!x'[2]"));
		trans = trans.or (new JBDD("!x[0]&!x[1]&!x[2]&x'[0]&!x'[1]&!x'[2]"));

		JBDD nodes0 = new JBDD("(x[0]=x[1])&!x[2]");
		// Player 1 owns every position outside nodes0, so the counts are 2 and 6.
		GameGraphSym gg = new GameGraphSym (3, nodes0, new JBDD(true).diff(nodes0), trans);

		assertEquals ("Knoten 0", 2, gg.countNodes0());
		assertEquals ("Knoten 1", 6, gg.countNodes1());
		// 14 = one each from 000 and 110, plus two each from the six other sources, which leave
		// one primed bit free.
		assertEquals ("Transitionen", 14, gg.countTransitions());

		// The target is 100, 101 and 111, and player 0 wins nowhere, so W0 is empty.
		BuechiGame bg = new BuechiGame (gg, new JBDD("x[0]&(!x[1]|x[2])"), false, null);

		GameResultSym gr = bg.solve();

		assertEquals ("Größe W0", 0, gr.count (0));
		assertEquals ("Größe W1", 8, gr.count (1));

		assertEquals ("Strategie 0,0,0", new JBDD ("x[0]&!x[1]&!x[2]"), gr.strategy(new JBDD("!x[0]&!x[1]&!x[2]")));
		assertEquals ("Strategie 0,0,1", new JBDD ("x[0]&!x[1]&x[2]"), gr.strategy(new JBDD("!x[0]&!x[1]&x[2]")));
		assertEquals ("Strategie 0,1,0", new JBDD ("x[0]&x[1]&!x[2]"), gr.strategy(new JBDD("!x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 0,1,1", new JBDD ("x[0]&x[1]&x[2]"), gr.strategy(new JBDD("!x[0]&x[1]&x[2]")));

		assertEquals ("Strategie 1,0,0", new JBDD ("!x[0]&!x[1]&x[2]"), gr.strategy(new JBDD("x[0]&!x[1]&!x[2]")));
		assertEquals ("Strategie 1,0,1", new JBDD ("!x[0]&x[1]&x[2]"), gr.strategy(new JBDD("x[0]&!x[1]&x[2]")));
		assertEquals ("Strategie 1,1,0", new JBDD ("x[0]&x[1]&!x[2]"), gr.strategy(new JBDD("x[0]&x[1]&!x[2]")));
		assertEquals ("Strategie 1,1,1", new JBDD ("!x[0]&x[1]&!x[2]"), gr.strategy(new JBDD("x[0]&x[1]&x[2]")));
	}

}
