package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Index element that wraps a single var child.
 */
@SuppressWarnings("nls")
public final class AVarVarindexelem extends PVarindexelem
{
    private PVar _var_;

    public AVarVarindexelem()
    {
        // Constructor
    }

    public AVarVarindexelem(
        @SuppressWarnings("hiding") PVar _var_)
    {
        // Constructor
        setVar(_var_);

    }

    @Override
    public Object clone()
    {
        return new AVarVarindexelem(
            cloneNode(this._var_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAVarVarindexelem(this);
    }

    public PVar getVar()
    {
        return this._var_;
    }

    /**
     * Detaches the old var, then moves the new one here. Null clears the slot.
     */
    public void setVar(PVar node)
    {
        if(this._var_ != null)
        {
            this._var_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._var_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._var_);
    }

    /**
     * Clears the slot only when child is this exact instance.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._var_ == child)
        {
            this._var_ = null;
            return;
        }

    }

    /**
     * A newChild that is not a PVar throws ClassCastException.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._var_ == oldChild)
        {
            setVar((PVar) newChild);
            return;
        }

    }
}
