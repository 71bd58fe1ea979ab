package cynorex.i7.symprog.test.symbolic;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.parser.lexer.LexerException;
import cynorex.i7.symprog.parser.parser.ParserException;

/**
 * The rules of the formula language: grouping, index arithmetic, quantors and the errors.
 */
public class TestFormulaParser extends TestCase {

	private JBDDManager BDDMan;

	public TestFormulaParser(String arg0) {
		super(arg0);
		BDDMan = JBDDManager.getInstance();
	}

	protected void setUp() throws Exception {
		super.setUp();
		BDDMan.init(1000, 100);
		// 8 variables; the largest index used below is 7.
		BDDMan.setvarnum(8);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		BDDMan.done();
	}

	public static Test suite() {
		return new TestSuite(TestFormulaParser.class);
	}

	private static JBDD x(int i) {
		return new JBDD(i, true);
	}

	// all binary operators have one precedence and group to the right
	public void testGrouping() throws Exception {
		// Equal precedence with right grouping: x[0] & x[1] | x[2] means x[0] & (x[1] | x[2]).
		assertEquals("& |", x(0).and(x(1).or(x(2))), new JBDD("x[0] & x[1] | x[2]"));
		assertEquals("| &", x(0).or(x(1).and(x(2))), new JBDD("x[0] | x[1] & x[2]"));
		assertEquals("-> ->", x(0).imp(x(1).imp(x(2))), new JBDD("x[0] -> x[1] -> x[2]"));
		assertEquals("- -", x(0).diff(x(1).diff(x(2))), new JBDD("x[0] - x[1] - x[2]"));
		assertEquals("( )", x(0).and(x(1)).or(x(2)), new JBDD("(x[0] & x[1]) | x[2]"));
		assertEquals("!( )", x(0).or(x(1)).not().and(x(2)), new JBDD("!(x[0] | x[1]) & x[2]"));
	}

	// + - * % group to the right; ln n is the rounded up logarithm
	public void testIndexArithmetic() throws Exception {
		// Right grouping gives 3-(2-1)=2 and 2*(3-1)=4. The logarithm is base 2: 9 gives 4 and 8
		// gives 3.
		assertEquals("3-2-1", x(2), new JBDD("x[3-2-1]"));
		assertEquals("2*3-1", x(4), new JBDD("x[2*3-1]"));
		assertEquals("7%4", x(3), new JBDD("x[7%4]"));
		assertEquals("ln 9", x(4), new JBDD("x[ln 9]"));
		assertEquals("(ln 8)*2", x(6), new JBDD("x[(ln 8)*2]"));
		// x'[1] with 4 is variable 1+4=5.
		assertEquals("x'", new JBDD(5, true), new JBDD("x'[1]", 4));
	}

	// without a condition the variable runs over all indices below maxvar
	public void testQuantors() throws Exception {
		// With 3 given, i runs over 0, 1 and 2.
		assertEquals("E", x(0).or(x(1)).or(x(2)), new JBDD("Ei x[i]", 3));
		assertEquals("A", x(0).and(x(1)).and(x(2)), new JBDD("Ai x[i]", 3));
		assertEquals("E cond", x(1), new JBDD("Ei{i<2 & i!=0} x[i]"));
		assertEquals("A cond", x(5).and(x(7)), new JBDD("Ai{(i=5 | i>6)} x[i]"));
		assertEquals("E term", x(0).or(x(1)).and(x(3)), new JBDD("Ei{i<2} x[i] & x[3]"));
		// i=0 gives x[0] & x[1], and i=1 gives x[1] & x[2].
		assertEquals("E A", x(0).and(x(1)).or(x(1).and(x(2))), new JBDD("Ei{i<2} Aj{j<2} x[i+j]"));
		assertEquals("E A one value", x(0).and(x(1)), new JBDD("Ei{i=0} Aj{j<2} x[j]"));
	}

	public void testErrors() throws Exception {
		try {
			new JBDD("x[0] $ x[1]");
			fail("unknown character");
		} catch (LexerException e) {
		}
		try {
			new JBDD("x[0] & (x[1] | )");
			fail("malformed formula");
		} catch (ParserException e) {
			assertEquals("position", 16, e.getToken().getPos());
			assertTrue(e.getMessage(), e.getMessage().startsWith("[1,16]"));
		}
	}
}
