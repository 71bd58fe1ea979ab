package garleto.statebased.parser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.TestCase;

public class ParserTest extends TestCase {

	private static String file(String text) throws IOException {
		File f = File.createTempFile("state", ".sm");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	private static StateParsingException error(String filename) {
		try {
			Parser.parse(filename);
		} catch (StateParsingException e) {
			return e;
		}
		// Reached only when parsing succeeds.
		fail("no error for " + filename);
		return null;
	}

	public void testSample() throws StateParsingException {
		Parser.parse(new File(System.getProperty("basedir", "."), "examples/phone.sm").getPath());
	}

	/** block comment, keyword prefix in an identifier, "empty" alone */
	public void testLexemes() throws Exception {
		Parser.parse(file("/* a\n comment */ state stateful () { static m() [x empty] / ; }"));
	}

	public void testErrors() throws IOException {
		StateParsingException e = error(file("state A () {\n  start Idle; }"));
		assertEquals(StateParsingException.SYNT_ERR, e.errCode);
		// Column 9 is where Idle starts: two spaces, "start", one space.
		assertEquals("\n!Syntax error at line 2 (9)\n[ Idle ]\n", e.getMessage());
		e = error(file("state A () {\n }\n$"));
		assertEquals(StateParsingException.LEX_ERR, e.errCode);
		assertEquals(3, e.linenbr);
		assertEquals("$", e.payload);
		// A name expected not to exist in the temp folder.
		e = error(new File(System.getProperty("java.io.tmpdir"), "missing-state.sm").getPath());
		assertEquals(StateParsingException.FILE_ERR, e.errCode);
	}
}
