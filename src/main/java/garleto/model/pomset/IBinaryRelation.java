package garleto.model.pomset;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of an interface for a Binary Relation. 
 */
public interface IBinaryRelation extends Serializable {
    public boolean contains(int x);
    
    public boolean contains(Location loc);
    
    public Iterator iterator(); 
    
    /**
     * Returns the new location's index, which equals the previous size().
     */
    public int addLocation(); 
    
    /**
     * Both locations must already exist; this call does not grow the relation.
     */
    public void addRelation(int x, int y);
    
    public void addRelation(Location x, Location y);
    
    /**
     * The returned set is a copy limited to ids below size(), so changing it leaves the relation
     * unchanged.
     */
    public BitSet getSuccessors(int x);
     
    public BitSet getSuccessors(Location x);
    
    public boolean isEmpty();
    
    /**
     * Returns the number of locations inside this relation.
     */
    public int size();

    /**
     * Returns the predecessors of Location x.
     */
    public BitSet getPredecessors(int x);
    
    public BitSet getPredecessors(Location x);
    
    /**
     * Adds all elements of <code>c</code> to the successors
     * of <code>x</code>. If an element of <code>c</code> does not
     * yet exist in this relation, it is added to it. 
     */ 
    public void addAllToRelation(Location x, Collection c);

    public int nbrSuccessors(Location l);
    
    public void addLocation(Location y);
    
    /**
     * adds enough nodes to this relation so that contains(y) == true
     * if y < size(), nothing is added
     */
    public void addLocation(int y);
    
    public boolean containsRelation(int x, int y);
    
    public boolean containsRelation(Location x, Location y);
    
    public int nbrNodes();
    
    public int nbrEdges();
    
    public ABinaryRelationIterator getSuccIterator(Location x);
    
    public ABinaryRelationIterator getSuccIterator(int x);

    public ABinaryRelationIterator getPrecIterator(Location x);

    public ABinaryRelationIterator getPrecIterator(int x);
    
}
