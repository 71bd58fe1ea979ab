package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.BDDException;
import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;

/**
 * Test-Klasse für einfache Funktionen
 */

public class TestBDD_Simple extends TestCase {
  /** Konstruktor */

  public TestBDD_Simple (String Name) {
    super(Name);
  }

  /** standard suite */

  public static Test suite() {
    return new TestSuite(TestBDD_Simple.class);
  }

  /** Einfacher Test */

  public void testOne() throws Exception {
		JBDDManager bddMan = JBDDManager.getInstance();
		// Expects every earlier test to have stopped the shared manager.
		assertEquals(false,bddMan.isrunning());
		bddMan.init(1000,100);
		assertEquals(true,bddMan.isrunning());				
		bddMan.done();
    assertEquals(false,bddMan.isrunning());				
	}			

  // Tests, ob Exceptions ordentlich geworfen werden

	public void testExceptions() throws Exception {
		try {
		  // Before init any JBDD construction must throw.
		  new JBDD(true);
			assertTrue(false);					
		}
		catch (BDDException b) {
		}
		
		try {
		  new JBDD(1,true);
			assertTrue(false);					
		}
		catch (BDDException b) {
		}

		JBDDManager bddMan = JBDDManager.getInstance();
		bddMan.init(1000,100);
		bddMan.setvarnum(3);
		
		try {
		  // Only variables 0 to 2 exist after setvarnum(3).
		  new JBDD(10,true);
			assertTrue(false);					
		}
		catch (BDDException b) {
		}
			
		// Leaves the manager stopped for the next test.
		bddMan.done();
		
	}
	
	/**
	  * Aufraeumen.
	  */

	protected void tearDown() throws Exception {
    super.tearDown();
 	  // A second round also handles objects that become unreachable only after the first round's
 	  // finalizers ran.
 	  System.gc();
 	  System.runFinalization();
 	  System.gc();
	  System.runFinalization();
	}

  /** Logarithmus-Test */

  public void testLog() throws Exception {
    assertEquals("ld4", 2, ld(4));
		assertEquals("ld5", 3, ld(5));
  }
	
	/** logarithmus dualis */
	
	private int ld(int in) {
		// ceil(log2(n)): 4 gives 2, 5 gives ceil(2.32) = 3.
		return  (new Double(Math.ceil(Math.log(in)/Math.log(2)))).intValue();
	} 

} // End public class
