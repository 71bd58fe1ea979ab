package garleto.synthesis;

import garleto.automata.OnePairStreettAutomaton;
import garleto.model.pomset.Specification;

/**
 * For a specification and automaton, it gives a game solver
 */
public interface IGameSolverFactory {
	/**
	 * Builds a solver for the game given by this automaton and specification.
	 */
	IGameSolver buildGame(OnePairStreettAutomaton aut, Specification spec);
}
