package cynorex.i7.symprog.test.symbolic;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.parser.analysis.QuantorNormalizer;
import cynorex.i7.symprog.parser.analysis.ReplaceVarNormalizer;
import cynorex.i7.symprog.parser.analysis.ResultVarCheck;
import cynorex.i7.symprog.parser.analysis.Simplifier;
import cynorex.i7.symprog.parser.analysis.VarPair;
import cynorex.i7.symprog.parser.analysis.VariableException;
import cynorex.i7.symprog.parser.lexer.Lexer;
import cynorex.i7.symprog.parser.lexer.LexerException;
import cynorex.i7.symprog.parser.node.Node;
import cynorex.i7.symprog.parser.parser.Parser;
import cynorex.i7.symprog.parser.parser.ParserException;

/**
 * Test the Parser.
 *
 * @see		Lexer
 * @see		Parser
 * @see		Node
 * @see		ResultVarCheck
 * @see		QuantorNormalizer
 * @see		VarPair
 */
public class TestParser extends TestCase {
	/**
	 * Creates a new Test with the specified name
	 * @param arg0 Name of this test
	 */
	public TestParser(String arg0) {
		super(arg0);
	}

	/**
	 * Add all test methods to the test suite.
	 *
	 * @return a <code>Test</code> test suite
	 */
	public static Test suite() {
		return new TestSuite(TestParser.class);
	}

	/**
	 * Test the ReplaceVarNormalizer
	 * check right replace or exception
	 *
	 * @exception Exception Exception that may be thrown.
	 * @see ReplaceVarNormalizer
	 */
	public void testReplaceVarNormalizer() throws Exception {
		VarPair[] vp = new VarPair[1]; //create array with one element
		// Every occurrence of l is to be replaced by 4; toString separates tokens with spaces.
		vp[0] = new VarPair("l",4);

		assertEquals("Variablenersetzung","x [ 3 + 4 ]",
					                replaceTest("x[3+l]",vp));

		try {
			// The quantifier binds l while vp also replaces l, which must raise a
			// VariableException.
			replaceTest("x[3+l]&El x[l]",vp);
			assertTrue("Ex. Quantor",false);
		} catch (VariableException e) {
			// All is ok
		}
		try {
			replaceTest("x[3+l]&Al x[l]",vp);
			assertTrue("All. Quantor",false);
		} catch (VariableException e) {
			// All is ok
		}
		// Two pairs for the same name must be rejected even if the formula contains no variable.
		vp = new VarPair[2];
		vp[0] = new VarPair("l",2);
		vp[1] = new VarPair("l",3);

		try {
			replaceTest("true",vp);
			assertTrue(false);
		} catch (VariableException e) {
			// All is ok
		}
	}

	/**
	 * A small Test for the ReplaceVarNormalizer.
	 * @param value The value to be replaced
	 * @param vp    The array with the VarPairs for the replacement
	 * @see VarPair
	 */
	private String replaceTest(String value, VarPair[] vp)
		throws IOException, LexerException, ParserException {
		//create a new lexer
		Lexer lexer = new Lexer(new PushbackReader(new StringReader(value)));
		//create a new parser
		Parser parser = new Parser(lexer);
		// create an ast out of the tokens
		Node ast = parser.parse();
		// create the ReplaceVarNormalizer
		ast.apply(new ReplaceVarNormalizer(vp));
		// The expected strings have no surrounding whitespace, so the output is trimmed.
		return ast.toString().trim();
	}

	/**
	 * Test the Simplifier.
	 * @see Simplifier
	 *
	 * @exception Exception Exception that may be thrown.
	 */
	public void testSimplifier() throws Exception {
		VarPair[] vp = new VarPair[1]; //create array with one element
		vp[0] = new VarPair("l",4);

		// With l=4: 3+4=7, 3*4=12, 4-3=1, (3+4)*4=28, ((3-1)+4)*((4)+(2))=6*6=36.
		assertEquals("Vereinfachung +","x [ 7 ]",
					                SimplifierTest("x[3+l]",vp));
		assertEquals("Vereinfachung *","x [ 12 ]",
									SimplifierTest("x[3*l]",vp));
		assertEquals("Vereinfachung *","x [ 1 ]",
												SimplifierTest("x[l-3]",vp));
		assertEquals("Vereinfachung Klammerung","x [ 28 ]",
									SimplifierTest("x[(3+l)*4]",vp));
		assertEquals("Vereinfachung Klammerung2","x [ 36 ]",
									SimplifierTest("x[((3-1)+l)*((4)+(2))]",vp));

		try {
			// i has no VarPair, so it cannot be replaced or simplified.
			SimplifierTest("x[3*5-i]",vp);
			assertTrue("Unbekannte Variable",false);
		} catch (VariableException e) {
			// All is ok
		}
	}

