package cynorex.i7.symprog.bdd;

/**
 * Representation of a {@link RuntimeException}
 * This {@link Exception} occurs, when some predicate on a
 * <code>JBDD</code> is violated
 */
public class BDDException extends RuntimeException
{	
	private static final long serialVersionUID = 1L;
	
	/** Constructor to create a <code>BDDException</code>.
	 * @param reason Why the <code>BDDException</code> occurs
	 */
	public BDDException(String reason){
		// The reason becomes the message of this unchecked exception.
		super(reason);
	}
	
}
