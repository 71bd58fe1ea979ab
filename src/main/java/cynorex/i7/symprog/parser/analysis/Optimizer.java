package cynorex.i7.symprog.parser.analysis;

import cynorex.i7.symprog.parser.node.AAndBinaryop;
import cynorex.i7.symprog.parser.node.AElemTerm;
import cynorex.i7.symprog.parser.node.AFalseTermelem;
import cynorex.i7.symprog.parser.node.AOpTerm;
import cynorex.i7.symprog.parser.node.AOrBinaryop;
import cynorex.i7.symprog.parser.node.ATrueTermelem;

/**
 * Removes operations a constant decides alone: true OR x becomes true and false AND x becomes
 * false, on either side.
 */
public class Optimizer extends DepthFirstAdapter {

	@Override
	public void caseATrueTermelem(ATrueTermelem node) {
		// When the constant is the right element, an element term around it replaces the operation
		// and the left subtree is cut off. The constant is visited again so it can also collapse
		// the next enclosing operation.
		if (node.parent() instanceof AOpTerm) {
			AOpTerm t = (AOpTerm) node.parent();
			if (t.getBinaryop() instanceof AOrBinaryop) {
				t.replaceBy(new AElemTerm(node));
				t.setTerm(null);
				node.apply(this);
			}
		} else if (node.parent() instanceof AElemTerm	&& node.parent().parent() instanceof AOpTerm) {
			// When the constant is the left operand inside an element term, that element term
			// takes the operation's place.
			AOpTerm t = (AOpTerm) node.parent().parent();
			if (t.getBinaryop() instanceof AOrBinaryop) {
				t.replaceBy(node.parent());
				node.apply(this);
			}
		}
	}

	@Override
	public void caseAFalseTermelem(AFalseTermelem node) {
		if (node.parent() instanceof AOpTerm) {
			AOpTerm t = (AOpTerm) node.parent();
			if (t.getBinaryop() instanceof AAndBinaryop) {
				t.replaceBy(new AElemTerm(node));
				t.setTerm(null);
				node.apply(this);
			}
		} else if (node.parent() instanceof AElemTerm	&& node.parent().parent() instanceof AOpTerm) {
			AOpTerm t = (AOpTerm) node.parent().parent();
			if (t.getBinaryop() instanceof AAndBinaryop) {
				t.replaceBy(node.parent());
				node.apply(this);
			}
		}
	}
}
