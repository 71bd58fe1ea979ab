package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "{". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TLPar2 extends Token
{
    public TLPar2()
    {
        super.setText("{");
    }

    public TLPar2(int line, int pos)
    {
        super.setText("{");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TLPar2(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTLPar2(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TLPar2 text.");
    }
}
