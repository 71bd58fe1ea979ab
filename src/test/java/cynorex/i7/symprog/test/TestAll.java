package cynorex.i7.symprog.test;

import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

import cynorex.i7.symprog.test.enumerativ.SuiteEnumerativ;
import cynorex.i7.symprog.test.symbolic.SuiteSymbolic;

/**
 * TestAll
 */
public class TestAll extends TestCase {

	public TestAll(String arg0) {
		super(arg0);
	}
	
	/**
	 * Symbolic tests run before the enumerative ones; each suite collects its own test classes.
	 */
	public static junit.framework.Test suite() {
		TestSuite suite=new TestSuite();
		suite.addTest(SuiteSymbolic.suite());
		suite.addTest(SuiteEnumerativ.suite());
		return suite;
	}	
	/**
	 * Opens the JUnit Swing runner rather than a text runner.
	 */
	public static void main(String[] args) throws InterruptedException {
		TestRunner.run(TestAll.class);
	}

}
