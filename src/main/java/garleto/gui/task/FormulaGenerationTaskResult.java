package garleto.gui.task;

import garleto.model.ltl.ITLFormula;

/**
 * Carries the formula exactly as FormulaGenerator.getFormula returned it.
 */
public class FormulaGenerationTaskResult extends TaskResult {
    private ITLFormula formula;

    public ITLFormula getFormula() {
        return formula;
    }

    public FormulaGenerationTaskResult(ITLFormula generatedFormula) {
        super();
        this.formula = generatedFormula;
    }
}
