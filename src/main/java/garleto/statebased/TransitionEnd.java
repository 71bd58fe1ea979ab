package garleto.statebased;

public abstract class TransitionEnd implements ITransitionEnd {
	/**
	 * Equality and hashing depend on the oid alone, which each new instance draws from the static
	 * counter.
	 */
	private int oid=getNewOID();
	
	private static int getNewOID() {
		max_oid++;
		return max_oid;
	}
	
	private static int max_oid=0;

	public int hashCode() {
		return new Integer(oid).hashCode();
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		if (o instanceof TransitionEnd) {
			if (((TransitionEnd) o).oid == oid) return true;
			return false;
		}
		return false;
	}
	
	public String toString() {
		return new StringBuilder("TransitionEndPoint [")
			.append(Integer.toString(oid))
			.append("]").toString();		
	}

}
