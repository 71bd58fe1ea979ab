package garleto.synthesis;

import java.util.Collection;
import java.util.Iterator;

import garleto.automata.Automaton;
import garleto.automata.BuechiAutomaton;
import garleto.automata.IAbstractBuechiAutomaton;
import garleto.automata.IAutomaton;
import garleto.automata.OnePairStreettAutomaton;
import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;

/**
 * Class requests a DBA from CentralizedImplBuilder and translates this into a
 * DSA.
 * The main task of this class is to deal with abstraction in DBA and how to
 * translate this appropriately into a DSA.
 */

public class StreettAutomatonBuilder implements ISynthesizerServer
{

    // One builder for each side.
    Specification spec;

    IStreettAutomatonServer envDBABuilder;
    IStreettAutomatonServer sysDBABuilder;

    /**
     * Each side gets its own DBA builder: the environment over the uncontrolled part of the spec,
     * the system over the controlled part.
     */
    public StreettAutomatonBuilder(Specification s)
    {
	spec = s;
	envDBABuilder = new CentralizedImplBuilder(s, s.getUncontrolled());
	sysDBABuilder = new CentralizedImplBuilder(s, s.getControlled());
    }

    boolean state_up2date = false;     // do the automata reflect the
					// current exploration bound ?
    boolean state_sound = false;       // are the automata generated
					// for soundness (vs.
					// completeness)?
    boolean state_complete = false;  //         --"--
    OnePairStreettAutomaton cached;   // the cached automaton.


    /**
     * Drops the cached Streett automaton and undoes what recomputeBoth added. Abstracted states
     * become concrete again and the shared sink is removed, so the next resume explores a plain
     * automaton.
     */
    private void enterNotUp2Date()
    {
	cached = null;
	state_up2date = false;
	state_sound = false;
	state_complete = false;


	// Make things consistent again in case somebody was
	// working with them.
	if (sysDBABuilder.getAutomaton() != null)
	{
	    ((IAbstractBuechiAutomaton)sysDBABuilder.getAutomaton()).
		makeConcrete(sysDBABuilder.getAbstractedStates());
	    ((Automaton)sysDBABuilder.getAutomaton()).
		removeState(abstractState);
	}

	if (envDBABuilder.getAutomaton() != null)
	{
	    ((IAbstractBuechiAutomaton)envDBABuilder.getAutomaton()).
		makeConcrete(envDBABuilder.getAbstractedStates());
	    ((Automaton)envDBABuilder.getAutomaton()).
		removeState(abstractState);

	}
    }

    private void enterUp2Date() throws InterruptedException
    {
	state_up2date = true;
	recomputeBoth ();
    }

    /**
     * The sound and complete flags are exclusive, so the cache holds only the last requested kind.
     * Alternating requests rebuild it from the current DBAs without further exploration.
     */
    private void enterSound() {
	state_sound = true;
	state_complete = false;

	IAutomaton amin = envDBABuilder.getAutomaton().minimize();
	IAutomaton bmin = sysDBABuilder.getAutomaton().minimize();

	// true selects the soundness translation and false the completeness one; both take the
	// minimized env and sys automata in that order.
	cached =
	OnePairStreettAutomaton.streettFromBuechi(true,
						  (IAbstractBuechiAutomaton)amin,
						  (IAbstractBuechiAutomaton)bmin);
	amin = null;
	bmin = null;
    }

    private void enterComplete() {
	state_complete = true;
	state_sound = false;

	IAutomaton amin = envDBABuilder.getAutomaton().minimize();
	IAutomaton bmin = sysDBABuilder.getAutomaton().minimize();

	cached =
	    OnePairStreettAutomaton.streettFromBuechi(false,
						      (IAbstractBuechiAutomaton)amin,
						      (IAbstractBuechiAutomaton)bmin);
	amin = null;
	bmin = null;
    }


    // -----------------------------------------------------------------------
    //          Some private subroutines needed
    // -----------------------------------------------------------------------

    /**
     * This is the name of the state, which is used for the state
     * that abstracts the states that are not part of the DBAs.
     */

    String abstractState = new String("AbstractionOfSubGraph");


    private void addAllPossibleTransitions(IAutomaton aut,
					   Object src,Object target)
    {
	Iterator alphiter = aut.getAlphabet().iterator();
	while(alphiter.hasNext())
	{
	    IEvent ev = (IEvent)alphiter.next();
	    aut.addTransition(src, ev, target);
	}
    }

