package garleto.model.structure;

import java.io.Serializable;

import garleto.model.AbstractCodeTraceable;

/**
 * Equality and hash use only the name, across all subclasses; an Agent and an AgentType with the
 * same name are equal.
 */
public class NamedObject extends AbstractCodeTraceable implements INamedObject, Comparable, Serializable {

	/**
	 * Starts non-null so hashCode and toString work before setName.
	 */
	private String name = new String();

	public String toString(){
		return name;
	}

	/** Creates a new instance of NamedObject */
	public NamedObject(String n) {
		setName(n);
	}
	
	/** Creates a new instance of NamedObject */
	public NamedObject() {	}

	/** default hashcode function */
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Compares the argument's name to this one's, so sorting puts names in descending order. A
	 * non-NamedObject argument, including null, throws.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof NamedObject) || o==null)
			throw new IllegalArgumentException("o must be a non-null NamedObject");
		return ((NamedObject) o).getName().compareTo(name);
	}

	/** default equals function */
	public boolean equals(Object obj){
		// Returns false for null and for objects that are not NamedObjects.
		if (!(obj instanceof NamedObject) || obj==null)
			return false;
		return ((NamedObject) obj).getName().equals(name);
	}


	/** Getter for property name.
	 * @return Value of property name.
	 *
	 */
	public String getName() {
		return name;
	}

	/** Setter for property name.
	 * @param name New value of property name.
	 *
	 */
	public void setName(String name) {
		this.name = name;
	}



}
