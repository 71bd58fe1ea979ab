package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Binaryop alternative wrapping one TDiff token.
 */
@SuppressWarnings("nls")
public final class ADiffBinaryop extends PBinaryop
{
    private TDiff _diff_;

    public ADiffBinaryop()
    {
        // Constructor
    }

    public ADiffBinaryop(
        @SuppressWarnings("hiding") TDiff _diff_)
    {
        // Constructor
        setDiff(_diff_);

    }

    @Override
    public Object clone()
    {
        // The copy's constructor runs setDiff, so the cloned token is parented to the copy, not to
        // this node.
        return new ADiffBinaryop(
            (TDiff) cloneNode(this._diff_));
    }

    /**
     * Double dispatch: the switch must be an Analysis, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseADiffBinaryop(this);
    }

    public TDiff getDiff()
    {
        return this._diff_;
    }

    public void setDiff(TDiff node)
    {
        if(this._diff_ != null)
        {
            this._diff_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._diff_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._diff_);
    }

    @Override
    void removeChild(@SuppressWarnings("unused") Node child)
    {
        // Remove child
        if(this._diff_ == child)
        {
            this._diff_ = null;
            return;
        }

    }

    /**
     * A newChild that is not a TDiff throws ClassCastException; an oldChild that is not the
     * current token is ignored.
     */
    @Override
    void replaceChild(@SuppressWarnings("unused") Node oldChild, @SuppressWarnings("unused") Node newChild)
    {
        // Replace child
        if(this._diff_ == oldChild)
        {
            setDiff((TDiff) newChild);
            return;
        }

    }

}
