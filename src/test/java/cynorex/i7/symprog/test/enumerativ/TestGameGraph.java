package cynorex.i7.symprog.test.enumerativ;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;

/**
 * Testet das Anlegen und Abfragen von Spielgraphen.<BR/>
 */
public class TestGameGraph extends TestCase
{
	/**
	 * BDD-Manager.
	 */
	private JBDDManager	BDDMan	= JBDDManager.getInstance();

	/**
	 * Test-Konstruktor.
	 */
	public TestGameGraph( String arg0 )
	{
		super( arg0 );
	}

	/**
	 * Setup der Testumgebung.
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
		// The shared manager is initialised for every single test and released again in tearDown.
		// Each test therefore starts from a fresh init.
		BDDMan.init( 1000, 100 );
		BDDMan.setvarnum( 4 );
	}

	/**
	 * Abbau der Testumgebung.
	 */
	protected void tearDown() throws Exception
	{
		super.tearDown();
		BDDMan.done();
	}

	/**
	 * Setzt eine neue Testsuite zusammen.
	 */
	public static Test suite()
	{
		return new TestSuite( TestGameGraph.class );
	}

	/**
	 * Test von GameGraphEnum.
	 */
	public void testGameGraph() throws Exception
	{
		// Spielgraph erzeugen:
		final GameGraphEnum gg = new GameGraphEnum();
		// Knoten erzeugen:
		gg.addState( new Integer( 0 ), true  );
		gg.addState( new Integer( 1 ), false );
		gg.addState( new Integer( 2 ), true  );
		gg.addState( new Integer( 3 ), true  );
		// Knotenanzahlen testen:
		assertEquals( "Zustaende gesamt", 4, gg.countNodes()  );
		assertEquals( "Zustaende Sp. 1" , 3, gg.countNodes1() );
		assertEquals( "Zustaende Sp. 0" , 1, gg.countNodes0() );
		// Contains testen:
		assertTrue( "Contains 1", gg.contains( new Integer( 1 ) ) );
		assertTrue( "Contains 0", gg.contains( new Integer( 0 ) ) );
		assertTrue( "Contains 5", !gg.contains( new Integer( 5 ) ) );
		// With no transitions yet, states lack successors, so check() must throw
		// GameGraphException. Reaching the next line fails the test.
		try{
			gg.check();
			assertTrue( "Nachfolger fehlt", false );
		}catch( GameGraphException e ){ }
		
		// Transitionen erzeugen:
		gg.addTransition( new Integer( 0 ), new Integer( 3 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 1 ), new Integer( 2 ) );
		gg.addTransition( new Integer( 2 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 2 ), new Integer( 1 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 0 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 1 ) );
		gg.addTransition( new Integer( 3 ), new Integer( 2 ) );
		// Check:
		assertTrue( "Nachfolger", gg.check() );
		// Each count equals the out-degree of the state: 1, 2, 2 and 3.
		assertEquals( "Nachfolger 0", 1, gg.countSuccessor( new Integer( 0 ) ) );
		assertEquals( "Nachfolger 1", 2, gg.countSuccessor( new Integer( 1 ) ) );
		assertEquals( "Nachfolger 2", 2, gg.countSuccessor( new Integer( 2 ) ) );
		assertEquals( "Nachfolger 3", 3, gg.countSuccessor( new Integer( 3 ) ) );
		// An object that is not a state yields -1 rather than an exception.
		assertEquals( "Nachfolger nicht vorhanden", -1, gg.countSuccessor( this ) );
		// 8 = 1 + 2 + 2 + 3.
		assertEquals( "Anzahl Nachfolger gesamt", 8, gg.countTransitions() );
	}
}
