package garleto.model.structure;

/**
 * Boolean literal condition, built through the no-argument ACondition constructor.
 */
public class ConstCondition extends ACondition {

	public void accept(IConditionVisitor v) {
		v.visit(this);
	}

	/**
	 * Defaults to false until setValue is called.
	 */
	boolean value;

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean bool) {
		this.value = bool;
	}
	
	/**
	 * Only the value is compared; the name is ignored.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ConstCondition) || obj==null)
			return false;
		if (this.getValue() == ((ConstCondition) obj).getValue())
			return true;
		return false;
	}

}
