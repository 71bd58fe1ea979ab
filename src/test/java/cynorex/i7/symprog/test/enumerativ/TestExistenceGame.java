package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.ExistenceGameEnum;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;

/**
 * Testet das Loesen eines Existenzspiels.<BR/>
 */
public class TestExistenceGame extends TestCase
{
	/**
	 * Test-Konstruktor.
	 */
	public TestExistenceGame( String arg0 )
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
		return new TestSuite( TestExistenceGame.class );
	}

	/**
	 * Test von Existenzspielen.
	 */
	public void testExistenceGame() throws Exception
	{
		// Spielgraph erzeugen:
		final GameGraphEnum gg = new GameGraphEnum();
		// A true flag marks a player-1 state. The three true entries give countNodes1 = 3 below.
		gg.addState( new Integer( 0 ), true );
		gg.addState( new Integer( 1 ), false );
		gg.addState( new Integer( 2 ), true );
		gg.addState( new Integer( 3 ), true );
		// Spielgraph:
		gg.addTransition( new Integer( 0 ), new Integer( 3 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 2 ) );
		gg.addTransition( new Integer( 2 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 2 ), new Integer( 1 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 1 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 2 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 2 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 3 ) );
		// Knotenanzahlen testen:
		assertEquals( "Zustaende gesamt", 		4, gg.countNodes()  );
		assertEquals( "Zustaende Sp. 1", 	3, gg.countNodes1() );
		assertEquals( "Zustaende Sp. 0", 	1, gg.countNodes0() );
		// Zielzustaende eintragen:
		final HashSet<Object> set = new HashSet<Object>();
		set.add( new Integer( 0 ) );

		// Existenzspiel instanzieren:
		final ExistenceGameEnum eg = new ExistenceGameEnum( gg, set, false, null );

		// Both passes must give the same regions and strategies. Pass 0 runs with
		// setLinAttr(false) and pass 1 with the linear attractor computation.
		for ( int i = 0; i < 2; i++ ){
			// Lineare Attraktorenberechnung setzen
			eg.setLinAttr( i == 1 );
			// Spiel loesen, Anzahl der Zustaende testen:
			final GameResultEnum gr = (GameResultEnum)eg.solve();
			// Every state must fall into exactly one of the two winning regions.
			assertEquals( "Gewinnbereich0+1!=Knotenanzahl:" + i, gg.countNodes(), gr.count( 0 ) + gr.count( 1 ) );
			// Region 0 is {0, 1, 2}. State 3 belongs to player 1 and can take its self-loop
			// forever, so target 0 is never forced from there.
			assertEquals( "Gewinnbereich 0:" + i, 3, gr.count( 0 ) );
			// Player 0 at state 1 must move straight to target 0.
			assertEquals( "Gewinnbereich 1:" + i, 1, gr.count( 1 ) );

			// Strategie testen: 
			assertEquals( "Strategie 1:" + i, new Integer( 0 ), gr.strategy( new Integer( 1 ) ) );
			// State 2 belongs to player 1, and both of its successors, 0 and 1, lie in region 0,
			// so either move is accepted.
			set.clear();	set.add( new Integer( 0 ) );	set.add( new Integer( 1 ) );
			assertTrue( "Strategie 2:" + i, set.contains( gr.strategy( new Integer( 2 ) ) ) );
			// The move of player 1 is checked even at the target. It leads to 3, the only state of
			// region 1, and 3 keeps itself there by its self-loop.
			assertEquals( "Strategie 0:" + i, new Integer( 3 ), gr.strategy( new Integer( 0 ) ) );
			// Selbstschleife:
			assertEquals( "Strategie 3:" + i, new Integer( 3 ), gr.strategy( new Integer( 3 ) ) );
		}
	}

	/**
	 * Test von Existenzspielen.
	 */
	public void testExistenceGame2() throws Exception
	{
		// Spielgraph erzeugen:
		final GameGraphEnum gg = new GameGraphEnum();
		// States 0, 1, 4 and 5 belong to player 0, and states 2, 3, 6 and 7 to player 1.
		gg.addState( new Integer( 0 ), false );
		gg.addState( new Integer( 1 ), false );
		gg.addState( new Integer( 2 ), true  );
		gg.addState( new Integer( 3 ), true  );
		gg.addState( new Integer( 4 ), false );
		gg.addState( new Integer( 5 ), false );
		gg.addState( new Integer( 6 ), true  );
		gg.addState( new Integer( 7 ), true  );
		// Spielgraph:
		gg.addTransition( new Integer( 0 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 0 ), new Integer( 5 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 3 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 4 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 7 ) );
		gg.addTransition( new Integer( 2 ), new Integer( 7 ) );
		gg.addTransition( new Integer( 2 ), new Integer( 2 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 7 ) );
		gg.addTransition( new Integer( 4 ), new Integer( 1 ) );
		gg.addTransition( new Integer( 5 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 6 ), new Integer( 3 ) );
		gg.addTransition( new Integer( 6 ), new Integer( 4 ) );
		gg.addTransition( new Integer( 7 ), new Integer( 7 ) );
		// Knotenanzahlen testen:
		assertEquals( "Zustaende gesamt", 		8, gg.countNodes()  );
		assertEquals( "Zustaende Sp. 1", 	4, gg.countNodes1() );
		assertEquals( "Zustaende Sp. 0", 	4, gg.countNodes0() );
		// 13 is one transition per addTransition call, since every pair here is distinct.
		assertEquals( "Transitionen gesamt",   13, gg.countTransitions() );
		// Zielzustaende eintragen:
		final HashSet<Object> set = new HashSet<Object>();
		set.add( new Integer( 7 ) );

		// Existenzspiel instanzieren:
		final ExistenceGameEnum eg = new ExistenceGameEnum( gg, set, false, null );

		// As above, the plain and the linear attractor computations must agree.
		for ( int i = 0; i < 2; i++ ){
			// Lineare Attraktorenberechnung setzen
			eg.setLinAttr( i == 1 );
			// Spiel loesen, Anzahl der Zustaende testen:
			final GameResultEnum gr = (GameResultEnum)eg.solve();
			assertEquals( "Gewinnbereich0+1!=Knotenanzahl:" + i, gg.countNodes(), gr.count( 0 ) + gr.count( 1 ) );
			// Region 0 is {1, 3, 4, 6, 7}. State 3 has only the edge to 7, states 1 and 4 can
			// steer there, and state 6 must move to 3 or 4. State 2 keeps its self-loop, while 0
			// and 5 only cycle between themselves.
			assertEquals( "Gewinnbereich 0:" + i, 5, gr.count( 0 ) );
			// State 1 is expected to move to 7 directly, although its edge to 3 would also reach 7
			// one step later.
			assertEquals( "Gewinnbereich 1:" + i, 3, gr.count( 1 ) );

			// Strategie testen: 
			// Strategie 2:
			assertEquals( "Strategie 2:" + i, new Integer( 2 ), gr.strategy( new Integer( 2 ) ) );
			// Selbstschleifen:
			assertEquals( "Strategie 7:" + i, new Integer( 7 ), gr.strategy( new Integer( 7 ) ) );
			// Strategie 3:
			assertEquals( "Strategie 3:" + i, new Integer( 7 ), gr.strategy( new Integer( 1 ) ) );
			// Strategie 1:
			assertEquals( "Strategie 1:" + i, new Integer( 7 ), gr.strategy( new Integer( 3 ) ) );
			// Strategie 4:
			assertEquals( "Strategie 4:" + i, new Integer( 1 ), gr.strategy( new Integer( 4 ) ) );
			// Strategie 6:
			set.clear();
			// Player 1 at state 6 has only moves into region 0, so either one is accepted.
			set.add( new Integer( 3 ) );	set.add( new Integer( 4 ) );
			assertTrue( "Strategie 6:" + i, set.contains( gr.strategy( new Integer( 6 ) ) ) );
			// Strategie 5:
			assertEquals( "Strategie 5:" + i, new Integer( 0 ), gr.strategy( new Integer( 5 ) ) );
			// Strategie 0:
			set.clear();
			// States 0 and 5 lie in region 1, where any move of player 0 is accepted.
			set.add( new Integer( 0 ) );	set.add( new Integer( 5 ) );
			assertTrue( "Strategie 0:" + i, set.contains( gr.strategy( new Integer( 0 ) ) ) );
		}
	}
}
