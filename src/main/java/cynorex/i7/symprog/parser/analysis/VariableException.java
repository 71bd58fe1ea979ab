package cynorex.i7.symprog.parser.analysis;

/**
 * It is unchecked so it can pass through visitor methods that declare no checked exceptions.
 */
public class VariableException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VariableException( String message ) {
        super( message );
    }
}
