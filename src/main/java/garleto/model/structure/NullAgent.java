package garleto.model.structure;

/**
 * Stands in where no agent applies; all instances are equal.
 */
public class NullAgent extends NamedObject implements IAgent {

	private IAgentType itsType = null;

	/** Getter for property type.
	 * @return Value of property type.
	 *
	 */
	public IAgentType getType() {
		// Created on first use and reused after that.
		if (itsType == null){
			itsType = new NullAgentType();
		}
		return itsType;
	}

	public boolean isReactor() {
		return false;
	}


	public boolean equals(Object o){
		return (o instanceof NullAgent);
	}

	/**
	 * Constant hash, matching an equals that holds for any two NullAgents.
	 */
	public int hashCode(){
		return 0;
	}
}
