package garleto.synthesis;

import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;
import garleto.synthesis.animation.ISpecAutomaton;

/**
 * This is the basic implementation of an automaton built from a specification
 * <code>spec</code>. It uses a {@link SpecAutomatonServer}
 * to provide the spec automaton representation.
 * 
 */
public class SpecAutomaton implements ISpecAutomaton, IMemory {
	protected SpecAutomatonServer builder;

	private IEvent[] events;

	protected IConfigurationTransitioner[] transers;

	/**
	 * Constructs the automaton for a given specification with parameter.
	 * 
	 * @param spec
	 *            the underlying specification to be represented.
	 */
	public SpecAutomaton(Specification spec, final IBuilderFactory builderFactory) {
		this.builder = builderFactory.createBuilder();
		// The liveness order here spans the whole specification alphabet.
		this.events = builder.assignArbitraryLivenessOrder(spec.getAlphabet());
		// Transitioners are built once and shared by every state, because configurations encode
		// cuts through each transitioner's own mapping.
		this.transers = builder.initTransitioners();
	}

	/** Delegates. */
	public List getInitialStateAsList() {
		return this.builder.buildInitialState(this.transers, this.events);
	}

	/** Delegates. */
	public List getNextStateAsList(final List currentState, final IEvent event)
			throws InterruptedException {
		return this.builder.buildNextState(currentState, this.transers, event, this.events);
	}

	/** Delegates. */
	public FluentValuation getValuation(List currentState) {
		return this.builder.getValuation(currentState);
	}

	public BitSet getLiveIndex(List currentState) {
		return this.builder.getLiveIndex(currentState);
	}

	/** Delegates. */
	public IConfigurationTransitioner[] getTransers() {
		return transers;
	}

	/**
	 * Returns the set of required events for the scenario automaton to progress
	 */
	public Set getRequiredEvents(List currentState) {
		Set req = new HashSet();
		// The first transers.length entries of a state are configurations, in the same order as
		// transers.
		for (int i = 0; i < transers.length; i++) {
			req.addAll(transers[i]
					.getRequiredEvents((IConfiguration)currentState.get(i)));
		}
		return req;
	}

	/**
	 * Returns the set of forbidden events for the configuration
	 */
	public Set getForbiddenEvents(List currentState) {
		Set req = new HashSet();
		for (int i = 0; i < transers.length; i++) {
			req.addAll(transers[i]
					.getForbiddenEvents((IConfiguration)currentState.get(i)));
		}
		return req;
	}

	/** Delegates to {@link #getNextStateAsList(List, IEvent)}. */
	public Object getNextState(final Object sourceState, final IEvent symbol) {
		// A state that is not a List gives null. On interruption the interrupt flag is set again
		// and null is returned.
		if (sourceState instanceof List) {
			try {
				return getNextStateAsList((List) sourceState, symbol);
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return null;
	}

	/** Delegates to {@link #getInitialStateAsList()}. */
	public Object getInitialState() {
		return getInitialStateAsList();
	}

}
