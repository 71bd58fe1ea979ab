package garleto.synthesis.animation.ui;

import java.util.Arrays;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import garleto.model.structure.Event;
import garleto.model.structure.IEvent;
import garleto.synthesis.IMemory;
import garleto.synthesis.animation.AutomatonMemorySpectator;
import garleto.synthesis.animation.Backtrackable;
import garleto.synthesis.animation.Player;
import garleto.synthesis.animation.Spectator;

/**
 * A swing player which interactively allows the user to play against the
 * controller.
 * 
 * @see garleto.synthesis.animation.AutomatonMemorySpectator
 * @see garleto.synthesis.animation.Player
 */
public class SwingPlayer extends AutomatonMemorySpectator implements Spectator,
		Player, Backtrackable {

	/** flag telling whether this player chose to stop playing */
	boolean dontWantToPlayAgain;

	/** holds the alphabet of possible interaction */
	Vector alphabet;

	/** holds whether or not this player plays a single move only */
	boolean oneShotPlayer = false;

	/**
	 * Works like the two-argument constructor, but a one-shot player declines every offer to play
	 * again. The alphabet must be non-empty; the assert checks this only when assertions are
	 * enabled.
	 */
	public SwingPlayer(IMemory mem, Set alph, boolean oneShot) {
		super(mem);
		assert alph.size() > 0 : "synthesis.animation.ui.SwingPlayer.SwingPlayer!13-aot-2003_22:23:16";
		alphabet = new Vector(alph);
		oneShotPlayer = oneShot;
	}

	/**
	 * constructs a new SwingPlayer interacting on the given alphabet.
	 * 
	 * @param mem
	 *            the memory to interact on
	 * @param alph
	 *            the alphabet of possible interaction
	 */
	public SwingPlayer(IMemory mem, Set alph) {
		super(mem);
		assert alph.size() > 0 : "synthesis.animation.ui.SwingPlayer.SwingPlayer!13-aot-2003_22:23:16";
		alphabet = new Vector(alph);
	}

	/**
	 * callback method called when the player controller becomes active.
	 * Nothing to be done here
	 */
	public void becomeActive() {
	}

	/**
	 * callback method called when the control is given to the other side. No
	 * action to be taken on this side.
	 */
	public void becomePassive() {
	}

	/**
	 * shows a message dialog to the user, querying the next event (chosen among
	 * the active events) to play
	 * 
	 * @return the event selected by the user.
	 */
	public IEvent getNextEvent() {
		// At least one alphabet event must be enabled here, since the dialog's default selection
		// reads element 0 of this array.
		final Object possibleValues[] = getEnabledEventsAmong(alphabet)
				.toArray();
		// Sorting gives the dialog a fixed order, and requires the enabled events to be mutually
		// Comparable.
		Arrays.sort(possibleValues);

		Object selectedValue = null;
		// Cancelling or closing the dialog returns null, so the user is asked again; this method
		// never returns null.
		do {
			selectedValue = JOptionPane.showInputDialog(null, "Choose your next move",
					"Available moves",
					JOptionPane.QUESTION_MESSAGE, null, possibleValues,
					possibleValues[0]);
			if (selectedValue == null)
				JOptionPane.showMessageDialog(null,
						"You must select a move to play next",
						"Error - empty selection", JOptionPane.ERROR_MESSAGE);
		} while (selectedValue == null);

		return (Event) selectedValue;
	}

	/**
	 * shows a "confirm" dialog to the user, asking whether or not to play again
	 * 
	 * @return true if another move will be played, false otherwise.
	 * @see SwingPlayer#getNextEvent
	 */
	public boolean wantsToPlayAgain() {
		final boolean answer;
		// A one-shot player never shows the dialog.
		if (oneShotPlayer)
			answer = false;
		else {
			int result = JOptionPane.showConfirmDialog(null,
					"Do you want to play the next move?", "Play again",
					JOptionPane.YES_NO_OPTION);

			if (result == JOptionPane.YES_OPTION)
				answer = true;
			else {
				// Closing the dialog returns CLOSED_OPTION, not NO_OPTION; with assertions
				// disabled that also counts as no.
				assert (result == JOptionPane.NO_OPTION);
				answer = false;
			}
		}
		return answer;
	}

	/**
	 * returns true if the player wants to jump out of the strategy because he
	 * wants to give up.
	 * 
	 * @return false. This player is willing to bear through the game as long as
	 *         possible.
	 * 
	 * @see Backtrackable
	 */
	public boolean wantsToGiveUp() {
		return false;
	}
}
