package garleto.model.structure;

/**
 * Negation node holding a single operand.
 */
public class NotCondition extends ACondition {

    private ICondition operand;

	public void accept(IConditionVisitor v) {
		v.visit(this);
	}
    
    /** Getter for property operand.
     * @return Value of property operand.
     *
     */
    public ICondition getOperand() {
        return operand;
    }

    /** Setter for property operand.
     * @param operand New value of property operand.
     *
     */
    public void setOperand(ICondition operand) {
        this.operand = operand;
    }
    
    /**
     * Named "anon", like unnamed binary conditions.
     */
    public NotCondition(ICondition operand){
		this("anon",operand);
	}
	
	public NotCondition(String name, ICondition operand){
		super(name);
		setOperand(operand);
	}
	
    /**
     * Prints "not " followed by the operand text; a null operand gives "not null".
     */
    public String toString() {
        return "not " + getOperand();
    }
    
    
}
