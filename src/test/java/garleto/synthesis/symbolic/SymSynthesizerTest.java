package garleto.synthesis.symbolic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Set;

import junit.framework.TestCase;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import garleto.synthesis.parser.parser;

public class SymSynthesizerTest extends TestCase {

	// the text that follows a label in the printed output, up to the end of its line
	private static String after(String out, String label) {
		int i = out.indexOf(label) + label.length();
		return out.substring(i, out.indexOf('\n', i)).trim();
	}

	// synthesize as symbolic.Main does on a specification the environment wins; the printed game, solved by
	// the enumerative twin (the system must reset infinitely often when the environment does), gives the same
	// regions, the initial state in W1, and the trace never leaves the game
	public void testSynthesize() throws Exception {
		String spec = new File(System.getProperty("basedir", "."), "examples/conflict.lpo").getPath();
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		PrintStream stdout = System.out, stderr = System.err;
		System.setOut(new PrintStream(out));
		System.setErr(new PrintStream(err));
		try {
			// the system wins request.lpo: its initial state lies in W0
			assertTrue(new SymSynthesizer().synthesize(parser.parseSpecification(new File(System.getProperty("basedir", "."), "examples/request.lpo").getPath())));
			out.reset();
			assertFalse(new SymSynthesizer().synthesize(parser.parseSpecification(spec)));
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		String s = out.toString();
		assertEquals("stderr", "", err.toString());
		assertTrue("trace", s.contains("Step(10) = "));
		assertFalse("trace leaves the game", s.contains(" = false\n"));
		try {
			int n = JBDDManager.getInstance().varnum() / 2;
			GameGraphEnum gg = new GameGraphEnum(new GameGraphSym(n, new JBDD(after(s, "V0 = ")), new JBDD(after(s, "V1 = ")), new JBDD(after(s, "transition formula\n"))), null);
			GameResultEnum gr = new SingleStreettGameEnum(gg, gg.getStateSet(new JBDD(after(s, "F = ")), n), gg.getStateSet(new JBDD(after(s, "E = ")), n)).solve();
			assertTrue("W1", gr.count(1) > 0);
			Set<Object> init = gg.getStateSet(new JBDD(after(s, "Step(0) = ")), n);
			assertTrue("initial state in W1", init.size() == 1 && gr.get(1).containsAll(init));
			assertEquals("W0", gr.count(0), Integer.parseInt(after(s, "W0 size = ")));
			assertEquals("W1", gr.count(1), Integer.parseInt(after(s, "W1 size = ")));
		} finally {
			JBDDManager.getInstance().done();
		}
	}
}
