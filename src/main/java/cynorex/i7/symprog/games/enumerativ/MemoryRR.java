package cynorex.i7.symprog.games.enumerativ;

/** Speicherverwaltung fuer die State.
 * 
 * Representiert ein Tripel eines Flags, einer Markierungsposition und eines Boolean,
 * welches gesetzt ist, wenn der Zustand ein Final-Zustand ist
 * 
 */
public class MemoryRR {

	protected boolean fin;
	protected boolean [] set;
	protected int marker;
	
	/**
	 * Both arrays are stored by reference, not copied.
	 */
	public MemoryRR(boolean [] set, int marker, boolean fin){
		this.set = set;
		this.marker = marker;
		this.fin = fin;
	}
	
	public String toString() {
		StringBuffer s = new StringBuffer();
		for(int i=0;i<set.length;i++){
			s.append((set[i]?"1":"0"));
		}
		// Example: set {true,false}, marker 2 and fin true print as "10:2:1".
		s.append(":"+marker+":"+(fin?"1":"0"));
		return s.toString();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if(o instanceof MemoryRR){
			MemoryRR mem = (MemoryRR)o;
			// Lengths are compared first, so the loop never indexes past the shorter vector.
			if(set.length != mem.set.length) return false;
			for(int i=0;i<set.length;i++)
				if(set[i] != mem.set[i]) return false;
			if(!(mem.fin == fin && mem.marker == marker)) return false;
			else return true;
		} else return false;
	}
}
