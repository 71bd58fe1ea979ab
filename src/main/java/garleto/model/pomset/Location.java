package garleto.model.pomset;

import java.io.Serializable;

/**
 * Implementation for the Location for a pomset component
 */
public class Location implements Comparable, Serializable
{
	// Id for the location in the pomset
	int id = 0;
    
	/**
	 * Constructor for the Location, taking as input the index
	 */
    public Location(int id) 
    {
        this.id = id;
    }    
    
    public boolean equals(Object o) 
    {
        if(o instanceof Location) 
        {
        	if(((Location)o).id==id)
                return true;
            else 
                return false;
        }
        else 
            return false;
    }
       
    
    // COMPARATOR 
    public int compareTo(Object o)
    {
        if(o instanceof Location)
        {
            Location l = (Location) o;
            // Orders by descending id, e.g. loc:2 compared with loc:5 gives 3, so loc:2 sorts
            // after loc:5. Non-Locations always give -1.
            return (l.id - id);
        }
        
        else
            return -1;
    }
    
    /**
     * Copies the Location to another Location
     */
    public Object copy() 
    {
        return new Location(id);
    }
    
    /**
     * Returns the location as a string 
     */
    public String toString() 
    {
        return new String("loc:"+id);
    }
    
    /**
     * Returns the id of the location
     */
    public int getId() 
    {
        return id;
    }
    
    public int hashCode()
    {
        // Matches equals, which compares ids only, so Locations work as hash keys.
        return new Integer (id).hashCode();
    }
    
}
