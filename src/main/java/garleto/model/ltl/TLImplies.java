package garleto.model.ltl;

/**
 * A formula representing an implication from one subformula to another.
 */
public class TLImplies extends TLBinaryFormula
{
    public TLImplies(ITLFormula lhs, ITLFormula rhs)
    {
        super(lhs, rhs);
    }

    protected String getOperator()
    {
        // Infix, e.g. TLImplies(TLTrue, TLFalse) prints "true -> false".
        return "->";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
