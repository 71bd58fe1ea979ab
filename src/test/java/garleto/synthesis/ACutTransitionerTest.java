package garleto.synthesis;

import junit.framework.TestCase;

import garleto.model.pomset.Location;
import garleto.model.pomset.Lpo;
import garleto.model.structure.Agent;
import garleto.model.structure.Event;
import garleto.model.structure.Fluent;
import garleto.model.structure.IEvent;

/**
 * Exercises CutTransitioner on an empty lpo, one location, a two-location chain and a
 * five-location lpo with a fluent condition.
 */
public class ACutTransitionerTest extends TestCase {

	Lpo oneloc = new Lpo();
	Lpo twoloc = new Lpo();
	Lpo biglpo = new Lpo();
	IEvent[] ev = new IEvent[4];
	Fluent fl = new Fluent("f");
	
	CutTransitioner transeroneloc;
	CutTransitioner transerempty;
	CutTransitioner transertwoloc;
	CutTransitioner transerbig;
	
	int one_loc1;
	int two_loc1;
	int two_loc2;
	int big_loc1;
	int big_loc2;
	int big_loc3;
	int big_loc4;
	int big_loc5;
	
	/**
	 * Constructor for ACutTransitionerTest.
	 * @param arg0
	 */
	public ACutTransitionerTest(String arg0) {
		super(arg0);
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		//make the events
		ev[0] = new Event(new Agent("ag1"), "a", new Agent("ag2"));
		ev[1] = new Event(new Agent("ag1"), "b", new Agent("ag2"));
		ev[2] = new Event(new Agent("ag1"), "c", new Agent("ag2"));
		ev[3] = new Event(new Agent("ag1"), "d", new Agent("ag2"));
		//make lpo with one location
		one_loc1 = oneloc.addLocation(ev[0]);
		//make lpo with two locations and an order of precedence: two_loc1 < two_loc2
		two_loc1 = twoloc.addLocation(ev[1]);
		two_loc2 = twoloc.addLocation(ev[2]);
		twoloc.addRelation(two_loc1, two_loc2);
		// With two_loc1 as prechart, the empty cut is in the prechart and the cut after b is not.
		twoloc.addToPrechart(new Location(two_loc1));
		//make a fluent activated by a and b, initially true
		fl.addActivatingEvent(ev[0]);
		fl.addActivatingEvent(ev[1]);
		fl.setInitValue(true);
		//make biglpo with 5 locations
		big_loc1 = biglpo.addLocation(ev[0]);
		big_loc2 = biglpo.addLocation(ev[1]);
		big_loc3 = biglpo.addLocation(ev[2]);
		big_loc4 = biglpo.addLocation(ev[2]);
		// big_loc5 is a condition whose only predecessor is big_loc2, so no event reaches it; only
		// closure can add it.
		big_loc5 = biglpo.addLocation(fl);
		biglpo.addRelation(big_loc1, big_loc3);
		biglpo.addRelation(big_loc2, big_loc3);
		biglpo.addRelation(big_loc3, big_loc4);
		biglpo.addRelation(big_loc1, big_loc3);
		biglpo.addRelation(big_loc2, big_loc5);
		biglpo.addToPrechart(new Location(big_loc1));
		biglpo.addToPrechart(new Location(big_loc2));
		//transeroneloc
		transeroneloc = new CutTransitioner(oneloc);
		//transerempty
		transerempty = new CutTransitioner(new Lpo());
		//transertwoloc
		transertwoloc = new CutTransitioner(twoloc);
		//transerbig
		transerbig = new CutTransitioner(biglpo);
		
	}
	/*
	 * Test for ICut closure(ICut, FluentValuation)
	 */
	public void testClosure() {
		//builds a valuation for biglpo
		FluentValuation val = new FluentValuation();
		val.addFluent(fl);
		// val starts the fluent at its initial value true. valfalse is never initialized, and the
		// assertions expect its condition to fail.
		val.initialize();
		//valuation that is not initialized
		FluentValuation valfalse = new FluentValuation();
		valfalse.addFluent(fl);
		// After a and b both prechart locations are passed, which enables big_loc5.
		ICut c = transerbig.getNextCut(ev[1], transerbig.getNextCut(ev[0], transerbig.getInitialCut()));
		assertTrue(c != null);
		assertTrue(c.contains(big_loc1));
		assertTrue(c.contains(big_loc2));
		//not equal
		ICut ncfalse = transerbig.closure(c, valfalse);
		ICut nctrue = transerbig.closure(c, val);
		assertTrue(ncfalse.equals(c));
		assertFalse(nctrue.equals(c));
		assertTrue(nctrue.contains(big_loc5));
		
	}

	
	/*
	 * Test for Cut getInitialCut() on different lpos
	 */
	public void testGetInitialCut() {
		//empty lpo
		ICut init = transerempty.getInitialCut();
		assertTrue(init.isEmpty());
		// With no locations the empty cut is both initial and maximal.
		assertTrue(transerempty.isMaximal(init));
		
		//one-location lpo
		init = transeroneloc.getInitialCut();
		assertTrue(init.isEmpty());
		// oneloc has no prechart, so even the empty cut is past it.
		assertFalse(transeroneloc.cutInPrechart(init));
		assertFalse(transeroneloc.isMaximal(init));
		
		//two-location lpo
		init = transertwoloc.getInitialCut();
		assertTrue(init.isEmpty());
		assertTrue(transertwoloc.cutInPrechart(init));
		assertFalse(transertwoloc.isMaximal(init));
		
		//big lpo
		init = transerbig.getInitialCut();
		assertTrue(init.isEmpty());
		assertTrue(transerbig.cutInPrechart(init));
		assertFalse(transerbig.isMaximal(init));
	}

