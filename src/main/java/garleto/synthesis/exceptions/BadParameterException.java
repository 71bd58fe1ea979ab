package garleto.synthesis.exceptions;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class BadParameterException extends Exception {
	
	public BadParameterException(String msg){
		super(msg);
	}
	
	public BadParameterException(){
		super();
	}

}
