package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Constant true; it ignores both valuations and never throws.
 */
public class TrueBoolExpression implements BoolExpression {
	public boolean eval(Valuation val, Valuation unifier) throws BoolExprEvalException {
	    return true;
	}
}
