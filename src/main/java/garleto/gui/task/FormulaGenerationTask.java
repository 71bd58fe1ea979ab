package garleto.gui.task;

import garleto.model.pomset.Lpo;
import garleto.verification.FormulaGenerator;
import garleto.verification.IdMapper;
import garleto.verification.LTSAMapper;

public class FormulaGenerationTask extends Task {

    private FormulaGenerator generator;

    public FormulaGenerationTask(Lpo lpo) {
        IdMapper flmapper = new IdMapper();
        LTSAMapper evmapper = new LTSAMapper();
        generator = new FormulaGenerator(lpo, evmapper, flmapper);
        // No title is set, so the panel name and tab title stay null.
        super.setBusinessTask(generator);
    }

    protected TaskResult getResultFromBusinessTask() {
        // Both branches of construct return a TaskResult.
        return (TaskResult) get();

    }

    public Object construct() {
        // Reports a missing generator as an error result instead of throwing.
        if (generator != null) {
            return new FormulaGenerationTaskResult(generator.getFormula());
        } else {
            return new ErrorTaskResult("[internal] Generator has not been initialized");
        }
    }

}
