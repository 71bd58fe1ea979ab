package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.enumerativ.BuechiGameEnum;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;

/**
 * TestBuechiGame
 */
public class TestBuechiGame extends TestCase {
	
    public TestBuechiGame(String arg0) {
		super(arg0);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public static Test suite() {
		//alle Methoden werden getestet:
		return new TestSuite(TestBuechiGame.class);
	}
	/**
	 * Nodes 0-3 are added with flag true and 4-7 with flag false; the Büchi set below is exactly
	 * 4-7.
	 */
	public void testBuechiGame() throws Exception {
		GameGraphEnum gg=new GameGraphEnum();
		
		gg.addState(new Integer(0),true);
		gg.addState(new Integer(1),true);
		gg.addState(new Integer(2),true);
		gg.addState(new Integer(3),true);
		gg.addState(new Integer(4),false);
		gg.addState(new Integer(5),false);
		gg.addState(new Integer(6),false);
		gg.addState(new Integer(7),false);
		
		gg.addTransition(new Integer(0),new Integer(4));
		gg.addTransition(new Integer(0),new Integer(5));
		gg.addTransition(new Integer(1),new Integer(2));
		gg.addTransition(new Integer(1),new Integer(4));
		gg.addTransition(new Integer(1),new Integer(6));
		gg.addTransition(new Integer(2),new Integer(1));
		gg.addTransition(new Integer(2),new Integer(6));
		gg.addTransition(new Integer(2),new Integer(7));
		gg.addTransition(new Integer(3),new Integer(2));
		gg.addTransition(new Integer(3),new Integer(7));
		gg.addTransition(new Integer(4),new Integer(0));
		gg.addTransition(new Integer(5),new Integer(1));
		gg.addTransition(new Integer(5),new Integer(2));
		gg.addTransition(new Integer(5),new Integer(6));
		gg.addTransition(new Integer(6),new Integer(2));
		gg.addTransition(new Integer(6),new Integer(3));
		gg.addTransition(new Integer(6),new Integer(5));
		gg.addTransition(new Integer(7),new Integer(3));
		
		assertEquals("Zustaende gesamt",8,gg.countNodes());
		assertEquals("Zustaende Sp. 1",4,gg.countNodes1());
		assertEquals("Zustaende Sp. 0",4,gg.countNodes0());
		// 18 matches the eighteen addTransition calls above.
		assertEquals("Transitionen gesamt",18,gg.countTransitions());
		
		HashSet<Integer> set=new HashSet<Integer>();
		for(int i=4;i<8;i++)
			set.add(new Integer(i));

		BuechiGameEnum bg=new BuechiGameEnum(gg,set,false,null);
		
		//ohne und mit Linearisierung des Attraktorfeldes:
		for(int i=0;i<2;i++) {
			// Pass 0 runs without and pass 1 with the linearised attractor; both passes must give
			// the same regions and strategies, and the pass index in each message shows which one
			// failed.
			bg.setLinAttr(i==1);
			GameResultEnum gr=bg.solve();
			assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i
				,gg.countNodes(),gr.count(0)+gr.count(1));
			assertEquals("Gewinnbereich 0:"+i,4,gr.count(0));
			assertEquals("Gewinnbereich 1:"+i,4,gr.count(1));
			// The set is reused for the check on node 0, which may move to either of its
			// successors, 4 or 5.
			set.clear();
			set.add(new Integer(4));
			set.add(new Integer(5));
			assertTrue("Strategie 0:"+i,set.contains(gr.strategy(new Integer(0))));
			assertEquals("Strategie 1:"+i,new Integer(2),gr.strategy(new Integer(1)));
			assertEquals("Strategie 2:"+i,new Integer(1),gr.strategy(new Integer(2)));
			assertEquals("Strategie 3:"+i,new Integer(2),gr.strategy(new Integer(3)));
			assertEquals("Strategie 4:"+i,new Integer(0),gr.strategy(new Integer(4)));
			assertEquals("Strategie 5:"+i,new Integer(6),gr.strategy(new Integer(5)));
			assertEquals("Strategie 6:"+i,new Integer(5),gr.strategy(new Integer(6)));
			assertEquals("Strategie 7:"+i,new Integer(3),gr.strategy(new Integer(7)));
		}
	}