	/**
	 * Test the Simplifier.
	 *
	 * @param value String that is to be simplified.
	 * @param vp Array with VarPairs with which the Variable shall be replaced
	 *
	 * @return the Simplified expression
	 */
	private String SimplifierTest(String value, VarPair[] vp)
		throws IOException, LexerException, ParserException {
		//create a new lexer
		Lexer lexer = new Lexer(new PushbackReader(new StringReader(value)));
		//create a new parser
		Parser parser = new Parser(lexer);
		// create an ast out of the tokens
		Node ast = parser.parse();

		// create the ReplaceVarNormalizer
		ast.apply(new ReplaceVarNormalizer(vp));
		// create the Simplifier
		ast.apply(new Simplifier());
		return ast.toString().trim();
	}

	/**
	 * Test the JBDDCreator.
	 * @see QuantorNormalizer
	 *
	 * @exception Exception Exception that may be thrown.
	 */
	public void testJBDDCreator() throws Exception {
		JBDDManager BDDMan = JBDDManager.getInstance();
		BDDMan.init(1000,100); //create the instance of the bdd manager
		BDDMan.setvarnum(6);
		// The constant true absorbs the whole disjunction.
		JBDD bdd = new JBDD("x[0]|x[1]|x[2]|true");
		assertEquals("Optimizer",new JBDD(true),bdd);
		// i=0 and j=1 give !x[1+0], which is !x[1].
		bdd = new JBDD("Ei{i=0}( Ej{j=1} !x[j+0] )");
		assertEquals("1. Formel",new JBDD(1,false),bdd);
		// (!x[0]|!x[1])&!x[0] reduces to !x[0].
		bdd = new JBDD("(Ej{j<2}!x[j] & (Ek{k<1} !x[k]))");
		assertEquals("2. Formel",new JBDD(0,false),bdd);

		assertEquals("true",new JBDD(true),CreatorTest("true",1));
		assertEquals("false",new JBDD(false),CreatorTest("false",1));

		// With maxvar 1, x[0] is variable 0 and x'[0] is variable 1, so next-state variables
		// follow the current ones.
		assertEquals("x[i]",new JBDD(0,true),CreatorTest("x[0]",1));
		assertEquals("x'[i]",new JBDD(1,true),CreatorTest("x'[0]",1));
		assertEquals("!x[i]",new JBDD(0,false),CreatorTest("!x[0]",1));
		assertEquals("!x'[i]",new JBDD(1,false),CreatorTest("!x'[0]",1));
		assertEquals("!(x[i])",new JBDD(0,false),CreatorTest("!(x[0])",1));
		assertEquals("(x[i])",new JBDD(0,true),CreatorTest("(x[0])",1));

		assertEquals("x[i]&x[j]",new JBDD(0,true).and(new JBDD(1,true)),CreatorTest("x[0]&x[1]",2));
		assertEquals("x[i]|x[j]",new JBDD(0,true).or(new JBDD(1,true)),CreatorTest("x[0]|x[1]",2));
		assertEquals("x[i]<>x[j]",new JBDD(0,true).xor(new JBDD(1,true)),CreatorTest("x[0]<>x[1]",2));
		assertEquals("x[i]!&x[j]",new JBDD(0,true).nand(new JBDD(1,true)),CreatorTest("x[0]!&x[1]",2));
		assertEquals("x[i]!|x[j]",new JBDD(0,true).nor(new JBDD(1,true)),CreatorTest("x[0]!|x[1]",2));
		assertEquals("x[i]->x[j]",new JBDD(0,true).imp(new JBDD(1,true)),CreatorTest("x[0]->x[1]",2));
		assertEquals("x[i]=x[j]",new JBDD(0,true).biimp(new JBDD(1,true)),CreatorTest("x[0]=x[1]",2));
		assertEquals("x[i]<-x[j]",new JBDD(0,true).invimp(new JBDD(1,true)),CreatorTest("x[0]<-x[1]",2));
		assertEquals("x[i]-x[j]",new JBDD(0,true).diff(new JBDD(1,true)),CreatorTest("x[0]-x[1]",2));
		assertEquals("x[i]<x[j]",new JBDD(0,true).less(new JBDD(1,true)),CreatorTest("x[0]<x[1]",2));

		// i<2 expands to x[0]|x[1]; the formula is built with 3 variables.
		assertEquals("Ei{i<2}x[i]",new JBDD(0,true).or(new JBDD(1,true)),new JBDD("Ei{i<2}x[i]",3));
		assertEquals("Ai{i<1}x[i]",new JBDD(0,true),new JBDD("Ai{i<1}x[i]",2));
		assertEquals("Ai{i<2}x[i]",new JBDD(0,true).and(new JBDD(1,true)),new JBDD("Ai{i<2}x[i]",3));
		// i can only be 0, so j ranges over 1 and 2, giving x[1]&x[2].
		assertEquals("Ei{i<1}(Aj{j>i}x[j])",new JBDD(1,true).and(new JBDD(2,true)),new JBDD("Ei{i<1}(Aj{j>i}x[j])",3));
		assertEquals("x[1] & Ei{i<1}(Aj{j>i}x[j])",new JBDD(1,true).and(new JBDD(2,true)),new JBDD("x[1] & Ei{i<1}(Aj{j>i}x[j])",3));
		// This class has no setUp, so each BDD test initialises and releases the manager itself.
		BDDMan.done();
	}

