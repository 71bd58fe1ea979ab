package cynorex.i7.symprog.test.enumerativ;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDDManager;

public class TestParser extends
        TestCase {
    private JBDDManager BDDMan;
    private int         varnumber;

    public TestParser(String arg0) {
        super(arg0);
        BDDMan = JBDDManager.getInstance();
        this.varnumber = 3;
    }

    @Override
    protected void setUp()
            throws Exception {
        super.setUp();
        // getInstance returns a shared manager, so each test initialises it here, sets three
        // variables only after init, and releases it in tearDown.
        BDDMan.init(10000, 100);
        BDDMan.setvarnum(this.varnumber);    
    }

    @Override
    protected void tearDown()
            throws Exception {
        super.tearDown();
        BDDMan.done();
    }

    public static Test suite() {
        return new TestSuite(TestParser.class);
    }
}
