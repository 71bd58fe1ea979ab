package garleto.model.structure;

import java.io.Serializable;

/**
 * Reactor defaults to false when only a name is given.
 */
public class AgentType extends NamedObject implements IAgentType, Serializable {

    private boolean reactor;

    public AgentType(String name) {
        this(name,false);
    }

    public AgentType(String name, boolean reactor) {
        super(name);
        this.reactor = reactor;
    }

    /** Getter for property reactor.
     * @return Value of property reactor.
     *
     */
    public boolean isReactor() {
        return reactor;
    }

    /** Setter for property reactor.
     * @param reactor New value of property reactor.
     *
     */
    public void setReactor(boolean reactor) {
        this.reactor = reactor;
    }


    /**
     * Each call makes a new Agent sharing this type, so setReactor later changes isReactor for
     * every agent it made.
     */
    public IAgent instanciate(String name) {
        IAgent ag = new Agent(name,this);
        return ag;
    }

}
