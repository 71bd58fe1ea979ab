package garleto.model.structure;

public class NullAgentType extends NamedObject implements IAgentType {

	public NullAgentType(){
		super("null");
	}

	public boolean isReactor(){
		return false;
	}

	/**
	 * Does nothing, so isReactor stays false.
	 */
	public void setReactor(boolean value){
	}

	/**
	 * The name is ignored; a NullAgent is always returned.
	 */
	public IAgent instanciate(String name){
            return new NullAgent();
	}

}
