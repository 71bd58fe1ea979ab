package garleto.model.ltl;

/**
 * A formula connected with the temporal operator "next".
 */
public class TLNext extends TLUnaryFormula
{
    public TLNext(ITLFormula form)
    {
        super(form);
    }

    @Override
    public String getOperator()
    {
        // Prefix, e.g. TLNext(TLFalse) prints "X false".
        return "X";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
