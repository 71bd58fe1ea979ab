package garleto.synthesis.animation.ui;

import javax.swing.JPanel;

import garleto.synthesis.animation.AnimationException;
import garleto.synthesis.animation.Arena;
import garleto.synthesis.animation.Backtracker;
import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * Class ArenaController. (class kind: Basic)
 * 
 */
public abstract class ArenaController extends JPanel implements Backtracker {

	Backtracker backtracker;
	Arena arena;

	/**
	 * Constructor for ArenaController. 
	 */
	public ArenaController(Backtracker b, Arena arena) {
		this.arena = arena;
		this.backtracker = b;
	}

	/**
	 * The arena itself must implement Backtracker. The assert only runs when assertions are
	 * enabled, and otherwise the cast below throws.
	 */
	public ArenaController(Arena a) {
		assert (a instanceof Backtracker) : "synthesis.animation.ui.ArenaControlled.ArenaControlled!13-aot-2003_21:42:33";
		this.arena = a;
		this.backtracker = (Backtracker)a;
	}

	/**
	 * Method requestBacktrackTo.
	 * @param node
	 */
	public void requestBacktrackTo(ChoiceRunNode node) {
		// After backtracking, one round is played from the restored node.
		backtracker.requestBacktrackTo(node);
		playRound();
	}

	/**
	 * Method disableAll.
	 * In the Swing extension, this is vital, because Swing is event based.
	 * It should disable all the interface elements which modify the arena
	 * states.
	 */
	public abstract void disableAll();

	/**
	 * Method enableAll.
	 * It should enable again all the interface elements which modify
	 * the arena states.
	 */
	public abstract void enableAll();
	
	/**
	 * The Swing implementation could show a warning message
	 * when an exception occurs, for example
	 */
	public abstract void treatException(AnimationException e);
	
	/**
	 * Method playRound.
	 */
	public void playRound() {
		// Controls are disabled so the user cannot change the arena state during a round. The
		// finally block re-enables them even when playNextRound throws an unchecked exception.
		disableAll();
		try {
			arena.playNextRound();
		} catch (AnimationException e) {
			treatException(e);
		} finally {
			enableAll();
		}
	}

}
