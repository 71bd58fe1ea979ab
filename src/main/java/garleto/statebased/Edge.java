package garleto.statebased;

/**
 * An edge is described as an (abstract) link between two transition ends.
 */
public abstract class Edge {

	/**A transition begins at the end of an arc*/
	private TransitionEnd source;
	/**One of the ends of the arc on which the transition leads to*/
	private TransitionEnd destination;
	
	
	/**
	 * The ends are stored as given; equals and hashCode call methods on both, so both must be
	 * non-null.
	 */
	public Edge(TransitionEnd src, TransitionEnd dest)
	{
		source = src;
		destination  = dest;
	}
	
	public TransitionEnd getSource()
	{
		return source;
	}
	public TransitionEnd getDestination()
	{
		return destination;	
	}
	/**
	 * Compares ends with equals, so two edges built from equal ends are equal.
	 */
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof Edge))
			return false;
		if(((Edge )obj).source.equals(source) && ((Edge )obj).destination.equals(destination))
			return true;
		else
			return false;
	}
	public int hashCode() {
		return new Integer(source.hashCode()+destination.hashCode()).hashCode();
	}
	public String toString() {
		return source.toString() + " -> " + destination.toString();
	}
	
}
