package garleto.model.pomset;

import java.util.BitSet;

/**
 * Implementation of an iterator for the binary relation bitset
 */
public class BitSetIterator extends ABinaryRelationIterator {

	BitSet elts;

	public BitSetIterator(int size, BitSet elts) {
		super(size);
		this.elts = elts;
	}

	protected boolean isCorrectValue(int j) {
		// Also called with j equal to size at the end; BitSet returns false there.
		return elts.get(j);
	}

	public Object getElementWithIndex(int j) {
		return new Location(j);
	}

}
