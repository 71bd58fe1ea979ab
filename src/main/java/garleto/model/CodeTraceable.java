package garleto.model;

/**
 * An object of the model that can be traced back to its declaration in the
 * specification text.
 */
public interface CodeTraceable {

	/**
	 * Returns the absolute character offset (0-based) of the declaration
	 * in the specification text.
	 */
	int getCharNumber();
}
