package garleto.model.ltl;

/**
 * A formula representing a conjunction of two subformulas.
 */
public class TLAnd extends TLBinaryFormula
{
    public TLAnd(ITLFormula lhs, ITLFormula rhs)
    {
        super(lhs, rhs);
    }

    protected String getOperator()
    {
        // Infix, e.g. TLAnd(TLTrue, TLFalse) prints "true && false".
        return "&&";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
