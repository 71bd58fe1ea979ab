package garleto.model.structure;

/**
 * Name accessors are declared again here, as in INamedObject.
 */
public interface IAgent extends INamedObject {

    /** Getter for property type.
     * @return Value of property type.
     *
     */
    public IAgentType getType();

    public String getName();
    public void setName(String name);
    public boolean isReactor();

}
