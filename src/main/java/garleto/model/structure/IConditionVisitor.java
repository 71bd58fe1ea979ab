package garleto.model.structure;

/**
 * One overload per concrete condition class; adding a condition class needs a new overload here.
 */
public interface IConditionVisitor {

	public void visit(AndCondition condition);

	public void visit(ConstCondition condition);

	public void visit(Fluent condition);

	public void visit(NotCondition condition);

	public void visit(OrCondition condition);


}
