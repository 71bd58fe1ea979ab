package garleto.synthesis;

import garleto.model.pomset.Specification;

/** Builder for spec <code>spec</code>.*/
public class StreettAutomatonBuilderFactory implements ISynthesizerServerFactory
{
    Specification spec;
    private StreettAutomatonBuilder builder = null;
    /** Constructs an object for specification <code>spec</code>. */
    public StreettAutomatonBuilderFactory(Specification spec)
    {
	this.spec= spec;
    }
    /**
     * Created lazily and then reused, so every server from this factory is the same builder, with
     * shared bounds and cache.
     */
    private StreettAutomatonBuilder getBuilder()
    {
	if (builder == null) {
	    builder = new StreettAutomatonBuilder(spec);
	}
	return builder;
    }
    public ISynthesizerServer createSynthesizerServer()
    {
	return getBuilder();
    }
}
