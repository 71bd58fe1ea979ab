package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Testsuite für alle symbolischen Funktionalitäten
 */

public class SuiteSymbolic extends TestCase {

  /** Konstruktor */

  public SuiteSymbolic (String Name) {
    super(Name);
  }

  /**
   *
   * @return Test-Suite
   */

  public static Test suite() {
    // Tests run in the order they are added. The BDD and parser suites come before the game suites
    // that build on them.
    TestSuite suite = new TestSuite();
    suite.addTest(TestBDD_Simple.suite());
    suite.addTest(TestBDD_Two.suite());
    suite.addTest(TestParser.suite());
    suite.addTest(TestBDDParser.suite());
    suite.addTest(TestGameGraph.suite());
    suite.addTest(TestExistenceGame.suite());
    suite.addTest(TestSafetyGame.suite());
    // This resolves to the class in this package, not the enumerative test of the same name.
    suite.addTest(TestWeakParityGame.suite());
    suite.addTest(TestParityGame.suite());
    suite.addTest(TestRequestResponseGame.suite());
    suite.addTest(TestStaigerWagnerGame.suite());
    suite.addTest(TestBuechiGame.suite());
    suite.addTest(TestGenBuechiGame.suite());
    return suite;
  }

  /**
   * Aufruf
   */

  public static void main(String[] args) throws InterruptedException {
    // Starts the Swing-based JUnit runner, so it needs a graphical display.
    TestRunner.run(SuiteSymbolic.class);
  }

} // End public class