    /**
     * Does nothing for an empty collection, so no sink is added when nothing was cut off.
     * Otherwise every letter leads from each listed state still in aut to the sink, and the sink
     * loops on every letter, so once entered it is never left.
     */
    private void addSinkState(IAutomaton aut, Collection states, Object state)
    {
	if(!states.isEmpty())
	{
	    aut.addState(state);
	    Iterator stateiter = states.iterator();
	    while(stateiter.hasNext())
	    {
		Object obj = stateiter.next();
		if(aut.contains(obj))
		{
		    addAllPossibleTransitions(aut, obj, state);
		}
	    }
	    addAllPossibleTransitions(aut, state, state);
	}
    }


    // -----------------------------------------------------------------------
    //          internal helper functions
    // -----------------------------------------------------------------------


    // - The actual builder -------------------------------------------------
    private void recomputeBoth() throws InterruptedException
    {

	// build the recent sub-graph for the environment
	envDBABuilder.resume();
	((BuechiAutomaton)envDBABuilder.getAutomaton()).
	    makeAbstract(envDBABuilder.getAbstractedStates());
	// The frontier states were just marked abstract. Route them into the sink, then mark the sink
	// abstract too; enterNotUp2Date reverses exactly these steps.
	addSinkState(envDBABuilder.getAutomaton(),
		     envDBABuilder.getAbstractedStates(), abstractState);
	((BuechiAutomaton)envDBABuilder.getAutomaton()).
	    makeAbstract(abstractState);

	// build the recent sub-graph for the system
	sysDBABuilder.resume();
	((BuechiAutomaton)sysDBABuilder.getAutomaton()).
	    makeAbstract(sysDBABuilder.getAbstractedStates());
	addSinkState(sysDBABuilder.getAutomaton(),
		     sysDBABuilder.getAbstractedStates(), abstractState);
	((BuechiAutomaton)sysDBABuilder.getAutomaton()).
	    makeAbstract(abstractState);

    }



    /**
     * Explores and rebuilds both DBAs only when the bounds changed since the last build. Otherwise
     * it only switches the cached Streett automaton to the soundness-preserving kind if needed.
     */
    public OnePairStreettAutomaton getSoundnessPreservingAbstraction()
	throws InterruptedException
    {
	if (!state_up2date)
	{
	    enterUp2Date();
	    enterSound();
	}
	else {
	    assert state_up2date;
	    if (!state_sound) enterSound();
	}
	return cached;
    }

    public OnePairStreettAutomaton getCompletenessPreservingAbstraction()
	throws InterruptedException
    {
	if (!state_up2date)
	{
	    enterUp2Date();
	    enterComplete();
	}
	else {
	    assert state_up2date;
	    if (!state_complete) enterComplete();
	}
	return cached;
    }

    private int max (int x, int y) {return x<y? y:x;} ;
    private int min (int x, int y) {return x<y? x:y;} ;

    /**
     * Reports the larger of the two sides' values; the other getters below combine both sides the
     * same way.
     */
    public int getMaxDepth ()
    {
	return max(envDBABuilder.getMaxDepth (),
		   sysDBABuilder.getMaxDepth ());
    }

    /**
     * A bound is applied to both sides only when it is negative or above the smaller current
     * bound. For example, with bounds 10 and 12, a value of 11 sets both to 11, while 8 is
     * ignored. Applying a bound discards the cached result.
     */
    public void setMaxDepth (int newMaxDepth)
    {
	if (newMaxDepth > min(envDBABuilder.getMaxDepth (),
			      sysDBABuilder.getMaxDepth ()) ||
	    newMaxDepth < 0) {
	    envDBABuilder.setMaxDepth (newMaxDepth);
	    sysDBABuilder.setMaxDepth (newMaxDepth);
	    enterNotUp2Date();
	}
    }

    public int getMaxStates ()
    {
	return max(envDBABuilder.getMaxStates (),
		   sysDBABuilder.getMaxStates ());
    }

    public void setMaxStates (int newMaxStates)
    {
	if (newMaxStates > min(envDBABuilder.getMaxStates (),
			       sysDBABuilder.getMaxStates ())||
	    newMaxStates < 0)
	{
	    envDBABuilder.setMaxStates (newMaxStates);
	    sysDBABuilder.setMaxStates (newMaxStates);
	    enterNotUp2Date();
	}
    }

    public int getCurrentDepth ()
    {
	return max(envDBABuilder.getCurrentDepth(),
		   sysDBABuilder.getCurrentDepth());
    }

    public int getCurrentStates ()
    {
	return max(envDBABuilder.getCurrentStates (),
		   sysDBABuilder.getCurrentStates ());
    }

    public int getStatus ()
    {
	return max(envDBABuilder.getStatus(),
		   sysDBABuilder.getStatus());
    }

    /**
     * Null until a sound or complete abstraction has been built since the last bound change.
     */
    public IAutomaton getAutomaton()
    {
	if (!state_sound && !state_complete)
	    return null;
	return cached;
    }

}
