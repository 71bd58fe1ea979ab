package garleto.synthesis;

import garleto.automata.OnePairStreettAutomaton;
import garleto.model.pomset.Specification;

/**
 * This factory builds the game solver DSIA.
 */
public class DSIAGameSolverFactory implements IGameSolverFactory {

	/**
	 * @see garleto.synthesis.IGameSolverFactory#buildGame(garleto.automata.OnePairStreettAutomaton, garleto.model.pomset.Specification)
	 */
	public IGameSolver buildGame(OnePairStreettAutomaton automaton,Specification spec) {
		// Each call gives a new solver, so games never share a strategy.
		return new DSIAGameSolver(automaton,spec);
	}
}
