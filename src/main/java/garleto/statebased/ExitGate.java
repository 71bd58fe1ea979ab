package garleto.statebased;

import java.util.List;

/**
 * A final destination gate.   This class can be seen as an output gate of a state, that
 *will be produced by the second type of constructor.
 * 
 *
 */
public class ExitGate extends Gate {
	/**
	 * Constructor (for a completing gate) That will keep the  
	 *message of a reactive transitionsystem, that leads to an Final state (for 
	 *example, "com_sch" message)
	 * 
	 * @param destGate the final gate destination
	 */
	public ExitGate(State owner, TransitionEnd destGate) {
		// Builds a transition from this gate to destGate with no actions.
		super(owner,destGate);
	}
	public ExitGate(State owner, Gate destGate, List actions) {
		super(owner,destGate,actions);
	}
	/**
	 * No transition is built; getTransition returns null for a gate made this way.
	 */
	public ExitGate(State owner) {
		super(owner);
	}
	
}
