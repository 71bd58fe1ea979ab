package garleto.statebased;

import java.util.List;

/**
 * Gate is an abstract class that holds an ActingTransition and its owner state
 *
 */
public abstract class Gate extends TransitionEnd {
	/**
	 * A gate "holds" a transition (together with a destination of its own)
	 */
	ActingTransition mapsto;
	/*
	 * A gate also has an owner (which is a state)
	 */
	State owner;
	public Gate(State owner) {
		super();
	    this.owner = owner;
	}
	
	/**
	 * The held transition always starts at this gate.
	 */
	public Gate(State owner, TransitionEnd destGate) {
		this(owner);
		mapsto = new ActingTransition(this,destGate);
	}
	public Gate(State owner, Gate destGate, List actions) {
		super();
		mapsto = new ActingTransition(this,destGate,actions);
	}
	/**
	 * Null when the gate was built with only an owner.
	 */
	public ActingTransition getTransition() {
		return mapsto;
	}
	/**
	 * A gate configuration is a quasi-config: StateConfiguration.next throws StatebasedException
	 * for it.
	 */
	public StateConfiguration init() {
		StateConfiguration result= new StateConfiguration(this);
		return result;
	}
	
}
