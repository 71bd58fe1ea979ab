package garleto.synthesis.animation;

import garleto.model.structure.IEvent;

/**
 * A player takes part in an Arena's game by making moves.
 * 
 */

public interface Player
{

    /**
     * Invites the player to play.
     */
    public void becomeActive();

    /**
     * Makes the player passive.
     */
    public void becomePassive();

    /**
     * Asks the player to pick up his/her next event.
     */
    public IEvent getNextEvent();

    /**
     * Is this player so eager that she would like to play again during the current round?
     * She will then still be the active player and not let the arena play otherwise.
     */
    public boolean wantsToPlayAgain();

    /**
     * Did the player decide that s/he wants to stop the game now?
     */
    public boolean wantsToGiveUp();
}
