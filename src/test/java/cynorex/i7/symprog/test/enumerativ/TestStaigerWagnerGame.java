package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.StaigerWagnerGameEnum;

/**
 * Test cases for enumerative Staiger-Wagner games
 */
public class TestStaigerWagnerGame extends TestCase {

	/**
	 * Set by test_par before each example and passed to solve as the second argument.
	 */
	private int optimization;

	/**
	 * Passed to solve as its last argument; when true, the strategy size is not checked against
	 * the result graph.
	 */
	private boolean minimization;

	/**
	 * Create the test case
	 * 
	 * @param arg0
	 *            name of the test case
	 */
	public TestStaigerWagnerGame(String arg0) {
		super(arg0);
	}

	// Overrides

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		return new TestSuite(TestStaigerWagnerGame.class);
	}

	/**
	 * Three nodes (0 for Player 0, 1 and 3 for Player 1) and the two sets {0,3} and {0,1};
	 * expected regions are 2 nodes for Player 0 and 1 node for Player 1.
	 */
	private void standard_example(boolean printOutGame) throws Exception {

		System.out.println("Test: staiger-wagner.game");

		GameGraphEnum gg = new GameGraphEnum();
		// The third node is numbered 3, not 2, so node ids need not be consecutive.
		final int thirdNode = 3;

		gg.addState(new Integer(0), false); // Player 0
		gg.addState(new Integer(1), true); // Player 1
		gg.addState(new Integer(thirdNode), true); // Player 1

		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(0), new Integer(thirdNode));
		gg.addTransition(new Integer(1), new Integer(0));
		gg.addTransition(new Integer(thirdNode), new Integer(thirdNode));

		if (printOutGame) {
			System.out.println("Player 0: 0");
			System.out.println("Player 1: 1");
			System.out.println("Player 1: " + thirdNode);
			System.out.println("0 => 1");
			System.out.println("0 => " + thirdNode);
			System.out.println("1 => 0");
			System.out.println(thirdNode + " => " + thirdNode);
		}

		// akz holds the node sets given to the game. In a Staiger-Wagner game Player 0 wins a play
		// when the set of nodes it visits is one of these sets.
		HashSet<Set<Object>> akz = new HashSet<Set<Object>>();
		HashSet<Object> set = new HashSet<Object>();

		/* {0,3} */
		set.add(new Integer(0));
		set.add(new Integer(thirdNode));
		// set is replaced by a new HashSet below, not cleared. akz keeps this reference, and
		// changing it would alter a member already in the hash set.
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}
		/* {0,1} */
		set = new HashSet<Object>();
		set.add(new Integer(0));
		set.add(new Integer(1));
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}

		// The graph is checked before solving, so a wrong graph fails here and not in the result
		// asserts.
		assertEquals("Zustaende gesamt", 3, gg.countNodes());
		assertEquals("Zustaende Sp. 1", 2, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 1, gg.countNodes0());
		assertEquals("Transitionen", 4, gg.countTransitions());

		StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg, akz, false,
				null);
		GameResultEnum gr = swg.solve(0, optimization, minimization);

		// Both regions together must cover every node.
		assertEquals("Gewinnbereich0+1!=Knotenanzahl:", gg.countNodes(), gr
				.count(0)
				+ gr.count(1));
		assertEquals("Gewinnbereich 0:", 2, gr.count(0));
		assertEquals("Gewinnbereich 1:", 1, gr.count(1));
		// Only without minimization must the strategy have exactly one entry per node of the
		// result graph.
		if (!minimization) {
			ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg
					.getResultGG();
			assertEquals("Gewinnstrategie", cgg.countNodes(), gr.getStrategy()
					.size());
		}
		System.out.println();
	}

	/**
	 * Four nodes, only node 2 belongs to Player 0. Sets {0,1}, {0,1,2,3} and {0,2}; expected
	 * regions are 2 and 2.
	 */
	private void standard_example_extended(boolean printOutGame)
			throws Exception {

		System.out.println("Test: staiger-wagner_ext.game");
		System.out
				.println("Figure 3.5, Diploma Thesis Anna Beispiel");

		GameGraphEnum gg = new GameGraphEnum();

		for (int i = 0; i <= 3; i++) {
			if (i == 2) {
				gg.addState(new Integer(i), false); // Player 0
				if (printOutGame) {
					System.out.println("Spieler 0: " + i);
				}
			} else {
				gg.addState(new Integer(i), true); // Player 1
				if (printOutGame) {
					System.out.println("Spieler 1: " + i);
				}
			}
		}

		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(0), new Integer(2));

		gg.addTransition(new Integer(1), new Integer(0));

		gg.addTransition(new Integer(2), new Integer(2));
		gg.addTransition(new Integer(2), new Integer(3));

		gg.addTransition(new Integer(3), new Integer(3));

		if (printOutGame) {
			System.out.println("0 => 1");
			System.out.println("0 => 2");
			System.out.println("1 => 0");
			System.out.println("2 => 2");
			System.out.println("2 => 3");
			System.out.println("3 => 3");
		}

		assertEquals("Zustaende gesamt", 4, gg.countNodes());
		assertEquals("Zustaende Sp. 0", 1, gg.countNodes0());
		assertEquals("Zustaende Sp. 1", 3, gg.countNodes1());
		assertEquals("Transitionen", 6, gg.countTransitions());

		HashSet<Set<Object>> akz = new HashSet<Set<Object>>();
		HashSet<Object> set = new HashSet<Object>();

		for (int i = 0; i <= 3; i++) {
			set.add(new Integer(i));
			// After 1 is added, {0,1} goes into akz and is cloned. Adding 2 and 3 then grows the
			// copy, not the member.
			if (i == 1) {
				/* {0, 1} */
				akz.add(set);
				if (printOutGame) {
					System.out.println("set: " + set.toString());
				}
				/* {0, 1, 2, 3} */
				set = (HashSet<Object>) set.clone();
			}
		}
		// The set is now {0,1,2,3}.
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}
		/* {0, 2} */
		set = (HashSet<Object>) set.clone();
		// Cloned from {0,1,2,3}, which is already in akz; removing 1 and 3 leaves {0,2}.
		set.remove(new Integer(1));
		set.remove(new Integer(3));
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}

		StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg, akz, false,
				null);
		GameResultEnum gr = swg.solve(0, optimization, minimization);

		assertEquals("Gewinnbereich0+1!=Knotenanzahl: ", gg.countNodes(), gr
				.count(0)
				+ gr.count(1));
		assertEquals("Gewinnbereich 0: ", 2, gr.count(0));
		assertEquals("Gewinnbereich 1: ", 2, gr.count(1));
		if (!minimization) {
			ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg
					.getResultGG();
			assertEquals("Gewinnstrategie", cgg.countNodes(), gr.getStrategy()
					.size());
		}
		System.out.println();
	}

	/**
	 * Eleven nodes numbered 1 to 11, with no node 0. Sets {1,2,3}, {1,...,6,10} and {5,6,9,10};
	 * expected regions are 8 and 3.
	 */
	private void example_5_3_holtmann(boolean printOutGame)
			throws Exception {

		System.out.println("Test: sw_local_switch_global.game");
		System.out
				.println("Example 5.3, Diploma Thesis Anna Beispiel");

		GameGraphEnum gg = new GameGraphEnum();

		gg.addState(new Integer(1), true); // Player 1
		gg.addState(new Integer(2), false); // Player 0
		gg.addState(new Integer(3), true); // Player 1
		gg.addState(new Integer(4), false); // Player 0
		gg.addState(new Integer(5), false); // Player 0
		gg.addState(new Integer(6), true); // Player 1
		gg.addState(new Integer(7), false); // Player 0
		gg.addState(new Integer(8), true); // Player 1
		gg.addState(new Integer(9), true); // Player 1
		gg.addState(new Integer(10), false); // Player 0
		gg.addState(new Integer(11), false); // Player 0

		if (printOutGame) {
			System.out.println("Player 1: 1");
			System.out.println("Player 0: 2");
			System.out.println("Player 1: 3");
			System.out.println("Player 0: 4");
			System.out.println("Player 0: 5");
			System.out.println("Player 1: 6");
			System.out.println("Player 0: 7");
			System.out.println("Player 1: 8");
			System.out.println("Player 1: 9");
			System.out.println("Player 0: 10");
			System.out.println("Player 0: 11");
		}

		gg.addTransition(new Integer(1), new Integer(2));
		gg.addTransition(new Integer(2), new Integer(3));
		gg.addTransition(new Integer(2), new Integer(6));
		gg.addTransition(new Integer(3), new Integer(1));
		gg.addTransition(new Integer(3), new Integer(4));
		gg.addTransition(new Integer(4), new Integer(1));
		gg.addTransition(new Integer(5), new Integer(6));
		gg.addTransition(new Integer(6), new Integer(10));
		gg.addTransition(new Integer(7), new Integer(4));
		gg.addTransition(new Integer(7), new Integer(8));
		gg.addTransition(new Integer(8), new Integer(11));
		gg.addTransition(new Integer(9), new Integer(5));
		gg.addTransition(new Integer(9), new Integer(6));
		gg.addTransition(new Integer(10), new Integer(5));
		gg.addTransition(new Integer(10), new Integer(9));
		gg.addTransition(new Integer(10), new Integer(11));
		gg.addTransition(new Integer(11), new Integer(7));

		if (printOutGame) {
			System.out.println("1 => 2");
			System.out.println("2 => 3");
			System.out.println("2 => 6");
			System.out.println("3 => 1");
			System.out.println("3 => 4");
			System.out.println("4 => 1");
			System.out.println("5 => 6");
			System.out.println("6 => 10");
			System.out.println("7 => 4");
			System.out.println("7 => 8");
			System.out.println("8 => 11");
			System.out.println("9 => 5");
			System.out.println("9 => 6");
			System.out.println("10 => 5");
			System.out.println("10 => 9");
			System.out.println("10 => 11");
			System.out.println("11 => 7");
		}

		assertEquals("Zustaende gesamt", 11, gg.countNodes());
		assertEquals("Zustaende Sp. 0", 6, gg.countNodes0());
		assertEquals("Zustaende Sp. 1", 5, gg.countNodes1());
		assertEquals("Transitionen", 17, gg.countTransitions());

		HashSet<Set<Object>> akz = new HashSet<Set<Object>>();
		HashSet<Object> set = new HashSet<Object>();
		int i;

		// Adds 1, 2 and 3.
		for (i = 1; i < 4; i++) {
			set.add(new Integer(i));
		}
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}
		set = new HashSet<Object>();
		// Adds 1 to 6; node 10 follows.
		for (int j = 1; j < 7; j++) {
			set.add(new Integer(j));
		}
		set.add(new Integer(10));
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}
		set = new HashSet<Object>();
		set.add(new Integer(5));
		set.add(new Integer(6));
		set.add(new Integer(9));
		set.add(new Integer(10));
		akz.add(set);
		if (printOutGame) {
			System.out.println("set: " + set.toString());
		}

		StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg, akz, false,
				null);
		GameResultEnum gr = swg.solve(0, optimization, minimization);

		assertEquals("Gewinnbereich0+1!=Knotenanzahl:", gg.countNodes(), gr
				.count(0)
				+ gr.count(1));
		assertEquals("Gewinnbereich 0:", 8, gr.count(0));
		assertEquals("Gewinnbereich 1:", 3, gr.count(1));
		if (!minimization) {
			ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg
					.getResultGG();
			assertEquals("Gewinnstrategie", cgg.countNodes(), gr.getStrategy()
					.size());
		}
		System.out.println();
	}

	/**
	 * True when every entry equals bit, and also true for an empty array.
	 */
	private boolean allEqual(int[] b, int bit) {
		for (int i = 0; i < b.length; i++) {
			if (b[i] != bit) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Player 0 has to mimic n binary decisions of Player 1, each of the n
	 * decisions of Player 1 is immediately followed by the corresponding
	 * decision of Player 0 => optimal memory: |S| = 2.
	 * 
	 * @param par
	 *            number of binary decisions
	 */
	private void test_oben_unten_direkt_nachspielen_par(int par,
			boolean printOutGame) throws Exception {

		System.out.println("Test: Player 0 has to mimic n binary decisions "
				+ "of Player 1 (par=" + par + ").");
		System.out
				.println("Each of the n decisions of Player 1 is immediately "
						+ "followed by the");
		System.out
				.println("corresponding decision of Player 0"
						+ " => optimal memory: |S|=2");

		// Node 1 starts the game. Block k uses nodes 6(k-1)+2 to 6(k-1)+7, and its last node is
		// the start of the next block. For k=1 these are nodes 2..7.
		GameGraphEnum gg = new GameGraphEnum();
		gg.addState(new Integer(1), true); // Player 1
		if (printOutGame) {
			System.out.println("Spieler 1: 1");
		}
		HashSet<Object> ga_set = new HashSet<Object>();
		ga_set.add(new Integer(1));
		for (int k = 1; k <= par; k++) {
			for (int j = 1 + 6 * (k - 1) + 1; j <= 1 + 6 * (k - 1) + 6; j++) {
				// Exactly one node per block, 6(k-1)+4, belongs to Player 0: 4, 10, 16, ...
				if (j % 6 == 4) {
					gg.addState(new Integer(j), false); // Player 0
					if (printOutGame) {
						System.out.println("Spieler 0: " + j);
					}
				} else {
					gg.addState(new Integer(j), true); // Player 1
					if (printOutGame) {
						System.out.println("Spieler 1: " + j);
					}
				}
				// The base set gets each block's Player 0 node and its last node. For par=2 it is
				// {1,4,7,10,13}.
				if (j % 3 == 1) {
					ga_set.add(new Integer(j));
				}
			}
			// Player 1 at +1 picks +2 or +3; both lead to +4. There Player 0 picks +5 or +6; both
			// lead to +7. That gives 8 edges per block.
			gg.addTransition(new Integer(6 * (k - 1) + 1), new Integer(
					6 * (k - 1) + 2));
			gg.addTransition(new Integer(6 * (k - 1) + 1), new Integer(
					6 * (k - 1) + 3));
			gg.addTransition(new Integer(6 * (k - 1) + 2), new Integer(
					6 * (k - 1) + 4));
			gg.addTransition(new Integer(6 * (k - 1) + 3), new Integer(
					6 * (k - 1) + 4));
			gg.addTransition(new Integer(6 * (k - 1) + 4), new Integer(
					6 * (k - 1) + 5));
			gg.addTransition(new Integer(6 * (k - 1) + 4), new Integer(
					6 * (k - 1) + 6));
			gg.addTransition(new Integer(6 * (k - 1) + 5), new Integer(
					6 * (k - 1) + 7));
			gg.addTransition(new Integer(6 * (k - 1) + 6), new Integer(
					6 * (k - 1) + 7));
			if (printOutGame) {
				System.out.println((6 * (k - 1) + 1) + " => "
						+ (6 * (k - 1) + 2));
				System.out.println((6 * (k - 1) + 1) + " => "
						+ (6 * (k - 1) + 3));
				System.out.println((6 * (k - 1) + 2) + " => "
						+ (6 * (k - 1) + 4));
				System.out.println((6 * (k - 1) + 3) + " => "
						+ (6 * (k - 1) + 4));
				System.out.println((6 * (k - 1) + 4) + " => "
						+ (6 * (k - 1) + 5));
				System.out.println((6 * (k - 1) + 4) + " => "
						+ (6 * (k - 1) + 6));
				System.out.println((6 * (k - 1) + 5) + " => "
						+ (6 * (k - 1) + 7));
				System.out.println((6 * (k - 1) + 6) + " => "
						+ (6 * (k - 1) + 7));
			}
		}
		// The final node's self-loop is its only edge, so plays never reach a dead end. Totals:
		// 6*par+1 nodes, 8*par+1 edges.
		gg.addTransition(new Integer(6 * par + 1), new Integer(6 * par + 1));
		if (printOutGame) {
			System.out.println((6 * par + 1) + " => " + (6 * par + 1));
		}

		assertEquals("Zustaende gesamt", 6 * par + 1, gg.countNodes());
		assertEquals("Zustaende Sp. 0", par, gg.countNodes0());
		assertEquals("Zustaende Sp. 1", 6 * par + 1 - par, gg.countNodes1());
		assertEquals("Transitionen", 8 * par + 1, gg.countTransitions());

		// One set per bit vector b, 2^par sets in all. Bit i selects nodes 6i+2 and 6i+5, or 6i+3
		// and 6i+6. So Player 0's pick must match Player 1's pick in the same block.
		HashSet<Set<Object>> akz = new HashSet<Set<Object>>();
		int[] b = new int[par];
		/* all bits to 0 */
		for (int j = 0; j < par; j++) {
			b[j] = 0;
		}

		boolean addOne = true;
		do {
			// Checked before the set is built, so the all-ones vector is still added and ends the
			// loop. With par=0 only the base set is added.
			if (allEqual(b, 1)) {
				addOne = false;
			}
			/* base set plus the two nodes chosen by each bit */
			HashSet<Object> set = new HashSet<Object>(ga_set);
			for (int i = 0; i < par; i++) {
				if (b[i] == 0) {
					// Example for par=2 and b=(0,1): base plus {2,5} plus {9,12}.
					set.add(new Integer(6 * i + 2));
					set.add(new Integer(6 * i + 5));
				} else {
					set.add(new Integer(6 * i + 3));
					set.add(new Integer(6 * i + 6));
				}
			}
			akz.add(set);
			if (printOutGame) {
				System.out.println("set: " + set.toString());
			}

			if (addOne) {
				/* increment the binary counter b */
				int next = 0;
				for (int i = 0; i < par; i++) {
					next += (int) (Math.pow(2, i) * b[i]);
				}
				next++;
				for (int i = par - 1; i >= 0; i--) {
					b[i] = next / (int) Math.pow(2, i);
					next = next % (int) Math.pow(2, i);
				}
			}
		} while (addOne);

		StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg, akz, false,
				null);
		GameResultEnum gr = swg.solve(0, optimization, minimization);

		assertEquals("Gewinnbereich0+1!=Knotenanzahl: ", gg.countNodes(), gr
				.count(0)
				+ gr.count(1));
		// Every set contains node 1, and no edge leads into node 1. A play starting elsewhere
		// never visits it, so Player 0 can win only from node 1.
		assertEquals("Gewinnbereich 0: ", 1, gr.count(0));
		assertEquals("Gewinnbereich 1: ", 6 * par + 1 - 1, gr.count(1));
		if (!minimization) {
			ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg
					.getResultGG();
			assertEquals("Gewinnstrategie", cgg.countNodes(), gr.getStrategy()
					.size());
		}
		System.out.println();
	}

	/**
	 * Runs all Staiger-Wagner examples.
	 */
	public void test_par() throws Exception {

		boolean printOutGame = true;
		optimization = 1;
		minimization = true; // generate min-solution?

		int par_min = 1;
		int par_max = 1;

		// Each example sets the flags again, so the values above are only defaults. Every run here
		// uses optimization 1 with minimization.
		printOutGame = false;
		optimization = 1;
		minimization = true; // generate min-solution?
		standard_example(printOutGame);

		printOutGame = false;
		optimization = 1;
		minimization = true; // generate min-solution?
		standard_example_extended(printOutGame);

		printOutGame = false;
		optimization = 1;
		minimization = true; // generate min-solution?
		example_5_3_holtmann(printOutGame);

		printOutGame = false;
		optimization = 1;
		minimization = true; // generate min-solution?
		// Only par=2 is run.
		par_min = 2;
		par_max = 2;
		for (int par = par_min; par <= par_max; par++) {
			test_oben_unten_direkt_nachspielen_par(par, printOutGame);
		}
	}

	/**
	 * After strategy minimisation every strategy target must again be a
	 * strategy source: no edge may lead to a removed memory content.
	 */
	public void test_minimisation_closed_strategy() throws Exception {
		// Three Player 0 nodes: 0 and 1 form a cycle, and 2 loops on itself.
		GameGraphEnum gg = new GameGraphEnum();
		for (int i = 0; i < 3; i++) {
			gg.addState(new Integer(i), false); // Player 0
		}
		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(1), new Integer(0));
		gg.addTransition(new Integer(2), new Integer(2));

		HashSet<Set<Object>> akz = new HashSet<Set<Object>>();
		// The empty set matches no play, since the start node is always visited. From 0 or 1 the
		// visited set is {0,1}, so only node 2 is won.
		akz.add(new HashSet<Object>());
		HashSet<Object> set = new HashSet<Object>();
		set.add(new Integer(2));
		akz.add(set);

		for (int opt = 0; opt <= 2; opt++) {
			StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg, akz,
					false, null);
			GameResultEnum gr = swg.solve(0, opt, true);
			assertEquals("Gewinnbereich 0: " + opt, 1, gr.count(0));
			for (Object source : gr.getStrategy().keySet()) {
				// Every target must be present and must itself have an entry in the strategy.
				Object target = gr.strategy(source);
				assertNotNull("Ziel von " + source, target);
				assertTrue("Ziel " + target + " von " + source + " entfernt",
						gr.getStrategy().containsKey(target));
			}
		}
	}
}
