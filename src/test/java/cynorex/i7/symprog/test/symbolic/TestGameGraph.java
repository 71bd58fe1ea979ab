package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.symbolic.ColoredGameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Tests the Class GameGraph
 *
 * @see		GameGraphSym
 * @see		ColoredGameGraphSym
 */
public class TestGameGraph extends TestCase {
	//Instance of the BDDManager
	private JBDDManager BDDMan;

	/**
	 * Creates a new Test with the specified name
	 * @param arg0 Name of this test
	 */
	public TestGameGraph(String arg0) {
		super(arg0);
		// The shared manager instance is fetched once here; setUp and tearDown re-initialise and
		// release it around every test method.
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp(); //run junit setup
		// setUp runs before each test method, so every JBDD in a test is built after this init and
		// before done() in tearDown.
		BDDMan.init(1000,100); //create the instance of the bdd manager
		BDDMan.setvarnum(6);
	}

	protected void tearDown() throws Exception {
		super.tearDown(); //run junit teardown
		// Releases the manager after the JUnit teardown, so the next test starts from a fresh
		// init.
		BDDMan.done(); //destroy the instance of the bdd manager
	}

	/**
	 * Add all test methods to the test suite.
	 *
	 * @return a <code>Test</code> test suite
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(TestGameGraph.class);
		return suite;
	}

	/**
	 * Tests the Constructor of a GameGraph.
	 * @exception Exception Exception that may be thrown.
	 */
	public void testGameGraph() throws Exception {
		// Each call must make the constructor throw; the message appears only if construction
		// succeeds.
		concreteTest(2,
				null,				//Nodes0
				new JBDD("x[1]"),		//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes 0 null-pointer");			//errormessage

		concreteTest(2,
				new JBDD("x[0]"),		//Nodes0
				null,				//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes 1 null-pointer");			//errormessage

		concreteTest(2,
				new JBDD("x[0]"),		//Nodes0
				new JBDD("x[1]"),		//Nodes1
				null,				//Trans
				"Transitions null-pointer");			//errormessage

		// A Nodes0 of true overlaps every state of Nodes1, so it must be rejected.
		concreteTest(2,
				new JBDD(true),		//Nodes0
				new JBDD("x[1]"),		//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes 0 is always true");			//errormessage

		concreteTest(2,
				new JBDD("x[0]"),		//Nodes0
				new JBDD("true"),		//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes 1 is always true");			//errormessage

		// The state with x[0] and x[1] both set lies in both sets, so the node sets are not
		// disjoint.
		concreteTest(2,
				new JBDD("x[0]"),					//Nodes0
				new JBDD("x[1]"),					//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes 0 und Nodes 1 nicht disjunkt");	//errormessage

		// A variable count of 0 must be rejected even though the sets themselves are disjoint.
		concreteTest(0,
				new JBDD("x[0]&!x[1]"),			//Nodes0
				new JBDD("x[1]"),					//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Variablennummer<=0");		//errormessage

		// With two variables only x[0] and x[1] exist, so x[2] in Nodes0 is out of range.
		concreteTest(2,
				new JBDD("x[0]&!x[1]&x[2]"),		//Nodes0
				new JBDD("x[1]"),					//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes0 nutzt mehr Variablen als varnumber");	//errormessage

		// Nodes1 refers to x[2] and x[3], beyond the two graph variables.
		concreteTest(2,
				new JBDD("x[0]&!x[1]"),			//Nodes0
				new JBDD("x[1]&x[2]&x[3]",6),			//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])"),		//Trans
				"Nodes1 nutzt mehr Variablen als varnumber");	//errormessage

		// Only x'[0] and x'[1] are allowed as next-state variables with two variables, so x'[2]
		// must be rejected.
		concreteTest(2,
				new JBDD("x[0]&!x[1]"),			//Nodes0
				new JBDD("x[1]"),					//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])|x'[2]"),//Trans
				"Transition nutzt mehr Variablen als 2*varnumber");//errormessage

		// States with x[0] false, such as x[0]=0,x[1]=1 in Nodes1, have no outgoing transition.
		concreteTest(2,
				new JBDD("x[0]&!x[1]"),			//Nodes0
				new JBDD("x[1]"),					//Nodes1
				new JBDD("x[0]&x'[0]"),				//Trans
				"keine Nachfolgerknoten");				//errormessage

		// The state x[0]=1,x[1]=0 is in neither node set, but the transition formula true also
		// covers it.
		concreteTest(2,
				new JBDD("x[0]&x[1]"),			//Nodes0
				new JBDD("!x[0]"),				//Nodes1
				new JBDD(true),					//Trans
				"mehr Knoten in der Transitionsformel");			//errormessage
	}

	/**
	 * This method calls the Contructor of the GameGraph with the given
	 * parameters to observe if an Exception is thrown.
	 * @param var The number of variables
	 * @param nodes0	The first nodeset
	 * @param nodes1	The second nodeset
	 * @param trans		The function representing all transitions
	 * @param anzeige	The errormessage for the possible assert
	 */
	private void concreteTest(int var, JBDD nodes0, JBDD nodes1, JBDD trans, String anzeige) {
		try {
			new GameGraphSym(var,nodes0,nodes1,trans);
			// assertTrue(false) throws an AssertionFailedError, which is an Error and not an
			// Exception, so the catch below does not swallow it.
			assertTrue(anzeige,false);
		} catch (Exception e) {
			/* all is okay */
		}
	}

	/**
	 * Tests the Contructor of a ColoredGameGraph.
	 * @exception Exception Exception that may be thrown.
	 */
	public void testColoredGameGraph() throws Exception {
		ColoredGameGraphSym cgg;

		concreteTestColored(2,
				new JBDD("x[0]&!x[1]"),				//Nodes0
				new JBDD("x[1]"),						//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])",2),		//Trans
				null,						//Farben
				"colors null-pointer ");				//errormessage

		JBDD[] color1 = new JBDD[2];						//Farben
						color1[0] = new JBDD("x[0]");
						color1[1] = new JBDD("x[0]|x[1]");
		// Every state with x[0] set matches both colors, so colors must be disjoint.
		concreteTestColored(2,
				new JBDD("x[0]&!x[1]"),				//Nodes0
				new JBDD("x[1]"),						//Nodes1
				new JBDD("(x[0]&x'[0])|(x[1]&x'[1])",2),		//Trans
				color1,							//Farben
				"mehrere Knoten diesselbe Farbe");		//errormessage

		JBDD[] color3 = new JBDD[2];						//Farben
						color3[0] = new JBDD("x[0]");
						color3[1] = new JBDD("x[1]&!x[0]");
		// The state with x[0] and x[1] both false matches neither color.
		concreteTestColored(2,
				new JBDD("(x[0]&!x[1])|!x[1]"),			//Nodes0
				new JBDD("x[1]"),						//Nodes1
				new JBDD("(x[0]=x'[0])|(x[1]=x'[1])",2),		//Trans
				color3,						//Farben
				"Knoten keine Farbe zugewiesen");		//errormessage

		JBDD[] color4 = new JBDD[2];						//Farben
				color4[0] = new JBDD("x[2]");
				color4[1] = new JBDD("x[1]&!x[0]");
		// color4[0] uses x[2], outside the two graph variables, so coloring this graph must fail.
		concreteTestColored(2,
				new JBDD("(x[0]&!x[1])|!x[1]"),			//Nodes0
				new JBDD("x[1]"),						//Nodes1
				new JBDD("(x[0]=x'[0])|(x[1]=x'[1])",2),		//Trans
				color4,						//Farben
				"Knoten keine Farbe zugewiesen");		//errormessage

		// The only valid case: the node sets split the states on x[0], and the colors are exactly
		// the two node sets.
		JBDD nodes0 = new JBDD("x[0]");
		JBDD nodes1 = new JBDD("!x[0]");
		JBDD trans = new JBDD(true);
		JBDD[] colors = {nodes0,nodes1};
		GameGraphSym gg = new GameGraphSym(2,nodes0,nodes1,trans);
		cgg = new ColoredGameGraphSym(gg,colors);

		assertEquals(nodes0,cgg.getNodes0());
		assertEquals(nodes1,cgg.getNodes1());
		assertEquals(trans,cgg.getTransitions());
		// Color i must come back as the i-th BDD passed to the constructor.
		for(int i=0;i<colors.length;i++)
			assertEquals(colors[i],cgg.getColor(i));
	}

	/**
	 * This method calls the Constructor of the ColoredGameGraph with the given
	 * parameters to observe if an Exception is thrown.
	 * @param var The number of variables
	 * @param nodes0	The first nodeset
	 * @param nodes1	The second nodeset
	 * @param trans		The function representing all transitions
	 * @param colors	The Array of colors for the nodes
	 * @param anzeige	The errormessage for the possible assert
	 */
	private void concreteTestColored(int var, JBDD nodes0, JBDD nodes1, JBDD trans, JBDD[] colors, String anzeige) {
		try {
			new ColoredGameGraphSym(var,nodes0,nodes1,trans,colors);
			assertTrue(anzeige,false);
		} catch (Exception e) {
			/* all is okay */
		}
	}
}
