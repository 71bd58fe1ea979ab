package garleto.synthesis.batch;

import garleto.model.pomset.Specification;
import garleto.synthesis.Preferences;
import garleto.synthesis.RWTHSynthesizer;

/**
 * similar to <RWTHSynthesizer> but where a precise game solution
 * setting (see <cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum>)
 * is selected at construction time
 * 
 * @see garleto.synthesis.RWTHSynthesizer
 */
public class RWTHParamSynthesizer extends RWTHSynthesizer {

	/**
	 * Solving method number, written to the shared Preferences before each run.
	 */
	int method;

	/**
	 * fixes the desired solution method to the game setting identified
	 * by <code>methodNumber</code>
	 * 
	 * @param methodNumber
	 *            a game setting (see
	 *            <cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum>)
	 */
	public RWTHParamSynthesizer(int methodNumber) {
		super();
		method = methodNumber;
	}

	/**
	 * @see garleto.synthesis.RWTHSynthesizer#synthesize(Specification)
	 */
	public boolean synthesize(Specification spec) throws InterruptedException {
		// Set on every call, because the preference is shared and another synthesizer may have
		// changed it since construction.
		Preferences.setPreferredSolvingMethod(method);
		return super.synthesize(spec);
	}

}
