package garleto.synthesis.animation.tree;

import garleto.model.structure.IEvent;

/**
 * Class ActionRunNode. (class kind: Basic)
 * An action played in the run.
 */
public class ActionRunNode extends RunNode {

	public ActionRunNode(Object id, int owner, IEvent lab) {
		super(id, owner, lab);
	}
}
