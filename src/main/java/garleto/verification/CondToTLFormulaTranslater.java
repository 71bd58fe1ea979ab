package garleto.verification;

import garleto.model.ltl.ITLFormula;
import garleto.model.ltl.TLAnd;
import garleto.model.ltl.TLFalse;
import garleto.model.ltl.TLNot;
import garleto.model.ltl.TLNullFormula;
import garleto.model.ltl.TLOr;
import garleto.model.ltl.TLTrue;
import garleto.model.structure.AndCondition;
import garleto.model.structure.ConstCondition;
import garleto.model.structure.Fluent;
import garleto.model.structure.ICondition;
import garleto.model.structure.IConditionVisitor;
import garleto.model.structure.NotCondition;
import garleto.model.structure.OrCondition;

/**
 * Visitor that builds the formula bottom-up. Each visit leaves its result in tempFormula, and the
 * parent reads it from there.
 */
public class CondToTLFormulaTranslater implements IConditionVisitor {
	private IFluentToPropositionMapper fluentMapper;

	/**
	 * Returned unchanged if accept calls no visit method.
	 */
	private ITLFormula tempFormula = new TLNullFormula();

	public CondToTLFormulaTranslater(IFluentToPropositionMapper mapper) {
		this.fluentMapper = mapper;
	}

	public ITLFormula getFormulaFromCondition(ICondition cond) {
		cond.accept(this);
		return tempFormula;
	}

	public void visit(AndCondition c) {
		c.getLeftOperand().accept(this);
		// The left result must be saved here, because visiting the right operand overwrites
		// tempFormula.
		ITLFormula f = tempFormula;
		c.getRightOperand().accept(this);
		this.tempFormula = new TLAnd(f, tempFormula);
	}

	public void visit(ConstCondition c) {
		if (c.getValue()) {
			tempFormula = new TLTrue();
		} else {
			tempFormula = new TLFalse();
		}
	}

	/**
	 * The mapper's formula is used as is, without wrapping.
	 */
	public void visit(Fluent f) {
		tempFormula = fluentMapper.map(f);
	}

	public void visit(NotCondition c) {
		c.getOperand().accept(this);
		tempFormula = new TLNot(tempFormula);
	}

	public void visit(OrCondition c) {
		c.getLeftOperand().accept(this);
		ITLFormula f = tempFormula;
		c.getRightOperand().accept(this);
		this.tempFormula = new TLOr(f, tempFormula);
	}

}
