package garleto.automata;

import java.util.Collection;
import java.util.Set;

/**
 * Additional functionality of automata with abstract states.
 */
public interface IAbstractBuechiAutomaton extends IBuechiAutomaton {
    /**
     * Returns the subset of abstract states.
     */
    Set getAbstractStates();
    /**
     * Adds given state to the set of abstract states.
     */
    void makeAbstract(Object s);
    /**
     * Adds given states to the set of abstract states.
     */
    void makeAbstract(Collection s);
    /**
     * Returns true if the given state is abstract.
     */
    boolean isAbstract(Object s);
    /**
     * Removes given state from the set of abstract states.
     */
    void makeConcrete(Object s);
    /**
     * Removes given states from the set of abstract states.
     */
    void makeConcrete(Collection s);
}
