package garleto.model.structure;

/**
 * Shared base for condition nodes, giving each a name and the visitor hook.
 */
public abstract class ACondition extends NamedObject implements ICondition {

	public ACondition(String n) {
		super(n);
	}

	public ACondition() {
		super();
	}

}
