package cynorex.i7.symprog.test.symbolic;

import java.io.File;
import java.io.FileNotFoundException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.bdd.JVarSet;

/**
 * Test-Liste für Basisfunktionalitäten.
 */

public class TestBDD_Two extends TestCase {

  // Manager
  private JBDDManager BDDMan = JBDDManager.getInstance();

  /** Test-Name */

  public TestBDD_Two(String Name) {
    super(Name);
  }

  /** Aufbau */

	protected void setUp() throws Exception {
    super.setUp();
		// Each test starts with a running manager and four variables. tearDown stops it again.
		BDDMan.init(1000, 100);
    BDDMan.setvarnum(4);
	}

  /** Abbau */

	protected void tearDown() throws Exception {
    super.tearDown();
  	BDDMan.done();
		System.gc();
		System.runFinalization();
	}

  /** standard suite */

  public static Test suite() {
    return new TestSuite(TestBDD_Two.class);
  }

  /** Einfacher Test */

  public void testOne() throws Exception {
    // Raising the variable count from 4 to 5 is expected to return 0.
    assertEquals(BDDMan.setvarnum(5), 0);
  }

  /**
   * Test, ob Version stimmt
   */

  public void testVersion() throws Exception {
		// Version prüfen
		this.assertEquals("BuDDy-Version", 24, BDDMan.versionnum());
	}			

  /**
   * Test, ob EqualsOperatiion ordentlich funktioniert.
   */

  public void testEquals() throws Exception {

    JBDD bdd = new JBDD(true);
    JBDD bdd2 = new JBDD(true);
    JBDD bdd3 = new JBDD(false);

    Integer wrong = new Integer(43);

    assertEquals(bdd.equals(bdd2),true);
    assertEquals(bdd.equals(bdd3),false);
    // Comparing with a non-BDD object yields false, not an exception.
    assertEquals(bdd.equals(wrong),false);
  }

  /**
   * Knotenanzahl ist 0, wenn TRUE oder FALSE
   */

  public void testNodecount() throws Exception {
    // Bilde True
    JBDD bdd = new JBDD(true);
    assertEquals(bdd.nodecount()==0,true);
  }

  /**
   * Prüfe, ob Negation klappt
   */

  public void testNot() throws Exception {
    JBDD bdd = new JBDD(true);
    JBDD bdd2 = bdd.not();
    JBDD bdd3 = new JBDD(false);
    assertEquals(bdd2 == null, false);
    assertEquals(bdd.equals(bdd2), false);
    assertEquals(bdd3, bdd2);  
  }

  /**
   * Und verknuepfen
   */

  public void testAnd() throws Exception {
    JBDD bdd_true = new JBDD(true);
    JBDD bdd_false = new JBDD(false);                      
		assertEquals(bdd_true.and(bdd_true), bdd_true);
		assertEquals(bdd_true.and(bdd_false), bdd_false); 
		assertEquals(bdd_false.and(bdd_false), bdd_false);
		assertEquals(bdd_false.and(bdd_true), bdd_false);
  }

  /**
   * Oder verknuepfen
   */

  public void testOr() throws Exception {
    JBDD bdd_true = new JBDD(true);
    JBDD bdd_false = new JBDD(false);                      
		assertEquals(bdd_true.or(bdd_true), bdd_true);
		assertEquals(bdd_true.or(bdd_false), bdd_true); 
		assertEquals(bdd_false.or(bdd_false), bdd_false);
		assertEquals(bdd_false.or(bdd_true), bdd_true);
  }
  
  /**
   * Kombinierter Test
   */
  
  public void testKompl() throws Exception
  {
		BDDMan.setvarnum(4);
    JBDD bdd = null;
    bdd = new JBDD(1,true);
		// A single variable needs one node; constants need none.
		assertEquals(1,bdd.nodecount());        
		bdd = bdd.or(new JBDD(0,true));
		assertEquals(2,bdd.nodecount());        
		// 16 assignments over four variables, minus the 4 with x[0] and x[1] both false, gives 12.
		assertEquals(12,(int)bdd.satcount());        
		int[] Vars = {0,1};
		// Counted over x[0] and x[1] only: 3 of 4.
		assertEquals(3,(int)bdd.satcountset(new JVarSet(Vars)));        		          
  }
	
	
	/**
	 * Test, ob Load und Save funktionieren
	 */

