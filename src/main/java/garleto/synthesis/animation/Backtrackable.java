package garleto.synthesis.animation;

import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * This interface shall be implemented by players and spectators
 * that can backtrack their memory.
 * The game is recorded as a tree of nodes; jumpBackTo() takes the
 * object back to a node of that tree which it has seen before.
 *
 */

public interface Backtrackable
{

    /**

     The player jumps back to the state in the game tree represented
     by "node".
     @pre node exists in Backtrackable's memory and was
     previoulsy marked with currentNodeBecomes()
     */
    public void jumpBackTo(ChoiceRunNode node);

    /**
     The current node becomes "node". Subsequent calls to jumpBackTo()
     therefore necessarily involve nodes which have been marked
     with currentNodeBecomes() at some point of the game.
     */
    public void currentNodeBecomes(ChoiceRunNode node);

    /**
     Signals that the root of the game tree is "node".
     */
    public void initialNodeIs(ChoiceRunNode node);

}
