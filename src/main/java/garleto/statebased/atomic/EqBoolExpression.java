package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public class EqBoolExpression implements BoolExpression {
	private ValueExpr lexpr;
	private ValueExpr rexpr;

	public EqBoolExpression(ValueExpr ex1, ValueExpr ex2) {
		this.lexpr = ex1;
		this.rexpr = ex2;
	}

	public boolean eval(Valuation val, Valuation unifier)
								throws BoolExprEvalException {
		MValue value1 = lexpr.value(val,unifier);
		MValue value2 = rexpr.value(val,unifier);
		// Only object-object and set-set comparisons are allowed; mixing an object with a set
		// throws rather than returning false.
		if (value1 instanceof MObject && value2 instanceof MObject) {
			return value1.equals(value2) ;
		} else if (value1 instanceof MObjectSet && value2 instanceof MObjectSet) {
			return value1.equals(value2) ;
		} else {
			throw new BoolExprEvalException("Type mismatch in EqBoolExpression");
		}
	}

	public String toString()  {
		return new StringBuilder(lexpr.toString()).append("=").append(rexpr.toString()).toString();
	}

	/**
	 * Symmetric sum, while equals compares operands by position: X=Y and Y=X hash alike but are
	 * not equal.
	 */
	public int hashCode() {
		return lexpr.hashCode()+rexpr.hashCode();
	}

	public boolean equals(Object o) {
		if ((o == null) || (! (o instanceof EqBoolExpression))) {
			return false;
		} else {
			if ( (((EqBoolExpression) o).rexpr.equals(rexpr)) && (((EqBoolExpression) o).lexpr.equals(lexpr)) )
				return true;
			else
				return false;
		}
	}


}
