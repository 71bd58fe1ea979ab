package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "ln". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TLn extends Token
{
    public TLn()
    {
        super.setText("ln");
    }

    public TLn(int line, int pos)
    {
        super.setText("ln");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TLn(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTLn(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TLn text.");
    }
}
