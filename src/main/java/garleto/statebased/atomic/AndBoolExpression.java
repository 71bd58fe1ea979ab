package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public class AndBoolExpression implements BoolExpression {
	private BoolExpression lexpr;
	private BoolExpression rexpr;

	public AndBoolExpression(BoolExpression ex1, BoolExpression ex2) {
		this.lexpr = ex1;
		this.rexpr = ex2;
	}

	public boolean eval(Valuation val, Valuation unifier)
								throws BoolExprEvalException {
		// Short-circuits: rexpr is not evaluated, and so cannot throw, when lexpr is false.
		if (lexpr.eval(val, unifier) && rexpr.eval(val, unifier))
			return true;
		else
			return false;
	}

	public String toString()  {
		return new StringBuilder("(").append(lexpr.toString()).append(") /\\ (").append(rexpr.toString()).append(")").toString();
	}
	
	/**
	 * Sum of operand hashes, so swapping the operands gives the same hash.
	 */
	public int hashCode() {
		return lexpr.hashCode()+rexpr.hashCode();
	}
}
