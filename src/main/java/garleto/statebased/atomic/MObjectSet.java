package garleto.statebased.atomic;

import java.util.HashSet;
import java.util.Set;

/**
 * Equality and hash follow the members, so sets holding the same objects are equal.
 */
public class MObjectSet extends MValue {
	private Set set = new HashSet();

	public boolean isEmpty() {
		return set.isEmpty();
	}

	public boolean add(MObject obj) {
		return set.add(obj);
	}

	public boolean remove(MObject obj) {
		return set.remove(obj);
	}

	public boolean in(MObject obj) {
		return set.contains(obj);
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else if (obj instanceof MObjectSet)
			return set.equals(((MObjectSet) obj).set);
		else
			return false;
	}

	public int hashCode() {
		return set.hashCode();
	}

	public String toString() {
		return set.toString();
	}

    /**
     * New backing set with the same members; a later add or remove on either set does not affect
     * the other.
     */
    public ValueExpr copy() {
        MObjectSet copy = new MObjectSet();
        copy.set.addAll(this.set);
        return copy;
    }
}
