package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Varcond alternative wrapping one PVarcondelem.
 */
@SuppressWarnings("nls")
public final class AElemVarcond extends PVarcond
{
    private PVarcondelem _varcondelem_;

    public AElemVarcond()
    {
        // Constructor
    }

    public AElemVarcond(
        @SuppressWarnings("hiding") PVarcondelem _varcondelem_)
    {
        // Constructor
        setVarcondelem(_varcondelem_);

    }

    @Override
    public Object clone()
    {
        // Cloning goes through the constructor so the copied child is attached to the new node.
        return new AElemVarcond(
            (PVarcondelem) cloneNode(this._varcondelem_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAElemVarcond(this);
    }

    public PVarcondelem getVarcondelem()
    {
        return this._varcondelem_;
    }

    public void setVarcondelem(PVarcondelem node)
    {
        // Unlink the old child before attaching the new one, so a replaced node no longer names
        // this as its parent.
        if(this._varcondelem_ != null)
        {
            this._varcondelem_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._varcondelem_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._varcondelem_);
    }

    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._varcondelem_ == child)
        {
            this._varcondelem_ = null;
            return;
        }

    }

    /**
     * Delegates to the setter so the new child is parented here and the old one is released.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._varcondelem_ == oldChild)
        {
            setVarcondelem((PVarcondelem) newChild);
            return;
        }

    }

}
