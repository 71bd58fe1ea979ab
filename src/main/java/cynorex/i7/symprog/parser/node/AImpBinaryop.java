package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Binaryop alternative holding one TImpl token.
 */
@SuppressWarnings("nls")
public final class AImpBinaryop extends PBinaryop
{
    private TImpl _impl_;

    public AImpBinaryop()
    {
        // Constructor
    }

    public AImpBinaryop(
        @SuppressWarnings("hiding") TImpl _impl_)
    {
        // Constructor
        setImpl(_impl_);

    }

    @Override
    public Object clone()
    {
        return new AImpBinaryop(
            (TImpl) cloneNode(this._impl_));
    }

    /**
     * The switch must be an Analysis; other Switch types fail with ClassCastException.
     */
    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAImpBinaryop(this);
    }

    public TImpl getImpl()
    {
        return this._impl_;
    }

    public void setImpl(TImpl node)
    {
        if(this._impl_ != null)
        {
            this._impl_.parent(null);
        }

        // A null node just clears the field after detaching the old token.
        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._impl_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._impl_);
    }

    /**
     * Only nulls the field; it does not reset the child's parent link.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._impl_ == child)
        {
            this._impl_ = null;
            return;
        }

    }

    /**
     * The typed setter re-parents newChild; a wrong type throws before anything changes.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._impl_ == oldChild)
        {
            setImpl((TImpl) newChild);
            return;
        }

    }

}
