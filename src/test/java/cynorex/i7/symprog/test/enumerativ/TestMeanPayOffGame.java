package cynorex.i7.symprog.test.enumerativ;

import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.ExtendedGameResultEnum;
import cynorex.i7.symprog.games.enumerativ.MeanPayOffGameEnum;
import cynorex.i7.symprog.games.enumerativ.WeightedGameGraphEnum;

/**
 * Testet das Loesen eines Mean-Payoff-Spiels
 * auf einem gewichteten Spielgraphen.<BR/>
 */
public class TestMeanPayOffGame extends TestCase
{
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
		return new TestSuite( TestMeanPayOffGame.class );
	}

	/**
	 * Test von MeanPayOffGame.
	 */
	public void testOne() throws Exception
	{
		// Spielgraph erzeugen:
		final WeightedGameGraphEnum wgg = new WeightedGameGraphEnum();
		// Knoten erzeugen:
		wgg.addState( new Integer( 0 ), false );
		wgg.addState( new Integer( 1 ), false );
		// Transitionen:
		wgg.addTransition( new Integer( 0 ), new Integer( 1 ), 2 );
		wgg.addTransition( new Integer( 1 ), new Integer( 0 ), 1 );
		// getW() below must return 2, the largest weight added here.
		wgg.addTransition( new Integer( 0 ), new Integer( 0 ), 0 );
		wgg.addTransition( new Integer( 1 ), new Integer( 1 ), 0 );
		// Once the graph is weighted, the unweighted addTransition must throw a RuntimeException.
		try{
			wgg.addTransition( new Integer( 0 ), new Integer( 1 ) );
			assertTrue( false );
		}catch( RuntimeException e ){ }

		// W testen:
		assertEquals( "W", 2, wgg.getW() );

		// Spiel erzeugen:
		final MeanPayOffGameEnum mpg = new MeanPayOffGameEnum( wgg, 2, false, null );

		// Werte des Spiels holen:
		final Map<Object, Double> values = mpg.computeValues();
		// Werte testen:
		assertEquals( "State 0", new Double( 1.5 ), values.get( new Integer( 0 ) ) );
		// The 0-1 cycle averages (2 + 1) / 2 = 1.5, against 0 on either self-loop. Since 1.5 is
		// exact in binary, equals on Double holds; a value like 1/3 would need a tolerance.
		assertEquals( "State 1", new Double( 1.5 ), values.get( new Integer( 1 ) ) );

		// Spiel loesen:
		final ExtendedGameResultEnum gr = (ExtendedGameResultEnum)mpg.solve();
		// Gewinnbereiche testen:
		assertEquals( "Gewinnbereich0+1!=Knotenanzahl", wgg.countNodes(), gr.count( 0 ) + gr.count( 1 ) );
		// Both states belong to player 0, yet both must end up in region 1 for this game.
		assertEquals( "Gewinnbereich 0:", 0, gr.count( 0 ) );
		assertEquals( "Gewinnbereich 1:", 2, gr.count( 1 ) );
		
		// Strategie testen:
		assertEquals( "Strategie 0:", new Integer( 1 ), gr.strategy( new Integer( 0 ) ) );
		// Each state moves along the cycle, the only choice that realises the value 1.5.
		assertEquals( "Strategie 1:", new Integer( 0 ), gr.strategy( new Integer( 1 ) ) );

	}
}
