package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "]". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TRPar1 extends Token
{
    public TRPar1()
    {
        super.setText("]");
    }

    public TRPar1(int line, int pos)
    {
        super.setText("]");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TRPar1(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTRPar1(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TRPar1 text.");
    }
}
