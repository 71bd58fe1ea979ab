package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "<-". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TRevimpl extends Token
{
    public TRevimpl()
    {
        super.setText("<-");
    }

    public TRevimpl(int line, int pos)
    {
        super.setText("<-");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TRevimpl(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTRevimpl(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TRevimpl text.");
    }
}
