package garleto.statebased;

public class FinalState extends TransitionEnd {

	/**
	 * A final configuration has no sub-configurations; StateConfiguration.next yields nothing for
	 * it.
	 */
	public StateConfiguration init() {
		return new StateConfiguration(this);
	}

}
