package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.parser.analysis.VariableException;

/**
 * Test fuer den Parser
 */

public class TestBDDParser extends TestCase {

 //Manager
	private JBDDManager BDDMan = JBDDManager.getInstance();
	
	//Anzahl der Eingaengen in der Formel
  private int varnumber = 3;

  

  
  /** Konstruktor */

  public TestBDDParser(String Name) {
    super(Name);
  }
  
  
  /** Aufbauroutine */

  protected void setUp() throws Exception {
    super.setUp();
		// Every test needs a running manager with three variables. JBDD construction fails while
		// the manager is stopped.
		BDDMan.init(10000, 100);
		BDDMan.setvarnum(varnumber);
  }

  /** Abbauroutine */

  protected void tearDown() throws Exception {
    super.tearDown();
    // Stops the manager so the next test's init starts fresh.
    BDDMan.done();
  }

  /** Suite fuer Test */

  public static Test suite() {
    return new TestSuite(TestBDDParser.class);
  }  
  
  
  /** test */

  public void testParser() throws Exception {		
		// Index n means x[0] = bit 0, x[1] = bit 1, x[2] = bit 2 of n. For example, 5 stands for
		// x[0]=1, x[1]=0, x[2]=1.
		boolean[] zs = new boolean[8];
		zs[7]=true;
		// Same array as zs. Each later table is edited in place from the previous one, so the
		// order of the steps matters.
		boolean[] belegung = zs;
//		x0 AND x1 AND x2
		work("x[0]&x[1]&x[2]",belegung);
//		x0 OR x1 OR x2
		belegung[0]=false;
		// OR is false only at index 0.
		for(int i=1;i<8;i++) belegung[i]=true;
		work("x[0]|x[1]|x[2]",belegung);
//		(x0 OR x1) = x2
		belegung[0]=true;
		// Both sides agree at 0 (all false) and at 5, 6, 7.
		for(int i=1;i<5;i++) belegung[i]=false;
		for(int i=5;i<8;i++) belegung[i]=true;
		work("(x[0]|x[1])=x[2]",belegung);
//		x2 -> (x0 OR x1)      doppelt negiert
		for(int i=0;i<8;i++) belegung[i]=true;
		// The implication x[2] -> (x[0]|x[1]) fails only at index 4.
		belegung[4]=false;
		work("(!(!(((!(!x[1] & x[2]))|x[0]))))",belegung);
//		(x2 -> (x0 OR x1)) <> x1     doppelt negiert
		belegung[2]=false;
		// The expected values treat <> as inequality, so only 0, 1 and 5 remain true.
		belegung[3]=false;
		belegung[6]=false;
		belegung[7]=false;
		work("((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])",belegung);
//		((x2 -> (x0 OR x1)) <> x1) !&x2     doppelt negiert
		for(int i=0;i<8;i++) belegung[i]=true;
		// NAND with x[2] is false only where both are true, index 5.
		belegung[5]=false;
		work("(((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])",belegung);         
		
		// NOR with x[1] is true only where both are false, again index 5.
		for(int i=0;i<8;i++) belegung[i]=false;
		belegung[5]=true;
		work("((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])",belegung);         
		
		// The expected result is true exactly where x[1] holds and the left side is false.
		for(int i=0;i<8;i++) belegung[i]=false;
		belegung[2]=true;
		belegung[3]=true;
		belegung[6]=true;
		belegung[7]=true;
		work("(((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])<x[1])",belegung);         
		
		// Left side <- x[2] fails where x[2] holds but the left side is false, at 4 and 5.
		for(int i=0;i<8;i++) belegung[i]=true;
		belegung[4]=false;
		belegung[5]=false;
		work("(((((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])<x[1])<-x[2]))",belegung);
		work("(x[2]->((((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])<x[1])<-x[2]))",belegung);
		
		
		//Jetzt weitere Operationen
		belegung[6]=false;
		// The difference with x[2] leaves the table true only at 0 to 3. The following &true and
		// |false keep it unchanged.
		belegung[7]=false;
		work("(x[2]->((((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])<x[1])<-x[2]))-x[2]",belegung);
	

		//Jetzt weitere Operationen
		work("((x[2]->((((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])<x[1])<-x[2]))-x[2])&true",belegung);

		//Jetzt weitere Operationen
		work("(((x[2]->((((((!(!(((!(!x[1] & x[2]))|x[0]))))<>x[1])!&x[2])!|x[1])<x[1])<-x[2]))-x[2])&true)|false",belegung); 
	

		//True
		for(int i=0;i<8;i++) belegung[i]=true;
		work("true",belegung);
	
		//False
		for(int i=0;i<8;i++) belegung[i]=false;
		work("false",belegung);

    //gleich
		belegung[0]=true;
		// x[0]=x[1] holds where bits 0 and 1 match: 0, 3, 4, 7.
		belegung[3]=true;
		belegung[4]=true;
		belegung[7]=true;
    work("x[0]=x[1]",belegung);

		// Only the all-false and all-true rows keep all three equal.
		belegung[0]=true;
		belegung[7]=true;
    for(int i=1;i<7; i++) belegung[i]=false;
    work("(x[0]=x[1])&(x[1]=x[2])",belegung);

 }	 
 
