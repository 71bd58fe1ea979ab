package garleto.synthesis;

import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import garleto.model.structure.Fluent;
import garleto.model.structure.IEvent;

/**
 * Implementation of a fluent valuation.
 *
 * This valuation must be instanciated with a given set of fluents
 * and can change its truth value after the update(ev) method
 * has been invoked.
 *
 * Resources:
 * 	- Uses BitSet
 */
public class FluentValuation {

	/**
	 * Contains the valuation of the fluents with respect to a list of fluent
	 * given at object creation. The truth value of the ith fluent in the list is 
	 * given by the ith bit in this internal representation.
	 */
	private BitSet values = new BitSet();
	
	/**
	 * Internal concrete ordering of the fluents. Such ordering is needed
	 * when querying the valuation
	 */
	private List fluents = new Vector();
	
	/**
	 * Return the represented value of a fluent fl 
	 * @param fl The fluent to query
	 * @return true iff fl is verified
	 */
	public boolean getTruthValue(Fluent fl) {
		// Bit i belongs to the first occurrence of fl in the list. A fluent that is not in the
		// list gives index -1, and BitSet.get then throws IndexOutOfBoundsException.
		return values.get(fluents.indexOf(fl));
	} 

	/**
	 * Compute a new FluentValuation, activating the false fluents and
	 * deactivating the true fluents as triggered by the event ev.
	 * @param ev The currently occuring event
	 * @return a new evaluation of fluent, updated in regards to the currently occuring event
	 */
	public FluentValuation update(IEvent ev) {
		// Reads this valuation's bits and writes only to the copy, so every fluent switches on the
		// state before ev, and this object stays unchanged.
		FluentValuation newVal = new FluentValuation(this);		
		for(int i = 0; i < fluents.size(); i++) {
			Fluent fl = (Fluent) fluents.get(i);
			// A false fluent can only be activated and a true one can only be deactivated.
			// Example: a true fluent that ev both activates and deactivates becomes false.
			if(values.get(i) == false) {
				if(fl.isActivating(ev)) {
					newVal.values.set(i);
				} 						
			}
			else if (fl.isDeactivating(ev)) {
				newVal.values.clear(i);
			}			
		}
		return newVal;
	}


	
	/**
	 * Copy constructor for a fluent valuation.
	 */
	public FluentValuation(FluentValuation fv) {
		// The fluent list is shared with fv, not copied, so adding a fluent to either one changes
		// both. Only the truth values are copied.
		fluents = fv.fluents;
		values.or(fv.values);
	}
		
	
	/**
	 * Create a fluent valuation.
	 */
	public FluentValuation() {
		super();
	}
	

	/**
	 * Add one fluent to the fluent valuation
	 * @param fl The fluent to add
	 */
	public void addFluent(Fluent fl) {
		fluents.add(fl);
	}

	/**
	 * Add all the fluent contained in a collection to this valuation
	 * @param c The collection of fluents to add
	 */
	public void addFluents(Collection c) {
		fluents.addAll(c);
	}	
	
	
	/**
	 * Initialize the fluents to their initial values.
	 *
	 */
	public void initialize() {
		for(int i = 0; i < fluents.size(); i++) {
			// Bit i takes the initial value of the ith fluent. Fluents added after this call start
			// false.
			values.set(i, ((Fluent) fluents.get(i)).getInitValue());
		}
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashing only the values stays consistent with equals, which also requires equal values.
		return values.hashCode();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null || ! (obj instanceof FluentValuation)) {
			return false;
		}
		
		FluentValuation fv = (FluentValuation) obj;
		if(! fv.fluents.equals(this.fluents) || ! fv.values.equals(this.values)) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every fluent, not only the true ones.
		return fluents.toString();
	}

	/**
	 * Iterator over fluents that are true
	 * @return An iterator over the set of true fluent contained in this valuation
	 */
	public Iterator trueFluents() {
		return new FluentValuationIterator(values,fluents);
	}

}
