package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Assigns an object to a variable
 *
 */
public class MActionAssign
		extends MActionAbstract {
	private MVariable var;
	private ValueExpr val;

	public MActionAssign(MVariable var, ValueExpr expr) {
		this.var = var;
		this.val = expr;
	}

	public void perform(Valuation valn, Valuation unifier) throws ActionPerformException {
		MValue value;
		try {
			// The value is computed before the read-only check, so an unbound expression reports
			// an evaluation error even for a read-only variable.
			value = val.value(valn,unifier);
			if (var.isReadOnly())
				throw new ActionPerformException("Try to assign read-only variable");
			else
				valn.changeValue(var, value);
		} catch (BoolExprEvalException e) {
			throw new ActionPerformException("Error in evaluating arguments to ActionAssign" 
					+ e.getMessage());
		}
	}

	public MAction copy() {
		// Both operands are copied, so substituting on the copy leaves this action's expression
		// untouched.
		MActionAssign actionCopy = new MActionAssign((MVariable) var.copy(), val.copy());
		return actionCopy;
	}

    public void substitute(Valuation val, Valuation unifier) throws BoolExprEvalException {
        this.val = this.val.value(val,unifier);
    }
}
