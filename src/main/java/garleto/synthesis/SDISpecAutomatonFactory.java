package garleto.synthesis;

import garleto.synthesis.animation.ISpecAutomaton;

public class SDISpecAutomatonFactory implements ISpecAutomatonFactory {

	public SDISpecAutomatonFactory() {
		super();
	}

	/**
	 * Always returns null.
	 */
	public ISpecAutomaton createSpecAutomaton() {
		return null;
	}

}
