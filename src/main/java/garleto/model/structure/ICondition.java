package garleto.model.structure;

/**
 * Conditions accept a visitor, which picks behaviour by concrete class.
 */
public interface ICondition extends INamedObject, ILabel {

	public void accept(IConditionVisitor visitor);

}
