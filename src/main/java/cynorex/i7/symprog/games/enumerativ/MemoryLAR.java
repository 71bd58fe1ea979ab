package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Implementiert die Klasse und die Datentypen fuer den Speicherknoten von LAR-Spielen
 * 
 */
public class MemoryLAR {

	/**Latest Appearance Record von finalen states*/
	protected Vector<Object> LAR;
	/**aktuelle Hilfspositon*/
	protected int h;
	
	/**Konstruktor
	 * @param LAR Latest Appearance Record
	 * @param h Hilfspositon
	 */
	public MemoryLAR(Vector<Object> LAR, int h) {
		this.LAR = LAR;
		this.h = h;
	}
	
	/** equals*/
	public boolean equals(Object o) {
		if (o instanceof MemoryLAR) {
			MemoryLAR mem = (MemoryLAR)o;
			if (!LAR.equals(mem.LAR) || h != mem.h) return false;
			else return true;
		} else return false;
	}
	
	/**toString*/
	public String toString() {
		return LAR+","+h;
	}
	
	/**Berechnung der Paritaetsfarbe aus den ersten h Eintraegen des LAR*/
	public int getColor(Set<Set<Object>> F) {
		// Color from the first h entries: 0 when h is 0, the even value 2h if their set is in F,
		// otherwise the odd value 2h-1. Example with h=2: 4 or 3.
		if (h==0) return 0;
		HashSet<Object> set = new HashSet<Object>();
		// Order and duplicates are lost in the set, so F is matched by content only.
		set.addAll((Collection) LAR.subList(0, h));
		if (F.contains(set))return 2*h;
		return 2*h-1;		
	}
}
