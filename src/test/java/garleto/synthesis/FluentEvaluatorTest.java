package garleto.synthesis;

import junit.framework.TestCase;

import garleto.model.structure.AndCondition;
import garleto.model.structure.ConstCondition;
import garleto.model.structure.Fluent;
import garleto.model.structure.NotCondition;
import garleto.model.structure.OrCondition;

public class FluentEvaluatorTest extends TestCase {
	
	Fluent fla = new Fluent("a");
	Fluent flb = new Fluent("b");
	Fluent flc = new Fluent("c");
	FluentValuation val = new FluentValuation();
	ConstCondition trueCondition;
	ConstCondition falseCondition;
	

	public FluentEvaluatorTest(String arg0) {
		super(arg0);
	}

	/**
	 * JUnit runs this before each test, which gives the valuation a=true, b=false, c=true.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		fla.setInitValue(true);
		flb.setInitValue(false);
		flc.setInitValue(true);
		
		val.addFluent(fla);
		val.addFluent(flb);
		val.addFluent(flc);
		val.initialize();
		
		trueCondition = new ConstCondition();
		trueCondition.setValue(true);
		falseCondition = new ConstCondition();
		falseCondition.setValue(false);
	}

	/**
	 * Test method for {@link garleto.synthesis.FluentEvaluator#evaluate(garleto.model.structure.ICondition, garleto.synthesis.FluentValuation)}.
	 */
	public void testEvaluate() {
		assertTrue(trueCondition.getValue());
		assertFalse(falseCondition.getValue());
		
		assertTrue(FluentEvaluator.evaluate(trueCondition,val));
		assertFalse(FluentEvaluator.evaluate(falseCondition,val));
		// The fluents read their values from val: a starts true and b starts false.
		assertTrue(FluentEvaluator.evaluate(fla,val));
		assertFalse(FluentEvaluator.evaluate(flb,val));
		
		assertTrue(FluentEvaluator.evaluate(new NotCondition(falseCondition),val));
		assertFalse(FluentEvaluator.evaluate(new NotCondition(trueCondition),val));
		
		// These eight cases cover the full truth tables of or and and, including the short-circuit
		// branches where the left operand alone decides the result.
		assertFalse(FluentEvaluator.evaluate(new OrCondition(falseCondition,falseCondition),val));
		assertTrue(FluentEvaluator.evaluate(new OrCondition(falseCondition,trueCondition),val));
		assertTrue(FluentEvaluator.evaluate(new OrCondition(trueCondition,falseCondition),val));
		assertTrue(FluentEvaluator.evaluate(new OrCondition(trueCondition,trueCondition),val));
		
		assertFalse(FluentEvaluator.evaluate(new AndCondition(falseCondition,falseCondition),val));
		assertFalse(FluentEvaluator.evaluate(new AndCondition(falseCondition,trueCondition),val));
		assertFalse(FluentEvaluator.evaluate(new AndCondition(trueCondition,falseCondition),val));
		assertTrue(FluentEvaluator.evaluate(new AndCondition(trueCondition,trueCondition),val));
	}

}
