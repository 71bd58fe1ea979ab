package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Node for a term element in the form x [ varindex ]. Each child is held by this node and its
 * parent link points back here.
 */
@SuppressWarnings("nls")
public final class AVarTermelem extends PTermelem
{
    private TX _x_;
    private TLPar1 _lPar1_;
    private PVarindex _varindex_;
    private TRPar1 _rPar1_;

    /**
     * Leaves all four children null until the setters fill them.
     */
    public AVarTermelem()
    {
        // Constructor
    }

    /**
     * Children go through the setters so each one is first detached from any earlier parent.
     */
    public AVarTermelem(
        @SuppressWarnings("hiding") TX _x_,
        @SuppressWarnings("hiding") TLPar1 _lPar1_,
        @SuppressWarnings("hiding") PVarindex _varindex_,
        @SuppressWarnings("hiding") TRPar1 _rPar1_)
    {
        // Constructor
        setX(_x_);

        setLPar1(_lPar1_);

        setVarindex(_varindex_);

        setRPar1(_rPar1_);

    }

    /**
     * Builds a new node from cloneNode of each child, keeping the slot order.
     */
    @Override
    public Object clone()
    {
        return new AVarTermelem(
            cloneNode(this._x_),
            cloneNode(this._lPar1_),
            cloneNode(this._varindex_),
            cloneNode(this._rPar1_));
    }

    /**
     * The switch must be an Analysis, or the cast throws ClassCastException.
     */
    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAVarTermelem(this);
    }

    public TX getX()
    {
        return this._x_;
    }

    /**
     * The old child is unlinked first, then the new one is taken from its former parent, so one
     * node never sits in two places. Null just clears the slot.
     */
    public void setX(TX node)
    {
        if(this._x_ != null)
        {
            this._x_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._x_ = node;
    }

    public TLPar1 getLPar1()
    {
        return this._lPar1_;
    }

    public void setLPar1(TLPar1 node)
    {
        if(this._lPar1_ != null)
        {
            this._lPar1_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._lPar1_ = node;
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

    public TRPar1 getRPar1()
    {
        return this._rPar1_;
    }

    public void setRPar1(TRPar1 node)
    {
        if(this._rPar1_ != null)
        {
            this._rPar1_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._rPar1_ = node;
    }

    /**
     * Joins the children in source order: x, bracket, index, bracket.
     */
    @Override
    public String toString()
    {
        return ""
            + toString(this._x_)
            + toString(this._lPar1_)
            + toString(this._varindex_)
            + toString(this._rPar1_);
    }

    /**
     * Matches by identity, not equals. Only the first matching slot is cleared, an unknown child
     * is ignored, and the child's parent link is left alone.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._x_ == child)
        {
            this._x_ = null;
            return;
        }

        if(this._lPar1_ == child)
        {
            this._lPar1_ = null;
            return;
        }

        if(this._varindex_ == child)
        {
            this._varindex_ = null;
            return;
        }

        if(this._rPar1_ == child)
        {
            this._rPar1_ = null;
            return;
        }

    }

    /**
     * An unknown oldChild is ignored. A newChild of the wrong type throws ClassCastException.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._x_ == oldChild)
        {
            setX((TX) newChild);
            return;
        }

        if(this._lPar1_ == oldChild)
        {
            setLPar1((TLPar1) newChild);
            return;
        }

        if(this._varindex_ == oldChild)
        {
            setVarindex((PVarindex) newChild);
            return;
        }

        if(this._rPar1_ == oldChild)
        {
            setRPar1((TRPar1) newChild);
            return;
        }

    }
}
