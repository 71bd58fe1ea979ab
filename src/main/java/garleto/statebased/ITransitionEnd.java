package garleto.statebased;

/**
 * Interface by which a starting configuration can be created from a Automaton by the
 * init method.
 */
public interface ITransitionEnd {
    /**
     * Builds a fresh starting configuration, including any sub-configurations.
     */
    public StateConfiguration init();
}
