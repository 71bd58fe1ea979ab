package garleto.gui.task;

import garleto.model.pomset.Specification;
import garleto.synthesis.ISynthesizer;
import garleto.synthesis.Preferences;
import garleto.synthesis.RWTHSynthesizer;
import garleto.synthesis.Synthesizer;
import garleto.synthesis.animation.Strategy;

public class SynthesisTask extends Task {

    /**
     * the business logic (class doing the synthesis)
     */
    ISynthesizer synth;

    /**
     * spec to synthesize
     */
    Specification spec;
    
    public SynthesisTask(Specification spec) {
        super();
        // The assert is only checked with assertions enabled. The title line below dereferences
        // spec in any case.
        assert spec != null;
        // The preference is read once, when the task is constructed.
        if (Preferences.isMultiMethodMode()) {
            this.synth = new RWTHSynthesizer();
        } else {
            this.synth = new Synthesizer();
        }
        super.setBusinessTask(synth);
        this.spec = spec;
        this.setTitle(new StringBuilder("Synthesis (").append(spec.getName()).append(")").toString());
    }

    @Override
    protected TaskResult getResultFromBusinessTask() {
        return (TaskResult) this.get();
    }

    @Override
    public Object construct() {
        System.out.println("Computing strategy.");
        try {
            // returns true if the system wins
            boolean isSysWinning = synth.synthesize(spec);
            // The strategy and automaton are read after synthesize returns. The result is built
            // whether or not the system wins.
            Strategy strat = this.synth.getWinningStrategy();
            SynthesisTaskResult result = new SynthesisTaskResult(isSysWinning, strat, this.synth
                    .getUsedAutomaton());
            // setFeedback copies the map, so later changes in the synthesizer's map do not reach
            // the result.
            result.setFeedback(synth.getFeedback());
            return result;
        } catch (InterruptedException ex) {
            return new InterruptedTaskResult();
        }
    }
}
