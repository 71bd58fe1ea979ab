/*
 * Tests messages in the state-based model: the output of the class's own demo main, unification of
 * variable patterns against messages of objects, and how the actions of several transitions are
 * interleaved.
 */
package garleto.statebased.atomic;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

import garleto.statebased.ActualTransition;
import garleto.statebased.FinalState;
import garleto.statebased.StateConfiguration;
import garleto.statebased.Valuation;

public class MessageTest extends TestCase {

	public void testMain() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Standard output is captured around the demo; the finally restores it even if main
		// throws.
		System.setOut(new PrintStream(buf, true));
		try {
			Message.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String s = buf.toString();
		assertTrue(s, s.contains("\ntrue\n") && s.contains("match found"));
	}

	public void testMatches() {
		Message m = new Message("m");
		m.addArgument(new MVariable("X"));
		m.addArgument(new MVariable("Y"));
		m.addArgument(new MVariable("X"));
		MObject x = MObject.new_object();
		MObject y = MObject.new_object();
		Message g = new Message("m");
		g.addArgument(x);
		g.addArgument(y);
		g.addArgument(y);
		Valuation unifier = new Valuation();
		// The pattern m(X, Y, X) does not match m(x, y, y): X would have to stand for both x and
		// y.
		assertFalse(m.matches(g, new Valuation(), unifier));
		// Index 2 is the third argument, so g becomes m(x, y, x), which matches with X = x and Y =
		// y.
		g.setArgument(2, x);
		// A fresh unifier, so no binding left from the failed attempt carries over.
		unifier = new Valuation();
		assertTrue(m.matches(g, new Valuation(), unifier));
		assertEquals(x, unifier.getValue(new MVariable("X")));
		assertEquals(y, unifier.getValue(new MVariable("Y")));
	}

	// the actions of one transition keep their order: (a b) and (c) interleave in three ways
	public void testInterleave() {
		StateConfiguration top = new FinalState().init();
		ActualTransition ab = new ActualTransition(top, Arrays.asList(new Message("a"), new Message("b")));
		ActualTransition c = new ActualTransition(top, Arrays.asList(new Message("c")));
		Set orders = new HashSet();
		for (Iterator iter = ActualTransition.interleave(Arrays.asList(ab, c), top).iterator(); iter.hasNext();)
			orders.add(((ActualTransition) iter.next()).getActions().toString());
		// c can come before, between or after a and b, while a always stays ahead of b.
		assertEquals(new HashSet(Arrays.asList("[a [], b [], c []]", "[a [], c [], b []]", "[c [], a [], b []]")), orders);
	}
}
