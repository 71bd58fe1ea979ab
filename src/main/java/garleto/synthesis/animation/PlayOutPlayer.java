package garleto.synthesis.animation;

import java.util.Set;

import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;
import garleto.synthesis.IBuilderFactory;

/**
 * Player that plays out the specification: it picks a controlled event
 * which is required and not forbidden, or stutters otherwise.
 *
 */
public class PlayOutPlayer
    extends SpecTracker
    implements Player
{
    private Specification spec;

    public PlayOutPlayer(Specification spec, IBuilderFactory factory)
    {
        super(spec, factory);
        this.spec = spec;
    }

    /**
     * Does nothing.
     */
    public void becomeActive()
    {}

    /**
     * Does nothing.
     */
    public void becomePassive()
    {}

    /**
     *
     * Returns the first element of the set, or null if it is empty.
     * @pre events!=null
     */

    public IEvent pickEvent(Set events)
    {
        assert events != null;

        if (events.isEmpty())
            return null;

        // Set iteration order decides which of several required events is chosen.
        IEvent choice = (IEvent) events.iterator().next();

        return choice;
    }

    public IEvent getNextEvent()
    {
        // removeAll and retainAll below change these returned sets in place.
        Set allRequired = specAutomaton.getRequiredEvents(state);
        Set allForbidden = specAutomaton.getForbiddenEvents(state);

        // Keeps events that are required, not forbidden and controlled. For example, required
        // {a,b,c}, forbidden {b} and controlled {a,b} leave {a}.
        allRequired.removeAll(allForbidden);

        allRequired.retainAll(spec.getControlled());

        System.out.println("Req = "+allRequired);

        if (allRequired.isEmpty())
        {
            System.out.println(spec.getSysStutter());
            System.out.println(spec.getControlled());
            // With nothing left to play, the system stutter event is played.
            return spec.getSysStutter();

        } else
        {
            return pickEvent(allRequired);
        }

    }

    public boolean wantsToPlayAgain()
    {
        // Always false, so the arena hands over after every move.
        return false;
    }

    public boolean wantsToGiveUp()
    {
        return false;
    }

}
