package garleto.synthesis;

import garleto.model.structure.AndCondition;
import garleto.model.structure.ConstCondition;
import garleto.model.structure.Fluent;
import garleto.model.structure.ICondition;
import garleto.model.structure.IConditionVisitor;
import garleto.model.structure.NotCondition;
import garleto.model.structure.OrCondition;

/**
 * Implementation of a fluent evaluator.
 *
 * This evaluator for condition using fluents
 * use an underlying FluentValuation for the
 * truth values of the fluents.
 */
public class FluentEvaluator implements IConditionVisitor {

	private boolean truthValue;
	/**
	 * All calls go through one instance and share these fields, so evaluations must not run at the
	 * same time or be started from inside a visit.
	 */
	private FluentValuation fluentVal;
	
	/**
	 * Singleton unique evaluator for every program.
	 * This object is automatically instantiated when the class is loaded 
	 * by the JVM.
	 */
	private static FluentEvaluator singletonEvaluator = new FluentEvaluator();

	/**
	 * All evaluation activities actually occur on the singleton evaluator that
	 * is returned by this method.
	 * @return The singleton evaluator.
	 */
	protected static FluentEvaluator getSingleton() {
		return singletonEvaluator; 
	}
	
	/**
	 * Computes the truth value of an expression. This method uses singleton instance
	 * of the evaluator. 
	 * @param cond The condition to evaluate (a condition is also a leaf)
	 * @param val The valuation for the fluents
	 * @return True if and only if the expression is valid
	 */
	public static boolean evaluate(ICondition cond, FluentValuation val) {
		return getSingleton().evaluateCondition(cond,val);
	}

	
	/**
	 * Computes the truth value of an expression. This method has to be called
	 * on the singleton instance of the evaluator. 
	 * @param cond The condition to evaluate (a condition is also a leaf)
	 * @param val The valuation for the fluents
	 * @return True if and only if the expression is valid
	 */
	public boolean evaluateCondition(ICondition cond, FluentValuation val) {
		// Both fields are reset on every call, so nothing carries over from an earlier evaluation.
		fluentVal = val;
		truthValue = false; ///result of the computation
		cond.accept(this);
		return truthValue;
	}


	public void visit(Fluent fluent) {
		// evaluateCondition sets the valuation. Visiting a fluent directly, without that call,
		// fails here.
		assert fluentVal != null;
		truthValue = fluentVal.getTruthValue(fluent);
	}


	public void visit(NotCondition neg) {
		neg.getOperand().accept(this);
		// Negates the result the operand left in truthValue.
		truthValue = !truthValue;
	}


	public void visit(AndCondition and) {
		and.getLeftOperand().accept(this);
		// When the left operand is false, truthValue stays false, which is already the result.
		if (truthValue) {
			and.getRightOperand().accept(this);//right operand not computed if left is already false
		}
	}


	public void visit(OrCondition or) {
		or.getLeftOperand().accept(this);
		// When the left operand is true, truthValue stays true, which is already the result.
		if (!truthValue) {
			or.getRightOperand().accept(this);//right operand not computed if left is already true
		}
	}


	public void visit(ConstCondition cst) {
		truthValue = cst.getValue();
	}
	
	
	

}
