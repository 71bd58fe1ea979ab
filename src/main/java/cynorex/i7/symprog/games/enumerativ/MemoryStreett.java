package cynorex.i7.symprog.games.enumerativ;

/** Hilfsklasse fuer die StreettGame-Implementation.
 * 
 * Repraesentiert den Speicherknoten im StreettGame
 * 
 */
public class MemoryStreett {

	protected int c;
	protected int [] pi;
	
	public MemoryStreett(int [] pi, int c) {
		this.c = c;
		this.pi = pi;
	}
	
	/** toString
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		for(int i=0;i<pi.length;i++){
			s.append(pi[i]);
		}
		// Entries of pi are written without separators.
		s.append(":"+c);
		return s.toString();
	}
	
	/** Equals
	 */
	public boolean equals(Object o) {
		if(o instanceof MemoryStreett){
			MemoryStreett mem = (MemoryStreett)o;
			for(int i=0;i<pi.length;i++)
				if(pi[i] != mem.pi[i]) return false;
			if(!(mem.c == c)) return false;
			else return true;
		} else return false;
	}

	/** HashCode
	 */
	public int hashCode() {
		// Built from the same fields as equals, so equal memories hash alike.
		return 31 * java.util.Arrays.hashCode(pi) + c;
	}
}
