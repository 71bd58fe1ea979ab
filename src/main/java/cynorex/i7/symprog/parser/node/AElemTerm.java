package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Term alternative that wraps a PTermelem directly.
 */
@SuppressWarnings("nls")
public final class AElemTerm extends PTerm
{
    private PTermelem _termelem_;

    public AElemTerm()
    {
        // Constructor
    }

    public AElemTerm(
        @SuppressWarnings("hiding") PTermelem _termelem_)
    {
        // Constructor
        setTermelem(_termelem_);

    }

    @Override
    public Object clone()
    {
        return new AElemTerm(
            (PTermelem) cloneNode(this._termelem_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAElemTerm(this);
    }

    public PTermelem getTermelem()
    {
        return this._termelem_;
    }

    public void setTermelem(PTermelem node)
    {
        // Passing null detaches the current termelem and leaves the field empty.
        if(this._termelem_ != null)
        {
            this._termelem_.parent(null);
        }

        if(node != null)
        {
            // Moving an attached termelem here removes it from its former parent first, so each
            // node keeps a single parent.
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._termelem_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._termelem_);
    }

    /**
     * Unknown children are ignored; the removed child's parent link is left for the caller to
     * reset.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._termelem_ == child)
        {
            this._termelem_ = null;
            return;
        }

    }

    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._termelem_ == oldChild)
        {
            setTermelem((PTermelem) newChild);
            return;
        }

    }

}
