package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Quantor alternative holding a single TAllquan token; the no-argument constructor leaves it null.
 */
@SuppressWarnings("nls")
public final class AAllQuantor extends PQuantor
{
    private TAllquan _allquan_;

    public AAllQuantor()
    {
        // Constructor
    }

    public AAllQuantor(
        @SuppressWarnings("hiding") TAllquan _allquan_)
    {
        // Constructor
        setAllquan(_allquan_);

    }

    @Override
    public Object clone()
    {
        return new AAllQuantor(
            (TAllquan) cloneNode(this._allquan_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAAllQuantor(this);
    }

    public TAllquan getAllquan()
    {
        return this._allquan_;
    }

    public void setAllquan(TAllquan node)
    {
        // The old token is detached first so it no longer points back here once it has been
        // replaced.
        if(this._allquan_ != null)
        {
            this._allquan_.parent(null);
        }

        if(node != null)
        {
            // A node has one parent, so the token is taken out of its previous parent before it is
            // attached here.
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._allquan_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._allquan_);
    }

    /**
     * Only clears the field; the removed child's parent link is left for the caller to reset.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._allquan_ == child)
        {
            this._allquan_ = null;
            return;
        }

    }

    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._allquan_ == oldChild)
        {
            setAllquan((TAllquan) newChild);
            return;
        }

    }

}
