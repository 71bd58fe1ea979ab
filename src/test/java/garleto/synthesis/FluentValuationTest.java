package garleto.synthesis;

import junit.framework.TestCase;

import garleto.model.structure.Agent;
import garleto.model.structure.Event;
import garleto.model.structure.Fluent;
import garleto.model.structure.IEvent;

public class FluentValuationTest extends TestCase {
	
	Fluent fla = new Fluent("a");
	Fluent flb = new Fluent("bobo");
	Fluent flc = new Fluent("c231");
	IEvent ev1 = new Event(new Agent("x"), "ev1", new Agent("y"));
	IEvent ev2 = new Event(new Agent("x"), "ev2", new Agent("y"));
	IEvent ev3 = new Event(new Agent("x"), "ev1", new Agent("z"));
	IEvent ev4 = new Event(new Agent("y"), "other", new Agent("z"));
	FluentValuation val = new FluentValuation();
	
	public void setUp() {
		fla.addActivatingEvent(ev1);
		fla.addActivatingEvent(ev2);
		
		fla.addDeactivatingEvent(ev3);
		fla.setInitValue(true);

		flb.addActivatingEvent(ev1);
		flb.addDeactivatingEvent(ev3);
		flb.setInitValue(false);
		
		flc.addActivatingEvent(ev1);
		flc.addDeactivatingEvent(ev2);
		flc.addDeactivatingEvent(ev4);
		flc.setInitValue(true);

		val.addFluent(fla);
		val.addFluent(flb);
		val.addFluent(flc);
	}

	public FluentValuationTest(String arg0) {
		super(arg0);
		setUp();
	}
	
	

	/**
	 * Test method for {@link garleto.synthesis.FluentValuation#update(garleto.model.structure.IEvent)}.
	 */
	public void testUpdate() {
		// The test starts from (a,b,c) = (true,false,true).
		val.initialize();
		assertTrue(fla.isActivating(ev1));
		assertTrue(flb.isActivating(ev1));
		assertTrue(flc.isActivating(ev1));
		// ev1 activates all three fluents, but only b was false, so b is the only one that
		// changes.
		val = val.update(ev1);
		assertTrue(val.getTruthValue(fla));
		assertTrue(val.getTruthValue(flb));
		assertTrue(val.getTruthValue(flc));
		// ev2 deactivates c. It also activates a, which is already true.
		val = val.update(ev2);
		assertTrue(val.getTruthValue(fla));
		assertTrue(val.getTruthValue(flb));
		assertFalse(val.getTruthValue(flc));
		// ev3 deactivates a and b. It has ev1's name but a different receiver, and c stays false
		// even though ev1 activates c.
		val = val.update(ev3);
		assertFalse(val.getTruthValue(fla));
		assertFalse(val.getTruthValue(flb));
		assertFalse(val.getTruthValue(flc));
		// All three are false here, so ev1 turns every one of them on.
		val = val.update(ev1);
		assertTrue(val.getTruthValue(fla));
		assertTrue(val.getTruthValue(flb));
		assertTrue(val.getTruthValue(flc));
		// ev4 only deactivates c.
		val = val.update(ev4);
		assertTrue(val.getTruthValue(fla));
		assertTrue(val.getTruthValue(flb));
		assertFalse(val.getTruthValue(flc));
	}

	/**
	 * Test method for {@link garleto.synthesis.FluentValuation#initialize()}.
	 */
	public void testInitialize() {
		val.initialize();
		assertTrue(val.getTruthValue(fla));
		assertFalse(val.getTruthValue(flb));
		assertTrue(val.getTruthValue(flc));
	}

}
