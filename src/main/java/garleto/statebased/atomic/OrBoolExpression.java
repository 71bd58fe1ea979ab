package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public class OrBoolExpression implements BoolExpression {
	private BoolExpression lexpr;
	private BoolExpression rexpr;

	public OrBoolExpression(BoolExpression ex1, BoolExpression ex2) {
		this.lexpr = ex1;
		this.rexpr = ex2;
	}
	public boolean eval(Valuation val, Valuation unifier) throws BoolExprEvalException {
	        // Short-circuits: rexpr is evaluated only when lexpr is false, so a right-hand type
	        // error surfaces only then.
	        if (!lexpr.eval(val, unifier) && !rexpr.eval(val, unifier))
	            return false;
	        else
	            return true;
	}

	public String toString() {
		return new StringBuilder("(").append(lexpr.toString()).append(")  \\/ (").append(rexpr.toString()).append(")").toString();
	}

	/**
	 * Sum of operand hashes ignores order, while equals compares the sides by position.
	 */
	public int hashCode() {
		return lexpr.hashCode()+rexpr.hashCode();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (o instanceof OrBoolExpression) {
			if ( (((OrBoolExpression) o).rexpr.equals(rexpr)) 
					&& (((OrBoolExpression) o).lexpr.equals(lexpr)) )
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

}
