package garleto.statebased;

import java.util.Set;

/**
 * Class that defines the structure of a state machine
 * 
 *
 */
 
public class StateMachine {
	private State initState;
	
	/**
	 * This set holds the set of messages that can be received by
	 *the state machine.  All other messages can be produced by the
	 *state machine ; these are 'output' messages
	 */
	private Set inputMessages;
}
