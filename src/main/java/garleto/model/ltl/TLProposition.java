/*
 * An atomic temporal-logic formula identified only by its name: propositions with equal names are
 * equal and hash alike, so they work as set members and map keys, and visitors reach it through
 * accept.
 */
package garleto.model.ltl;

/**
 * An atomic proposition, identified by its name.
 */
public class TLProposition implements ITLFormula
{
    private String name;

    public TLProposition(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }

    public boolean isAtomic()
    {
        return true;
    }

    public boolean equals(Object o)
    {
        return o instanceof TLProposition && name.equals(((TLProposition) o).name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }
}
