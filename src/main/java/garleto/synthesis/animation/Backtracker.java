package garleto.synthesis.animation;

import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * A class which wishes to tell strategies
 * to backtrack their memory has to implement
 * Backtracker.
 *
 */

public interface Backtracker
{
    /**
     * Tells the object implementing a backtracker
     * to jump back its memory to a previous state of the game.
     *
     */
    void requestBacktrackTo(ChoiceRunNode backTrackNode);

}
