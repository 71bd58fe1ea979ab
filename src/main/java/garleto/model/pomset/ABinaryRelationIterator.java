package garleto.model.pomset;

import java.util.Iterator;

/**
 * Implementation of an abstract class for the binary relations iterator
 */
public abstract class ABinaryRelationIterator implements Iterator {
	/**
	 * Starts before index 0 so the first fetch examines index 0; equals size once exhausted.
	 */
	int i = -1;

	int size = 0;

	/**
	 * True while i already points at a match, so repeated hasNext calls do not skip elements.
	 */
	boolean onNextCell = false;

	protected abstract boolean isCorrectValue(int i); 

	public abstract Object getElementWithIndex(int i);

	private void fetchNextVal() {
		boolean found = false;
		while (i < size && !found) {
			i++;
			found = isCorrectValue(i);
		}

		onNextCell = true;
	}

	public ABinaryRelationIterator(int size) {
		this.size = size;
	}

	public boolean hasNext() {
		if (!onNextCell)
			fetchNextVal();
		assert (onNextCell);

		if (i < size)
			return true;
		else
			return false;
	}

	public Object next() {
		if (!onNextCell)
			fetchNextVal();
		assert (onNextCell);

		Object l = getElementWithIndex(i);
		onNextCell = false;
		return l;
	}

	public void remove() {
		// No need to implement this.
	}

}
