package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public interface ValueExpr {
	public MValue value(Valuation val) throws BoolExprEvalException;
	/**
	 * This form consults the unifier before val; the one-argument form uses val alone.
	 */
	public MValue value(Valuation val,Valuation unifier) throws BoolExprEvalException;
	public ValueExpr copy();
}
