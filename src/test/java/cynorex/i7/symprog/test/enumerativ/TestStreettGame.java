package cynorex.i7.symprog.test.enumerativ;

import java.util.HashSet;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;

/**
 * Checks SingleStreettGameEnum on small hand-built graphs by comparing the regions and the chosen
 * successor of each state against fixed expectations. It implements Logable so it can be handed to
 * a solver as its log target.
 */
public class TestStreettGame extends TestCase implements Logable{
	public TestStreettGame(String arg0){
		super(arg0);
	}

	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public static Test suite(){
		// A TestSuite built from the class picks up only public methods whose names start with
		// "test", so of the four scenarios only testStreettGame runs.
		return new TestSuite(TestStreettGame.class);
	}
	
	
	/** Deaktiviert: JUnit fuehrt nur Methoden mit Praefix "test" aus */
	public void atestStreettGame5() throws Exception{
		GameGraphEnum gg = new GameGraphEnum();
		gg.addState(new Integer(0),false);
		gg.addState(new Integer(1),false);
		gg.addState(new Integer(2),true);
		gg.addState(new Integer(3),false);
		gg.addState(new Integer(4),true);
		gg.addState(new Integer(5),false);
		gg.addState(new Integer(6),false);
		gg.addState(new Integer(7),false);
		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(0), new Integer(3));
		gg.addTransition(new Integer(1), new Integer(2));
		gg.addTransition(new Integer(2), new Integer(0));
		gg.addTransition(new Integer(2), new Integer(7));
		gg.addTransition(new Integer(3), new Integer(4));
		gg.addTransition(new Integer(4), new Integer(5));
		gg.addTransition(new Integer(4), new Integer(6));	
		gg.addTransition(new Integer(5), new Integer(4));
		gg.addTransition(new Integer(6), new Integer(7));
		gg.addTransition(new Integer(7), new Integer(7));
		// 8 states and the 11 edges listed above. States 2 and 4 are flagged true, so countNodes1
		// is 2.
		assertEquals("Zustaende gesamt", 8, gg.countNodes());
		assertEquals("Zustaende Sp. 1", 2, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 6, gg.countNodes0());
		assertEquals("Transitionen gesamt", 11, gg.countTransitions());
		
		HashSet<Object> E = new HashSet<Object>();
		HashSet<Object> F= new HashSet<Object>();
		F.add(new Integer(1));F.add(new Integer(6));
		
