package garleto.synthesis;

import garleto.automata.OnePairStreettAutomaton;

/**
 * Exposes the Streett automaton that a centralized synthesizer works on.
 */
public interface ICentralizedSynthesizer {

	public OnePairStreettAutomaton getStreettAutomaton();
}
