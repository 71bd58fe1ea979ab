package cynorex.i7.symprog.test.enumerativ;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class SuiteEnumerativ extends TestCase {

	public SuiteEnumerativ(String arg0) {
		super(arg0);
	}
	
	/**
	 * A test class not added here is run neither by this suite nor by TestAll, which includes it.
	 */
	public static Test suite() {
		TestSuite suite=new TestSuite();
		
		suite.addTest(TestGameGraph.suite());
		suite.addTest(TestExistenceGame.suite());
		suite.addTest(TestBuechiGame.suite());
		suite.addTest(TestSafetyGame.suite());
		suite.addTest(TestGenBuechiGame.suite());
		suite.addTest(TestRequestResponseGame.suite());
		suite.addTest(TestParityGame.suite());
		suite.addTest(TestStreettGame.suite());
		suite.addTest(TestWeakParityGame.suite());
		suite.addTest(TestStaigerWagnerGame.suite());
		
		return suite;
	}	
	/**
	 * Runs only the enumerative tests in the JUnit Swing runner.
	 */
	public static void main(String[] args) throws InterruptedException {
		TestRunner.run(SuiteEnumerativ.class);
	}

}
