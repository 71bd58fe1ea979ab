package cynorex.i7.symprog.games.enumerativ;

/**
 * ReducedState dient als allgemeinere Klasse dazu Strategie und Resultate zu
 * speichern. Siehe auch ReducedStateRR.
 */

public class ReducedState<Memory> {
	
	protected Object oldstate;
        protected Memory memory;

        public ReducedState(Object oldstate, Memory memory) {
        this.oldstate=oldstate;
        this.memory = memory;
        }

	/**
	 * Liefert "oldstate:memory" als Text.
	 */
	@Override
	public String toString() {
		return oldstate + ":" + memory;
	}
	
	/**
	 * Vergleicht Oldstate und Speicher.
	 * 
	 * @param o
	 *            Vergleichsobjekt
	 * @return True gdw. o Instanz von ReducedState mit gleichem Oldstate und gleichem Speicher
	 */
	@Override
	public boolean equals(Object o) {
		// Memory is compared with its own equals; oldstate must not be null.
		if (o instanceof ReducedState)
                    if (this.oldstate.equals(((ReducedState<Memory>)o).oldstate) && this.memory.equals(((ReducedState<Memory>)o).memory))
				return true;
		return false;
	}
	
	/**
	 * Wird ueber den Oldstate-Hashcode gebildet
	 * 
	 * @return Hashcode
	 */
	@Override
	public int hashCode() {
		// Uses only oldstate, which equals also compares, so equal states hash alike. States that
		// differ only in memory share one hash value.
		return this.oldstate.hashCode();
	}

    public Memory getMemory() {
        return memory;
    }
}
