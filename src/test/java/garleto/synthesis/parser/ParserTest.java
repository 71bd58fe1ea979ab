package garleto.synthesis.parser;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

import junit.framework.TestCase;

import garleto.automata.IAutomaton;
import garleto.model.automata.AgentAutomaton;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.pomset.TraceSpecification;
import garleto.model.structure.Agent;
import garleto.synthesis.CentralizedImplBuilder;

public class ParserTest extends TestCase {

	/**
	 * Resolved against the basedir property when it is set, otherwise against the working
	 * directory.
	 */
	static String example(String name) {
		return new File(System.getProperty("basedir", "."), "examples/" + name).getPath();
	}

	public void testFullExample() throws Exception {
		Specification spec = parser.parseSpecification(example("full.lpo"));
		assertEquals("ClientServer", spec.getName());
		// These character offsets depend on the exact text of full.lpo; any edit before a
		// construct shifts them.
		assertEquals(156, spec.getCharNumber());
		assertEquals(3, spec.getScenarios().size());
		assertEquals(4, spec.getAgents().size());
		for (Iterator iter = spec.getAgents().iterator(); iter.hasNext();)
			assertNotNull(((Agent) iter.next()).getType());
		assertEquals(4, spec.getControlled().size());
		assertEquals("[sen ! ok ? srv]", spec.getReactive().toString());
		assertEquals(7, spec.getAlphabet().size());
		assertEquals(3, spec.getFluents().size());
		assertEquals("srv ! epsilon ? srv", spec.getSysStutter().toString());

		Lpo serve1 = spec.getScenarioByName("serve1");
		assertEquals(933, serve1.getCharNumber());
		assertEquals(4, serve1.size());
		assertTrue(serve1.excludes(2, 3) && serve1.excludes(3, 2));
		assertTrue(serve1.containsRelation(0, 3));
		assertEquals("{0}", serve1.getPrechart().toString());
		assertEquals(1, serve1.getIgnored().size());
		assertEquals(4, serve1.getAlphabet().size());

		AgentAutomaton proc = (AgentAutomaton) spec.getAutomata().iterator().next();
		assertEquals(1292, proc.getCharNumber());
		IAutomaton aut = proc.getAutomaton();
		assertEquals(2, aut.nbrStates());
		assertEquals("idle", aut.getInitialState());

		CentralizedImplBuilder builder = new CentralizedImplBuilder(spec, spec.getControlled());
		builder.setMaxDepth(-1);
		builder.setMaxStates(-1);
		builder.resume();
		assertEquals(66, builder.getCurrentStates());
	}

	public void testTraceFile() throws Exception {
		TraceSpecification spec = (TraceSpecification) parser.parseSpecification(example("trace.lpo"));
		assertEquals("[Server, Client]", spec.getAgents().toString());
		assertNotNull(spec.getInitialState());
	}

	public void testErrors() throws Exception {
		try {
			parser.parseSpecification(example("missing.lpo"));
			fail();
		} catch (LpoParsingException e) {
			assertEquals(LpoParsingException.FILE_ERR, e.errCode);
		}
		// The pointer text is found with lastIndexOf, so it names its last match; an empty pointer
		// means the end of the text.
		String[][] cases = { // text, error code, where the error points
				{ "scenario S 0 (A ! m ? B) $ end", "1", "$" },
				{ "scenario S 0 (A ! m ? B)", "2", "" },
				{ "scenario S 0 (A ! m ? B) 1 (B ! n ? A) > {1} end", "2", "1}" },
				{ "agent A; scenario S end", "3", "A;" },
				{ "scenario S end scenario s end", "3", "s end" },
				{ "scenario S 0 (A ! m ? C) end", "5", "C" },
				{ "population { x : T; } scenario S end", "5", "T" },
				{ "scenario S 0 (A ! m ? B) prechart {1} end", "5", "1}" },
				{ "scenario S 0 (assert F) end", "5", "F" },
		};
		String head = "spec E\nagent A, B;\n";
		File f = File.createTempFile("err", ".lpo");
		f.deleteOnExit();
		// One temporary file is rewritten from the start for every case, since FileWriter
		// truncates it.
		for (int i = 0; i < cases.length; i++) {
			FileWriter w = new FileWriter(f);
			w.write(head + cases[i][0]);
			w.close();
			try {
				parser.parseSpecification(f.getPath());
				fail(cases[i][0]);
			} catch (LpoParsingException e) {
				assertEquals(cases[i][0], Integer.parseInt(cases[i][1]), e.errCode);
				// Expected offset is the head length plus the pointer's index: for "agent A;
				// scenario S end", 19 + 6 = 25.
				assertEquals(cases[i][0], head.length() + cases[i][0].lastIndexOf(cases[i][2]), e.charnbr);
				assertEquals(3, e.linenbr);
			}
		}
	}
}
