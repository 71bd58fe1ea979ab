package garleto.model.structure;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * a state fluent is a boolean query about a state of the agent : for example, a state of knowledge
 * this kind of fluent is primitive : its truth value can be immediately known at a given state, i.e. there exists a set of events such that
 * any passage through one of these events makes this Fluent becoming true or false
 */
public class Fluent extends ACondition {

	public void accept(IConditionVisitor v) {
		v.visit(this);
	}

	public Fluent(String n) {
		super(n);
	}

	public Fluent() {
	}

	/**
	 * TreeSets order events by compareTo; for Event that is its text form, so two events with the
	 * same text count as one.
	 */
	private Set activatingEvents = new TreeSet();
	private Set deactivatingEvents = new TreeSet();

	/**
	 * Returns false when an equal event is already present.
	 */
	public boolean addActivatingEvent(IEvent ev) {
		return activatingEvents.add(ev);
	}

	public boolean addActivatingEvents(Collection col) {
		return activatingEvents.addAll(col);
	}

	public boolean isActivating(IEvent ev) {
		return this.activatingEvents.contains(ev);
	}

	public boolean addDeactivatingEvent(IEvent ev) {
		return deactivatingEvents.add(ev);
	}

	public boolean addDeactivatingEvents(Collection col) {
		return deactivatingEvents.addAll(col);
	}

	public boolean isDeactivating(IEvent ev) {
		return this.deactivatingEvents.contains(ev);
	}


	/** Getter for property alphabet.
	 * @return Value of property alphabet.
	 *
	 */
	public Set getAlphabet() {
	    // Returns a new set, so changing it leaves the fluent unchanged.
	    Set tr = new TreeSet(activatingEvents);
	    tr.addAll(deactivatingEvents);
	    return tr;
	}

	/** Getter for property activatingEvents.
	 * @return Value of property activatingEvents.
	 *
	 */
	public Set getActivatingEvents() {
	    // Returns the live set; adding to it changes the fluent.
	    return this.activatingEvents;
	}

	/** Getter for property deactivatingEvents.
	 * @return Value of property deactivatingEvents.
	 *
	 */
	public Set getDeactivatingEvents() {
	    return this.deactivatingEvents;
	}


	/**
	 * Keeps the caller's set itself, so later changes by the caller show through. It must hold
	 * mutually comparable elements.
	 */
	public void setActivatingEvents(Set activatingEvents) {
		this.activatingEvents = activatingEvents;
	}

	public void setDeactivatingEvents(Set deactivatingEvents) {
		this.deactivatingEvents = deactivatingEvents;
	}

	/**
	 * Starts false unless set.
	 */
	private boolean initValue;
	public void setInitValue(boolean b) {
	    initValue=b;
	}
	public boolean getInitValue() {
	    return initValue;
	}
	
}
