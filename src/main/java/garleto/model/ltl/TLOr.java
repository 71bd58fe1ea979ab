package garleto.model.ltl;

/**
 * A formula representing a disjunction of two subformulas.
 */
public class TLOr extends TLBinaryFormula
{
    public TLOr(ITLFormula lhs, ITLFormula rhs)
    {
        super(lhs, rhs);
    }

    protected String getOperator()
    {
        // Infix, e.g. TLOr(TLTrue, TLFalse) prints "true || false".
        return "||";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
