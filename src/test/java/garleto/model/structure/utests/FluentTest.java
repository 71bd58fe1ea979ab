package garleto.model.structure.utests;

import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

import garleto.model.structure.Agent;
import garleto.model.structure.Event;
import garleto.model.structure.Fluent;
import garleto.model.structure.IEvent;

/**
 * Class for testing Fluent class.
 */
public class FluentTest extends TestCase{
    
    /**
     * JUnit 3 makes a new instance for each test method, so each test gets fresh events.
     */
    IEvent ev1  = new Event(new Agent("ag1"), "a", new Agent("ag2"));
    IEvent ev2  = new Event(new Agent("ag1"), "ba", new Agent("ag2"));
    IEvent ev3  = new Event(new Agent("ag2"), "co231", new Agent("ag2"));
    IEvent ev4  = new Event(new Agent("ag2"), "a", new Agent("ag1"));

    /**
     * Constructor for FluentTest.
     * @param arg0
     */
    public FluentTest(String arg0) {
        super(arg0);
    }

    /**
     * Test for void addActivatingEvent(IEvent)
     */
    public void testAddActivatingEvent(){
        Fluent fluent = new Fluent("test");
        fluent.addActivatingEvent(ev1);
        assertTrue(fluent.isActivating(ev1));
        // isActivating and getActivatingEvents must agree; both are checked.
        assertTrue(fluent.getActivatingEvents().contains(ev1));
        fluent.addActivatingEvent(ev2);
        assertTrue(fluent.isActivating(ev2));
        assertTrue(fluent.getActivatingEvents().contains(ev2));
        // Adding a second event must keep the first one active.
        assertTrue(fluent.isActivating(ev1));
        assertTrue(fluent.getActivatingEvents().contains(ev1));

    }

    /**
     * Test for void addActivatingEvents(Collection)
     */
    public void testAddActivatingEvents() {
        // A TreeSet compares its elements, so Event must be Comparable for these adds to work.
        Set col = new TreeSet();
        col.add(ev1);
        col.add(ev2);
        Fluent fluent = new Fluent("test");
        fluent.addActivatingEvents(col);
        assertTrue(fluent.isActivating(ev2));
        assertTrue(fluent.getActivatingEvents().contains(ev2));
        assertTrue(fluent.isActivating(ev1));
        assertTrue(fluent.getActivatingEvents().contains(ev1));
    }

    /**
     * Test for void addDeactivatingEvent(IEvent)
     */
    public void testAddDeactivatingEvent(){
        Fluent fluent = new Fluent("test");
        fluent.addDeactivatingEvent(ev1);
        assertTrue(fluent.isDeactivating(ev1));
        assertTrue(fluent.getDeactivatingEvents().contains(ev1));
        fluent.addDeactivatingEvent(ev2);
        assertTrue(fluent.isDeactivating(ev2));
        assertTrue(fluent.getDeactivatingEvents().contains(ev2));
        // Adding a second event must keep the first one deactivating.
        assertTrue(fluent.isDeactivating(ev1));
        assertTrue(fluent.getDeactivatingEvents().contains(ev1));
    }

    /**
     * Test for void addDeactivatingEvents(Collection)
     */
    public void testAddDeactivatingEvents() {
        Set col = new TreeSet();
        col.add(ev1);
        col.add(ev2);
        Fluent fluent = new Fluent("test");
        fluent.addDeactivatingEvents(col);
        assertTrue(fluent.isDeactivating(ev2));
        assertTrue(fluent.getDeactivatingEvents().contains(ev2));
        assertTrue(fluent.isDeactivating(ev1));
        assertTrue(fluent.getDeactivatingEvents().contains(ev1));
    }

    /*
     * Test for boolean isDeactivating(IEvent)
     */
    public void testIsDeactivating() {
    }

    /*
     * Test for Collection getAlphabet()
     */
    public void testGetAlphabet() {
    }

    /*
     * Test for void setInitValue(boolean)
     */
    public void testSetInitValue() {
    }

}
