package garleto.verification;

import java.io.File;
import java.io.InputStream;

import junit.framework.TestCase;

public class MainTest extends TestCase {

	/** Runs the command-line tool in a child JVM and returns what it prints. */
	static String run(String scenario) throws Exception {
		String spec = new File(System.getProperty("basedir", "."), "examples/request.lpo").getPath();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Main.class.getName(), spec, scenario)
				.redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		String out = new String(in.readAllBytes());
		p.waitFor();
		return out.replace(spec, "request.lpo");
	}

	public void testFormula() throws Exception {
		assertTrue(run("answer").startsWith(
				"[] (Client.req.Server -> (Client.req.Server && (X Server.ack.Client)))\n\n||HiddenSys = YourProcessHere\\{ "));
		assertEquals("No scenario named Nope in request.lpo\n", run("Nope"));
	}
}
