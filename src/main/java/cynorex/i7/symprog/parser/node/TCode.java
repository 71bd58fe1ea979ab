package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token with one fixed text, set in both constructors. The setText override always throws, so
 * super.setText is the only way to set it.
 */
@SuppressWarnings("nls")
public final class TCode extends Token
{
    public TCode()
    {
        super.setText("\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df");
    }

    public TCode(int line, int pos)
    {
        super.setText("\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df\u00df");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position. The text comes back from the constructor, not from this
     * instance.
     */
    @Override
    public Object clone()
    {
        return new TCode(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTCode(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TCode text.");
    }
}
