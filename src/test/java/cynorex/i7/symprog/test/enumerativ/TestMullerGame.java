package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.MullerGameEnum;

/**
 * Testet das Loesen eines Muller-Spiels.<BR/>
 */
public class TestMullerGame extends TestCase
{
	/**
	 * Test-Konstruktor.
	 */
	public TestMullerGame( String arg0 )
	{
		super( arg0 );
	}

	/**
	 * Setup der Testumgebung.
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
	}

	/**
	 * Abbau der Testumgebung.
	 */
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	/**
	 * Setzt eine neue Testsuite zusammen.
	 */
	public static Test suite()
	{
		return new TestSuite( TestMullerGame.class );
	}

	/**
	 * Test von MullerGame.
	 */
	public void testMullerGame() throws Exception
	{
		// Spielgraph erzeugen:
		final GameGraphEnum gg = new GameGraphEnum();
		// Knoten erzeugen:
		gg.addState(new Integer(1), false );
		gg.addState(new Integer(2), true  );
		gg.addState(new Integer(3), false );
		gg.addState(new Integer(4), true  );
		gg.addState(new Integer(5), true  );
		gg.addState(new Integer(6), false );
		// Spielgraph:
		gg.addTransition( new Integer(1), new Integer(2) );
		gg.addTransition( new Integer(1), new Integer(4) );
		gg.addTransition( new Integer(2), new Integer(3) );
		gg.addTransition( new Integer(3), new Integer(2) );
		gg.addTransition( new Integer(3), new Integer(4) );
		gg.addTransition( new Integer(4), new Integer(4) );
		gg.addTransition( new Integer(4), new Integer(5) );
		gg.addTransition( new Integer(5), new Integer(6) );
		gg.addTransition( new Integer(6), new Integer(6) );
		gg.addTransition( new Integer(6), new Integer(4) );
		// Knotenanzahlen testen:
		assertEquals( "Zustaende gesamt", 6, gg.countNodes()  );
		assertEquals( "Zustaende Sp. 1",  3, gg.countNodes1() );
		assertEquals( "Zustaende Sp. 0",  3, gg.countNodes0() );
		// Transitionsanzahl testen:
		assertEquals( "Transitionen", 10, gg.countTransitions() );

		// Akzeptanzlisten erzeugen:
		final HashSet<Set<Object>> akz = new HashSet<Set<Object>>();
		// Each inner set is one accepted set of states visited infinitely often: {6} and {2, 3}.
		HashSet<Object> set = new HashSet<Object>();
		set.add( new Integer(6) );
		akz.add( set );
		set = new HashSet<Object>();
		set.add( new Integer(2) );	set.add( new Integer(3) );
		akz.add( set );
		
		// Spiel loesen:
		final MullerGameEnum wpg = new MullerGameEnum( gg, akz, false, null );
		final GameResultEnum gr = (GameResultEnum)wpg.solve();
		// The regions are only printed. The sizes below are what the test actually checks.
		System.out.println( "W0: " + gr.get(0) );
		System.out.println( "W1: " + gr.get(1) );
		// W0 = {1, 2, 3, 5, 6}: player 0 can cycle between 3 and 2 forever or stay on 6, and
		// states 1 and 5 lead there. W1 = {4}, because player 1 keeps its self-loop and {4} is not
		// accepted.
		assertEquals( "Groesse W0", 5, gr.count(0) );
		assertEquals( "Groesse W1", 1, gr.count(1) );
	}
}
