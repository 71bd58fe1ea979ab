package garleto.synthesis.animation;

import java.util.BitSet;
import java.util.List;
import java.util.Set;

import garleto.model.structure.IEvent;
import garleto.synthesis.FluentValuation;
import garleto.synthesis.IConfigurationTransitioner;

/**
 * A state is a list with one entry per transitioner from getTransers, in the same order.
 */
public interface ISpecAutomaton
{
    public List getInitialStateAsList();

    public List getNextStateAsList(List previousState, IEvent event)
        throws InterruptedException;

    public FluentValuation getValuation(List s);

    public BitSet getLiveIndex(List s);

    public IConfigurationTransitioner[] getTransers();

    public Set getRequiredEvents(List s);

    public Set getForbiddenEvents(List s);
}
