package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Varindex alternative: a PVarindexelem, a TDiff token, then another PVarindex. Because the last
 * field is itself a PVarindex, chains nest to the right, e.g. ASubVarindex(a, TDiff,
 * ASubVarindex(b, TDiff, AElemVarindex(c))).
 */
@SuppressWarnings("nls")
public final class ASubVarindex extends PVarindex
{
    private PVarindexelem _varindexelem_;
    private TDiff _diff_;
    private PVarindex _varindex_;

    public ASubVarindex()
    {
        // Constructor
    }

    public ASubVarindex(
        @SuppressWarnings("hiding") PVarindexelem _varindexelem_,
        @SuppressWarnings("hiding") TDiff _diff_,
        @SuppressWarnings("hiding") PVarindex _varindex_)
    {
        // Constructor
        setVarindexelem(_varindexelem_);

        // Setters run in field order, and each removes its argument from any former parent.
        setDiff(_diff_);

        setVarindex(_varindex_);

    }

    @Override
    public Object clone()
    {
        // Each child, including the nested index, is cloned and attached to the new node.
        return new ASubVarindex(
            (PVarindexelem) cloneNode(this._varindexelem_),
            (TDiff) cloneNode(this._diff_),
            (PVarindex) cloneNode(this._varindex_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseASubVarindex(this);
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

    public TDiff getDiff()
    {
        return this._diff_;
    }

    public void setDiff(TDiff node)
    {
        if(this._diff_ != null)
        {
            this._diff_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._diff_ = node;
    }

    public PVarindex getVarindex()
    {
        return this._varindex_;
    }

    public void setVarindex(PVarindex node)
    {
        if(this._varindex_ != null)
        {
            this._varindex_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._varindex_ = node;
    }

    @Override
    public String toString()
    {
        // Prints element, TDiff token and nested index in that order, so the text follows the
        // right-nested chain.
        return ""
            + toString(this._varindexelem_)
            + toString(this._diff_)
            + toString(this._varindex_);
    }

    /**
     * Identity checks in field order; a child that matches none of the three fields is ignored.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._varindexelem_ == child)
        {
            this._varindexelem_ = null;
            return;
        }

        if(this._diff_ == child)
        {
            this._diff_ = null;
            return;
        }

        if(this._varindex_ == child)
        {
            this._varindex_ = null;
            return;
        }

    }

    /**
     * Replacing the nested index swaps the whole tail of the chain; the cast throws if newChild is
     * not a PVarindex.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._varindexelem_ == oldChild)
        {
            setVarindexelem((PVarindexelem) newChild);
            return;
        }

        if(this._diff_ == oldChild)
        {
            setDiff((TDiff) newChild);
            return;
        }

        if(this._varindex_ == oldChild)
        {
            setVarindex((PVarindex) newChild);
            return;
        }

    }

}
