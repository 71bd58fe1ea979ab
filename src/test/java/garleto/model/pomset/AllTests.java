package garleto.model.pomset;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Implementation for getting test cases 
 */
public class AllTests extends BinaryRelation {
	public static Test suite() {
		TestSuite suite = new TestSuite("Test for model.pomset");
		// Only BinaryRelationTest is registered; other test classes must be added here to run.
		suite.addTest(new TestSuite(BinaryRelationTest.class));

		return suite;
	}
}
