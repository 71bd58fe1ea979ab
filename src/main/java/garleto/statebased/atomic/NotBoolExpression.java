package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public class NotBoolExpression implements BoolExpression {
	private BoolExpression subexpr;

	public NotBoolExpression(BoolExpression e) {
		this.subexpr = e;
	}

	public boolean eval(Valuation val, Valuation unifier)
								throws BoolExprEvalException {
		// Errors from the subexpression propagate; they are not turned into true.
		return !subexpr.eval(val,unifier);
	}
}