	public void testBuechiGame2() throws Exception {
		GameGraphEnum gg=new GameGraphEnum();
		
		gg.addState(new Integer(0),false);
		gg.addState(new Integer(1),true);
		gg.addState(new Integer(2),false);
		gg.addState(new Integer(3),false);
		gg.addState(new Integer(4),true);
		gg.addState(new Integer(5),true);
		
		gg.addTransition(new Integer(0),new Integer(0));
		gg.addTransition(new Integer(0),new Integer(1));
		gg.addTransition(new Integer(1),new Integer(5));
		gg.addTransition(new Integer(1),new Integer(3));
		gg.addTransition(new Integer(2),new Integer(3));
		gg.addTransition(new Integer(3),new Integer(1));
		gg.addTransition(new Integer(4),new Integer(2));
		gg.addTransition(new Integer(5),new Integer(2));
		gg.addTransition(new Integer(5),new Integer(0));
		
		assertEquals("Zustaende gesamt",6,gg.countNodes());
		assertEquals("Zustaende Sp. 1",3,gg.countNodes1());
		assertEquals("Zustaende Sp. 0",3,gg.countNodes0());
		// Nine edges, including the self-loop 0->0.
		assertEquals("Transitionen gesamt",9,gg.countTransitions());
		
		HashSet<Integer> set=new HashSet<Integer>();
		set.add(new Integer(0));
		set.add(new Integer(2));
		//G(F "0" \/ F "2")
		BuechiGameEnum bg=new BuechiGameEnum(gg,set,false,null);

		//ohne und mit Linearisierung des Attraktorfeldes:
		for(int i=0;i<2;i++) {
			bg.setLinAttr(i==1);
			GameResultEnum gr=bg.solve();
			assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i
				,gg.countNodes(),gr.count(0)+gr.count(1));
			// Only node 0 lies in region 0, and its strategy is its own self-loop.
			assertEquals("Gewinnbereich 0:"+i,1,gr.count(0));
			assertEquals("Gewinnbereich 1:"+i,5,gr.count(1));
			assertEquals("Strategie 0:"+i,new Integer(0),gr.strategy(new Integer(0)));
			assertEquals("Strategie 1:"+i,new Integer(3),gr.strategy(new Integer(1)));
			assertEquals("Strategie 2:"+i,new Integer(3),gr.strategy(new Integer(2)));
			assertEquals("Strategie 3:"+i,new Integer(1),gr.strategy(new Integer(3)));
			assertEquals("Strategie 4:"+i,new Integer(2),gr.strategy(new Integer(4)));
			assertEquals("Strategie 5:"+i,new Integer(2),gr.strategy(new Integer(5)));
		}
	}

	public void testBuechiGame3() throws Exception {
		GameGraphEnum gg=new GameGraphEnum();
		
		// Node 0 gets flag false and nodes 1-6 get true, which gives 6 nodes for player 1 and 1
		// for player 0.
		for(int i=0;i<7;i++) gg.addState(new Integer(i),i>0);
		for(int i=0;i<6;i++) {
			gg.addTransition(new Integer(i),new Integer(i+1));
			if(i>0) gg.addTransition(new Integer(i),new Integer(i-1));
		}
		gg.addTransition(new Integer(6),new Integer(5));
		gg.addTransition(new Integer(6),new Integer(6));
		
		assertEquals("Zustaende gesamt",7,gg.countNodes());
		assertEquals("Zustaende Sp. 1",6,gg.countNodes1());
		assertEquals("Zustaende Sp. 0",1,gg.countNodes0());
		// 6 forward edges i->i+1, 5 backward edges i->i-1 for i=1..5, plus 6->5 and 6->6:
		// 6+5+2=13.
		assertEquals("Transitionen gesamt",13,gg.countTransitions());
		
		HashSet<Integer> set=new HashSet<Integer>();
		// The Büchi set is {1,3,5}.
		for(int i=1;i<6;i+=2)
			set.add(new Integer(i));
		BuechiGameEnum bg=new BuechiGameEnum(gg,set,false,null);

		//ohne und mit Linearisierung des Attraktorfeldes:
		for(int i=0;i<2;i++) {
			bg.setLinAttr(i==1);
			GameResultEnum gr=bg.solve();
			assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i
				,gg.countNodes(),gr.count(0)+gr.count(1));
			assertEquals("Gewinnbereich 0:"+i,0,gr.count(0));
			assertEquals("Gewinnbereich 1:"+i,7,gr.count(1));
			// Every node 0-5 must move up to j+1, and node 6 must take its self-loop.
			for(int j=0;j<6;j++)
				assertEquals("Strategie "+j+": "+i,new Integer(j+1),gr.strategy(new Integer(j)));
			assertEquals("Strategie 6:"+i,new Integer(6),gr.strategy(new Integer(6)));
		}
	}
}
