package garleto.model.structure;

/**
 * Anything that carries a mutable string name.
 */
public interface INamedObject {

	public String getName();
	public void setName(String name);

}
