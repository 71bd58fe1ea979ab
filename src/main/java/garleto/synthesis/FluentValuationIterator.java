package garleto.synthesis;

import java.util.BitSet;
import java.util.List;

import garleto.model.pomset.BitSetIterator;

/**
 * Iterator over a list of fluent with respect to a valuation, i.e. the BitSet 
 * has a 1 in a position only if the corresponding value in the list is verified. 
 */
public class FluentValuationIterator extends BitSetIterator {
	/**
	 * The internal list of fluents
	 */
	private List fluents;

	/**
	 * Create a new FluentValuationIterator 
	 * @param truthValues The truth values of the fluents
	 * @param fluents The list of fluents
	 */
	public FluentValuationIterator(BitSet truthValues, List fluents) {
		// size() is the bit capacity of the set, so the bound covers every set bit.
		super(truthValues.size(),truthValues);
		this.fluents = fluents;
	}

	/**
	 * @see garleto.model.pomset.BitSetIterator#getElementWithIndex(int)
	 */
	public Object getElementWithIndex(int j) {
		// Bit j stands for the jth fluent of the list.
		return fluents.get(j);
	}

}
