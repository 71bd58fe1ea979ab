package cynorex.i7.symprog.parser.node;

import cynorex.i7.symprog.parser.analysis.Analysis;

/**
 * Token text is always "->". setText throws, so the constructors go through super.setText.
 */
@SuppressWarnings("nls")
public final class TImpl extends Token
{
    public TImpl()
    {
        super.setText("->");
    }

    public TImpl(int line, int pos)
    {
        super.setText("->");
        setLine(line);
        setPos(pos);
    }

    /**
     * The copy keeps line and position, and the constructor restores the text.
     */
    @Override
    public Object clone()
    {
        return new TImpl(getLine(), getPos());
    }

    @Override
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTImpl(this);
    }

    @Override
    public void setText(@SuppressWarnings("unused") String text)
    {
        throw new RuntimeException("Cannot change TImpl text.");
    }
}
