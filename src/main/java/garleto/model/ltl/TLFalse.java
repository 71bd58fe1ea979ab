package garleto.model.ltl;

/**
 * Logical "false" value.
 */
public class TLFalse implements ITLFormula {
    
    public TLFalse() {
        // Nothing to do here.
    }
    
    public String toString()
    {
        return "false";
    }
    
    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Atomic, so enclosing formulas print it without parentheses.
     */
    public boolean isAtomic()
    {
        return true;
    }
}
