package garleto.model.structure;

/**
 * Disjunction node that dispatches to the visitor's OrCondition overload.
 */
public class OrCondition extends BinOpCondition {

	public void accept(IConditionVisitor v) {
		v.visit(this);
	}

	public OrCondition(ICondition leftOper, ICondition rightOper) {
		super(leftOper, rightOper);
	}

	public OrCondition(String name, ICondition leftOper, ICondition rightOper){
		super(name,leftOper, rightOper);
	}

	/**
	 * Padded with spaces so toString reads "a or b".
	 */
	protected String opStringRepresentation() {
		return " or ";
	}


}
