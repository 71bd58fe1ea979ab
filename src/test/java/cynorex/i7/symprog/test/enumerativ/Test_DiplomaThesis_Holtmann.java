package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.RequestResponseGameEnum;
import cynorex.i7.symprog.games.enumerativ.StaigerWagnerGameEnum;

/**
 * JUnit 3 suite with one test method, test_par, which runs six fixed game builders. Each builder
 * prints its settings, builds a graph, checks vertex and edge counts, builds the winning
 * condition, solves the game and checks the winning regions.
 */
public class Test_DiplomaThesis_Holtmann extends TestCase
{
	public Test_DiplomaThesis_Holtmann (String arg0)
    {
        super (arg0);
    }

    protected void setUp () throws Exception 
    {
		super.setUp();
    }

    protected void tearDown () throws Exception 
    {
    	super.tearDown();
    }
    
    public static Test suite()
	{
		return new TestSuite(Test_DiplomaThesis_Holtmann.class);
	}
    
    /**
     * True when every entry equals bit. An empty array gives true.
     */
    private boolean allEqual (int[] bits, int bit)
    {
    	for (int i = 0; i < bits.length; i++)
    		if (bits[i] != bit)
    			return false;
    	return true;
    }
    
    private void test_Figure_3_5 (int optimization, boolean minimization, boolean printOutGame,
    					 boolean printOutSolution) throws Exception
    {
    	System.out.println("1.) Staiger-Wagner game: Figure 3.5 on page 35");
    	// A delta of 1 around 1 accepts 0, 1 and 2, the values the switch below names. Any other
    	// value fails the test here.
    	assertEquals("Wrong optimization option", 1f, (float) optimization, 1f);
		System.out.print("Memory Reduction: ");
		switch (optimization)
		{
			case 0:
				System.out.println("deactivated");
				break;
			case 1:
				System.out.println("normal version");
				break;
			case 2:
				System.out.println("extended version");
				break;
		}
		System.out.print("Minimization of Strategy Automaton: ");
		if (!minimization)
			System.out.print("de");
		System.out.println("activated");
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Game Graph:");
    		System.out.println("Vertices:");
    	}
    	GameGraphEnum gg = new GameGraphEnum ();
    	
    	for (int i = 0; i <= 3; i++)
    		if (i == 2)
    		{
    			// false marks a player-0 vertex and true a player-1 vertex, as the printouts show.
    			gg.addState(new Integer(i), false);
    			if (printOutGame)
    				System.out.println("Player 0: " + i);
    		}
    		else
    		{
    			gg.addState(new Integer(i), true);
    			if (printOutGame)
    				System.out.println("Player 1: " + i);
    		}
    	gg.addTransition(new Integer(0),new Integer(1));
    	gg.addTransition(new Integer(0),new Integer(2));
    	gg.addTransition(new Integer(1),new Integer(0));
    	gg.addTransition(new Integer(2),new Integer(2));
    	gg.addTransition(new Integer(2),new Integer(3));
    	gg.addTransition(new Integer(3),new Integer(3));
    	
    	if (printOutGame)
    	{
    		System.out.println("Transitions:");
    		System.out.println("0 => 1");
    		System.out.println("0 => 2");
    		System.out.println("1 => 0");
    		System.out.println("2 => 2");
    		System.out.println("2 => 3");
    		System.out.println("3 => 3");
    	}
    	
