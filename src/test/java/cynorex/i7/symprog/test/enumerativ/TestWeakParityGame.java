package cynorex.i7.symprog.test.enumerativ;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.WeakParityGameEnum;

/**
 * Test fuer weak parity game.
 */

public class TestWeakParityGame extends TestCase {

  /** Konstruktor */

  public TestWeakParityGame(String Name) {
    super(Name);
  }

  /** Aufbauroutine */

  protected void setUp() throws Exception {
    super.setUp();
  }

  /** Abbauroutine */

  protected void tearDown() throws Exception {
    super.tearDown();
  }

  /** Suite fuer Test */

  public static Test suite() {
    return new TestSuite(TestWeakParityGame.class);
  }

  /**
   *  Test fuer weak parity game
   */

  public void testWeakParityGame() throws Exception {
    // Colors 0 to 3 are used below; states 2k and 2k+1 share a color and differ only in the
    // boolean flag.
    ColoredGameGraphEnum gg = new ColoredGameGraphEnum(4);
    gg.addState(new Integer(0), false,0);
    gg.addState(new Integer(1), true,0);
    gg.addState(new Integer(2), false,2);
    gg.addState(new Integer(3), true,2);
    gg.addState(new Integer(4), false,1);
    gg.addState(new Integer(5), true,1);
    gg.addState(new Integer(6), false,3);
    gg.addState(new Integer(7), true,3);
    gg.addTransition(new Integer(0), new Integer(1));
    gg.addTransition(new Integer(0), new Integer(5));
    gg.addTransition(new Integer(1), new Integer(0));
    gg.addTransition(new Integer(2), new Integer(3));
    gg.addTransition(new Integer(2), new Integer(4));
    gg.addTransition(new Integer(2), new Integer(7));
    gg.addTransition(new Integer(3), new Integer(2));
    gg.addTransition(new Integer(3), new Integer(5));
    gg.addTransition(new Integer(3), new Integer(6));
    gg.addTransition(new Integer(4), new Integer(1));
    gg.addTransition(new Integer(4), new Integer(2));
    gg.addTransition(new Integer(4), new Integer(3));
    gg.addTransition(new Integer(5), new Integer(2));
    gg.addTransition(new Integer(5), new Integer(3));
    gg.addTransition(new Integer(5), new Integer(4));
    gg.addTransition(new Integer(6), new Integer(2));
    gg.addTransition(new Integer(6), new Integer(7));
    gg.addTransition(new Integer(7), new Integer(6));

    // Four states carry each flag value, so both per-flag counts are 4.
    assertEquals("Zustaende gesamt", 8, gg.countNodes());
    assertEquals("Zustaende Sp. 1", 4, gg.countNodes1());
    assertEquals("Zustaende Sp. 0", 4, gg.countNodes0());

    WeakParityGameEnum wpg = new WeakParityGameEnum(gg, false,null);
    GameResultEnum gr = wpg.solve();
    // The two regions must together cover all eight states.
    assertEquals("Groesse W0", 4, gr.count(0));
    assertEquals("Groesse W1", 4, gr.count(1));


  }


	 /**
	  *  Zweiter Test fuer WeakParityGame
	  */

  public void test2() throws Exception {
    ColoredGameGraphEnum gg = new ColoredGameGraphEnum(4);
    // Initialisierung
    gg.addState(new Integer(0), false,2);
    gg.addState(new Integer(1), true,1);
    gg.addState(new Integer(2), true,3);

    // Kanten
    gg.addTransition(new Integer(0), new Integer(2));
    gg.addTransition(new Integer(0), new Integer(1));
    gg.addTransition(new Integer(1), new Integer(1));
    gg.addTransition(new Integer(2), new Integer(2));

    WeakParityGameEnum wpg = new WeakParityGameEnum(gg, false,null);
    GameResultEnum gr = wpg.solve();
    // Only state 0 is expected in W0. Going to state 1 gives a play seeing colors 2 and 1. Going
    // to state 2 would add color 3.
    assertEquals("Groesse W0",1, gr.count(0));
    assertEquals("Groesse W1",2, gr.count(1));
    // The strategy map is expected to hold an entry for every state, three here.
    assertEquals("Gewinnstrategie", gg.countNodes(), gr.getStrategy().size());
    assertEquals("Gewinnstrategie 0", new Integer(1), gr.getStrategy().get(new Integer(0)));
    // Debug output only; nothing checks it.
    System.out.println(gr.getStrategy());

  }

}
