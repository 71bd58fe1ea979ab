package garleto.model.ltl;

/**
 * A formula connected with the temporal operator "always".
 */
public class TLAlways extends TLUnaryFormula
{
    public TLAlways(ITLFormula form)
    {
        super(form);
    }

    @Override
    public String getOperator()
    {
        // Printed before the operand by TLUnaryFormula.toString, e.g. "[] true".
        return "[]";
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public boolean isAtomic()
    {
        return false;
    }
}