 private void work(String formel, boolean[] results) throws Exception {
	 // 2^3 = 8 rows for three variables.
	 if(results.length!=StrictMath.pow(2,varnumber)) throw new RuntimeException("Wrong number of results");
   JBDD bdd = new JBDD(formel);
   int anzahl = 0;
	 for(int i=0;i<2;i++)
	   for(int j=0;j<2;j++)         
			 for(int k=0;k<2;k++)
			 {
				 // The outer loop drives x[2] and the inner loop x[0], which matches the index
				 // layout of results.
				 boolean[] bel = new boolean[] {(k==1), (j==1), (i==1)};
				 TestBelegung(bdd, bel, results[anzahl], anzahl);
				 anzahl++;
			 }
 }

 private void TestBelegung(JBDD bdd, boolean[] belegung, boolean result, int number) {
	 if(belegung.length!=varnumber) throw new RuntimeException("Wrong number of values");
	 // Conjunction of one literal per variable, a single full assignment.
	 JBDD bel = new JBDD(true);
   for(int i=0;i<belegung.length;i++) bel = bel.and(new JBDD(i,belegung[i]));
   // Restricting by a full assignment leaves a constant, so comparing with true decides the row.
   JBDD resultbdd = bdd.restrict(bel);  
   if ((resultbdd.equals(new JBDD(true)))!=result)
   {
	   // Prints the failing assignment before the assertion reports it.
	   System.out.println("Belegung: "+bel);
	   System.out.println("Erwartetes Ergebnis: "+result);
   }
   this.assertEquals(" "+number, result, resultbdd.equals(new JBDD(true)));
 }


  /** test */

  public void testWrongVarnumber() throws Exception {		

		try
		{
			// Only x[0] to x[2] exist with three variables.
			JBDD bdd = new JBDD("x[3]");
      assertTrue(false);
		}	catch(VariableException v)
		{
		}		

	} 
	

  /** test */

  public void testBin() throws Exception {		
		// Raised to six so that variables 1 to 4 used below exist.
		BDDMan.setvarnum(6);
		// The parsed bin form must equal the same three-argument constructor. Values 6 and 7 both
		// fit in three variables.
		JBDD bdd = new JBDD(6,1,3);
		JBDD cube = new JBDD("bin(6,1,3)");
		
		this.assertEquals("Test 1", bdd,cube);

		bdd = new JBDD(7,2,4);
		cube = new JBDD("bin(7,2,4)");
		
		this.assertEquals("Test 2", bdd, cube);
	} 	
	                 	
	
}
