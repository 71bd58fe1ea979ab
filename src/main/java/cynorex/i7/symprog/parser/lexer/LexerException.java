package cynorex.i7.symprog.parser.lexer;

/**
 * Checked exception, so callers must catch or declare lexer failures.
 */
public class LexerException extends Exception
{
    public LexerException(String s)
    {
        super(s);
    }
}
