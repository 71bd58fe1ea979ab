package garleto.synthesis.symbolic;

/**
 * This class encapsulates an exception thrown by class Environment.
 */
public class EnvironmentException extends Exception {
    /**
     * Encapsulates an exception thrown by class Environment, with 
     * specification <code>msg</code>.
     * @param msg - specification of the exception.
     */
    public EnvironmentException(String msg) {
        // Constructors mirror those of Exception.
        super(msg);
    }
    
    /**
     * Constructor, without specification.
     */
    public EnvironmentException() {
        super();
    }
    
    /**
     * Encapsulates an exception thrown by class Environment, due to 
     * <code>t</code>.
     * @param	t	encapsulated exception.
     */ 
    public EnvironmentException(Throwable t) {
        // The cause stays attached, so its stack trace is printed with this one.
        super(t);
    }
}
