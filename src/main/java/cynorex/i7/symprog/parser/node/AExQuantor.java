package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Quantor alternative holding a single TExquan token, the counterpart of AAllQuantor.
 */
@SuppressWarnings("nls")
public final class AExQuantor extends PQuantor
{
    private TExquan _exquan_;

    public AExQuantor()
    {
        // Constructor
    }

    public AExQuantor(
        @SuppressWarnings("hiding") TExquan _exquan_)
    {
        // Constructor
        setExquan(_exquan_);

    }

    @Override
    public Object clone()
    {
        // The clone owns its own copy of the token; this node's token stays attached here.
        return new AExQuantor(
            (TExquan) cloneNode(this._exquan_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAExQuantor(this);
    }

    public TExquan getExquan()
    {
        return this._exquan_;
    }

    public void setExquan(TExquan node)
    {
        // Release the previous token before the new one takes its place.
        if(this._exquan_ != null)
        {
            this._exquan_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._exquan_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._exquan_);
    }

    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._exquan_ == child)
        {
            this._exquan_ = null;
            return;
        }

    }

    /**
     * Only acts when oldChild is the current token; a newChild that is not a TExquan throws
     * ClassCastException.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._exquan_ == oldChild)
        {
            setExquan((TExquan) newChild);
            return;
        }

    }

}
