package garleto.synthesis.animation;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import garleto.model.structure.IEvent;
import garleto.synthesis.IMemory;
import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * Holds one state of an IMemory and advances it on every event.
 */
public class AutomatonMemorySpectator
    implements Spectator, Backtrackable, Serializable
{

    public void notifyOfEvent(IEvent event)
    {
        // The next state can be null. getEnabledEventsAmong treats a null successor as disabled.
        currentState = memory.getNextState(currentState, event);
        System.out.println("Current State is now " + currentState);
    }

    /** @mdp.persistent */
    IMemory memory;

    /** @mdp.persistent */
    Object currentState;

    public AutomatonMemorySpectator(IMemory mem)
    {
        memory = mem;
        currentState = memory.getInitialState();
    }

    /**
     * Resets the current state to the one of a backtrack node.
     */

    public void jumpBackTo(ChoiceRunNode node)
    {
        // The node id itself is taken as the memory state.
        currentState = node.getId();
    }

    public void currentNodeBecomes(ChoiceRunNode node)
    {
    }

    public void initialNodeIs(ChoiceRunNode node)
    {
    }

    /**
     * Keeps, in input order, the events that have a non-null successor from the current state. The
     * input collection is not changed.
     */
    public Collection getEnabledEventsAmong(Collection ev)
    {
        Collection c = new Vector();
        Iterator iter = ev.iterator();

        while (iter.hasNext())
        {
            IEvent element = (IEvent) iter.next();
            if (memory.getNextState(currentState, element) != null)
                c.add(element);
        }

        return c;
    }

    public Object getCurrentState()
    {
        return currentState;
    }

}
