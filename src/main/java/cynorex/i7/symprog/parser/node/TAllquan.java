package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "A". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TAllquan extends Token
{
    public TAllquan()
    {
        super.setText("A");
    }

    public TAllquan(int line, int pos)
    {
        super.setText("A");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TAllquan(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTAllquan(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TAllquan text.");
    }
}
