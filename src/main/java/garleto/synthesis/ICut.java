package garleto.synthesis;

import java.util.BitSet;

import garleto.model.pomset.Location;

/**
 * A set of locations, where the BitSet forms index locations by their id.
 */
public interface ICut{

	public void add(BitSet locations) ;

	public void add(Location e) ;

	public void add(int e) ;

	public boolean contains(int loc) ;

	public boolean contains(Location loc) ;

	public boolean containsAll(BitSet locations) ;

	public boolean containsAll(ICut other) ;

	public boolean isEmpty() ;

	public BitSet getLocations();
	
}
