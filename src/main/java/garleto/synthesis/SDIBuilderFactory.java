package garleto.synthesis;

import garleto.model.pomset.Specification;
import garleto.model.structure.IAgent;

public class SDIBuilderFactory implements IBuilderFactory {

	private Specification spec;
	private IAgent ag;

	public SDIBuilderFactory(Specification s, IAgent a) {
		this.spec = s;
		this.ag = a;
	}

	/** Builds an instance of SDIBuilder. */
	public SpecAutomatonServer createBuilder() {
		// Each call builds a new SDIBuilder, which computes the alphabets again for the stored
		// agent.
		return new SDIBuilder(this.spec, this.ag);
	}
}
