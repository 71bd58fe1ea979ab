package garleto.synthesis;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/** The command line of synthesis.Main, each run in a child JVM as a user starts it. */
public class MainTest extends TestCase {

	public static final File BASE = new File(System.getProperty("basedir", "."));
	public static final String DSIA = new File(BASE, "stubs/c-parity-obda").getAbsolutePath();

	/**
	 * Runs the main class in a child JVM in the folder dir until its output
	 * holds the text until (or it ends, or a minute passes); returns the output.
	 */
	public static String run(File dir, String until, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(args));
		File log = File.createTempFile("out", ".txt");
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		String out = "";
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			out = new String(Files.readAllBytes(log.toPath()));
			if (out.contains(until) || !p.isAlive())
				break;
		}
		p.destroy();
		p.waitFor();
		log.delete();
		return out;
	}

	private static File tempDir() throws Exception {
		File dir = Files.createTempDirectory("synthesis").toFile();
		dir.deleteOnExit();
		return dir;
	}

	private static String spec(String name) {
		return new File(BASE, "examples/" + name + ".lpo").getAbsolutePath();
	}

	// the system wins request.lpo, with the default solver (DSIA) and with a multi-method solver
	public void testSystemWins() throws Exception {
		File dir = tempDir();
		File spec = new File(dir, "request.lpo");
		Files.copy(new File(spec("request")).toPath(), spec.toPath());
		File str = new File(spec.getPath() + ".str");
		for (String[] solver : new String[][] { { "-d", DSIA, "-pst" }, { "--multimethod", "2" } }) {
			str.delete();
			List<String> args = new ArrayList<String>(Arrays.asList(Main.class.getName(), "-s"));
			args.addAll(Arrays.asList(solver));
			args.add(spec.getPath());
			// the strategy is saved before the animation window opens
			String out = run(dir, "[SpecTracker feedback", args.toArray(new String[0]));
			assertTrue(out, out.contains("Parse time") && out.contains("Solve time") && out.contains("\nSpecification is consistent"));
			// -s: automaton, both players and both event sets
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(str))) {
				for (int i = 0; i < 5; i++)
					assertNotNull(solver[0], in.readObject());
			}
		}
		assertTrue("-pst", new File(dir, "streett1.dot").length() > 0);
	}

	// the environment wins conflict.lpo, with both solvers
	public void testEnvironmentWins() throws Exception {
		String out = run(tempDir(), "consistent", Main.class.getName(), "-d", DSIA, spec("conflict"));
		assertTrue(out, out.contains("Specification is not consistent"));
		out = run(tempDir(), "consistent", Main.class.getName(), "--multimethod", "2", spec("conflict"));
		assertTrue(out, out.contains("Specification is not consistent"));
	}

	public void testParseOnlyAndErrors() throws Exception {
		String out = run(tempDir(), "\u0000", Main.class.getName(), "-p", spec("full"));
		assertTrue(out, out.contains("SPEC ClientServer") && !out.contains("consistent"));
		out = run(tempDir(), "\u0000", Main.class.getName(), "-d", DSIA, "missing.lpo");
		assertTrue(out, out.contains("!File error (missing.lpo)"));
		out = run(tempDir(), "\u0000", Main.class.getName(), "-x", spec("full"));
		assertTrue(out, out.startsWith("java garleto.synthesis.Specification options") && out.contains("--multimethod"));
	}
}
