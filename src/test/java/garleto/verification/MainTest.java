package garleto.verification;

import java.io.File;

import junit.framework.TestCase;

public class MainTest extends TestCase {

	/** Runs the command-line tool in a child JVM and returns what it prints. */
	static String run(String scenario) throws Exception {
		String spec = new File(garleto.synthesis.MainTest.BASE, "examples/request.lpo").getPath();
		return garleto.synthesis.MainTest.run(new File("."), "\u0000", Main.class.getName(), spec, scenario).replace(spec, "request.lpo");
	}

	public void testFormula() throws Exception {
		assertTrue(run("answer").startsWith(
				"[] (Client.req.Server -> (Client.req.Server && (X Server.ack.Client)))\n\n||HiddenSys = YourProcessHere\\{ "));
		assertEquals("No scenario named Nope in request.lpo\n", run("Nope"));
	}
}
