package garleto.model.ltl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class represents a propositional formula which has the disjunction as
 * main operator.
 */
public class TLPropDisjunct implements ITLFormula
{

    /**
     * Duplicates collapse according to TLProposition equality, and iteration order is unspecified.
     */
    private Set propositions = new HashSet();

    /*
     * @pre: prop is a valid, non-null TLProposition
     */
    public void addProposition(TLProposition prop)
    {
        propositions.add(prop);
    }

    public Iterator propIterator()
    {
        return propositions.iterator();
    }

    public void accept(ITLVisitor visitor)
    {
        visitor.visit(this);
    }

    public String toString()
    {
        // Propositions are comma-separated in set order; an empty disjunct prints "{}".
        String s = "{";

        for (Iterator iter = this.propIterator(); iter.hasNext();)
        {
            TLProposition prop = (TLProposition) iter.next();
            s += prop;

            if (iter.hasNext())
            {
                s += ",";
            }
        }

        s += "}";

        return s;
    }

    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof TLPropDisjunct))
        {
            return false;
        }

        // Equal when both hold equal proposition sets, regardless of insertion order.
        return propositions.equals(((TLPropDisjunct) o).propositions);
    }

    public boolean isAtomic()
    {
        // Atomic even with several propositions, since the braces already delimit it.
        return true;
    }
}
