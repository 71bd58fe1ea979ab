package garleto.synthesis.animation.tree;

import garleto.model.structure.IEvent;

/**
 * Class ChoiceRunNode. (class kind: Basic)
 * A position of the game where the player <tt>owner</tt> chooses the next move.
 */
public class ChoiceRunNode extends RunNode {

	public ChoiceRunNode(Object id, int owner, IEvent lab) {
		super(id, owner, lab);
	}
}
