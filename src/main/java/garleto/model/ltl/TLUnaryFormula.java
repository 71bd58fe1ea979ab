package garleto.model.ltl;

/**
 * A formula having a unary operator.
 */
public abstract class TLUnaryFormula implements ITLFormula
{
    private ITLFormula subFormula;
    
    public TLUnaryFormula(ITLFormula form)
    {
        subFormula = form;
    }
    
    public abstract String getOperator();
    
    
    public ITLFormula getSubformula() {
        return subFormula;
    }
    
    public String toString()
    {
        // Always a space after the operator; non-atomic subformulas are parenthesized, e.g.
        // TLAlways(TLAnd(TLTrue, TLFalse)) prints "[] (true && false)".
        String s = getOperator();
        
        if (subFormula.isAtomic())
        {
            s+= " " + subFormula;
        }
        else
        {
            s += " (" + subFormula + ")";
        }

        
        return s;
    }
    
    public boolean isAtomic()
    {
        return false;
    }
    
}
