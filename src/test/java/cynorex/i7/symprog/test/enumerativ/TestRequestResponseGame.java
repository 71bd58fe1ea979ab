package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.enumerativ.ExtendedGameResultEnum;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.ReducedState;
import cynorex.i7.symprog.games.enumerativ.RequestResponseGameEnum;

public class TestRequestResponseGame extends
        TestCase {
    public TestRequestResponseGame(String arg0) {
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
        return new TestSuite(TestRequestResponseGame.class);
    }

    //===============================================================================================================================
    /**
     * Test reduziertes Spiel
     */
    public void testSinglePair() throws Exception {     
        ReducedState rs1 = new ReducedState(new Integer(1),Boolean.TRUE);
        ReducedState rs2 = new ReducedState(new Integer(1),Boolean.FALSE);
        // Same integer, different flag: the boolean must take part in equality, or these two
        // states would collapse.
        assertTrue("Test", !rs1.equals(rs2));
               
        GameGraphEnum gg = new GameGraphEnum();
        
        // The flag decides the side: three true states give countNodes1 = 3, the single false one
        // gives countNodes0 = 1.
        gg.addState(new Integer(0),true);
        gg.addState(new Integer(1),false);
        gg.addState(new Integer(2),true);
        gg.addState(new Integer(3),true);
               
        gg.addTransition(new Integer(0),new Integer(0));
        gg.addTransition(new Integer(0),new Integer(1));
        gg.addTransition(new Integer(1),new Integer(2));
        gg.addTransition(new Integer(1),new Integer(3));
        gg.addTransition(new Integer(2),new Integer(1));
        gg.addTransition(new Integer(3),new Integer(1));

        assertEquals("Zustaende gesamt", 4, gg.countNodes());
        assertEquals("Zustaende Sp. 1", 3, gg.countNodes1());
        assertEquals("Zustaende Sp. 0", 1, gg.countNodes0());
        assertEquals("Transitionen gesamt", 6, gg.countTransitions());
       
        
        // One pair only: P[0] holds states 2 and 0, R[0] holds state 3.
        HashSet[] P = new HashSet[1];
        HashSet[] R = new HashSet[1];      
        P[0] = new HashSet();
        P[0].add(new Integer(2));
        P[0].add(new Integer(0));
        R[0] = new HashSet();
        R[0].add(new Integer(3));
        RequestResponseGameEnum rrg = new RequestResponseGameEnum(gg, P, R, false, null);
        
        /*winning region*/      
        for(int i=0;i<2;i++)
        {
            // Both settings, false then true, must yield the same regions, 3 and 1, covering all 4
            // nodes.
            rrg.setLinAttr(i == 1);
            GameResult gr = rrg.solve(0, 1);          
            assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i, gg.countNodes(), gr.count(0) + gr.count(1));      
            assertEquals("Gewinnbereich 0:"+i, 3, gr.count(0));
            assertEquals("Gewinnbereich 1:"+i, 1, gr.count(1));
        }   
        
        /*extended analysis*/
        rrg = new RequestResponseGameEnum(gg, P, R, false, null);
        // solve(1) must return the extended result type, or the cast throws and the test fails.
        ExtendedGameResultEnum gr = (ExtendedGameResultEnum) rrg.solve(1);          
        assertEquals("Gewinnbereich0+1!=Knotenanzahl:", gg.countNodes(), gr.count(0) + gr.count(1));      
        assertEquals("Gewinnbereich 0:", 3, gr.count(0));
        assertEquals("Gewinnbereich 1:", 1, gr.count(1));      
        // Printed for inspection only; nothing here is asserted.
        System.out.println(gr.get(0));
        System.out.println(gr.get(1));
            
        System.out.println(gr.getStratValues());
        
    }
    
    //===============================================================================================================================
    /**
     * Test reduziertes Spiel Paar 1
     */
    public void testPair() throws Exception {         
        GameGraphEnum gg = new GameGraphEnum();
        
        // State numbers need not be contiguous; 0, 2, 3, 6, 7 give five nodes.
        gg.addState(new Integer(0),false);
        gg.addState(new Integer(2),false);
        gg.addState(new Integer(3),false);
        gg.addState(new Integer(6),true);
        gg.addState(new Integer(7),true);
         
        gg.addTransition(new Integer(0),new Integer(6));
        gg.addTransition(new Integer(0),new Integer(7));
        gg.addTransition(new Integer(2),new Integer(6));
        gg.addTransition(new Integer(3),new Integer(7));
        gg.addTransition(new Integer(6),new Integer(2));
        gg.addTransition(new Integer(6),new Integer(3));
        gg.addTransition(new Integer(7),new Integer(2));
        gg.addTransition(new Integer(7),new Integer(3));
        
        assertEquals("Zustaende gesamt", 5, gg.countNodes());
        assertEquals("Zustaende Sp. 1", 2, gg.countNodes1());
        assertEquals("Zustaende Sp. 0", 3, gg.countNodes0());
        assertEquals("Transitionen gesamt", 8, gg.countTransitions());
        
        // Two pairs: P[1] holds 6, R[1] holds 2 and 3.
        HashSet[] P = new HashSet[2];
        HashSet[] R = new HashSet[2];      
        for(int i=0;i<2; i++)
        {
            P[i] = new HashSet();
            R[i] = new HashSet();
        }
        P[0].add(new Integer(0));
        P[1].add(new Integer(6));
        R[0].add(new Integer(2));
        R[1].add(new Integer(2));
        R[1].add(new Integer(3));
        RequestResponseGameEnum rrg = new RequestResponseGameEnum(gg, P, R, false, null); 
       
        /*winning region*/      
        for(int i=0;i<2;i++)
        {
            rrg.setLinAttr(i == 1);
            GameResult gr = rrg.solve(0, 1);          
            assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i, gg.countNodes(), gr.count(0) + gr.count(1));      
            // With five nodes, 4 and 1 must again add up to countNodes.
            assertEquals("Gewinnbereich 0:"+i, 4, gr.count(0));
            assertEquals("Gewinnbereich 1:"+i, 1, gr.count(1));      
        }     
    }
}
