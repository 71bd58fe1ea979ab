package cynorex.i7.symprog.games.enumerativ;

/**
 * Speicher fuer GenBuechi-Spiele
 * Implementiert die Klasse und die Datentypen fuer den Speicherknoten von GenBuechi-Spielen mit exponentieller rekursion
 * 
 */
public class MemoryGenBuechiExp {
	/**Flagvector*/
	protected boolean [] flag;
	
	/**Konstruktor
	 * 
	 * @param flag
	 */
	public MemoryGenBuechiExp(boolean [] flag) {
		// The array is kept, not copied. Callers clone it before changing a vector, or every node
		// sharing it would change too.
		this.flag=flag;
	}
	
	/** equals*/
	public boolean equals(Object o) {
		if (o instanceof MemoryGenBuechiExp) {
			MemoryGenBuechiExp mem = (MemoryGenBuechiExp)o;
			
			// Compares over the length of this vector.
			for(int i=0;i<flag.length;++i) {
				if (flag[i]!=mem.flag[i]) return false;
			}
			return true;
		} else return false;
	}
	/** toString*/
	public String toString() {
		StringBuffer s = new StringBuffer();
		for(int i=0;i<flag.length;++i) {
			s.append((flag[i]?"1":"0"));
		}
		return s.toString();
	}
}
