package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Binaryop alternative holding one TRevimpl token.
 */
@SuppressWarnings("nls")
public final class ARevimpBinaryop extends PBinaryop
{
    private TRevimpl _revimpl_;

    public ARevimpBinaryop()
    {
        // Constructor
    }

    public ARevimpBinaryop(
        @SuppressWarnings("hiding") TRevimpl _revimpl_)
    {
        // Constructor
        setRevimpl(_revimpl_);

    }

    @Override
    public Object clone()
    {
        // The clone's constructor attaches the copied token to the new node, leaving this node's
        // token in place.
        return new ARevimpBinaryop(
            (TRevimpl) cloneNode(this._revimpl_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseARevimpBinaryop(this);
    }

    public TRevimpl getRevimpl()
    {
        return this._revimpl_;
    }

    public void setRevimpl(TRevimpl node)
    {
        // Detach the old token first so it no longer refers back here after replacement.
        if(this._revimpl_ != null)
        {
            this._revimpl_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._revimpl_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._revimpl_);
    }

    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._revimpl_ == child)
        {
            this._revimpl_ = null;
            return;
        }

    }

    /**
     * Acts only when oldChild is the current token; a newChild of another type throws
     * ClassCastException.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._revimpl_ == oldChild)
        {
            setRevimpl((TRevimpl) newChild);
            return;
        }

    }

}