	/*
	 * Test for ICut getNextCut(IEvent, ICut)
	 */
	public void testGetNextCut() {
		//try LPO with no locations
		ICut c = transerempty.getInitialCut();
		for (int i = 0; i < 4; i++) {
			// No location exists, so no event has a next cut.
			assertTrue(transerempty.getNextCut(ev[i],c) == null);
		}
		//try LPO with one location
		c = transeroneloc.getInitialCut();
		for (int i = 0; i < 4; i++) {
			ICut nc = transeroneloc.getNextCut(ev[i], c);
			if (i == 0) {
				assertTrue(nc != null);
				assertTrue(nc.contains(one_loc1));
				assertTrue(transeroneloc.isMaximal(nc));
			} else {
				assertTrue(nc == null);
			}
		}

		//try LPO with two locations
		//test first cut
		c = transertwoloc.getInitialCut();
		for (int i = 0; i < 4; i++) {
			ICut nc = transertwoloc.getNextCut(ev[i], c);
			if (i == 1) {
				assertTrue(nc != null);
				assertTrue(nc.contains(two_loc1));
				assertFalse(transertwoloc.isMaximal(nc));
				assertFalse(transertwoloc.cutInPrechart(nc));
			} else {
				assertTrue(nc == null);
			}
		}
		//test second cut
		ICut twoloc_1stcut = transertwoloc.getNextCut(ev[1], c);
		for (int i = 0; i < 4; i++) {
			ICut nc = transertwoloc.getNextCut(ev[i], twoloc_1stcut);
			if (i == 2) {
				assertTrue(nc != null);
				assertTrue(nc.contains(two_loc2));
				assertTrue(nc.contains(two_loc1));
				assertTrue(transertwoloc.isMaximal(nc));
			} else {
				assertTrue(nc == null);
			}
		}
		//try LPO with more than two locations
		//test first cut
		c = transerbig.getInitialCut();
		// a and b are enabled at start because big_loc1 and big_loc2 have no predecessors. c needs
		// both, and d does not occur.
		for (int i = 0; i < 4; i ++) {
			ICut nc = transerbig.getNextCut(ev[i], c);
			if (i == 0) {
				assertTrue(nc != null);
				assertTrue(nc.contains(big_loc1));
				assertFalse(transerbig.isMaximal(nc));
				// One of the two prechart locations is not enough to leave the prechart.
				assertTrue(transerbig.cutInPrechart(nc));
			} else if (i == 1) {
				assertTrue(nc != null);
				assertTrue(nc.contains(big_loc2));
				assertFalse(transerbig.isMaximal(nc));
				assertTrue(transerbig.cutInPrechart(nc));
			} else {
				assertTrue(nc == null);
			}
		}
	}
}
