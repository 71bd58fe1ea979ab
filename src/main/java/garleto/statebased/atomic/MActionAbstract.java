package garleto.statebased.atomic;

import garleto.statebased.Valuation;

public abstract class MActionAbstract implements MAction {

    public abstract void perform(Valuation valn,Valuation unifier) throws ActionPerformException;
    
    public abstract MAction copy();

    /**
     * Substitutes on a copy so the original action keeps its variables and can be reused with
     * other bindings.
     */
    public MAction applyUnifier(Valuation val,Valuation unifier) throws BoolExprEvalException {
        MActionAbstract copy = (MActionAbstract) copy();
        copy.substitute(val,unifier);
        return copy;
    }

    public abstract void substitute(Valuation val, Valuation unifier) throws BoolExprEvalException;
}
