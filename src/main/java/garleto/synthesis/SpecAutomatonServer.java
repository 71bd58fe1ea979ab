package garleto.synthesis;

import java.util.BitSet;
import java.util.List;
import java.util.Set;

import garleto.model.structure.IEvent;

/**
 * In SDIBuilder a state is a list of the configurations, then the live-index BitSet, then the
 * FluentValuation. getLiveIndex and getValuation read those last two entries.
 */
public interface SpecAutomatonServer {
	List buildNextState(List currentState,
			IConfigurationTransitioner[] transers, IEvent event,
			IEvent[] events) throws InterruptedException;
	IConfigurationTransitioner[] initTransitioners();
	IEvent[] assignArbitraryLivenessOrder(Set events);
	List buildInitialState(IConfigurationTransitioner[] transers, IEvent[] livenessOrder);
	
	/**
	 * Handle states that keep track of valuations
	 */
	FluentValuation getValuation(List state);

	BitSet getLiveIndex(List state);
}
