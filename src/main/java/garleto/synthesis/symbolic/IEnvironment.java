package garleto.synthesis.symbolic;

/**
 * Interface for memory handling of Boolean variables.
 */
public interface IEnvironment {
    
    /**
     * Allocates memory for <code>numberBits</code> consecutive variables
     * for the identifier <code>base</code>.
     * @param base - parent identifier
     * @param numberBits - number of consecutively allocated variables
     * @throws EnvironmentException
     */
    public void allocate(String base, int numberBits)  
                                    throws EnvironmentException;
    
    /**
     * Return the first allocated address for the identifier <code>id</code>. <br>
     * If <code>n</code> refers to the first address for <code>id</code>, then 
     * <code>n..n+getSize(id)-1</code> constitutes its allocated space. 
     * @param id a non null String representing an identifier.
     * @return the first allocated address for the identifier <code>id</code>
     */
    public int getAddress(String id) throws EnvironmentException;
    
    
    /**
     * Return the next unallocated address.
     * @return the next unallocated address
     */
    public int getMaxAddress();
    
    
    /**
     * Returns the number of allocated variables to the identifier 
     * <code>id</code>.
     * @param id a non null String representing an identifier.
     * @return the number of allocated variables to the identifier <code>id</code>
     */
    public int getSize(String id) throws EnvironmentException;
}
