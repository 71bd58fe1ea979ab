package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public abstract class MActionAbstractSet
		extends MActionAbstract {
	MVariable set;
	ValueExpr obj;

	public MActionAbstractSet() {
	}

	public MActionAbstractSet(MVariable set, ValueExpr obj) {
		this.set = set;
		this.obj = obj;
	}

	public abstract void perform(Valuation valn, Valuation unifier)
								throws ActionPerformException;

	/**
	 * Only obj is resolved; set stays a variable because perform must look up the set in the
	 * valuation it changes.
	 */
	public void substitute(Valuation val,Valuation unifier) throws BoolExprEvalException {
		obj = obj.value(val,unifier);
	}

	protected abstract MActionAbstractSet createNew();

	protected void copyArguments(MActionAbstractSet origAct) {
		set = (MVariable) origAct.set.copy();
		obj = origAct.obj.copy();
	}

	/**
	 * Subclasses supply an empty instance through createNew; the arguments are copied in
	 * afterwards.
	 */
	public MAction copy() {
		MActionAbstractSet actionCopy = createNew();
		actionCopy.copyArguments(this);
		return actionCopy;
	}
}
