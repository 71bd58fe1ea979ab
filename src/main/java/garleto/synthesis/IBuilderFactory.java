package garleto.synthesis;

/**
 * Factory interface that supplies SpecAutomatonServer instances through createBuilder.
 */
public interface IBuilderFactory {
    public SpecAutomatonServer createBuilder();
}
