package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.GenBuechiGameEnum;
import cynorex.i7.symprog.games.enumerativ.MemoryGenBuechi;
import cynorex.i7.symprog.games.enumerativ.MemoryGenBuechiExp;
import cynorex.i7.symprog.games.enumerativ.ReducedState;

/**
 * Testet das Loesen eines generalisierten
 * Buechi-Spiels.<BR/>
 */
public class TestGenBuechiGame extends TestCase
{
	/**
	 * Test-Konstruktor.
	 */
	public TestGenBuechiGame( String arg0 )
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
		return new TestSuite( TestGenBuechiGame.class );
	}

	/**
	 * Test von GenBuechiGame.
	 */
	public void testGenBuechiGame() throws Exception
	{
		Integer act1;
		Integer act2;

		// Equals testen:
		assertEquals( "Test", new ReducedState( new Integer( 1 ), new MemoryGenBuechi( 4, true ) ), new ReducedState( new Integer( 1 ), new MemoryGenBuechi( 4, true ) ) );

		final boolean flag1[] = new boolean[2];
		flag1[0] = true;
		final boolean flag2[] = new boolean[2];
		flag2[0] = true;
		// Two distinct arrays with the same content, so equality must go by content.
		assertEquals( "Test2", new ReducedState( new Integer( 2 ), new MemoryGenBuechiExp( flag1 ) ), new ReducedState( new Integer( 2 ), new MemoryGenBuechiExp( flag2 ) ) );

		// Spielgraph erzeugen:
		final GameGraphEnum gg = new GameGraphEnum();
		// Knoten erzeugen:
		act1 = new Integer( 0 );
		// true marks player 1: the three such nodes give countNodes1 = 3.
		gg.addState( act1, true );
		gg.addState( new Integer( 1 ), false );
		gg.addState( new Integer( 2 ), true );
		act2 = new Integer( 3 );
		gg.addState( act2, true );
		// Transitionen:
		gg.addTransition( act1, act1 );
		gg.addTransition( act1, new Integer( 1 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 2 ) );
		gg.addTransition( new Integer( 1 ), act2 );
		gg.addTransition( new Integer( 2 ), new Integer( 1 ) );
		gg.addTransition( act2, new Integer( 1 ) );
		// Knotenanzahlen testen:
		assertEquals( "Zustaende gesamt", 4, gg.countNodes() );
		assertEquals( "Zustaende Sp. 1", 3, gg.countNodes1() );
		assertEquals( "Zustaende Sp. 0", 1, gg.countNodes0() );
		// Transitionsanzahl testen:
		assertEquals( "Transitionen gesamt", 6, gg.countTransitions() );
		// Zielzustaende eintragen:
		@SuppressWarnings( "unchecked" )
		HashSet<Object> f[] = (HashSet<Object>[]) new HashSet[2];
		// Player 0 must visit node 2 and node 3 infinitely often.
		f[0] = new HashSet<Object>();
		f[0].add( new Integer( 2 ) );
		f[1] = new HashSet<Object>();
		f[1].add( act2 );
		
		// Spiel loesen, Gewinnbereichsanzahl testen:
		GenBuechiGameEnum bg = new GenBuechiGameEnum( gg, f, false, null );
		for ( int i = 0; i < 2; i++ ){
			// Solves without and then with setLinAttr; both runs must give the same regions.
			bg.setLinAttr( i == 1 );
			final GameResultEnum lr = (GameResultEnum)bg.solve( 1, 1 );
			assertEquals( "Gewinnbereich0+1!=Knotenanzahl:" + i, gg.countNodes(), lr.count( 0 ) + lr.count( 1 ) );
			// Player 1 keeps only node 0 by looping 0->0 and never reaching a target. Player 0
			// wins from 1 by alternating between 2 and 3, both of which return to 1.
			assertEquals( "Gewinnbereich 0:" + i, 3, lr.count( 0 ) );
			assertEquals( "Gewinnbereich 1:" + i, 1, lr.count( 1 ) );
		}
		// Spiel loesen mit drei Zielmengen, Gewinnbereichsanzahl testen:
		f = (HashSet<Object>[]) new HashSet[3];
		for ( int i = 0; i < 3; i++ ){
			f[i] = new HashSet<Object>();
		}
		f[0].add( new Integer( 2 ) );
		f[1].add( act2 );
		// Every path between the other targets passes node 1, so this third set changes nothing.
		f[2].add( new Integer( 1 ) );
		bg = new GenBuechiGameEnum( gg, f, false, null );
		for ( int i = 0; i < 2; i++ ){
			bg.setLinAttr( i == 1 );
			GameResultEnum lr = (GameResultEnum)bg.solve( 0, 1 );
			assertEquals( "Gewinnbereich0+1!=Knotenanzahl:" + i, gg.countNodes(), lr.count( 0 ) + lr.count( 1 ) );
			assertEquals( "Gewinnbereich 0:" + i, 3, lr.count( 0 ) );
			assertEquals( "Gewinnbereich 1:" + i, 1, lr.count( 1 ) );
		}
		// Spiel loesen mit einer Zielmenge (ein Buechi-Spiel), Gewinnbereichsanzahl testen:
		f = (HashSet<Object>[]) new HashSet[1];
		f[0] = new HashSet<Object>();
		f[0].add( new Integer( 2 ) );
		// With the single set {2}, player 0 moves 1->2 every time; the regions stay at 3 and 1 for
		// both first arguments of solve.
		bg = new GenBuechiGameEnum( gg, f, false, null );
		for ( int i = 0; i < 2; i++ ){
			GameResultEnum lr = (GameResultEnum)bg.solve( i, 1 );
			assertEquals( "Gewinnbereich 0:" + i, 3, lr.count( 0 ) );
			assertEquals( "Gewinnbereich 1:" + i, 1, lr.count( 1 ) );
		}
	}
}
