package garleto.synthesis.symbolic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class realises a environment for allocation and bookkeeping of
 * propositional variables to an on-the-fly built propositional formula.
 * <br> It maintains a range of addresses starting from 0 by default.
 *  
 *  Propositional variables will be allocated consecutively as consisting
 *  a chunk of one ore more addresses, having the following invariant:
 *      Let <code>P[0..N]</code> be a predicate living the 
 *      <i>address space</i> <i>[0..n]</i> and <i>P[i,j]</i> the restriction 
 *      of <i>P</i> to <i>[i..j]</i>
 *       <li><i>P</i>[<i>i</i>,<i>k</i>] and <i>P</i>[<i>k+1</i>,<i>j</i>] 
 *      are parts of one identifier <i>x</i>_ , 1&le;<i>i</i>&le;<i>k</i>
 *      <i> if and only if</i> <br>
 *       <i>i</i><code> = getAddress(x)</code> and
 *      <code>getSize(x) = </code><i>j-i</i>,0&le;<i>i &le;j</i>
 *      <p>
 * Clearly, this class does NOT provided advanced memory management mechanisms.
 * Currently, it is only needed for a translation of Boolean formulae into
 * a lower level format, namely propositional formulae. In this context, Boolean 
 * variables have to correspond to propositional variables.
 */ 
public class Environment implements IEnvironment {
    
    /**
     * The first unallocated address.<br> Invariant: this Environment 
     * currently consists of <br>
     * <code>firstUnallocatedAdress</code> propositional variables.
     * 
     */
    private int firstUnallocatedAddress = 0;
    /**
     * Mapping identifiers to addresses, where
     * an identifier is represented by a <code>String.</code> 
     */
    private Map addressMapping = new HashMap();
    /**
     * Mapping identifiers to sizes, where
     * an identifier is represented by a <code>String.</code><br>
     */
    private Map sizeMapping = new HashMap();
    
    /**
     * Return the first unallocated address, or the number of propositional
     * variables of this Environment.
     * @return the first unallocated address or 
     *              the number of propositional variables.
     */
    public int getMaxAddress() {return firstUnallocatedAddress;}
    
    /**
     * Allocates memory for an identifier <code>id</code> and its size 
     * <code>numberBits</code>.
     * @param id - identifier
     * @param numberBits - size
     * @throws EnvironmentException - if <code>id</code> was already 
     * allocated.
     */
    public void allocate(String id, int numberBits) 
                                    throws EnvironmentException {
            // The duplicate check runs before either map is written, so a rejected id leaves the
            // environment unchanged.
            if (addressMapping.containsKey(id))
            throw new EnvironmentException("Identifier "+id+" already declared");
            
            // Both maps always gain a key together, so the size map never holds an id the address
            // map lacks.
            assert(!sizeMapping.containsKey(id));
            
            // The new id starts at the current end of the address space. For example, allocating
            // "a" with 3 and then "b" with 2 puts a at 0..2, b at 3..4, and getMaxAddress() then
            // returns 5. A size of 0 gives an id the same address as the next allocation.
            addressMapping.put(id,new Integer(firstUnallocatedAddress));
            sizeMapping.put(id, new Integer(numberBits));
            firstUnallocatedAddress += numberBits;
    }
    
    /**
     * Get the allocated address of <code>id</code>.
     * @throws EnvironmentException if <code>id</code> is undeclared. 
     */
    public int getAddress(String id) throws EnvironmentException{
        // An unknown id throws instead of returning a default address.
        if (addressMapping.containsKey(id)) {
            int addr = ((Integer)addressMapping.get(id)).intValue();
            return addr;
        }
        else
            throw new EnvironmentException("Identifier "+id+" undeclared");
    }
    
    /**
     * Returns the count passed to allocate; like getAddress, it throws for an unknown id.
     */
    public int getSize(String id) throws EnvironmentException{
        if (sizeMapping.containsKey(id)) {
            int size = ((Integer)sizeMapping.get(id)).intValue();
            return size;
        }
        else
            throw new EnvironmentException("Identifier "+id+" undeclared");
    }

    public String toString() {
        String s = "-----------------\n";
        s+= "Environment \n";
        // With nothing allocated, this prints the range as [0..-1].
        s += "Address range = [0.."+(firstUnallocatedAddress-1)+"]\n";
        // HashMap order is unspecified, so the printed entries have no fixed order.
        Iterator iter = addressMapping.keySet().iterator();
        while(iter.hasNext()) {
            Object key = iter.next();
            s+= key+" -> ("+addressMapping.get(key)
                +" , "+sizeMapping.get(key)+")\n";
        }
        s += "-----------------\n";
        return s;
    }
}
