package garleto.synthesis.animation;

import garleto.model.structure.IEvent;

/**
 * Receives each event the arena plays, in order, after the move has been accepted.
 */
public interface Spectator {

    /** 
     * Called for every event played in the arena.
     * */
    void notifyOfEvent(IEvent event);
}
