package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public class InBoolExpression
		implements BoolExpression {
	public ValueExpr value1;
	public ValueExpr value2;

	public InBoolExpression(ValueExpr ex1, ValueExpr ex2) {
		this.value1 = ex1;
		this.value2 = ex2;
	}

	public boolean eval(Valuation val, Valuation unifier)
								throws BoolExprEvalException {
		MValue val1 = value1.value(val,unifier);
		MValue val2 = value2.value(val,unifier);
		// Left operand must be an object and right a set; any other combination, including
		// reversed operands, throws.
		if (val2 instanceof MObjectSet && val1 instanceof MObject) {
			return ((MObjectSet)val2).in((MObject)val1);
		} else  {
			throw new BoolExprEvalException("bad type: in expects object and set as operands");
		}
	}
}
