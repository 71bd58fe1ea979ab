package garleto.synthesis;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import garleto.automata.OnePairStreettAutomaton;
import garleto.model.pomset.Specification;
import garleto.synthesis.animation.Strategy;

/**
 * This class is the entrance gate to the winning strategy synthesis.
 * The class is instanciated with one Streett automaton, from which
 * the game graph is built, and one specification.
 * Solving the game yields the winning strategy, either for the
 * system or for the environment.
 */
public class DSIAGameSolver implements IGameSolver {

	private GameGraph gg;
	private Strategy winningStrategy;
	private Specification spec;
	private OnePairStreettAutomaton automaton;
	
	public DSIAGameSolver(OnePairStreettAutomaton streett, Specification spec) {
		// The game graph is built over the controlled events of spec.
		gg = new GameGraph(streett,spec.getControlled());
		this.spec = spec;
		automaton = streett;
	}
	
	/**
	 * Solves this game with the external DSIA tool. The solver sets the winning strategy;
	 * its accessor may be used after the 'solve()' method has terminated. 
	 * @see IGameSolver#solve()
	 */
	public boolean solve() {
		boolean sysWins = true;
		try {
			File inputFile = File.createTempFile("gamegraph", ".obda");
			String input = inputFile.getAbsolutePath();
			FileWriter w = new FileWriter(inputFile);
			// Closing the writer before the solver starts puts the whole graph on disk.
			// stateVector is later handed to readObda to map the solver output back to graph
			// states.
			Vector stateVector = gg.toObda(w);
			w.close();
			
			Runtime r = Runtime.getRuntime();
			Process p = r.exec(Preferences.getDSIA() + " " + input);
			// Only standard output is read. Reaching end of stream is taken to mean the solver has
			// finished.
			InputStream stream = p.getInputStream();
			// wait for the solver to finish by draining its output
			while (true) {
				int data = stream.read();
				if (data == -1) {
					break;
				}
			}
			inputFile.delete(); // gamegraph.obda should not be necessary anymore
			
			// The solver writes its result next to the input, with "_out" appended to the path.
			FileReader fr = new FileReader(input+"_out");
			Vector v = Strategy.readObda(automaton, fr, stateVector, gg, spec.getControlled(), spec.getUncontrolled());
			assert v.size() >= 3;
			// Index 0 holds the system strategy, index 1 the environment strategy and index 2 the
			// outcome, where 0 means the system wins.
			if (v.elementAt(2).equals(new Integer(0))) {
				winningStrategy = (Strategy) v.elementAt(0);
			    sysWins = true;
			} else {
				winningStrategy = (Strategy) v.elementAt(1);
			    sysWins = false;
			}
		} catch (IOException e) {
			// Any I/O failure returns false with a null strategy, so false does not always mean
			// the environment wins.
			e.printStackTrace();
			winningStrategy = null;
			sysWins = false;
		}
		
		return sysWins;
	}

	/**@see IGameSolver#getWinningStrategy()*/
	public Strategy getWinningStrategy() {
		return winningStrategy;
	}

}
