/*
 * Checks the enumerative parity game solvers on small hand-built graphs. Each test adds states
 * with an owner flag and a colour, adds edges, and checks the graph's counts. It then solves the
 * game and compares both winning regions and the chosen moves with answers worked out by hand. The
 * tests built on ParityGameEnum run every available method index in turn on one solver object, so
 * all methods must agree on the regions. Some moves are checked only as members of a set of
 * equally good successors. The expected regions fit the rule that the highest colour seen
 * infinitely often decides a play, even for player 0 and odd for player 1. The strategy-text
 * checks show that a false owner flag marks a player 0 node.
 */
package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.ParityGameEnum;
import cynorex.i7.symprog.games.enumerativ.ParityGameEnumJurdzinski;

/**
 * A JUnit 3 test case: the runner picks out the public void methods whose names start with test.
 */
public class TestParityGame extends
        TestCase {
    public TestParityGame(String arg0) {
        super(arg0);
    }

    @Override
    protected void setUp()
            throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown()
            throws Exception {
        super.tearDown();
    }

    public static Test suite() {
        // Builds the suite by reflection from every test method of this class, so a new test
        // method is picked up without being listed here.
        return new TestSuite(TestParityGame.class);
    }

    //===============================================================================================================================
    /**
     * Test Jurdzinski
     */
    public void testParityGameJurdzinski() throws Exception {
        // The constructor argument is one more than the highest colour used in the graph, here
        // colours 0 to 3; the same holds in every test below.
        ColoredGameGraphEnum cgg = new ColoredGameGraphEnum(4);
        // Each state is given as id, owner flag, colour: ids 1, 2, 4 and 7 are flagged true and 3,
        // 5, 6 and 8 false, which is why both owner counts below come out as 4.
        cgg.addState(new Integer(1),true,0);
        cgg.addState(new Integer(2),true,0);
        cgg.addState(new Integer(3),false,1);
        cgg.addState(new Integer(4),true,1);
        cgg.addState(new Integer(5),false,1);
        cgg.addState(new Integer(6),false,2);
        cgg.addState(new Integer(7),true,2);
        cgg.addState(new Integer(8),false,3);
        
        // Fifteen edges, and every state has at least one successor, so no play can get stuck.
        cgg.addTransition(new Integer(1),new Integer(6));
        cgg.addTransition(new Integer(2),new Integer(3));
        cgg.addTransition(new Integer(2),new Integer(8));
        cgg.addTransition(new Integer(3),new Integer(2));
        cgg.addTransition(new Integer(4),new Integer(5));
        cgg.addTransition(new Integer(4),new Integer(6));
        cgg.addTransition(new Integer(5),new Integer(1));
        cgg.addTransition(new Integer(5),new Integer(2));
        cgg.addTransition(new Integer(5),new Integer(4));
        cgg.addTransition(new Integer(6),new Integer(4));
        cgg.addTransition(new Integer(6),new Integer(7));
        cgg.addTransition(new Integer(7),new Integer(3));
        cgg.addTransition(new Integer(7),new Integer(8));
        cgg.addTransition(new Integer(8),new Integer(1));
        cgg.addTransition(new Integer(8),new Integer(2));        
       
        assertEquals("Zustaende gesamt", 8, cgg.countNodes());
        assertEquals("Zustaende Sp. 1", 4, cgg.countNodes1());
        assertEquals("Zustaende Sp. 0", 4, cgg.countNodes0());
        assertEquals("Transitionen gesamt", 15, cgg.countTransitions());
        
        // Unlike the other tests, this one uses the separate Jurdzinski solver class and its
        // solve() with no method index.
        ParityGameEnumJurdzinski pg = new ParityGameEnumJurdzinski(cgg, false, null);
        GameResultEnum gr = pg.solve();

        // Traced: the 2-3 cycle has colours 0 and 1, so its top colour 1 is odd and player 1 wins
        // 2 and 3, and 7 can move into that cycle. The 4-6 cycle tops out at colour 2, and player
        // 0 keeps 1, 4, 5, 6 and 8 inside it: 5 and 8 go to 1, 1 goes to 6, and 6 goes to 4.
        assertEquals("Gewinnbereich 0:", 5, gr.count(0));
        assertEquals("Gewinnbereich 1:", 3, gr.count(1));
        Set win = gr.get(0);      
        assertTrue (win.contains(new Integer(4)));
        assertTrue (win.contains(new Integer(5)));
        assertTrue (win.contains(new Integer(6)));
        assertTrue (win.contains(new Integer(1)));
        assertTrue (win.contains(new Integer(8)));
        win = gr.get(1);      
        assertTrue (win.contains(new Integer(2)));
        assertTrue (win.contains(new Integer(3)));
        assertTrue (win.contains(new Integer(7)));
        // Moves are also recorded for nodes 1 and 4, which are flagged true yet lie in player 0's
        // region. Node 4 could go to 5 and still lose, so 6 is the particular choice this solver
        // is expected to make.
        assertEquals("Strategie 1:", new Integer(6), gr.strategy(new Integer(1)));
        assertEquals("Strategie 4:", new Integer(6), gr.strategy(new Integer(4)));
        assertEquals("Strategie 5:", new Integer(1), gr.strategy(new Integer(5)));
        assertEquals("Strategie 6:", new Integer(4), gr.strategy(new Integer(6)));
        assertEquals("Strategie 8:", new Integer(1), gr.strategy(new Integer(8)));      
    }

    //===============================================================================================================================
    /**
     * Zielonka: node 0 of the top colour wins by moving to 1, not to its first successor 2, which player 1 wins
     */
    public void testParityGameZielonkaStrategy() throws Exception {
        ColoredGameGraphEnum cgg = new ColoredGameGraphEnum(3);
        // Node 0 is flagged false with top colour 2; its edge to 2 is added before its edge to 1.
        cgg.addState(new Integer(0),false,2);
        cgg.addState(new Integer(1),true,2);
        cgg.addState(new Integer(2),false,1);
        cgg.addState(new Integer(3),true,0);
        cgg.addTransition(new Integer(0),new Integer(2));
        cgg.addTransition(new Integer(0),new Integer(1));
        cgg.addTransition(new Integer(1),new Integer(0));
        cgg.addTransition(new Integer(1),new Integer(3));
        // Node 2 loops on colour 1 forever, so player 1 wins it. Node 3 loops on colour 0, so
        // player 0 wins it.
        cgg.addTransition(new Integer(2),new Integer(2));
        cgg.addTransition(new Integer(3),new Integer(3));

        // Method index 1. Traced: from node 1, player 1 can only go back to 0, giving the 0-1 loop
        // with top colour 2, or sit on colour 0 at 3. Both are even, so node 0 wins by moving to 1
        // and loses by moving to 2.
        GameResultEnum gr = new ParityGameEnum(cgg, false, null).solve(1);
        assertEquals("Gewinnbereich 1:", 1, gr.count(1));
        assertTrue(gr.get(1).contains(new Integer(2)));
        assertEquals("Strategie 0:", new Integer(1), gr.strategy(new Integer(0)));
    }

    //===============================================================================================================================
    /**
     * Voege Jurdzinski without c-parity-obda in the working directory: the solve fails instead of giving no result
     */
    public void testParityGameVoegeWithoutSolver() throws Exception {
        ColoredGameGraphEnum cgg = new ColoredGameGraphEnum(1);
        cgg.addState(new Integer(0),false,0);
        cgg.addTransition(new Integer(0),new Integer(0));
        // The old working directory is kept so that the finally block can restore it for the tests
        // that run after this one in the same JVM.
        String dir = System.getProperty("user.dir");
        // Points user.dir at the temp directory. The check only means something if the solver
        // reads this property at solve time.
        System.setProperty("user.dir", System.getProperty("java.io.tmpdir"));
        try {
            // A one-node graph with a colour 0 self-loop, solved with method index 0, the method
            // the Javadoc above names.
            new ParityGameEnum(cgg, false, null).solve(0);
            fail("solved without c-parity-obda");
        } catch (RuntimeException e) {
            // The message doubles as the assertion text, so a wrong prefix shows what was thrown
            // instead. The AssertionFailedError from fail() is not a RuntimeException, so this
            // catch does not swallow it.
            assertTrue(e.getMessage(), e.getMessage().startsWith("c-parity-obda failed: "));
        } finally {
            System.setProperty("user.dir", dir);
        }
    }

    //===============================================================================================================================
    /**
     * First test example
     */
    public void testParityGame1() throws Exception {
        ColoredGameGraphEnum cgg = new ColoredGameGraphEnum(3);
        // Nodes 0 and 3 are flagged false and 1 and 2 true. Nodes 0 and 3 have self-loops on the
        // even colours 0 and 2, and node 2 has a self-loop on colour 1.
        cgg.addState(new Integer(0),false,0);
        cgg.addState(new Integer(1),true,1);
        cgg.addState(new Integer(2),true,1);
        cgg.addState(new Integer(3),false,2);
        
        cgg.addTransition(new Integer(0),new Integer(0));
        cgg.addTransition(new Integer(0),new Integer(2));
        cgg.addTransition(new Integer(1),new Integer(0));
        cgg.addTransition(new Integer(1),new Integer(3));
        cgg.addTransition(new Integer(2),new Integer(2));
        cgg.addTransition(new Integer(2),new Integer(3));
        cgg.addTransition(new Integer(3),new Integer(3));
        
        assertEquals("Zustaende gesamt", 4, cgg.countNodes());
        assertEquals("Zustaende Sp. 1", 2, cgg.countNodes1());
        assertEquals("Zustaende Sp. 0", 2, cgg.countNodes0());
        assertEquals("Transitionen gesamt", 7, cgg.countTransitions());
        
        // One solver object serves every method index in turn.
        ParityGameEnum eg = new ParityGameEnum(cgg, false, null);
        String alg;
        // The number of methods comes from the solver class, so a method added there is checked
        // against the same answers without changing this loop.
        for(int m = 0; m < ParityGameEnum.getNumberofAvailableMethods(); m++) {
            GameResultEnum gr = eg.solve(m);
            // The method's description is appended to each assertion message, so a failure names
            // the method that produced it.
            alg = ParityGameEnum.getMethodDescription(m);

            //Compare
            assertEquals("Gewinnbereich 0:"+alg, 3, gr.count(0));
            // Only node 2 goes to player 1: it is flagged true and can stay on colour 1 forever.
            // Node 1 can only reach 0 or 3, and player 0 wins both.
            assertEquals("Gewinnbereich 1:"+alg, 1, gr.count(1));
            Set win = gr.get(0);          
            assertTrue (win.contains(new Integer(0)));
            assertTrue (win.contains(new Integer(1)));
            assertTrue (win.contains(new Integer(3)));
            win = gr.get(1);      
            assertTrue (win.contains(new Integer(2)));
            assertEquals("Strategie 0:"+alg, new Integer(0), gr.strategy(new Integer(0)));
            assertEquals("Strategie 3:"+alg, new Integer(3), gr.strategy(new Integer(3)));
            HashSet s = new HashSet();
            s.add(new Integer(0));
            s.add(new Integer(3));
            // Both successors of node 1 lie in player 0's region, so either move is accepted.
            assertTrue("Strategie 1:"+alg, s.contains(gr.strategy(new Integer(1))));
            // Method index 2 is exempt from the check on node 2's move; every other method must
            // keep the self-loop.
            if (m != 2) assertEquals("Strategie 2:"+alg, new Integer(2), gr.strategy(new Integer(2)));
            // the strategies in a string, each under the player who owns the node
            assertTrue("Strategie als Text:"+alg, gr.strategyToString().startsWith("Strategy for Player 0:\n0 -> 0\n3 -> 3\nStrategy for Player 1:\n1 -> "));
        }
    }

    //===============================================================================================================================
    /**
     * Example 3
     */
    public void testParityGame3() throws Exception {
        // The edges are the same as in testParityGame2, with every owner flag swapped: here the
        // even ids are flagged true.
        ColoredGameGraphEnum gg = new ColoredGameGraphEnum(4);
        gg.addState(new Integer(0),true,0);
        gg.addState(new Integer(1),false,0);
        gg.addState(new Integer(2),true,2);
        gg.addState(new Integer(3),false,2);
        gg.addState(new Integer(4),true,1);
        gg.addState(new Integer(5),false,1);
        gg.addState(new Integer(6),true,3);
        gg.addState(new Integer(7),false,3);
        
        // Colours pair up as 0-1 on colour 0, 4-5 on colour 1, 2-3 on colour 2 and 6-7 on colour
        // 3.
        gg.addTransition(new Integer(0),new Integer(1));
        gg.addTransition(new Integer(0),new Integer(5));
        gg.addTransition(new Integer(1),new Integer(0));
        gg.addTransition(new Integer(2),new Integer(3));
        gg.addTransition(new Integer(2),new Integer(4));
        gg.addTransition(new Integer(2),new Integer(7));
        gg.addTransition(new Integer(3),new Integer(2));
        gg.addTransition(new Integer(3),new Integer(5));
        gg.addTransition(new Integer(3),new Integer(6));
        gg.addTransition(new Integer(4),new Integer(1));
        gg.addTransition(new Integer(4),new Integer(2));
        gg.addTransition(new Integer(4),new Integer(3));
        gg.addTransition(new Integer(5),new Integer(2));
        gg.addTransition(new Integer(5),new Integer(3));
        gg.addTransition(new Integer(5),new Integer(4));
        gg.addTransition(new Integer(6),new Integer(2));
        gg.addTransition(new Integer(6),new Integer(7));
        gg.addTransition(new Integer(7),new Integer(6));
        
        assertEquals("Zustaende gesamt", 8, gg.countNodes());
        assertEquals("Zustaende Sp. 1", 4, gg.countNodes1());
        assertEquals("Zustaende Sp. 0", 4, gg.countNodes0());
        assertEquals("Transitionen gesamt", 18, gg.countTransitions());
        
        ParityGameEnum eg = new ParityGameEnum(gg, false, null);
        String alg;
        for(int m = 0; m < ParityGameEnum.getNumberofAvailableMethods(); m++) {
            GameResultEnum gr = eg.solve(m);
            alg = ParityGameEnum.getMethodDescription(m);
            
            //Compare
            assertEquals("Gewinnbereich 0:"+alg, 4, gr.count(0));
            // Traced: player 0 wins 0 and 1 through the colour 0 loop, and 3 and 5 through their
            // cycle, whose top colour is 2. Player 1 keeps 6 and 7 in their colour 3 cycle and
            // steers 2 to 7 and 4 to 2.
            assertEquals("Gewinnbereich 1:"+alg, 4, gr.count(1));
            Set win = gr.get(0);          
            assertTrue (win.contains(new Integer(0)));
            assertTrue (win.contains(new Integer(1)));
            assertTrue (win.contains(new Integer(3)));
            assertTrue (win.contains(new Integer(5)));
            win = gr.get(1);      
            assertTrue (win.contains(new Integer(2)));
            assertTrue (win.contains(new Integer(4)));
            assertTrue (win.contains(new Integer(6)));
            assertTrue (win.contains(new Integer(7)));
            assertEquals("Strategie 0:"+alg, new Integer(1), gr.strategy(new Integer(0)));
            assertEquals("Strategie 1:"+alg, new Integer(0), gr.strategy(new Integer(1)));
            assertEquals("Strategie 3:"+alg, new Integer(5), gr.strategy(new Integer(3)));
            assertEquals("Strategie 5:"+alg, new Integer(3), gr.strategy(new Integer(5)));
            // Here the expected text starts with node 1, the lowest id among player 0's nodes,
            // moving to 0.
            assertTrue("Strategie als Text:"+alg, gr.strategyToString().startsWith("Strategy for Player 0:\n1 -> 0\n"));
            // Method index 2 again gets no checks on the moves inside player 1's region.
            if (m != 2) {
                assertEquals("Strategie 2:"+alg, new Integer(7), gr.strategy(new Integer(2)));
                assertEquals("Strategie 4:"+alg, new Integer(2), gr.strategy(new Integer(4)));
                HashSet s = new HashSet();
                s.add(new Integer(2));
                s.add(new Integer(7));
                // From 6, going to 2 (then 7, then 6) or straight to 7 both keep colour 3 on the
                // cycle, so either move is accepted.
                assertTrue("Strategie 6:"+alg, s.contains(gr.strategy(new Integer(6))));
                assertEquals("Strategie 7:"+alg, new Integer(6), gr.strategy(new Integer(7)));            
            }            
        }
    }
    
    //===============================================================================================================================
    /**
     * Second test example
     */
    public void testParityGame2() throws Exception {
        // The graph of testParityGame3 with the owner flags the other way round: the even ids are
        // flagged false, and player 0 wins from every node.
        ColoredGameGraphEnum gg = new ColoredGameGraphEnum(4);
       
        gg.addState(new Integer(0),false,0);
        gg.addState(new Integer(1),true,0);
        gg.addState(new Integer(2),false,2);
        gg.addState(new Integer(3),true,2);
        gg.addState(new Integer(4),false,1);
        gg.addState(new Integer(5),true,1);
        gg.addState(new Integer(6),false,3);
        gg.addState(new Integer(7),true,3);
                
        gg.addTransition(new Integer(0),new Integer(1));
        gg.addTransition(new Integer(0),new Integer(5));
        gg.addTransition(new Integer(1),new Integer(0));
        gg.addTransition(new Integer(2),new Integer(3));
        gg.addTransition(new Integer(2),new Integer(4));
        gg.addTransition(new Integer(2),new Integer(7));
        gg.addTransition(new Integer(3),new Integer(2));
        gg.addTransition(new Integer(3),new Integer(5));
        gg.addTransition(new Integer(3),new Integer(6));
        gg.addTransition(new Integer(4),new Integer(1));
        gg.addTransition(new Integer(4),new Integer(2));
        gg.addTransition(new Integer(4),new Integer(3));
        gg.addTransition(new Integer(5),new Integer(2));
        gg.addTransition(new Integer(5),new Integer(3));
        gg.addTransition(new Integer(5),new Integer(4));
        gg.addTransition(new Integer(6),new Integer(2));
        gg.addTransition(new Integer(6),new Integer(7));
        gg.addTransition(new Integer(7),new Integer(6));
        
        assertEquals("Zustaende gesamt", 8, gg.countNodes());
        assertEquals("Zustaende Sp. 1", 4, gg.countNodes1());
        assertEquals("Zustaende Sp. 0", 4, gg.countNodes0());
        assertEquals("Transitionen gesamt", 18, gg.countTransitions());
        
        ParityGameEnum eg = new ParityGameEnum(gg, false, null);
        String alg;
        for(int m = 0; m < ParityGameEnum.getNumberofAvailableMethods(); m++) {
            GameResultEnum gr = eg.solve(m);
            alg = ParityGameEnum.getMethodDescription(m);
            
            //Compare
            assertEquals("Gewinnbereich 0:"+alg, 8, gr.count(0));
            // Traced: player 0 keeps 0 and 1 on the colour 0 loop, and from 2 moves to 4 and from
            // 4 to 1 or back to 2. No cycle player 1 can force has the odd top colour 3.
            assertEquals("Gewinnbereich 1:"+alg, 0, gr.count(1));
            HashSet S = new HashSet();
            S.add(new Integer(2));
            S.add(new Integer(5));
            S.add(new Integer(6));
            // Player 0 wins from every successor of nodes 3 and 5, which player 1 owns, so any of
            // their successors is accepted.
            assertTrue("Strategie 3:"+alg, S.contains(gr.strategy(new Integer(3)))); 
            S.clear();
            S.add(new Integer(2));
            S.add(new Integer(3));
            S.add(new Integer(4));
            assertTrue("Strategie 5:"+alg, S.contains(gr.strategy(new Integer(5)))); 
            assertEquals("Strategie 0:"+alg, new Integer(1), gr.strategy(new Integer(0)));
            assertEquals("Strategie 1:"+alg, new Integer(0), gr.strategy(new Integer(1)));
            assertEquals("Strategie 2:"+alg, new Integer(4), gr.strategy(new Integer(2)));
            S.clear();
            S.add(new Integer(1));
            S.add(new Integer(2));
            // From 4, going on to 1 or back to 2 both keep player 0 winning; the 2-4 cycle tops
            // out at colour 2.
            assertTrue("Strategie 4:"+alg, S.contains(gr.strategy(new Integer(4)))); 
            assertEquals("Strategie 6:"+alg, new Integer(2), gr.strategy(new Integer(6)));
            assertEquals("Strategie 7:"+alg, new Integer(6), gr.strategy(new Integer(7)));            
        }
    }
}
