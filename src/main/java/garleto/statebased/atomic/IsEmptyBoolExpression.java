package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public class IsEmptyBoolExpression implements BoolExpression {
	private ValueExpr arg;

	public IsEmptyBoolExpression(ValueExpr arg) {
		this.arg = arg;
	}

	public boolean eval(Valuation v,Valuation unifier) throws BoolExprEvalException {
		MValue value = arg.value(v,unifier);
		// Non-set values, including single objects, throw instead of evaluating to false.
		if (value instanceof MObjectSet) {
			return ((MObjectSet)value).isEmpty();
		} else {
			throw new BoolExprEvalException("Argument of \"is empty\" should be a set");
		}
	}

	/**
	 * Equal exactly when the arguments are equal, matching hashCode, which uses arg alone.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof IsEmptyBoolExpression)) {
			return false;
		} else {
			return ((IsEmptyBoolExpression) obj).arg.equals(arg);
		}
	}

	public int hashCode() {
		return arg.hashCode();
	}

	public String toString() {
	  return arg+" is empty";
	}
}
