package cynorex.i7.symprog.test.symbolic;

import java.io.File;

import junit.framework.TestCase;

import cynorex.i7.symprog.bdd.BDDException;
import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JVarSet;

/**
 * Tests of the native layer over BuDDy.
 */
public class TestBDDNative extends TestCase {

	private JBDDManager BDDMan = JBDDManager.getInstance();

	public TestBDDNative(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		// The manager is a shared singleton, started fresh with 3 variables for each test and shut
		// down in tearDown.
		BDDMan.init(1000, 100);
		BDDMan.setvarnum(3);
	}

	protected void tearDown() throws Exception {
		BDDMan.done();
	}

	/** BuDDy errors: a status code is returned, otherwise a BDDException is thrown and BuDDy goes on. */
	public void testErrors() throws Exception {
		// Lowering the count from 3 to 2 returns a status code instead of throwing, and the count
		// stays 3.
		assertEquals(JBDDManager.BDD_DECVNUM, BDDMan.setvarnum(2));
		try {
			new JVarSet(new int[] {5});
			fail("variable beyond varnum");
		} catch (BDDException e) {
		}
		try {
			new JBDD(true).high();
			fail("high of a constant");
		} catch (BDDException e) {
		}
		// The manager still works after the errors. x[0] over 3 variables holds in 4 of 8
		// assignments.
		assertEquals(4.0, new JBDD(0, true).satcount(), 0);
	}

	/** A BDD saved in a folder other than the working directory loads back. */
	public void testSaveLoad() throws Exception {
		JBDD bdd = new JBDD(0, true).and(new JBDD(2, false));
		// The temp file lies in the system temp folder, not the working directory, and is deleted
		// even when an assert fails.
		File file = File.createTempFile("TestBDDNative", ".bdd");
		try {
			assertEquals(0, bdd.save(file.getPath()));
			assertEquals(bdd, new JBDD(file));
		} finally {
			file.delete();
		}
	}

	/** exist/forall over a JVarSet; support in two sessions (bdd_support keeps stale state across done). */
	public void testVarSets() throws Exception {
		JBDD x0 = new JBDD(0, true), x1 = new JBDD(1, true), x2 = new JBDD(2, true);
		JBDD f = x0.and(x1.or(x2));
		assertEquals(x1.or(x2), f.exist(new JVarSet(new int[] {0})));
		assertEquals(x0.and(x2), f.forall(new JVarSet(new int[] {1})));
		// x[0] & (x[1] | x[2]) depends on all 3 variables.
		assertEquals(3, f.support().scanset().length);
		// Restarts the manager. The support in the new session must contain only variable 2.
		tearDown();
		setUp();
		assertEquals(2, new JBDD(2, true).support().scanset()[0]);
	}
}
