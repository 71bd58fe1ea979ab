package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Varindex alternative holding a bare PVarindexelem, unlike ALnVarindex and ASubVarindex, which
 * add a token or a further index.
 */
@SuppressWarnings("nls")
public final class AElemVarindex extends PVarindex
{
    private PVarindexelem _varindexelem_;

    public AElemVarindex()
    {
        // Constructor
    }

    public AElemVarindex(
        @SuppressWarnings("hiding") PVarindexelem _varindexelem_)
    {
        // Constructor
        setVarindexelem(_varindexelem_);

    }

    @Override
    public Object clone()
    {
        return new AElemVarindex(
            (PVarindexelem) cloneNode(this._varindexelem_));
    }

    /**
     * The switch must be an Analysis; any other Switch causes a ClassCastException.
     */
    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAElemVarindex(this);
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
            // Detach from a previous parent first; that parent's removeChild nulls its own field.
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._varindexelem_ = node;
    }

    /**
     * Prints only the wrapped element.
     */
    @Override
    public String toString()
    {
        return ""
            + toString(this._varindexelem_);
    }

    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._varindexelem_ == child)
        {
            this._varindexelem_ = null;
            return;
        }

    }

    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._varindexelem_ == oldChild)
        {
            setVarindexelem((PVarindexelem) newChild);
            return;
        }

    }

}
