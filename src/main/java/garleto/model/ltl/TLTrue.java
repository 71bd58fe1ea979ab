package garleto.model.ltl;

/**
 * Logical "true" value.
 */
public class TLTrue implements ITLFormula
{
    public TLTrue()
    {
        // Nothing todo here
    }

    public String toString()
    {
        return "true";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
    
    public boolean isAtomic()
    {
        // Atomic, so enclosing formulas print it without parentheses.
        return true;
    }
}
