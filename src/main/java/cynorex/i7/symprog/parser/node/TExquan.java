package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "E". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TExquan extends Token
{
    public TExquan()
    {
        super.setText("E");
    }

    public TExquan(int line, int pos)
    {
        super.setText("E");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TExquan(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTExquan(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TExquan text.");
    }
}
