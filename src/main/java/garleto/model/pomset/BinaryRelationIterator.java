package garleto.model.pomset;

/**
 * Implementation of the iterator for the binary relations 
 */
public class BinaryRelationIterator extends ABinaryRelationIterator {

	public BinaryRelationIterator(int size) {
		super(size);
	}

	protected boolean isCorrectValue(int j) {
		return true;
	}

	public Object getElementWithIndex(int j) {
		// Every index below size is yielded, and each call creates a new Location.
		return new Location(j);
	}

}
