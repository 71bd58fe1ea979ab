package garleto.synthesis.animation;

import garleto.automata.IAutomaton;
import garleto.model.structure.Event;

/**
 * This spectator follows an automaton memory and prints
 * each event together with the state change it causes.
 * 
 */

public class StdOutSpectator extends AutomatonMemorySpectator
{
    /**
     * This overloads notifyOfEvent(IEvent). Calls through the Spectator interface use the
     * inherited method and print nothing here.
     */
    public void notifyOfEvent(Event event)
    {

        System.out.println(Messages.getString("StdOutSpectator.Event____1") + event); //$NON-NLS-1$
        System.out.print(currentState + " ---> "); //$NON-NLS-1$

        super.notifyOfEvent(event);

        System.out.println(currentState);
    }

    public StdOutSpectator(IAutomaton mem)
    {
        super(mem);
    }

}
