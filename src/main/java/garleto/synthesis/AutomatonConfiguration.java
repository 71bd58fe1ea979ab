/*
 * Wraps one automaton state as a configuration; hashing, printing and equality all defer to that
 * state.
 */
package garleto.synthesis;

/**
 * The configuration of an automaton: its current state.
 */
public class AutomatonConfiguration implements IConfiguration {

	private Object state;

	public AutomatonConfiguration(Object state) {
		this.state = state;
	}

	public Object getState() {
		return state;
	}

	/** Delegates. */
	public int hashCode() {
		return state.hashCode();
	}

	/** Delegates. */
	public String toString() {
		return state.toString();
	}

	/** Delegates. */
	public boolean equals(Object o) {
		// Any argument that is not a configuration, null included, is compared with the wrapped
		// state itself, so a configuration equals its bare state.
		if (o == null || !(o instanceof AutomatonConfiguration))
			return state.equals(o);
		else
			return state.equals(((AutomatonConfiguration) o).state);
	}

}
