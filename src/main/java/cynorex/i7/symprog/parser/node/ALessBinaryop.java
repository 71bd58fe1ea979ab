package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Binaryop alternative holding one TLess token.
 */
@SuppressWarnings("nls")
public final class ALessBinaryop extends PBinaryop
{
    private TLess _less_;

    public ALessBinaryop()
    {
        // Constructor
    }

    public ALessBinaryop(
        @SuppressWarnings("hiding") TLess _less_)
    {
        // Constructor
        setLess(_less_);

    }

    @Override
    public Object clone()
    {
        // The copied token is attached to the new node through its constructor.
        return new ALessBinaryop(
            (TLess) cloneNode(this._less_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseALessBinaryop(this);
    }

    public TLess getLess()
    {
        return this._less_;
    }

    public void setLess(TLess node)
    {
        if(this._less_ != null)
        {
            this._less_.parent(null);
        }

        if(node != null)
        {
            // A token already in another tree is removed from there first, so it never has two
            // parents.
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._less_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._less_);
    }

    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._less_ == child)
        {
            this._less_ = null;
            return;
        }

    }

    /**
     * Ignores an oldChild that is not the current token; a wrong newChild type throws
     * ClassCastException.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._less_ == oldChild)
        {
            setLess((TLess) newChild);
            return;
        }

    }

}
