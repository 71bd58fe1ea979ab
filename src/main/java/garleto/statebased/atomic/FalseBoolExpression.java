package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Constant false; it never throws and ignores both valuations.
 */
public class FalseBoolExpression
		implements BoolExpression {

	public boolean eval(Valuation val, Valuation unifier)
								throws BoolExprEvalException {
		return false;
	}
}
