package garleto.model.structure;

/**
 * Agent factory, plus the reactor flag its agents report.
 */
public interface IAgentType extends INamedObject {

    public boolean isReactor();

    public void setReactor(boolean reactor);

    public IAgent instanciate(String name) ;

}