		SingleStreettGameEnum sg = new SingleStreettGameEnum(gg,E,F,false,null);
				
			
			for(int method=0; method<SingleStreettGameEnum.getNumberofAvailableMethods(); method++){
				for(int i =0; i<2; i++){
					sg.setLinAttr(i==1);
					GameResultEnum gr = sg.solve(method);
					String alg = SingleStreettGameEnum.getMethodDescription(method);
					assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i+":"+alg, gg.countNodes(), gr.count(0)+gr.count(1));
					assertEquals("Gewinnbereich 0:"+i+":"+alg, 8, gr.count(0));
					assertEquals("Gewinnbereich 1:"+i+":"+alg, 0, gr.count(1));
					assertEquals("Strategie 0:"+i+":"+alg, new Integer(3), gr.strategy(new Integer(0)));
					assertEquals("Strategie 1:"+i+":"+alg, new Integer(2), gr.strategy(new Integer(1)));
					HashSet<Object> s = new HashSet<Object>();
					s.add(new Integer(0)); s.add(new Integer(7));
					// State 2 may move to 0 or 7, and state 4 to 5 or 6. Both choices of each pair
					// are accepted.
					assertTrue("Strategie 2:"+i+":"+alg, s.contains( gr.strategy(new Integer(2))));
					assertEquals("Strategie 3:"+i+":"+alg, new Integer(4), gr.strategy(new Integer(3)));
					s.clear();
					s.add(new Integer(5)); s.add(new Integer(6));
					assertTrue("Strategie 4:"+i+":"+alg, s.contains( gr.strategy(new Integer(4))));
					assertEquals("Strategie 5:"+i+":"+alg, new Integer(4), gr.strategy(new Integer(5)));
					assertEquals("Strategie 6:"+i+":"+alg, new Integer(7), gr.strategy(new Integer(6)));
					assertEquals("Strategie 7:"+i+":"+alg, new Integer(7), gr.strategy(new Integer(7)));
				}
			}
									
		
	}
	
	/** Deaktiviert: JUnit fuehrt nur Methoden mit Praefix "test" aus */
	public void atestStreettGame4() throws Exception{
		GameGraphEnum gg = new GameGraphEnum();
		gg.addState(new Integer(0),false);
		gg.addState(new Integer(1),false);
		gg.addState(new Integer(2),false);
		gg.addState(new Integer(3),true);
		gg.addState(new Integer(4),false);
		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(0), new Integer(3));
		gg.addTransition(new Integer(1), new Integer(2));
		gg.addTransition(new Integer(2), new Integer(2));
		gg.addTransition(new Integer(3), new Integer(3));
		gg.addTransition(new Integer(3), new Integer(4));
		gg.addTransition(new Integer(3), new Integer(2));
		gg.addTransition(new Integer(4), new Integer(3));
		gg.addTransition(new Integer(4), new Integer(0));
		assertEquals("Zustaende gesamt", 5, gg.countNodes());
		// Only state 3 is flagged true, so countNodes1 is 1 and countNodes0 is 4.
		assertEquals("Zustaende Sp. 1", 1, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 4, gg.countNodes0());
		assertEquals("Transitionen gesamt", 9, gg.countTransitions());
		
		HashSet<Object> E = new HashSet<Object>();
		HashSet<Object> F= new HashSet<Object>();
		F.add(new Integer(4));
		
		SingleStreettGameEnum sg = new SingleStreettGameEnum(gg,E,F,false,null);
				
			
			for(int method=0; method<SingleStreettGameEnum.getNumberofAvailableMethods(); method++){
				for(int i =0; i<2; i++){
					sg.setLinAttr(i==1);
					GameResultEnum gr = sg.solve(method);
					String alg = SingleStreettGameEnum.getMethodDescription(method);
					assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i+":"+alg, gg.countNodes(), gr.count(0)+gr.count(1));
					assertEquals("Gewinnbereich 0:"+i+":"+alg, 5, gr.count(0));
					assertEquals("Gewinnbereich 1:"+i+":"+alg, 0, gr.count(1));
					assertEquals("Strategie 0:"+i+":"+alg, new Integer(1), gr.strategy(new Integer(0)));
					assertEquals("Strategie 1:"+i+":"+alg, new Integer(2), gr.strategy(new Integer(1)));
					assertEquals("Strategie 2:"+i+":"+alg, new Integer(2), gr.strategy(new Integer(2)));
					HashSet<Object> s = new HashSet<Object>();
					s.add(new Integer(2)); s.add(new Integer(3));
					s.add(new Integer(4));
					// State 3 has three successors (3, 4 and 2), and any of them passes.
					assertTrue("Strategie 3:"+i+":"+alg, s.contains( gr.strategy(new Integer(3))));
					assertEquals("Strategie 4:"+i+":"+alg, new Integer(0), gr.strategy(new Integer(4)));
				}
			}
									
		
	}
	
	/** Deaktiviert: JUnit fuehrt nur Methoden mit Praefix "test" aus */
	public void atestStreettGame3() throws Exception{
		GameGraphEnum gg = new GameGraphEnum();
		gg.addState(new Integer(0),false);
		gg.addState(new Integer(1),false);
		gg.addState(new Integer(2),true);
		gg.addState(new Integer(3),true);
		gg.addState(new Integer(4),false);
		gg.addState(new Integer(5),false);
		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(0), new Integer(2));
		gg.addTransition(new Integer(1), new Integer(0));
		gg.addTransition(new Integer(2), new Integer(3));
		gg.addTransition(new Integer(3), new Integer(3));
		gg.addTransition(new Integer(3), new Integer(4));
		gg.addTransition(new Integer(4), new Integer(5));
		gg.addTransition(new Integer(5), new Integer(5));
		assertEquals("Zustaende gesamt", 6, gg.countNodes());
		assertEquals("Zustaende Sp. 1", 2, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 4, gg.countNodes0());
		assertEquals("Transitionen gesamt", 8, gg.countTransitions());
		
		// E is empty here, so only F = {0, 2, 4} is given to the game.
		HashSet<Object> E = new HashSet<Object>();
		HashSet<Object> F= new HashSet<Object>();
		F.add(new Integer(0));
		F.add(new Integer(2));
		F.add(new Integer(4));
		
		SingleStreettGameEnum sg = new SingleStreettGameEnum(gg,E,F,false,null);
						
		for(int method=0; method<SingleStreettGameEnum.getNumberofAvailableMethods(); method++){
			for(int i =0; i<2; i++){
				sg.setLinAttr(i==1);
				GameResultEnum gr = sg.solve(method);
				String alg = SingleStreettGameEnum.getMethodDescription(method);
				assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i+":"+alg, gg.countNodes(), gr.count(0)+gr.count(1));
				// All six states must end in region 0, so region 1 must be empty.
				assertEquals("Gewinnbereich 0:"+i+":"+alg, 6, gr.count(0));
				assertEquals("Gewinnbereich 1:"+i+":"+alg, 0, gr.count(1));
				assertEquals("Strategie 0:"+i+":"+alg, new Integer(2), gr.strategy(new Integer(0)));
				assertEquals("Strategie 1:"+i+":"+alg, new Integer(0), gr.strategy(new Integer(1)));
				assertEquals("Strategie 2:"+i+":"+alg, new Integer(3), gr.strategy(new Integer(2)));
				assertEquals("Strategie 3:"+i+":"+alg, new Integer(3), gr.strategy(new Integer(3)));
				assertEquals("Strategie 4:"+i+":"+alg, new Integer(5), gr.strategy(new Integer(4)));
				assertEquals("Strategie 5:"+i+":"+alg, new Integer(5), gr.strategy(new Integer(5)));
			}
		}
								
	
}
	
	

	public void testStreettGame() throws Exception{
		GameGraphEnum gg = new GameGraphEnum();
		// The boolean given to addState is what countNodes1 counts: states 0, 3 and 4 are true,
		// which gives 3, and the other five give countNodes0 = 5.
		gg.addState(new Integer(0),true);
		gg.addState(new Integer(1),false);
		gg.addState(new Integer(2),false);
		gg.addState(new Integer(3),true);
		gg.addState(new Integer(4),true);
		gg.addState(new Integer(5),false);
		gg.addState(new Integer(6),false);
		gg.addState(new Integer(7),false);
		gg.addTransition(new Integer(0),new Integer(1));
		gg.addTransition(new Integer(1),new Integer(0));
		gg.addTransition(new Integer(1),new Integer(2));
		gg.addTransition(new Integer(2),new Integer(3));
		gg.addTransition(new Integer(3),new Integer(3));
		gg.addTransition(new Integer(3),new Integer(4));
		gg.addTransition(new Integer(4),new Integer(5));
		gg.addTransition(new Integer(4),new Integer(6));
		gg.addTransition(new Integer(5),new Integer(7));
		gg.addTransition(new Integer(6),new Integer(4));
		gg.addTransition(new Integer(7),new Integer(4));
		// The graph is checked before solving, so a mistyped state does not show up as a solver
		// failure.
		assertEquals("Zustaende gesamt", 8, gg.countNodes());
		assertEquals("Zustaende Sp. 1", 3, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 5, gg.countNodes0());	
		HashSet<Object> E= new HashSet<Object>();
		E.add(new Integer(2));	E.add(new Integer(7));
		HashSet<Object> F= new HashSet<Object>();
		// i runs 1, 3, 5, so F = {1, 3, 5}.
		for(int i=1; i<6; i+=2){ F.add(new Integer(i));}		
		
		SingleStreettGameEnum sg = new SingleStreettGameEnum(gg,E,F,false,null);
		
		
		// The one instance sg is solved again for every method and flag value, so the asserts
		// require each solve to give the same answer whatever was solved on it before.
		for(int method=0; method<SingleStreettGameEnum.getNumberofAvailableMethods(); method++){
			for(int i =0; i<2; i++){
				// i == 1 switches setLinAttr on. Every message carries i and the method
				// description, so a failure shows which round and which method broke.
				sg.setLinAttr(i==1);
				GameResultEnum gr = sg.solve(method);
				String alg = SingleStreettGameEnum.getMethodDescription(method);
				// The two regions must cover every state exactly once. This is checked before any
				// per-state check, so a lost or doubly counted state is reported first.
				assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i+":"+alg, gg.countNodes(), gr.count(0)+gr.count(1));
				assertEquals("Gewinnbereich 0:"+i+":"+alg, 4, gr.count(0));
				assertEquals("Gewinnbereich 1:"+i+":"+alg, 4, gr.count(1));
				HashSet<Object> s = new HashSet<Object>();
				for(int j =0; j<4; j++) { s.add(new Integer(j));}
				// Together with count(1) == 4, containment of the four states 0..3 fixes region 1
				// at exactly {0, 1, 2, 3}. Region 0 is fixed at {4, 5, 6, 7} the same way below.
				assertTrue("Gewinnbereich 1: "+i+":"+alg, gr.get(1).containsAll(s));
				s.clear();
				for(int j =4; j<8; j++) { s.add(new Integer(j));}
				assertTrue("Gewinnbereich 0: "+i+":"+alg, gr.get(0).containsAll(s));
				// For method index 3, the strategies of states 0 to 3 are not asserted. These
				// states make up region 1. The region and the strategies of states 4 to 7 are
				// still checked for that method.
				if(method!=3){
					// assertEquals compares with equals, so a newly built Integer matches whatever
					// Integer the result returns for a state.
					assertEquals("Strategie 0:"+i+":"+alg, new Integer(1), gr.strategy(new Integer(0)));
					assertEquals("Strategie 1:"+i+":"+alg, new Integer(0), gr.strategy(new Integer(1)));
					assertEquals("Strategie 2:"+i+":"+alg, new Integer(3), gr.strategy(new Integer(2)));
					assertEquals("Strategie 3:"+i+":"+alg, new Integer(3), gr.strategy(new Integer(3)));
				}
				s.clear();
				s.add(new Integer(5));
				s.add(new Integer(6));
				// State 4 has two successors, 5 and 6, and either choice passes. This keeps the
				// test from pinning a tie-break of the solver.
				assertTrue("Strategie 4:"+i+":"+alg, s.contains( gr.strategy(new Integer(4))));
				assertEquals("Strategie 5:"+i+":"+alg, new Integer(7), gr.strategy(new Integer(5)));
				assertEquals("Strategie 6:"+i+":"+alg, new Integer(4), gr.strategy(new Integer(6)));
				assertEquals("Strategie 7:"+i+":"+alg, new Integer(4), gr.strategy(new Integer(7)));
			}
		}
		
	}
	
	/** Deaktiviert: JUnit fuehrt nur Methoden mit Praefix "test" aus */
	public void atestStreettGame2() throws Exception{
		GameGraphEnum gg = new GameGraphEnum();
		for(int i=0; i<18; i++){
			// Only state 4 gets the true flag, so countNodes1 is 1 and countNodes0 is 17.
			gg.addState(new Integer(i), i==4);
		}
		HashSet<Object> F= new HashSet<Object>();
		
		F.add(new Integer(2));
		F.add(new Integer(3));
		F.add(new Integer(5));
		F.add(new Integer(7));
		F.add(new Integer(13));
		F.add(new Integer(15));
		
		HashSet<Object> E= new HashSet<Object>();
	
		E.add(new Integer(10));
		gg.addTransition(new Integer(0), new Integer(1));
		gg.addTransition(new Integer(0), new Integer(3));
		
		gg.addTransition(new Integer(1), new Integer(2));
		gg.addTransition(new Integer(2), new Integer(2));
		gg.addTransition(new Integer(3), new Integer(4));
		
		gg.addTransition(new Integer(4), new Integer(6));
		gg.addTransition(new Integer(4), new Integer(12));
		
		gg.addTransition(new Integer(5), new Integer(5));
		gg.addTransition(new Integer(6), new Integer(5));
		gg.addTransition(new Integer(6), new Integer(7));
		gg.addTransition(new Integer(7), new Integer(8));
		gg.addTransition(new Integer(8), new Integer(9));		
		gg.addTransition(new Integer(8), new Integer(11));
		
		gg.addTransition(new Integer(9), new Integer(10));
		gg.addTransition(new Integer(10), new Integer(6));
		gg.addTransition(new Integer(11), new Integer(6));
		gg.addTransition(new Integer(12), new Integer(13));
		gg.addTransition(new Integer(13), new Integer(14));
		gg.addTransition(new Integer(14), new Integer(15));
		gg.addTransition(new Integer(15), new Integer(16));
		gg.addTransition(new Integer(15), new Integer(17));
		gg.addTransition(new Integer(16), new Integer(13));
		gg.addTransition(new Integer(17), new Integer(17));
		
		assertEquals("Zustaende gesamt", 18, gg.countNodes());
		assertEquals("Zustaende Sp. 1", 1, gg.countNodes1());
		assertEquals("Zustaende Sp. 0", 17, gg.countNodes0());
		
		// This is the only scenario that passes true and the test itself as the Logable, so any
		// log output goes through log below to standard output.
		SingleStreettGameEnum eg = new SingleStreettGameEnum(gg,E,F,true,this);
	
		for(int method=0; method<SingleStreettGameEnum.getNumberofAvailableMethods(); method++){
			for(int i =0; i<2; i++){
				eg.setLinAttr(i==1);
				GameResultEnum gr = eg.solve(method);
				String alg = SingleStreettGameEnum.getMethodDescription(method);
				assertEquals("Gewinnbereich0+1!=Knotenanzahl:"+i+":"+alg, gg.countNodes(), gr.count(0)+gr.count(1));
				// 15 + 3 = 18, which equals countNodes. With the three listed states contained,
				// region 1 is exactly {1, 2, 5}.
				assertEquals("Gewinnbereich 0:"+i+":"+alg, 15, gr.count(0));
				assertEquals("Gewinnbereich 1:"+i+":"+alg, 3, gr.count(1));
				HashSet<Object> s = new HashSet<Object>();
				s.add(new Integer(1)); s.add(new Integer(2)); s.add(new Integer(5));
				assertTrue("Gewinnbereich 1: "+i+":"+alg, gr.get(1).containsAll(s));
				s.clear();
				// Every state except 1, 2 and 5 must be in region 0.
				for(int j =0; j<18; j++) { if(!(j==1 || j==2 || j==5)) s.add(new Integer(j));}
				assertTrue("Gewinnbereich 0: "+i+":"+alg, gr.get(0).containsAll(s));
			
				assertEquals("Strategie 0:"+i+":"+alg, new Integer(3), gr.strategy(new Integer(0)));
				// Method 3 is exempt here too, and only for the states of region 1, which are 1, 2
				// and 5.
				if(method!=3){
					assertEquals("Strategie 1:"+i+":"+alg, new Integer(2), gr.strategy(new Integer(1)));
					assertEquals("Strategie 2:"+i+":"+alg, new Integer(2), gr.strategy(new Integer(2)));
					assertEquals("Strategie 5:"+i+":"+alg, new Integer(5), gr.strategy(new Integer(5)));
				}
				assertEquals("Strategie 3:"+i+":"+alg, new Integer(4), gr.strategy(new Integer(3)));
				assertEquals("Strategie 6:"+i+":"+alg, new Integer(7), gr.strategy(new Integer(6)));
				assertEquals("Strategie 7:"+i+":"+alg, new Integer(8), gr.strategy(new Integer(7)));
				assertEquals("Strategie 8:"+i+":"+alg, new Integer(9), gr.strategy(new Integer(8)));
				assertEquals("Strategie 9:"+i+":"+alg, new Integer(10), gr.strategy(new Integer(9)));
				assertEquals("Strategie 10:"+i+":"+alg, new Integer(6), gr.strategy(new Integer(10)));
				assertEquals("Strategie 11:"+i+":"+alg, new Integer(6), gr.strategy(new Integer(11)));
				assertEquals("Strategie 12:"+i+":"+alg, new Integer(13), gr.strategy(new Integer(12)));
				assertEquals("Strategie 13:"+i+":"+alg, new Integer(14), gr.strategy(new Integer(13)));
				assertEquals("Strategie 14:"+i+":"+alg, new Integer(15), gr.strategy(new Integer(14)));
				assertEquals("Strategie 15:"+i+":"+alg, new Integer(17), gr.strategy(new Integer(15)));
				assertEquals("Strategie 16:"+i+":"+alg, new Integer(13), gr.strategy(new Integer(16)));
				assertEquals("Strategie 17:"+i+":"+alg, new Integer(17), gr.strategy(new Integer(17)));
			}
		}
		
		
		
	}
	
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.Logable#log(java.lang.String)
	 */
	public void log(String value) {
		// Each logged message is printed on its own line.
		System.out.println(value);

	}

}
