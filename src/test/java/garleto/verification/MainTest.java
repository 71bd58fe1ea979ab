package garleto.verification;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

public class MainTest extends TestCase {

	/** Runs the command-line tool on the specification in a child JVM and returns what it prints. */
	static String run(File spec, String scenario) throws Exception {
		return garleto.synthesis.MainTest.run(new File("."), "\u0000", Main.class.getName(), spec.getPath(), scenario).replace(spec.getPath(), spec.getName());
	}

	public void testFormula() throws Exception {
		File spec = new File(garleto.synthesis.MainTest.BASE, "examples/request.lpo");
		assertTrue(run(spec, "answer").startsWith(
				"[] (Client.req.Server -> (Client.req.Server && (X ((! {Client.req.Server,Server.ack.Client}) U Server.ack.Client))))\n\n||HiddenSys = YourProcessHere\\{ "));
		assertEquals("No scenario named Nope in request.lpo\n", run(spec, "Nope"));
	}

	// ack # nack: after the request comes one of the two answers, not both
	public void testExclusion() throws Exception {
		File spec = File.createTempFile("choice", ".lpo");
		spec.deleteOnExit();
		Files.write(spec.toPath(), ("spec Choice\nagent Client, Server;\n"
				+ "system controls { Server ! ack ? Client, Server ! nack ? Client };\n"
				+ "scenario Answer\n  0 (Client ! req ? Server)\n  1 (Server ! ack ? Client) > {0}\n"
				+ "  2 (Server ! nack ? Client) > {0}\n  1 # 2\n  prechart {0}\nend\n").getBytes());
		assertTrue(run(spec, "Answer").startsWith(
				"[] (Client.req.Server -> (Client.req.Server && (X ((! {Server.nack.Client,Client.req.Server,Server.ack.Client}) U (Server.nack.Client || Server.ack.Client)))))\n"));
	}
}
