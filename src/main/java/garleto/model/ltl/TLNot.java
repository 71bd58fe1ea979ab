package garleto.model.ltl;

/**
 * A not-formula implementing a negation.
 */
public class TLNot extends TLUnaryFormula
{
    public TLNot(ITLFormula form)
    {
        super(form);
    }

    @Override
    public String getOperator()
    {
        // Prefix, e.g. TLNot(TLTrue) prints "! true", with a space.
        return "!";
    }
    
    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
