package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Varindex alternative made of a TLn token followed by a PVarindexelem; toString prints them in
 * that order.
 */
@SuppressWarnings("nls")
public final class ALnVarindex extends PVarindex
{
    private TLn _ln_;
    private PVarindexelem _varindexelem_;

    public ALnVarindex()
    {
        // Constructor
    }

    public ALnVarindex(
        @SuppressWarnings("hiding") TLn _ln_,
        @SuppressWarnings("hiding") PVarindexelem _varindexelem_)
    {
        // Constructor
        setLn(_ln_);

        // Each setter re-parents its argument, so a node passed in is removed from any earlier
        // parent.
        setVarindexelem(_varindexelem_);

    }

    @Override
    public Object clone()
    {
        // Both children are cloned, and the constructor attaches the copies to the new node.
        return new ALnVarindex(
            (TLn) cloneNode(this._ln_),
            (PVarindexelem) cloneNode(this._varindexelem_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseALnVarindex(this);
    }

    public TLn getLn()
    {
        return this._ln_;
    }

    public void setLn(TLn node)
    {
        if(this._ln_ != null)
        {
            this._ln_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._ln_ = node;
    }

    public PVarindexelem getVarindexelem()
    {
        return this._varindexelem_;
    }

    public void setVarindexelem(PVarindexelem node)
    {
        if(this._varindexelem_ != null)
        {
            this._varindexelem_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._varindexelem_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._ln_)
            + toString(this._varindexelem_);
    }

    /**
     * Fields are checked in order and only the first identical one is cleared; a child that
     * matches neither field is ignored.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._ln_ == child)
        {
            this._ln_ = null;
            return;
        }

        if(this._varindexelem_ == child)
        {
            this._varindexelem_ = null;
            return;
        }

    }

    /**
     * Replacing goes through the typed setter, so newChild must match the slot's type or the cast
     * throws before the field changes.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._ln_ == oldChild)
        {
            setLn((TLn) newChild);
            return;
        }

        if(this._varindexelem_ == oldChild)
        {
            setVarindexelem((PVarindexelem) newChild);
            return;
        }

    }

}
