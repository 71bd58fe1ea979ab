package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Removes an object from a set.
 *
 */
public class MActionRemove
			extends MActionAbstractSet {

	public MActionRemove() {
		super();
	}

	public MActionRemove(MVariable set, ValueExpr obj) {
		super(set, obj);
	}

	public void perform(Valuation valn, Valuation unifier)
								throws ActionPerformException {
		MValue value1;
		MValue value2;
		try {
			// The set comes from valn only; obj may be bound through the unifier.
			value1 = set.value(valn);
			value2 = obj.value(valn,unifier);
		} catch (BoolExprEvalException e) {
			throw new ActionPerformException(
					"Error in evaluating arguments for RemoveAction");
		}
		// Removing an absent object is silent; the set is changed in place, so every valuation
		// sharing it sees the removal.
		if (value1 instanceof MObjectSet && value2 instanceof MObject) {
			((MObjectSet) value1).remove((MObject) value2);
		} else {
			throw new ActionPerformException(
					"Error in arguments type for RemoveAction");
		}
	}

	protected MActionAbstractSet createNew() {
		return new MActionRemove();
	}
}
