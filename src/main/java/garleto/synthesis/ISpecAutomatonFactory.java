package garleto.synthesis;

import garleto.synthesis.animation.ISpecAutomaton;

public interface ISpecAutomatonFactory {
	/**
	 * Factory interface that produces ISpecAutomaton instances.
	 */
	public ISpecAutomaton createSpecAutomaton();

}
