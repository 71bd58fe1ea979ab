package garleto.synthesis.batch;

import garleto.model.pomset.Specification;
import garleto.synthesis.Preferences;
import garleto.synthesis.RWTHSynthesizer;

public class RWTHSynthesizerZielonka extends RWTHSynthesizer {

    /**
     * @see garleto.synthesis.ISynthesizer#synthesize(Specification)
     */
    public boolean synthesize(Specification spec) throws InterruptedException {
        // Fixes the shared preferred solving method to 2 before each run.
        Preferences
                .setPreferredSolvingMethod(2);
        return super.synthesize(spec);
    }
}
