package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Values are already resolved, so both value methods return this unchanged.
 */
public abstract class MValue
		implements ValueExpr {

	public MValue value(Valuation val, Valuation unifier) {
	    return this;
	}

	public MValue value (Valuation v) {
	    return this;
	}

	
	
}
