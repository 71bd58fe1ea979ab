package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Evaluated against a valuation; unifier bindings take precedence when variables resolve.
 */
public interface BoolExpression {
	public boolean eval(Valuation val, Valuation unifier) throws BoolExprEvalException;
}
