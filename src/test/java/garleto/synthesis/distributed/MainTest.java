/*
 * Checks the distributed synthesis tool on the request.lpo example. One test runs Main through the
 * shared helper and checks its printed verdict and the two files it writes for the Server agent.
 * The other builds the Server's game graph from its standard implementation and checks that the
 * enumerative copy has the same node count and the same successors at each location.
 */
package garleto.synthesis.distributed;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import garleto.model.pomset.Location;
import garleto.model.structure.Agent;
import garleto.synthesis.GameGraph;
import garleto.synthesis.SDIBuilder;
import garleto.synthesis.parser.parser;

public class MainTest extends TestCase {

	// the server of request.lpo wins: its standard implementation goes to Server.dot and Server.lts
	public void testWinningComponent() throws Exception {
		// A fresh temporary directory means the Server.dot and Server.lts read below can only come
		// from this run.
		File dir = Files.createTempDirectory("distributed").toFile();
		String spec = new File(garleto.synthesis.MainTest.BASE, "examples/request.lpo").getAbsolutePath();
		String out = garleto.synthesis.MainTest.run(dir, "Launching animation", Main.class.getName(), "-d", garleto.synthesis.MainTest.DSIA, spec, "Server");
		assertTrue(out, out.contains("This component is trivially correct"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "Server.dot").toPath())).startsWith("digraph {"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "Server.lts").toPath())).startsWith("SERVER = "));
	}

	// the server's parity game graph keeps its moves in the enumerative representation
	public void testTransformIntoGGEnum() throws Exception {
		String spec = new File(garleto.synthesis.MainTest.BASE, "examples/request.lpo").getPath();
		GameGraph g = new GameGraph(new SDIBuilder(parser.parseSpecification(spec), new Agent("Server")).getStandardImpl().getEquivAutomaton());
		GameGraphEnum gg = g.transformIntoGGEnum();
		// Matching node counts first means nodes that exist only in the enumerative copy also fail
		// the test, which the per-location loop alone would miss.
		assertEquals(g.nbrNodes(), gg.countNodes());
		for (Iterator iter = g.iterator(); iter.hasNext();) {
			Location loc = (Location) iter.next();
			// Successors go into HashSets on both sides, so iteration order and repeated entries
			// do not affect the comparison.
			Set succ = new HashSet();
			for (Iterator s = g.getSuccIterator(loc); s.hasNext();)
				succ.add(s.next());
			assertEquals(succ, new HashSet(gg.successor(loc)));
		}
	}
}
