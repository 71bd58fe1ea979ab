package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "bin". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TBin extends Token
{
    public TBin()
    {
        super.setText("bin");
    }

    public TBin(int line, int pos)
    {
        super.setText("bin");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TBin(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTBin(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TBin text.");
    }
}
