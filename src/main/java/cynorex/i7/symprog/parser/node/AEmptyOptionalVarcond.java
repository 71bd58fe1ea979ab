package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Has no fields, so toString yields the empty string and clone returns a fresh empty node.
 */
@SuppressWarnings("nls")
public final class AEmptyOptionalVarcond extends POptionalVarcond
{

    public AEmptyOptionalVarcond()
    {
        // Constructor
    }

    @Override
    public Object clone()
    {
        return new AEmptyOptionalVarcond();
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAEmptyOptionalVarcond(this);
    }

    @Override
    public String toString()
    {
        return ""
            + "";
    }

    /**
     * Nothing to remove or replace, so these calls are no-ops.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // This node has no children
    }

    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // This node has no children
    }

}