	/**
	 * Test the JBDD.
	 * @see JBDD
	 *
	 * @exception Exception Exception that may be thrown.
	 */
	public void testJBDD() throws Exception {
		JBDDManager BDDMan = JBDDManager.getInstance();
		BDDMan.init(1000,100); //create the instance of the bdd manager
		BDDMan.setvarnum(6);
		VarPair[] vp = new VarPair[1]; //create array with one element
		vp[0] = new VarPair("l",4);
		JBDD bdd = new JBDD("x[l]",6,vp);
		assertEquals(new JBDD(4,true),bdd);
		BDDMan.done();
	}

	/**
	 * Creates a JBDD out of the String using the QuantorNormalizer.
	 * @see QuantorNormalizer
	 *
	 * @param value The expression of the function
	 * @param maxvar The maximum number of variables to be used.
	 * @return the created JBDD
	 */
	private JBDD CreatorTest(String value, int maxvar) throws ParserException, IOException, LexerException {
		//create a new lexer
		Lexer lexer = new Lexer(new PushbackReader(new StringReader(value)));
		//create a new parser
		Parser parser = new Parser(lexer);
		// create the ResultVarCheck
		ResultVarCheck resvarcheck = new ResultVarCheck();
		// create an ast out of the tokens
		Node ast = parser.parse();

		ast.apply(resvarcheck); // apply the resvarcheck to the ast
		// Without next-state variables every manager variable is available; with them only half
		// are. With 6 manager variables a maxvar of -1 becomes 6 or 3; the calls here pass 1 or 2.
		if (resvarcheck.getOut(ast)==null) {
			//old variables are used
			if (maxvar==-1) maxvar = JBDDManager.getInstance().varnum();
		} else {
			//next variables are used
			if (maxvar==-1) maxvar = JBDDManager.getInstance().varnum()/2;
		}

		QuantorNormalizer quan = new QuantorNormalizer(maxvar);
		ast.apply(quan);
		// The normalizer leaves the built BDD in its result field after the traversal.
		return quan.result;
	}

	/**
	 * Test the VarPair.
	 * @see VarPair
	 *
	 * @exception Exception Exception that may be thrown.
	 */
	public void testVarPair() throws Exception {
		VarPair vp = new VarPair("l",3);
		assertEquals("l",vp.getVar());
		assertEquals(3,vp.getValue());
		// toString prints the name and value in brackets, separated by a comma.
		assertEquals("[l,3]",vp.toString());
	}

	/**
	 * Runs the garbage collector after each test.
	 */
	protected void tearDown() throws Exception {
		super.tearDown(); //run junit teardown
		//run the garbagecollector
		System.gc();
		System.runFinalization();
	}
}
