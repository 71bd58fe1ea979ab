package garleto.synthesis;

import java.util.Set;

import garleto.model.pomset.Specification;

/**
 * Factory for the class CentralizedImplBuilder.
 */
public class CentralizedImplBuilderFactory implements IBuilderFactory {

	private Specification spec;
    private CentralizedImplBuilder builder;
	private Set vocabulary;

    /**
     * Builds a builder factory for a controller over the specification s, 
     * with given vocabulary, i.e. the set of controlled events.
     */
	public CentralizedImplBuilderFactory(Specification s, Set vocabulary) {
        spec = s;
		this.vocabulary = vocabulary;
    }

    /**
     * Creates the builder on the first call and keeps it, so every createBuilder call returns the
     * same instance over the same spec and vocabulary.
     */
    private CentralizedImplBuilder getBuilder() {
        if (builder == null)
            builder = new CentralizedImplBuilder(spec,vocabulary);
        return builder;
    }
	
	/**
     * Builds a builder factory for a controller controlling the
     * controlled events of s.
	 */
	public CentralizedImplBuilderFactory(Specification s) {
        // The vocabulary defaults to the controlled events of s.
        this(s,s.getControlled());
    }

    public SpecAutomatonServer createBuilder() {
        return getBuilder();
    }

}
