package garleto.synthesis;

import java.util.BitSet;

public class SetCutsConfiguration implements IConfiguration {

	private BitSet soc;

	public SetCutsConfiguration(BitSet b) {
		// The bitset is kept as passed in, not copied. Changing it through asBitset changes both
		// equality and hash code.
		soc = b;
	}

	public BitSet asBitset() {
		return soc;
	}

	/** Delegates. */
	public int hashCode() {
		return soc.hashCode();
	}

	/** Delegates. */
	public String toString() {
		return soc.toString();
	}

	/** Delegates. */
	public boolean equals(Object o) {
		// Comparison with any other type falls through to BitSet.equals. So a bare BitSet with the
		// same bits counts as equal.
		if (o == null || !(o instanceof SetCutsConfiguration))
			return soc.equals(o);
		else
			return soc.equals(((SetCutsConfiguration) o).soc);
	}

}
