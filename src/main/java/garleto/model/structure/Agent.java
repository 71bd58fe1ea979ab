package garleto.model.structure;

import java.io.Serializable;

/**
 * An agent's reactor status comes only from its type.
 */
public class Agent extends NamedObject implements Serializable, IAgent {

    private IAgentType type;

    public Agent(String name) {
        super(name);
    }

    public Agent(String name, IAgentType type) {
        super(name);
        this.type = type;
    }

    /**
     * False when the agent was built without a type.
     */
    public boolean isReactor() {
        return type != null && type.isReactor();
    }

    /** Getter for property type.
     * @return Value of property type.
     *
     */
    public IAgentType getType() {
        return type;
    }
}
