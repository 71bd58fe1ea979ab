package garleto.synthesis;

import java.util.BitSet;

import garleto.model.pomset.Location;

/**
 * Implementation of a cut, that is a set of events
 * corresponding to some cut in the LPO.
 * Resources:
 * 	- Uses BitSet
 */
public class Cut implements ICut {
	
	///Internal list of the cut, a BitSet
	BitSet payload = new BitSet();
	
	
	public boolean contains(Location l) {
		return contains(l.getId());
	}
	
	public boolean contains(int x) {
		return payload.get(x);
	}
	/**
	 * @see garleto.synthesis.ICut#getLocations()
	 */
	public BitSet getLocations() {
		// Returns the live set, not a copy, so changing it changes this cut.
		return payload;
	}


    /**
     * True when every bit of b is also in this cut. Example: cut {1,2} and b {2,3} leave {3}, so
     * the result is false. An empty b gives true.
     */
    public boolean containsAll(BitSet b) {
        // Works on a copy so that neither b nor this cut is changed.
        BitSet temp = new BitSet();
        temp.or(b);
        ///temp will contain b - payload
        temp.andNot(payload);
        return temp.isEmpty();
    }
	
	/**
	 * Adds the location with index x to the cut.
	 * @param x
	 */
	public void add(int x) {
		payload.set(x);
	}

	/**
	 * @param l
	 */
	public void add(Location l) {
		add(l.getId());
	}

	public void add(BitSet b) {
        payload.or(b);
    }
	

	/**
	 * Create a copy of an existing cut 
	 * @param c The cut to copy
	 */
	public Cut(ICut c) {
		payload.or(c.getLocations());
	}

	/**
	 * Constructs an empty cut
	 */
	public Cut() {
	}	
	
	/**
	 * Constructs an empty cut
	 */
	public Cut(int size) {
		// size is only an initial capacity; the cut starts empty and can still grow past it.
		payload = new BitSet(size);
	}


    public boolean isEmpty() {
        return payload.isEmpty();
    }

    public boolean containsAll(ICut prechart) {
        return containsAll(prechart.getLocations());
    }

    public int hashCode() {
   		return payload.hashCode();
   	}
   	
   	/**
   	 * Only other Cut objects can be equal, and they are compared by their bits, which matches
   	 * hashCode.
   	 */
   	public boolean equals(Object o) {
   		if (!(o instanceof Cut)) {
   			return false;
   		}
   		Cut c = (Cut) o;
   		return c.payload.equals(payload);
   	}
   	
   	public String toString() {
   		return payload.toString();
   	}

}