  public void testLoadAndSave() throws Exception {
	 JBDD bdd = new JBDD(0, true);
	 bdd = bdd.and(new JBDD(1, true));
	 bdd = bdd.or(new JBDD(2, true).and(new JBDD(3, true)));
	 
	 // Written to the working directory and deleted after the comparison.
	 File file = new File("test.bdd");
	 bdd.save("test.bdd");
	 JBDD bdd2 = new JBDD(file);
	 assertEquals(bdd, bdd2);
	 file.delete();
	 try{
		// Loading a missing file must raise FileNotFoundException.
		bdd = new JBDD(new File("test.b"));
		assertTrue(false);		 
	 }
	 catch(FileNotFoundException e)
	 {
	 }
 }
	
	
	public void testVarSet() throws Exception
	{
		int[] vars = {0,1};
		JVarSet varset = new JVarSet(vars);
		int[] varsres = varset.scanset();
		assertEquals(vars.length, varsres.length);
		for(int i=0;i<vars.length;i++) assertEquals(vars[i],varsres[i]);
	}	
	
	
	public void testReplace() throws Exception
	{

		JBDD bdd = new JBDD("x[0]&x[1]");
		JPairs pair = new JPairs();
		int[] oldvars = {0,1};        
		int[] newvars = {2,3};
		// Maps 0 to 2 and 1 to 3.
		pair.setpairs(oldvars,newvars);        

    
		bdd = bdd.replace(pair);
		assertEquals(bdd,new JBDD("x[2]&x[3]"));        
    
		// Clears the old pairs first, otherwise 0 and 1 would stay mapped.
		pair.resetpair();        
		pair.setpair(3,0);        
		pair.setpair(2,1);        
    
		bdd = bdd.replace(pair);
		// The result equals x[0]&x[1]; the order of the operands does not matter.
		assertEquals(bdd,new JBDD("x[1]&x[0]"));        
	}	
	
	
	public void testtoString() throws Exception
	{
		JBDD bdd = new JBDD("x[0]|x[1]");
		// Output follows the BDD structure, not the input text, so the exact strings depend on
		// variable order.
		assertEquals("((!x[0]&x[1])|x[0])", bdd.toString());

    bdd = new JBDD("x[0]&x[1]");
    assertEquals("x[0]&x[1]", bdd.toString());    
    
		bdd = new JBDD("(x[0]&x[1])|(!x[0]&!x[1])");
		assertEquals("((!x[0]&!x[1])|(x[0]&x[1]))", bdd.toString());
	}		
	
	public void testsupport() throws Exception 
	{
		JBDD bdd = new JBDD("x[0]&x[1]");
	  JVarSet suppres = bdd.support();
		int[] supp = suppres.scanset();
		assertEquals(2, supp.length);  
		for(int i=0;i<2;i++) assertEquals(i,supp[i]);     
	}		
	
	public void testBinaryCreation() throws Exception
	{
		JBDD bdd = new JBDD(1,false);
		// JBDD(value, from, to) encodes value in binary over the variables from to to, with the
		// lowest bit at from. For example, 2 means !x[1]&x[2].
		assertEquals("0",bdd.and(new JBDD(2,false)),new JBDD(0,1,2));		
		bdd = new JBDD(1,true);
		assertEquals("1",bdd.and(new JBDD(2,false)),new JBDD(1,1,2));				
		bdd = new JBDD(1,false);
		assertEquals("2",bdd.and(new JBDD(2,true)),new JBDD(2,1,2));						
		bdd = new JBDD(1,true);
		assertEquals("3",bdd.and(new JBDD(2,true)),new JBDD(3,1,2));		
		
		// 4 does not fit in two variables. A failed assertion is an Error, so catch(Exception)
		// does not swallow it.
		try
		{
			bdd = new JBDD(1,false);
			assertEquals("4",bdd.and(new JBDD(2,false)),new JBDD(4,1,2));														
			assertTrue(false);
		}	catch(Exception e)
		{
			
		}
	}							

}