    	// A fixed graph: 4 vertices, only vertex 2 belongs to player 0, 6 edges.
    	assertEquals("Zustaende gesamt", 4, gg.countNodes());
		assertEquals("Zustaende Sp. 0", 1, gg.countNodes0());
		assertEquals("Zustaende Sp. 1", 3, gg.countNodes1());
		assertEquals("Transitionen", 6, gg.countTransitions());
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Winning Condition:");
    	}
    	HashSet<Set<Object>> akz = new HashSet<Set<Object>> ();
    	HashSet<Object> set = new HashSet<Object> ();
		for (int i = 0; i <= 3; i++)
		{
			set.add(new Integer(i));
			if (i == 1 || i == 3)
			{
				akz.add(set);
				if (printOutGame)
	    			System.out.println("set: " + set.toString());
				// Copy after storing. akz hashes the stored set, so later adds must not change it.
				// The sets stored in this loop are {0,1} and {0,1,2,3}.
				set = (HashSet<Object>) set.clone();
			}
		}
		// A further copy, so removing 1 and 3 leaves {0,1,2,3} in akz unchanged. The third set is
		// {0,2}, so akz holds three sets.
		set = (HashSet<Object>) set.clone();
		set.remove(new Integer(1)); set.remove(new Integer(3));
		akz.add(set);
    			if (printOutGame)
    		System.out.println("set: " + set.toString());
    	
    	System.out.println();
    	StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg,akz,false,null);
        GameResultEnum gr = swg.solve(0, optimization, minimization);
        
        // The two winning regions together must cover every vertex.
        assertEquals("Gewinnbereich0+1!=Knotenanzahl: ",
        			 gg.countNodes(), gr.count(0)+gr.count(1));
        assertEquals("Gewinnbereich 0: ",2, gr.count(0));
        assertEquals("Gewinnbereich 1: ",2, gr.count(1));
        // Checked only without minimization. The strategy must then have as many entries as the
        // result graph has vertices.
        if (!minimization)
        {
	        ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg.getResultGG();
	        assertEquals("Gewinnstrategie",cgg.countNodes(), gr.getStrategy().size());
        }

        if (printOutSolution)
        {
        	System.out.println("Game Solution:");
        	System.out.println("W_0: "+gr.get(0));
        	System.out.println("W_1: "+gr.get(1));
        	System.out.println(gr.strategyToString());
        }
    	
    	System.out.println();
    }

    private void test_Example_5_1_par (int par, int optimization, boolean minimization,
    					 boolean printOutGame, boolean printOutSolution) throws Exception
    {
    	System.out.println("2.) Request-Response game: Example 5.1 on page 71, par="+par);
    	assertEquals("Wrong optimization option", 1f, (float) optimization, 1f);
		System.out.print("Memory Reduction: ");
		switch (optimization)
		{
			case 0:
				System.out.println("deactivated");
				break;
			case 1:
				System.out.println("normal version");
				break;
			case 2:
				System.out.println("extended version");
				break;
		}
		System.out.print("Minimization of Strategy Automaton: ");
		if (!minimization)
			System.out.print("de");
		System.out.println("activated");
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Game Graph:");
    		System.out.println("Vertices:");
    	}
    	GameGraphEnum gg = new GameGraphEnum ();

    	// Vertex 0 is the only player-0 vertex, and 1..par belong to player 1. Each i has an edge
    	// to 0 and one from 0, so there are 2*par edges.
    	for (int i = 0; i <= par; i++)
    		if (i == 0)
    		{
    			gg.addState(new Integer(i), false);
    			if (printOutGame)
    				System.out.println("Player 0: " + i);
    		}
    		else
    		{
    			gg.addState(new Integer(i), true);
    			if (printOutGame)
    				System.out.println("Player 1: " + i);
    		}
    	if (printOutGame)
    		System.out.println("Transitions:");
		for (int i1 = 1; i1 <= par; i1++)
		{
			gg.addTransition(new Integer(0),new Integer(i1));
			if (printOutGame)
        		System.out.println("0 => " + i1);
			gg.addTransition(new Integer(i1),new Integer(0));
			if (printOutGame)
				System.out.println(i1 + " => 0");
		}
    	assertEquals("Zustaende gesamt", par+1, gg.countNodes());
		assertEquals("Zustaende Sp. 1", par, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 1, gg.countNodes0());
		assertEquals("Transitionen gesamt", 2 * par, gg.countTransitions());
    	
		if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Winning Condition:");
    	}
    	
    	HashSet[] P = new HashSet[par];
    	HashSet[] R = new HashSet[par];
    	
		// Pair i (counted from 1) pairs {0} with {i}. Both arrays have par entries, one per pair.
		for (int i1 = 0; i1 < par; i1++)
		{
			P[i1] = new HashSet<Object>();
			R[i1] = new HashSet<Object>();
			P[i1].add(new Integer(0));
			R[i1].add(new Integer(i1 + 1));
			if (printOutGame)
				System.out.println("(P_" + (i1 + 1) + ",R_" + (i1 + 1) + ") = (" + P[i1] + "," + R[i1] + ")");
		}

    	System.out.println();
    	RequestResponseGameEnum rrg = new RequestResponseGameEnum(gg, P, R, false, null);
        GameResult gr = rrg.solve(0, optimization, minimization);
        
        assertEquals("Gewinnbereich0+1!=Knotenanzahl:",
        			 gg.countNodes(), gr.count(0)+gr.count(1));
        // Player 0 must win every vertex and player 1 none.
        assertEquals("Gewinnbereich 0:",par+1, gr.count(0));
        assertEquals("Gewinnbereich 1:",0, gr.count(1));

        if (printOutSolution)
        {
        	System.out.println("Game Solution:");
        	System.out.println("W_0: "+gr.get(0));
        	System.out.println("W_1: "+gr.get(1));
        	System.out.println(gr.strategyToString());
        }
    	System.out.println();
    }

    private void test_Example_5_3 (int optimization, boolean minimization, boolean printOutGame,
    					 boolean printOutSolution) throws Exception
    {
    	System.out.println("3.) Staiger-Wagner game: Example 5.3 on page 75");
    	assertEquals("Wrong optimization option", 1f, (float) optimization, 1f);
		System.out.print("Memory Reduction: ");
		switch (optimization)
		{
			case 0:
				System.out.println("deactivated");
				break;
			case 1:
				System.out.println("normal version");
				break;
			case 2:
				System.out.println("extended version");
				break;
		}
		System.out.print("Minimization of Strategy Automaton: ");
		if (!minimization)
			System.out.print("de");
		System.out.println("activated");
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Game Graph:");
    		System.out.println("Vertices:");
    	}
    	GameGraphEnum gg = new GameGraphEnum ();

    	for (int i = 1; i <= 11; i++)
    		if (i == 2 || i == 10)
    		{
    			gg.addState(new Integer(i), false);
    			if (printOutGame)
    				System.out.println("Player 0: " + i);
    		}
    		else
    		{
    			gg.addState(new Integer(i), true);
    			if (printOutGame)
    				System.out.println("Player 1: " + i);
    		}
    	
    	gg.addTransition(new Integer(1),new Integer(2));
    	gg.addTransition(new Integer(2),new Integer(3));
    	gg.addTransition(new Integer(2),new Integer(6));
    	gg.addTransition(new Integer(3),new Integer(1));
    	gg.addTransition(new Integer(3),new Integer(4));
    	gg.addTransition(new Integer(4),new Integer(1));
    	gg.addTransition(new Integer(5),new Integer(6));
    	gg.addTransition(new Integer(6),new Integer(10));
    	gg.addTransition(new Integer(7),new Integer(4));
    	gg.addTransition(new Integer(7),new Integer(8));
    	gg.addTransition(new Integer(8),new Integer(11));
    	gg.addTransition(new Integer(9),new Integer(5));
    	gg.addTransition(new Integer(9),new Integer(6));
    	gg.addTransition(new Integer(10),new Integer(5));
    	gg.addTransition(new Integer(10),new Integer(9));
    	gg.addTransition(new Integer(10),new Integer(11));
    	gg.addTransition(new Integer(11),new Integer(7));

    	if (printOutGame)
    	{
    		System.out.println("Transitions:");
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
		assertEquals("Zustaende Sp. 0", 2, gg.countNodes0());
		assertEquals("Zustaende Sp. 1", 9, gg.countNodes1());
		assertEquals("Transitionen", 17, gg.countTransitions());
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Winning Condition:");
    	}
    	HashSet<Set<Object>> akz = new HashSet<Set<Object>> ();
    	HashSet<Object> set = new HashSet<Object> ();
    	for (int i = 1; i < 4; i++)
    		set.add(new Integer(i));
		akz.add(set);
		if (printOutGame)
			System.out.println("set: " + set.toString());
		
    	// A new set each time, since the previous one is already stored in akz.
    	set = new HashSet<Object>();
    	for (int i = 1; i < 7; i++)
    		set.add(new Integer(i));
    	set.add(new Integer(10));
		akz.add(set);
		if (printOutGame)
			System.out.println("set: " + set.toString());
		
    	set = new HashSet<Object>();
    	set.add(new Integer(5));
    	set.add(new Integer(6));
    	set.add(new Integer(9));
    	set.add(new Integer(10));
		akz.add(set);
		if (printOutGame)
			System.out.println("set: " + set.toString());
    	
    	System.out.println();
    	StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg,akz,false,null);
        GameResultEnum gr = swg.solve(0, optimization, minimization);
        
        assertEquals("Gewinnbereich0+1!=Knotenanzahl:",
        			 gg.countNodes(), gr.count(0)+gr.count(1));
        // Player 0 wins 8 of the 11 vertices and player 1 wins 3.
        assertEquals("Gewinnbereich 0:",8, gr.count(0));
        assertEquals("Gewinnbereich 1:",3, gr.count(1));
        if (!minimization)
        {
	        ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg.getResultGG();
	        assertEquals("Gewinnstrategie",cgg.countNodes(), gr.getStrategy().size());
        }

        if (printOutSolution)
        {
        	System.out.println("Game Solution:");
        	System.out.println("W_0: "+gr.get(0));
        	System.out.println("W_1: "+gr.get(1));
        	System.out.println(gr.strategyToString());
        }
    	System.out.println();
    }
    
    private void test_Remark_7_1_par (int par, int optimization, boolean minimization,
    					 boolean printOutGame, boolean printOutSolution) throws Exception
    {
    	System.out.println("4.) Staiger-Wagner game: Remark 7.1 on page 94, par="+par);
    	assertEquals("Wrong optimization option", 1f, (float) optimization, 1f);
		System.out.print("Memory Reduction: ");
		switch (optimization)
		{
			case 0:
				System.out.println("deactivated");
				break;
			case 1:
				System.out.println("normal version");
				break;
			case 2:
				System.out.println("extended version");
				break;
		}
		System.out.print("Minimization of Strategy Automaton: ");
		if (!minimization)
			System.out.print("de");
		System.out.println("activated");
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Game Graph:");
    		System.out.println("Vertices:");
    	}
    	GameGraphEnum gg = new GameGraphEnum ();
    	
		// Vertices are 0..par+3. par+1 is the only player-0 vertex, and par+2 and par+3 become
		// self-looping sinks.
		for (int i = 0; i <= par + 3; i++)
    		if (i == par + 1)
    		{
    			gg.addState(new Integer(i), false);
    			if (printOutGame)
    				System.out.println("Player 0: " + i);
    		}
    		else
    		{
    			gg.addState(new Integer(i), true);
    			if (printOutGame)
    				System.out.println("Player 1: " + i);
    		}
    	if (printOutGame)
    		System.out.println("Transitions:");
    	for (int i = 1; i <= par; i++)
    	{
    		gg.addTransition(new Integer(0),new Integer(i));
    		if (printOutGame)	
        		System.out.println("0 => " + i);
        	gg.addTransition(new Integer(i),new Integer(0));
    		if (printOutGame)
    			System.out.println(i + " => 0");
    		gg.addTransition(new Integer(i), new Integer(par + 1));
    		if (printOutGame)
    			System.out.println(i + " => " + (par + 1));
    	}
    	gg.addTransition(new Integer(par + 1), new Integer(par + 2));
    	if (printOutGame)
    		System.out.println((par + 1) + " => " + (par + 2));
    	gg.addTransition(new Integer(par + 1), new Integer(par + 3));
    	if (printOutGame)
    		System.out.println((par + 1) + " => " + (par + 3));
    	gg.addTransition(new Integer(par + 2), new Integer(par + 2));
    	if (printOutGame)
			System.out.println((par + 2) + " => " + (par + 2));
    	gg.addTransition(new Integer(par + 3), new Integer(par + 3));
    	if (printOutGame)
			System.out.println((par + 3) + " => " + (par + 3));

    	// par=3 gives 7 vertices and 13 edges: three per i plus four at the end.
    	assertEquals("Zustaende gesamt", par + 4, gg.countNodes());
		assertEquals("Zustaende Sp. 0", 1, gg.countNodes0());
		assertEquals("Zustaende Sp. 1", (par + 4 - 1), gg.countNodes1());
		assertEquals("Transitionen", 3 * par + 4, gg.countTransitions());
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Winning Condition:");
    	}
    	HashSet<Set<Object>> akz = new HashSet<Set<Object>> ();
    	HashSet<Object> baseSet = new HashSet<Object> ();
    	baseSet.add(new Integer(0));
    	int[] bits = new int[par];
    	for (int i = 0; i < par; i++)
    		bits[i] = 0;
    	boolean oneMore = true;
    	// Visits every 0/1 vector of length par once, from all zeros to all ones, so there are
    	// 2^par rounds. The all-ones check comes before the set is built, so the last vector is
    	// still used. With par=0 the array is empty, allEqual returns true, and exactly one round
    	// runs.
    	do
    	{
    		if (allEqual(bits,1))
    			oneMore = false;

    		HashSet<Object> set = new HashSet<Object> ();
    		HashSet<Object> set2 = new HashSet<Object>();
    		set.addAll(baseSet);
    		for (int i = 0; i < par; i++)
    			if (bits[i] == 1)
    				set.add(new Integer(i + 1));

    		// The all-zero vector adds nothing, so only nonempty subsets of 1..par appear, and
    		// each gives two sets. par=3 gives 7*2 = 14 sets.
    		if (!allEqual(bits,0))
    		{
    			akz.add(set);
    			if (printOutGame)
        			System.out.println("set: " + set.toString());
        		// set2 is a copy, so the set already stored in akz keeps its contents and its
        		// hash. It adds the player-0 vertex par+1 and one sink: par+2 when vertex 1 is in
        		// the subset, par+3 otherwise.
        		set2 = (HashSet<Object>) set.clone();
        		set2.add(new Integer(par + 1));
        		if (set2.contains(new Integer(1)))
            		set2.add(new Integer(par + 2));
            	else
            		set2.add(new Integer(par + 3));
            	akz.add(set2);
    			if (printOutGame)
        			System.out.println("set: " + set2.toString());
    		}
    		
    		if (oneMore)
    		{
    			// Binary increment of bits, with bits[0] as the lowest digit: add up the digits as
    			// a number, add one, then split it back from the highest digit down. With par=3
    			// and bits {1,1,0}, sum is 3, becomes 4 and decodes to {0,0,1}. This runs only
    			// while bits is not all ones, so it never carries past the top digit.
    			int sum = 0;
    			for (int i = 0; i < par; i++)
    				sum += (int) (Math.pow(2.0, (double) i) * (double) bits[i]);
    			sum++;
    			for (int i = par - 1; i >= 0; i--)
    			{
    				bits[i] = (int) (sum / (int) Math.pow(2.0, (double) i));
    				sum %=  (int) Math.pow(2.0, (double) i);
    			}
    		}
    	}
    	while (oneMore);
    	
    	System.out.println();
    	StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg,akz,false,null);
        GameResultEnum gr = swg.solve(0, optimization, minimization);
        
        assertEquals("Gewinnbereich0+1!=Knotenanzahl: ",
        			 gg.countNodes(), gr.count(0)+gr.count(1));
        // Player 0 wins exactly one vertex, and player 1 wins the other par+3.
        assertEquals("Gewinnbereich 0: ", 1, gr.count(0));
        assertEquals("Gewinnbereich 1: ", (par + 4 - 1), gr.count(1));
        if (!minimization)
        {
	        ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg.getResultGG();
	        assertEquals("Gewinnstrategie",cgg.countNodes(), gr.getStrategy().size());
        }
    	
        if (printOutSolution)
        {
        	System.out.println("Game Solution:");
        	System.out.println("W_0: "+gr.get(0));
        	System.out.println("W_1: "+gr.get(1));
        	System.out.println(gr.strategyToString());
        }
    	System.out.println();
    }

    private void test_Lemma_7_2_par (int par, int optimization, boolean minimization,
    					 boolean printOutGame, boolean printOutSolution) throws Exception
    {
    	System.out.println("5.) Staiger-Wagner game: Lemma 7.2 on page 98, par="+par);
    	assertEquals("Wrong optimization option", 1f, (float) optimization, 1f);
		System.out.print("Memory Reduction: ");
		switch (optimization)
		{
			case 0:
				System.out.println("deactivated");
				break;
			case 1:
				System.out.println("normal version");
				break;
			case 2:
				System.out.println("extended version");
				break;
		}
		System.out.print("Minimization of Strategy Automaton: ");
		if (!minimization)
			System.out.print("de");
		System.out.println("activated");
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Game Graph:");
    		System.out.println("Vertices:");
    	}
    	GameGraphEnum gg = new GameGraphEnum ();

    	gg.addState(new Integer(0),true);
    	if (printOutGame)
    		System.out.println("Player 1: " + 0);
    	gg.addState(new Integer(1),false);
    	if (printOutGame)
    		System.out.println("Player 0: " + 1);
    	gg.addState(new Integer(2),false);
    	if (printOutGame)
    		System.out.println("Player 0: " + 2);
    	for (int i = 1; i <= par; i++)
    	{
    		gg.addState(new Integer(100 + i), false);
    		if (printOutGame)
        		System.out.println("Player 0: " + (100 + i));
    		gg.addState(new Integer(200 + i), false);
    		if (printOutGame)
        		System.out.println("Player 0: " + (200 + i));
    	}
    	
    	gg.addTransition(new Integer(0),new Integer(1));
    	if (printOutGame)
    	{
    		System.out.println("Transitions:");
    		System.out.println("0 => 1");
    	}
    	gg.addTransition(new Integer(1),new Integer(101));
    	if (printOutGame)
    		System.out.println("1 => 101");
    	gg.addTransition(new Integer(1),new Integer(201));
    	if (printOutGame)
    		System.out.println("1 => 201");
    	// Only the last 200 vertex leads to 2, which loops on itself.
    	gg.addTransition(new Integer(200 + par), new Integer(2));
    	if (printOutGame)
    		System.out.println((200 + par) + " => 2");
    	gg.addTransition(new Integer(2), new Integer(2));
    	if (printOutGame)
    		System.out.println("2 => 2");
    	for (int i = 1; i <= par; i++)
    	{
    		gg.addTransition(new Integer(0),new Integer(100 + i));
    		if (printOutGame)
        		System.out.println("0 => " + (100 + i));
    		gg.addTransition(new Integer(100 + i),new Integer(0));
    		if (printOutGame)
        		System.out.println((100 + i) +" => 0");
    		gg.addTransition(new Integer(100 + i), new Integer(200 + i));
    		if (printOutGame)
        		System.out.println((100 + i) + " => " + (200 + i));
    		if (i < par)
    		{
        		gg.addTransition(new Integer(200 + i), new Integer(100 + i + 1));
        		if (printOutGame)
        			System.out.println((200 + i) + " => " + (100 + i + 1));
        		gg.addTransition(new Integer(200 + i), new Integer(200 + i + 1));
        		if (printOutGame)
        			System.out.println((200 + i) + " => " + (200 + i + 1));
    		}
    	}

    	// par=3 gives 9 vertices, with only vertex 0 belonging to player 1. There are 18 edges:
    	// five fixed, three per step, and two more for each step except the last.
    	assertEquals("Zustaende gesamt", 2 * par + 3, gg.countNodes());
		assertEquals("Zustaende Sp. 0", (2 * par + 3 - 1), gg.countNodes0());
		assertEquals("Zustaende Sp. 1", 1, gg.countNodes1());
		assertEquals("Transitionen", 5 * par + 3, gg.countTransitions());
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Winning Condition:");
    	}
    	HashSet<Set<Object>> akz = new HashSet<Set<Object>> ();
    	int[] bits = new int[par];
    	for (int i = 0; i < par; i++)
    		bits[i] = 0;
    	boolean oneMore = true;
    	// Here the all-zero vector is kept, so {0} alone is one of the sets. This gives 2^par
    	// sets, each 0 plus a subset of 101..100+par.
    	do
    	{
    		if (allEqual(bits,1))
    			oneMore = false;

    		HashSet<Object> set = new HashSet<Object> ();
    		set.add(new Integer(0));
    		for (int i = 0; i < par; i++)
    			if (bits[i] == 1)
    				set.add(new Integer(100 + i + 1));

			akz.add(set);
			if (printOutGame)
    			System.out.println("set: " + set.toString());
				
    		if (oneMore)
        	{
        		int sum = 0;
        		for (int i = 0; i < par; i++)
        			sum += (int) (Math.pow(2.0, (double) i) * (double) bits[i]);
        		sum++;
        		for (int i = par - 1; i >= 0; i--)
        		{
        			bits[i] = (int) (sum / (int) Math.pow(2.0, (double) i));
        			sum %= (int) Math.pow(2.0, (double) i);
        		}
        	}
    	}
    	while (oneMore);
    	
    	// A fresh, longer vector, because the first loop left bits at all ones.
    	bits = new int[2 * par +1];
    	for (int i = 0; i < 2 * par + 1; i++)
    		bits[i] = 0;
    	oneMore = true;
    	// Index 0 stands for vertex 0, indices 1..par for 101..100+par, and indices par+1..2par
    	// for 201..200+par. Every set also holds 1 and 2. This loop runs 2^(2*par+1) times, so
    	// par=3 gives 128 sets.
    	do
    	{
    		if (allEqual(bits,1))
    			oneMore = false;

    		HashSet<Object> set = new HashSet<Object> ();
    		set.add(new Integer(1));
    		set.add(new Integer(2));
    		for (int i = 0; i < 2 * par + 1; i++)
    			if (bits[i] == 1)
    				if (i == 0)
    					set.add(new Integer(0));
    				else if (i >= 1 && i <= par)
    					set.add(new Integer(100 + i));
    				else
    					set.add(new Integer(200 + i - par));
    					
			akz.add(set);
			if (printOutGame)
    			System.out.println("set: " + set.toString());
				
    		if (oneMore)
        	{
        		int sum = 0;
        		for (int i = 0; i < 2 * par + 1; i++)
        			sum += (int) (Math.pow(2.0, (double) i) * (double) bits[i]);
        		sum++;
        		for (int i = 2 * par; i >= 0; i--)
        		{
        			bits[i] = (int) (sum / (int) Math.pow(2.0, (double) i));
        			sum %= (int) Math.pow(2.0, (double) i);
        		}
        	}
    	}
    	while (oneMore);
    	
    	System.out.println();
    	StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg,akz,false,null);
        GameResultEnum gr = swg.solve(0, optimization, minimization);
        
        assertEquals("Gewinnbereich0+1!=Knotenanzahl: ",
        			 gg.countNodes(), gr.count(0)+gr.count(1));
        assertEquals("Gewinnbereich 0: ",(par + 2), gr.count(0));
        assertEquals("Gewinnbereich 1: ",(par + 1), gr.count(1));
        if (!minimization)
        {
	        ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg.getResultGG();
	        assertEquals("Gewinnstrategie",cgg.countNodes(), gr.getStrategy().size());
        }

        if (printOutSolution)
        {
        	System.out.println("Game Solution:");
        	System.out.println("W_0: "+gr.get(0));
        	System.out.println("W_1: "+gr.get(1));
        	System.out.println(gr.strategyToString());
        }
    	System.out.println();
    }

    private void test_Lemma_7_3_par (int par, int optimization, boolean minimization,
    					 boolean printOutGame, boolean printOutSolution) throws Exception
    {
    	System.out.println("6.) Staiger-Wagner game: Lemma 7.3 on page 102, par="+par);
    	assertEquals("Wrong optimization option", 1f, (float) optimization, 1f);
		System.out.print("Memory Reduction: ");
		switch (optimization)
		{
			case 0:
				System.out.println("deactivated");
				break;
			case 1:
				System.out.println("normal version");
				break;
			case 2:
				System.out.println("extended version");
				break;
		}
		System.out.print("Minimization of Strategy Automaton: ");
		if (!minimization)
			System.out.print("de");
		System.out.println("activated");
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Game Graph:");
    		System.out.println("Vertices:");
    	}
    	GameGraphEnum gg = new GameGraphEnum ();

    	// Step i uses codes 100+10i+1, 200+10i+1..3 and 300+i..600+i. For par=2 that is 111, 211,
    	// 212, 213, 301, 401, 501, 601, then 121, 221 and so on. Codes stay distinct for par up to
    	// 8; at par=9 the sink code 200+10*10+1 is 301, the same as 300+1.
    	for (int i = 1; i <= par; i++)
    	{
    		gg.addState(new Integer(100 + 10 * i + 1), true);
    		gg.addState(new Integer(200 + 10 * i + 1), false);
    		gg.addState(new Integer(200 + 10 * i + 2), true);
    		gg.addState(new Integer(200 + 10 * i + 3), true);
    		if (printOutGame)
    		{
    			System.out.println("Player 1: " + (100 + 10 * i + 1));
        		System.out.println("Player 0: " + (200 + 10 * i + 1));
    			System.out.println("Player 1: " + (200 + 10 * i + 2));
        		System.out.println("Player 1: " + (200 + 10 * i + 3));
    		}
    		gg.addState(new Integer(300 + i), true);
    		gg.addState(new Integer(400 + i), true);
    		gg.addState(new Integer(500 + i), true);
    		gg.addState(new Integer(600 + i), true);
    		if (printOutGame)
    		{
    			System.out.println("Player 1: " + (300 + i));
    			System.out.println("Player 1: " + (400 + i));
    			System.out.println("Player 1: " + (500 + i));
    			System.out.println("Player 1: " + (600 + i));
    		}
    	}
    	gg.addState(new Integer(200 + 10 * (par + 1) + 1), true);
    	if (printOutGame)
    	{
    		System.out.println("Player 1: " + (200 + 10 * (par + 1) + 1));
			System.out.println("Transitions:");
       	}
    	for (int i = 1; i <= par; i++)
    	{
    		gg.addTransition(new Integer(100 + 10 * i + 1),new Integer(300 + i));
    		gg.addTransition(new Integer(100 + 10 * i + 1),new Integer(500 + i));
    		gg.addTransition(new Integer(200 + 10 * i + 1),new Integer(200 + 10 * i + 2));
    		gg.addTransition(new Integer(200 + 10 * i + 2),new Integer(200 + 10 * i + 3));
    		gg.addTransition(new Integer(200 + 10 * i + 1), new Integer(400 + i));
    		gg.addTransition(new Integer(200 + 10 * i + 1), new Integer(600 + i));
    		if (printOutGame)
    		{
    			System.out.println("" + (100 + 10 * i + 1) + " => " + (300 + i));
        		System.out.println("" + (100 + 10 * i + 1) + " => " + (500 + i));
    			System.out.println("" + (200 + 10 * i + 1) + " => " + (200 + 10 * i + 2));
        		System.out.println("" + (200 + 10 * i + 2) + " => " + (200 + 10 * i + 3));
    			System.out.println("" + (200 + 10 * i + 1) + " => " + (400 + i));
        		System.out.println("" + (200 + 10 * i + 1) + " => " + (600 + i));
    		}
    		if ( i < par)
    		{
	        	gg.addTransition(new Integer(300 + i), new Integer(100 + 10 * (i + 1) + 1));
	        	gg.addTransition(new Integer(500 + i), new Integer(100 + 10 * (i + 1) + 1));
	        	gg.addTransition(new Integer(200 + 10 * i + 3), new Integer(200 + 10 * (i + 1) + 1));
	        	gg.addTransition(new Integer(400 + i), new Integer(200 + 10 * (i + 1) + 1));
	        	gg.addTransition(new Integer(600 + i), new Integer(200 + 10 * (i + 1) + 1));
	        	if (printOutGame)
	        	{
	        		System.out.println("" + (300 + i) + " => " + (100 + 10 * (i + 1) + 1));
	        		System.out.println("" + (500 + i) + " => " + (100 + 10 * (i + 1) + 1));
	        		System.out.println("" + (200 + 10 * i + 3) + " => " +
	        										 (200 + 10 * (i + 1) + 1));
	        		System.out.println("" + (400 + i) + " => " + (200 + 10 * (i + 1) + 1));
	        		System.out.println("" + (600 + i) + " => " + (200 + 10 * (i + 1) + 1));
	        	}
    		}
    		else
    		{
	        	// The last 300 and 500 vertices lead back to 211, the player-0 vertex of the first
	        	// step. The 2i3, 400 and 600 side goes on to the sink 200+10*(par+1)+1. Both
	        	// branches add five edges, and the edge count below relies on that.
	        	gg.addTransition(new Integer(300 + i), new Integer(211));
	        	gg.addTransition(new Integer(500 + i), new Integer(211));
	        	gg.addTransition(new Integer(200 + 10 * i + 3), new Integer(200 + 10 * (i + 1) + 1));
	        	gg.addTransition(new Integer(400 + i), new Integer(200 + 10 * (i + 1) + 1));
	        	gg.addTransition(new Integer(600 + i), new Integer(200 + 10 * (i + 1) + 1));
	        	if (printOutGame)
	        	{
	        		System.out.println("" + (300 + i) + " => " + (211));
	        		System.out.println("" + (500 + i) + " => " + (211));
		    		System.out.println("" + (200 + 10 * i + 3) + " => " +
							 				(200 + 10 * (i + 1) + 1));
	        		System.out.println("" + (400 + i) + " => " + (200 + 10 * (i + 1) + 1));
	        		System.out.println("" + (600 + i) + " => " + (200 + 10 * (i + 1) + 1));
	        	}
    		}
    	}
    	gg.addTransition(new Integer(200 + 10 * (par + 1) + 1),
    					 new Integer(200 + 10 * (par + 1) + 1));
    	if (printOutGame)
    		System.out.println("" + (200 + 10 * (par + 1) + 1) + " => " +
    										 (200 + 10 * (par + 1) + 1));
    	    	
    	// Each step adds 8 vertices and 11 edges, plus the sink and its self-loop. par=2 gives 17
    	// vertices, of which 2 belong to player 0, and 23 edges.
    	assertEquals("Zustaende gesamt", 8 * par + 1, gg.countNodes());
		assertEquals("Zustaende Sp. 0", (par), gg.countNodes0());
		assertEquals("Zustaende Sp. 1", (8 * par + 1 - par), gg.countNodes1());
		assertEquals("Transitionen", 11 * par + 1, gg.countTransitions());
    	
    	if (printOutGame)
    	{
    		System.out.println();
    		System.out.println("Winning Condition:");
    	}
    	HashSet<Set<Object>> akz = new HashSet<Set<Object>> ();
    	int[] bits = new int[par];
    	for (int i = 0; i < par; i++)
    		bits[i] = 0;
    	boolean oneMore = true;
    	do
    	{
    		if (allEqual(bits,1))
    			oneMore = false;

    		// Each set holds every 1x1 and 2x1 vertex and the sink. Bit i-1 picks 300+i and 400+i
    		// when it is 1, otherwise 500+i and 600+i.
    		HashSet<Object> set = new HashSet<Object> ();
    		for (int i = 1; i <= par; i++)
    		{
	    		set.add(new Integer(100 + 10 * i + 1));
	    		set.add(new Integer(200 + 10 * i + 1));
    		}
    		set.add(new Integer(200 + 10 * (par + 1) + 1));
    		for (int i = 0; i < par; i++)
    			if (bits[i] == 1)
    			{
    				set.add(new Integer(300 + i + 1));
    				set.add(new Integer(400 + i + 1));
    			}
    			else
    			{
    				set.add(new Integer(500 + i + 1));
    				set.add(new Integer(600 + i + 1));
    			}

			akz.add(set);
			if (printOutGame)
    			System.out.println("set: " + set.toString());
			
			// The copy swaps every 400 and 600 vertex for 2i2 and 2i3, so each vector yields two
			// sets. That is 2^(par+1) sets in all, 8 for par=2.
			set = (HashSet<Object>) set.clone();
			for (int i = 1; i <= par; i++)
			{
				set.remove(new Integer(400 + i));
				set.remove(new Integer(600 + i));
				set.add(new Integer(200 + 10 * i + 2));
				set.add(new Integer(200 + 10 * i + 3));
			}
			akz.add(set);
			if (printOutGame)
    			System.out.println("set: " + set.toString());
				
    		if (oneMore)
        	{
        		int sum = 0;
        		for (int i = 0; i < par; i++)
        			sum += (int) (Math.pow(2.0, (double) i) * (double) bits[i]);
        		sum++;
        		for (int i = par - 1; i >= 0; i--)
        		{
        			bits[i] = (int) (sum / (int) Math.pow(2.0, (double) i));
        			sum %= (int) Math.pow(2.0, (double) i);
        		}
        	}
    	}
    	while (oneMore);

    	System.out.println();
    	StaigerWagnerGameEnum swg = new StaigerWagnerGameEnum(gg,akz,false,null);
        GameResultEnum gr = swg.solve(0, optimization, minimization);
        
        if (!minimization)
        {
	        ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) swg.getResultGG();
	        assertEquals("Gewinnstrategie",cgg.countNodes(), gr.getStrategy().size());
        }

        if (printOutSolution)
        {
        	System.out.println("Game Solution:");
        	System.out.println("W_0: "+gr.get(0));
        	System.out.println("W_1: "+gr.get(1));
        	System.out.println(gr.strategyToString());
        }
    }
    
    public void test_par () throws Exception
    {
    	System.out.println("Diploma Thesis: \"Memory Reduction for Strategies in Infinite Games\"");
    	System.out.println("Author: Jane Doe");
    	System.out.println("This test suite contains the following games from the thesis:");
    	System.out.println("1.) Figure 3.5 (Staiger-Wagner, page 35)");
    	System.out.println("2.) Example 5.1 (Request-Response, page 71)");
    	System.out.println("3.) Example 5.3 (Staiger-Wagner, page 75)");
    	System.out.println("4.) Remark 7.1 (Staiger-Wagner, page 94)");
    	System.out.println("5.) Lemma 7.2 (Staiger-Wagner, page 98)");
    	System.out.println("6.) Lemma 7.3 (Staiger-Wagner, page 102)");
    	System.out.println();
    	System.out.println();
	
    	//TEST_1: Figure 3.5 (Staiger-Wagner, page 35)
    	boolean printOutGame = false, printOutSolution = false;
    	// Memory reduction is 2 here and in tests 2, 3 and 5; tests 4 and 6 use 1.
    	int optimization = 2;
    	boolean minimization = true;
    	test_Figure_3_5(optimization,minimization,printOutGame,printOutSolution);
    	
    	//TEST_2: Example 5.1 (Request-Response, page 71)
    	printOutGame = false; printOutSolution = false;
    	optimization = 2;
    	minimization = true;
    	// parMin equals parMax, so each loop runs one size; widen the range to run several sizes.
    	// Set counts grow as powers of two in par, fastest in Lemma 7.2.
    	int parMin = 5, parMax = 5;
    	for (int parLoop = parMin; parLoop <= parMax; parLoop++)
    		test_Example_5_1_par(parLoop,optimization,minimization,printOutGame,printOutSolution);
    	
    	//TEST_3: Example 5.3 (Staiger-Wagner, page 75)
    	printOutGame = false; printOutSolution = false;
    	optimization = 2;
    	minimization = true;
    	test_Example_5_3(optimization,minimization,printOutGame,printOutSolution);
    	
    	//TEST_4: Remark 7.1 (Staiger-Wagner, page 94)
    	printOutGame = false; printOutSolution = false;
    	optimization = 1;
    	minimization = true;
    	parMin = 3; parMax = 3;
    	for (int parLoop = parMin; parLoop <= parMax; parLoop++)
    		test_Remark_7_1_par(parLoop,optimization,minimization,printOutGame,printOutSolution);
    	
    	//TEST_5: Lemma 7.2 (Staiger-Wagner, page 98)
    	printOutGame = false; printOutSolution = false;
    	optimization = 2;
    	minimization = true;
    	parMin = 3; parMax = 3;
    	for (int parLoop = parMin; parLoop <= parMax; parLoop++)
    		test_Lemma_7_2_par(parLoop,optimization,minimization,printOutGame,printOutSolution);
    	
    	//TEST_6: Lemma 7.3 (Staiger-Wagner, page 102)
    	printOutGame = false; printOutSolution = false;
    	optimization = 1;
    	minimization = true;
    	parMin = 2; parMax = 2;
    	for (int parLoop = parMin; parLoop <= parMax; parLoop++)
    		test_Lemma_7_3_par(parLoop,optimization,minimization,printOutGame,printOutSolution);
    }
}
