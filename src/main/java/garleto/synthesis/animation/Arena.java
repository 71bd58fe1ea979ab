package garleto.synthesis.animation;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import garleto.model.structure.IEvent;

/**
 * A game between players, with a variable number of spectators.
 *
 */
public abstract class Arena
{

    /**
     * Player numbers index both players and playermoves. playermoves[i] is the set of events
     * player i may play, and the level 2 invariant checks that both arrays have the same length.
     */
    protected Player[] players;
    protected Collection spectators = new Vector();
    protected int firstPlayer;
    protected Set[] playermoves;

    /**
     * The player who was active last (and who will be active for
     * the next iteration.
     */
    private int activePlayer = -1;


    /** The player who will be the next to choose an event. */
    private int nextPlayer = -1;

    /**
     * Set when the active player wants to give up. The value
     * is updated after beforeRound();
     */
    private boolean giveUp = false;

    /**  
     * @mdp.invariant firstPlayer>=0 && firstPlayer<players.length
     * @mdp.invariant list<spectators>

     */

    protected int classInvariant(int level)
    {

        //2: Preconditions
        if (level >= 2 && (firstPlayer < 0 || firstPlayer >= players.length))
            return 1;

        // Returns 0 when everything holds. Level 1 checks only the spectators. Level 2 also checks
        // firstPlayer and the array lengths.
        if (spectators == null)
            return 2;

        // A non-Spectator element returns 3 plus its position. For example, a bad third element
        // returns 5.
        int i = 3;
        Iterator iter = spectators.iterator();
        while (iter.hasNext())
        {
            Object element = iter.next();
            if (!(element instanceof Spectator))
                return i;
            else
                i++;
        }

        //Post-Conditions
        if (level >= 2 && players.length != playermoves.length)
            return 2;

        return 0;
    }

    /**
     * Returns the index of the player who moves after the given active player. The result must lie
     * within players.
     */
    public abstract int nextPlayer(int active);

    /** Does nothing */
    public void init()
    {
    }

    /**
     * Checks the class invariant after a spectator was registered.
     */
    private void addSpectator__Post()
    {
        // Level 1 does not read players or playermoves, so this check can pass before they are
        // assigned.
        int errCode = classInvariant(1);
        assert (errCode == 0)
            : "[err = "
                + errCode
                + "] synthesis.animation.Arena.addSpectator_post!31-juil.-2003_10:36:39";
    }

    /**
     * Registers an additional spectator.
     */
    public boolean addSpectator(Spectator s)
    {
        boolean res = spectators.add(s);
        addSpectator__Post();

        return res;
    }

    /**
     * Returns the spectators registered at this arena.
     */
    public Collection getSpectators()
    {
        return spectators;
    }

    /**
     * Checks the preconditions of a round.
     * @pre getActivePlayer()>=0 && getActivePlayer()<players.length error "Invalid active player index"
     */

    private void playNextRound__Pre()
    {
        int errCode = classInvariant(2);
        assert (getActivePlayer() >= 0 && getActivePlayer() < players.length)
            : "[actPlay = "
                + getActivePlayer()
                + "] synthesis.animation.Arena.playNextRound!30-juil.-2003_21:15:59";

        assert (errCode == 0)
            : "[err = "
                + errCode
                + "] synthesis.animation.Arena.playNextRound!31-juil.-2003_10:33:56";
    }

    /**
     * Runs a single round (active player/passive player).
     */
    public void playNextRound() throws AnimationException
    {
        // These checks run only with assertions enabled. Without them, a bad active index fails at
        // the array access below.
        playNextRound__Pre();

        // Runs before the swap, so an override can still change the next player for this round.
        beforeRound();

        //swap player
        if (getActivePlayer() != getNextPlayer())
        {
            // becomeActive is called only when the player changes. On the first round both getters
            // fall back to firstPlayer, so the first player never receives becomeActive.
            setActivePlayer(getNextPlayer());
            players[getActivePlayer()].becomeActive();
        }

        //play a move
        IEvent currentMove = players[getActivePlayer()].getNextEvent();
        assert (currentMove != null)
            : "synthesis.animation.Arena.play!30-juil.-2003_21:18:31";

        // An uncontrolled move aborts the round before any spectator sees it, and nextPlayer stays
        // unchanged.
        if (!playermoves[getActivePlayer()].contains(currentMove))
            throw new AnimationException(
                "Player "
                    + getActivePlayer()
                    + " does not control "
                    + currentMove);

        Iterator iter = spectators.iterator();
        while (iter.hasNext())
        {
            Spectator spectator = (Spectator) iter.next();
            // Null entries are skipped here.
            if (spectator != null)
            {
                spectator.notifyOfEvent(currentMove);
            }
        }

        // Refreshed every round, after the spectators were notified. Callers read it through
        // isGiveUp.
        giveUp = players[getActivePlayer()].wantsToGiveUp();

        // swap player if necessary
        if (!players[getActivePlayer()].wantsToPlayAgain())
        {
            players[getActivePlayer()].becomePassive();
            // If the player wants to play again, it stays active and nextPlayer is left as is.
            setNextPlayer(nextPlayer(getActivePlayer()));
        }

        afterRound();

    }

    /**
     * Sets the spectators.
     * @param pS the collection of spectators. 
     */
    public void setSpectators(Collection pS)
    {
        // Keeps the collection as given. Later addSpectator calls add to it.
        spectators = pS;
    }

    public void beforeRound()
    {
    }

    public void afterRound()
    {
    }

    /**
     * @return Returns the activePlayer.
     */
    public int getActivePlayer()
    {
        // A negative value means not set yet, so the initial -1 falls back to firstPlayer.
        return activePlayer < 0 ? firstPlayer : activePlayer;
    }

    /**
     * @param activePlayer The activePlayer to set.
     */
    public void setActivePlayer(int activePlayer)
    {
        this.activePlayer = activePlayer;
    }

    /**
     * @return Returns the nextPlayer.
     */
    public int getNextPlayer()
    {
        // A negative value falls back to firstPlayer, like getActivePlayer.
        return nextPlayer < 0 ? firstPlayer : nextPlayer;
    }

    /**
     * @param nextPlayer The nextPlayer to set.
     */
    public void setNextPlayer(int nextPlayer)
    {
        this.nextPlayer = nextPlayer;
    }

    /**
     * @return Returns the giveUp.
     */
    public boolean isGiveUp()
    {
        return giveUp;
    }

    /**
     * @param giveUp The giveUp to set.
     */
    public void setGiveUp(boolean giveUp)
    {
        this.giveUp = giveUp;
    }

}
