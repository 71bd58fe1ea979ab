package garleto.model.pomset;

import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import garleto.model.AbstractCodeTraceable;

/**
 * Implementation of a Binary Relation class for the POMSET Component
 */
public class BinaryRelation extends AbstractCodeTraceable implements IBinaryRelation {
	// the number of locations in this POMSET.
	protected int nbrLoc = 0;
	// Locations without predecessors
	protected BitSet minLoc = new BitSet();
	// Locations without successors
	protected BitSet maxLoc = new BitSet();
	// each BitSet i in next contains the successors of the Location i
	protected Vector next = new Vector();
	// each BitSet i in previous contains the predecessors of the Location i
	protected Vector previous = new Vector();
    
    /**
     * Returns true if and only if <code>x</code> is a location in this
     * relation, that is if it lies between 0 and size()-1
     */
    public boolean contains(int x) {
    	if((x < size()) && (x >= 0))
            return true;
        else
            return false;
    }
    
    /**
     * Returns true if and only if <code>x</code> is a location in this
     * relation.
     */
    public boolean contains(Location loc) {
        // Checks only that the id is in range.
        return contains(loc.id);
    }
    
    /**
     * Returns an iterator over all the locations in this relation
     */
    public Iterator iterator()
    {
       // Yields new Location objects for ids 0 to size()-1 in order; they compare equal by id.
       return new BinaryRelationIterator(nbrLoc);
    }
    
    /**
     * Adds a new Location to the POmset and returns its index.
     */
    public int addLocation() {
        // create a new location in the pomset:
        // the index of this location is gotten from the actual number
        // of locations in the pomset: specifically it's nbrLoc.
        int idx = nbrLoc;
        new Location(idx);
        // increment the number of locations in the pomset
        nbrLoc++;
        // let the vector next and previous grow:
        // an empty BitSet is added to next and to previous for the new location
        BitSet newLocSucc = new BitSet();
        BitSet newLocPrev = new BitSet();
        // Both vectors must grow together, so index idx exists in each before any relation touches
        // it.
        next.add(newLocSucc);
        previous.add(newLocPrev);
        // the new Location has neither predecessors nor successors,
        // so it is both a MIN and a MAX Location
        minLoc.set(idx);
        // A new location is both minimal and maximal until addRelation clears a flag.
        maxLoc.set(idx);
        
        return idx;
    }
    
    /**
     * Adds as many locations as given by parameter n to this relation's set of nodes.
     */
    public void addAllLocations(int n) {
        for(int i = 0; i < n; ++i) {
            addLocation();
        }
    }
    
    /**
     * Adds a new relation between two locations x,y, so that Location y
     * follows Location x.
     */
    public void addRelation(int x, int y) {
        // y becomes a successor of x ...
        ((BitSet)next.elementAt(x)).set(y);
        // ... and x a predecessor of y.
        ((BitSet)previous.elementAt(y)).set(x);
        // every Location x which has Location y ...
        // ... as successor is not a max (with no successors)
        maxLoc.clear(x);
        // every Location y which has Location x ...
        // ... as predecessor is not a min (with no predecessors)
        minLoc.clear(y);
    }
    
    /**
     * Both ids must already exist, since the int overload indexes the vectors directly and does
     * not grow them. Repeating a pair changes nothing.
     */
    public void addRelation(Location x, Location y) {
        addRelation(x.id, y.id);
    }
    
    /**
     * Returns an iterator for the successors of Location x
     */
    public ABinaryRelationIterator getSuccIterator(Location x) {
        return getSuccIterator(x.getId());
    }
    
    /**
     * Returns an iterator for the successors of Location x
     */
    public ABinaryRelationIterator getSuccIterator(int x) {
    	// Bounded by nbrLoc; the successor set is copied first, so later changes to the relation
    	// are not seen.
    	return new BitSetIterator(nbrLoc, getSuccessors(x));
    }
    
    /**
     * Returns an iterator for the predecessors of Location x 
     */
    public ABinaryRelationIterator getPrecIterator(int x) {
    	return new BitSetIterator(nbrLoc, getPredecessors(x));
    }
    
    /**
     * Returns an iterator for the predecessors of Location x 
     */
    public ABinaryRelationIterator getPrecIterator(Location x) {
        return getPrecIterator(x.getId());
    }
    
    /**
     * Returns the successors of Location x.
     */
    public BitSet getSuccessors(int x) {
        // Copies only bits below size(), so callers may change the result without affecting the
        // relation. An x outside the relation throws ArrayIndexOutOfBoundsException.
        BitSet s = new BitSet();
		for (int i = 0; i < size(); i++) {
			if (((BitSet) (next.elementAt(x))).get(i))
				s.set(i);
		}
		return s;
    }
    
    public BitSet getSuccessors(Location x) {
        return getSuccessors(x.id);
    }
    
    public int size() {
        return nbrLoc;
    }
    
    /**
     * Returns the predecessors of Location x.
     */
    public BitSet getPredecessors(int x) {
        // Same copying rule as getSuccessors, applied to the predecessor set.
        BitSet s = new BitSet(size());
        for (int i = 0; i < size(); i++) {
            if (((BitSet)(previous.elementAt(x))).get(i))
                s.set(i);
        }
        return s;
    }
    
    /**
     * Returns the predecessors of Location x.
     */
    public BitSet getPredecessors(Location x) {
        return getPredecessors(x.id);
    }
    
    /**
     * All elements of <code>c</code> are added to the successors
     * of <code>x</code>. If an element of <code>c</code> does not
     * yet exist in this relation, it is added to it. 
     */
    public void addAllToRelation(Location x, Collection c) {
        Iterator iter = c.iterator();
        while(iter.hasNext()) {
            // Elements must be Location instances, otherwise a ClassCastException is thrown.
            Location y = (Location) iter.next();
            // Growing to y's id also creates every missing location below it.
            if(!contains(y))
                addLocation(y);
            addRelation(x,y);
        }
    }
    
    public int nbrSuccessors(Location l) {
        int cntr = 0;
        for(int i=0;i<this.size();i++) {
            if(((BitSet)next.elementAt(l.id)).get(i)) 
                cntr++;
        }
        return cntr;
    }
    
    
    public void addLocation(Location y) {
        addLocation(y.id);
    }
    
    public void addLocation(int y) {
        // Adds y - size() + 1 locations, e.g. size 3 and y 5 adds ids 3, 4 and 5. A negative or
        // existing y adds nothing.
        if(y >= size()) {
            for(int i = size(); i<=y; ++i) {
                addLocation();
            }
        }
        else
            return;
    }
    
    public boolean containsRelation(int x, int y) {
        // Direct edges only; no transitive closure is computed, and x must exist.
        return ((BitSet)next.elementAt(x)).get(y);
    }
    
    public boolean containsRelation(Location x, Location y) {
        return containsRelation(x.id, y.id);
    }
    
    public int nbrNodes() {
    	return size();
    }
    
    public int nbrEdges() {
    	return 0;
    }
    
    public String toString() {
        String s = new String();
        for (int i = 0; i < this.size(); i++) {
            // One line per location listing its successor ids, e.g. "0 -> {1, 2}".
            s += i + " -> " + next.elementAt(i) + "\n";
        }
        
        return s;
    }

    public boolean isEmpty() {
    	if(nbrLoc == 0)
            return true;
        else
            return false;
    }

}
