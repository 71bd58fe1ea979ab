package garleto.automata;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import garleto.model.structure.IEvent;
import garleto.synthesis.IMemory;

/**
 * States are plain objects. The implementations here key hash maps and sets on them, so equals and
 * hashCode must stay stable while a state belongs to an automaton.
 */
public interface IAutomaton extends Serializable, IMemory {
    public boolean addState(Object state);
    /** Returns the minimized version of this automaton. */
    public IAutomaton minimize();
    /** Returns the set of accepting states */
    public Set getAcceptingStates();
    public boolean isAccepting(Object a);
    public void addTransition(Object source, IEvent label, Object target);
    /**
     * Returns the label of the transition from state s1 to state s2 using
     * events in <I>messages</I>.
     */
    public IEvent getLabelOnTransition(Object s1, Object s2, Set messages);
    public boolean contains(Object state);
    public void markInitial(Object state);
    public boolean isInitial(Object state);
    /** Returns the set of all possible labels */
    public Set getAlphabet();
    public Iterator stateIterator();
    public int nbrStates();
    public int nbrTrans();
    public Set getOutLabels(Object from);
    public String stateToString(Object state);
}
