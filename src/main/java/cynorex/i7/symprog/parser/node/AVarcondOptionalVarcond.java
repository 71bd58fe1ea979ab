package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Optional part of the form { varcond }, with the braces kept as tokens.
 */
@SuppressWarnings("nls")
public final class AVarcondOptionalVarcond extends POptionalVarcond
{
    private TLPar2 _lPar2_;
    private PVarcond _varcond_;
    private TRPar2 _rPar2_;

    /**
     * All three children stay null until set.
     */
    public AVarcondOptionalVarcond()
    {
        // Constructor
    }

    public AVarcondOptionalVarcond(
        @SuppressWarnings("hiding") TLPar2 _lPar2_,
        @SuppressWarnings("hiding") PVarcond _varcond_,
        @SuppressWarnings("hiding") TRPar2 _rPar2_)
    {
        // Constructor
        setLPar2(_lPar2_);

        setVarcond(_varcond_);

        setRPar2(_rPar2_);

    }

    @Override
    public Object clone()
    {
        // Builds a new node from cloneNode of each child, so it does not reuse this node's
        // children.
        return new AVarcondOptionalVarcond(
            cloneNode(this._lPar2_),
            cloneNode(this._varcond_),
            cloneNode(this._rPar2_));
    }

    /**
     * Throws ClassCastException if the switch is not an Analysis.
     */
    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAVarcondOptionalVarcond(this);
    }

    public TLPar2 getLPar2()
    {
        return this._lPar2_;
    }

    public void setLPar2(TLPar2 node)
    {
        if(this._lPar2_ != null)
        {
            this._lPar2_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._lPar2_ = node;
    }

    public PVarcond getVarcond()
    {
        return this._varcond_;
    }

    /**
     * Same order as the other setters: unlink the old child, pull the new one from its prior
     * parent, then store it.
     */
    public void setVarcond(PVarcond node)
    {
        if(this._varcond_ != null)
        {
            this._varcond_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._varcond_ = node;
    }

    public TRPar2 getRPar2()
    {
        return this._rPar2_;
    }

    public void setRPar2(TRPar2 node)
    {
        if(this._rPar2_ != null)
        {
            this._rPar2_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._rPar2_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._lPar2_)
            + toString(this._varcond_)
            + toString(this._rPar2_);
    }

    /**
     * Compares by identity. A child held in no slot leaves the node unchanged.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._lPar2_ == child)
        {
            this._lPar2_ = null;
            return;
        }

        if(this._varcond_ == child)
        {
            this._varcond_ = null;
            return;
        }

        if(this._rPar2_ == child)
        {
            this._rPar2_ = null;
            return;
        }

    }

    /**
     * Goes through the setters so parent links stay consistent. A mismatched newChild type throws
     * ClassCastException.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._lPar2_ == oldChild)
        {
            setLPar2((TLPar2) newChild);
            return;
        }

        if(this._varcond_ == oldChild)
        {
            setVarcond((PVarcond) newChild);
            return;
        }

        if(this._rPar2_ == oldChild)
        {
            setRPar2((TRPar2) newChild);
            return;
        }

    }
}
