package garleto.model.structure;

/**
 * Conjunction node that dispatches to the visitor's AndCondition overload.
 */
public class AndCondition extends BinOpCondition {

	public void accept(IConditionVisitor v) {
		v.visit(this);
	}


	public AndCondition(ICondition leftOper, ICondition rightOper) {
		super(leftOper, rightOper);
	}

    public AndCondition(String name, ICondition leftOper, ICondition rightOper) {
		super (name,leftOper, rightOper);	
    }

	/**
	 * Padded with spaces so toString reads "a and b".
	 */
	protected String opStringRepresentation() {
		return " and ";
	}
	

}
