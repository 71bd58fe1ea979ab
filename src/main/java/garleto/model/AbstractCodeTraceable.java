package garleto.model;

import java.io.Serializable;

/**
 * Base class of the model objects that remember where they are declared
 * in the specification text. The parser sets the position.
 */
public abstract class AbstractCodeTraceable implements CodeTraceable, Serializable {

	private int charNumber = 0;

	public AbstractCodeTraceable() {
	}

	public int getCharNumber() {
		return charNumber;
	}

	public void setCharNumber(int charNumber) {
		this.charNumber = charNumber;
	}
}
