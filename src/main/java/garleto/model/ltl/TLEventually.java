package garleto.model.ltl;

/**
 * A formula connected with the temporal operator "eventually".
 */
public class TLEventually extends TLUnaryFormula
{
    public TLEventually(ITLFormula form)
    {
        super(form);
    }
    
    public String getOperator()
    {
        // Prefix, e.g. TLEventually(TLTrue) prints "<> true".
        return "<>";
    }
    
    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }
}
