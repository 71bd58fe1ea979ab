package garleto.model.ltl;

/**
 * A formula representing a binary "until"-relation between subformulas.
 */
public class TLUntil extends TLBinaryFormula
{
    public TLUntil(ITLFormula lhs, ITLFormula rhs)
    {
        super(lhs, rhs);
    }

    protected String getOperator()
    {
        // Infix, e.g. TLUntil(TLTrue, TLFalse) prints "true U false".
        return "U";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
