package garleto.synthesis.batch;

import garleto.model.pomset.Specification;
import garleto.synthesis.Preferences;
import garleto.synthesis.Synthesizer;

/**
 * implements synthesis using Voege's algorithm.
 */
public class RWTHSynthesizerVoege extends Synthesizer {

    /**
     * @see garleto.synthesis.ISynthesizer#synthesize(Specification)
     */
    public boolean synthesize(Specification spec) throws InterruptedException {
        // Fixes the shared method to 1; this class extends Synthesizer, not RWTHSynthesizer.
        Preferences
                .setPreferredSolvingMethod(1);

        return super.synthesize(spec);
    }

}
