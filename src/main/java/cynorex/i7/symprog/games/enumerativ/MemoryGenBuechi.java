package cynorex.i7.symprog.games.enumerativ;

/**
 * Speicher fuer GenBuechi-Spiele
 * Implementiert die Klasse und die Datentypen fuer den Speicherknoten von GenBuechi-Spielen
 */
public class MemoryGenBuechi {
	/**Hilfsmarker*/
	protected int marker;
	/** ihn finaler state*/
	protected boolean fin;
	
	/**Konstruktor
	 * 
	 * @param marker
	 * @param fin
	 */
	public MemoryGenBuechi(int marker,boolean fin ){
		// marker is the index of the set being waited for. fin tells whether entering this state
		// advanced the marker.
		this.marker = marker;
		this.fin = fin;
	}
	
	/** equals*/
	public boolean equals(Object o) {
		if (o instanceof MemoryGenBuechi) {
			MemoryGenBuechi mem = (MemoryGenBuechi)o;
			// Equal exactly when both marker and fin match.
			if (marker != mem.marker || fin!= mem.fin) return false;
			else return true;
		} else return false;
	}

	/** toString*/
	public String toString(){
		return marker+":"+fin;
	}
}
