package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Adds an object to a set
 *
 */
public class MActionAdd
		extends MActionAbstractSet {

	public MActionAdd() {
		super();
	}

	public MActionAdd(MVariable set, ValueExpr obj) {
		super(set, obj);
	}

	public void perform(Valuation valn, Valuation unifier)
								throws ActionPerformException {
		MValue value1;
		MValue value2;
		try {
			// The set is looked up in valn alone, ignoring the unifier, and is changed in place
			// rather than rebound.
			value1 = set.value(valn);
			value2 = obj.value(valn,unifier);
		} catch (BoolExprEvalException e) {
			throw new ActionPerformException(
					"Error in evaluating arguments");
		}
		// Adding an object already present leaves the set unchanged and raises no error.
		if (value1 instanceof MObjectSet && value2 instanceof MObject) {
			((MObjectSet) value1).add((MObject) value2);
		} else {
			throw new ActionPerformException(
					"Error in arguments type for AddAction");
		}
	}

	protected MActionAbstractSet createNew() {
		return new MActionAdd();
	}
}
