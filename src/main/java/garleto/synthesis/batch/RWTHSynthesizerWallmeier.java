package garleto.synthesis.batch;

import garleto.model.pomset.Specification;
import garleto.synthesis.Preferences;
import garleto.synthesis.RWTHSynthesizer;

/**
 * implements RWTHSynthesizer synthesis using Wallmeier's algorithm.
 */
public class RWTHSynthesizerWallmeier extends RWTHSynthesizer {

	/**
	 * @see garleto.synthesis.ISynthesizer#synthesize(Specification)
	 */
	public boolean synthesize(Specification spec) throws InterruptedException {
		// Fixes the shared preferred solving method to 0 before each run.
		Preferences
				.setPreferredSolvingMethod(0);
		return super.synthesize(spec);
	}
}
