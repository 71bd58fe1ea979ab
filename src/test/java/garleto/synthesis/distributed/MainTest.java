package garleto.synthesis.distributed;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

public class MainTest extends TestCase {

	// the server of request.lpo wins: its standard implementation goes to Server.dot and Server.lts
	public void testWinningComponent() throws Exception {
		// A fresh temporary directory, so the Server.dot and Server.lts checked below can only
		// come from this run.
		File dir = Files.createTempDirectory("distributed").toFile();
		String spec = new File(garleto.synthesis.MainTest.BASE, "examples/request.lpo").getAbsolutePath();
		String out = garleto.synthesis.MainTest.run(dir, "Launching animation", Main.class.getName(), "-d", garleto.synthesis.MainTest.DSIA, spec, "Server");
		assertTrue(out, out.contains("This component is trivially correct"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "Server.dot").toPath())).startsWith("digraph {"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "Server.lts").toPath())).startsWith("SERVER = "));
	}
}
