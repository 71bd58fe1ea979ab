package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Termelem alternative: a TXres token, TLPar1, a PVarindex, then TRPar1, in the order toString
 * prints them.
 */
@SuppressWarnings("nls")
public final class AResvarTermelem extends PTermelem
{
    private TXres _xres_;
    private TLPar1 _lPar1_;
    private PVarindex _varindex_;
    private TRPar1 _rPar1_;

    public AResvarTermelem()
    {
        // Constructor
    }

    public AResvarTermelem(
        @SuppressWarnings("hiding") TXres _xres_,
        @SuppressWarnings("hiding") TLPar1 _lPar1_,
        @SuppressWarnings("hiding") PVarindex _varindex_,
        @SuppressWarnings("hiding") TRPar1 _rPar1_)
    {
        // Constructor
        setXres(_xres_);

        setLPar1(_lPar1_);

        setVarindex(_varindex_);

        setRPar1(_rPar1_);

    }

    @Override
    public Object clone()
    {
        // The copy gets its own four children, attached to it through the constructor rather than
        // shared with this node.
        return new AResvarTermelem(
            (TXres) cloneNode(this._xres_),
            (TLPar1) cloneNode(this._lPar1_),
            (PVarindex) cloneNode(this._varindex_),
            (TRPar1) cloneNode(this._rPar1_));
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAResvarTermelem(this);
    }

    public TXres getXres()
    {
        return this._xres_;
    }

    public void setXres(TXres node)
    {
        if(this._xres_ != null)
        {
            this._xres_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._xres_ = node;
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

        // Moving an index subtree re-parents only its root; that root's own children stay attached
        // to it.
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

    @Override
    public String toString()
    {
        // Concatenates the children in field order: token, TLPar1, index, TRPar1.
        return ""
            + toString(this._xres_)
            + toString(this._lPar1_)
            + toString(this._varindex_)
            + toString(this._rPar1_);
    }

    /**
     * Children are compared by identity; only the matching field is cleared, and the child keeps
     * its parent link.
     */
    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._xres_ == child)
        {
            this._xres_ = null;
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
     * Each branch goes through the typed setter, so a newChild of the wrong type throws
     * ClassCastException before the field changes.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._xres_ == oldChild)
        {
            setXres((TXres) newChild);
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
