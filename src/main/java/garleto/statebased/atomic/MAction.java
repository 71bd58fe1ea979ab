package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * This interface defines the Semantics of an Atomic action
 * of the modelling language. An atomic action can change
 * a particular valuation (the <code>valn</code> valuation).
 *
 */
public interface MAction {
    public void perform(Valuation valn,Valuation unifier)
								throws ActionPerformException;
    public MAction copy();
    /**
     * Returns a new action whose operands are resolved through the unifier, then val; the receiver
     * is not modified.
     */
    public MAction applyUnifier(Valuation val,Valuation unifier) throws BoolExprEvalException;
}
