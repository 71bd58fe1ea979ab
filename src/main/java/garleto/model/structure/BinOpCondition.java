package garleto.model.structure;

/**
 * Base for two-operand conditions; subclasses supply only the operator text and the visitor
 * dispatch.
 */
public abstract class BinOpCondition extends ACondition {

    private ICondition leftOperand;
    private ICondition  rightOperand;

    /** Getter for property leftOperand.
     * @return Value of property leftOperand.
     *
     */
    public ICondition getLeftOperand() {
        return leftOperand;
    }
    
    /** Getter for property rightOperand.
     * @return Value of property rightOperand.
     *
     */
    public ICondition getRightOperand() {
        return rightOperand;
    }
    
    /** Setter for property leftOperand.
     * @param condition New value of property leftOperand.
     *
     */
    public void setLeftOperand(ICondition condition) {
        this.leftOperand = condition;
    }
    
    /** Setter for property rightOperand.
     * @param condition New value of property rightOperand.
     *
     */
    public void setRightOperand(ICondition condition) {
        this.rightOperand = condition;
    }

    /**
     * Unnamed conditions all get the name "anon", so NamedObject equality treats them as equal.
     */
    public BinOpCondition(ICondition leftOper, ICondition rightOper){
		this("anon",leftOper,rightOper);
	}

    public BinOpCondition(String name, ICondition leftOper, ICondition rightOper){
		super(name);
		setLeftOperand(leftOper);
		setRightOperand(rightOper);
	}

	protected abstract String opStringRepresentation();
	
    /**
     * No brackets are added, so nested conditions print flat; for example "a or b and c" for an
     * And whose left operand is an Or. A null operand prints as "null".
     */
    public String toString() {
        return getLeftOperand() +opStringRepresentation()+ getRightOperand();
    }

}
