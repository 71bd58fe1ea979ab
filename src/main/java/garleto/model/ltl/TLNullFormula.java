package garleto.model.ltl;

/**
 * A null formula represents "no formula" for example, in case you have a
 * TLUnaryFormula without subformula.
 */
public class TLNullFormula implements ITLFormula
{

    public void accept(ITLVisitor visitor)
    {
        // Calls accept, not visit, because ITLVisitor names its TLNullFormula handler accept.
        visitor.accept(this);

    }

    public boolean isAtomic()
    {
        return true;
    }

}
