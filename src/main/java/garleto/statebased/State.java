package garleto.statebased;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import garleto.statebased.atomic.BoolExpression;
import garleto.statebased.atomic.Message;

/**
 * Class that defines the properties of a state from a state machine
 * 
 *
 */
public class State extends TransitionEnd implements ITransitionEnd {
	/**
	 * There can be many transitions among the states
	 */
	private Set transitions;
	
	/**
	 * A state is composed of many others states (in parallel)
	 */
	private Set substates;
	/**
	 * Set of (static) reactions that a state can make on special events
	 */
	private Set staticReactions;
	
	private ExitGate default_exit;
	
	/**
	 * The given transitions are copied into a new set; the getters below return the live sets.
	 */
	public State(Collection trans) {
		this.transitions = new HashSet(trans);
		this.substates = new HashSet();
		this.staticReactions = new HashSet();
	}
	public State() {
		this.transitions = new HashSet();
		this.substates = new HashSet();
		this.staticReactions = new HashSet();
	}
	
	/**
	 * A default exit is taken once all sub-configurations reach final states.
	 */
	public void setDefaultExit(ExitGate g) {
		default_exit = g;
	}
	
	public ExitGate getDefaultExit() {
		return default_exit;
	}
	public boolean hasDefaultExit() {
		if(default_exit != null)
			return true;
		else
			return false;
	}
	/**
	 * Add a static reaction
	 * @param trigger The message trigger
	 * @param guard The guard to the reaction
	 * @param reaction The list of actions
	 */
	public void addStaticReaction(Message trigger,BoolExpression guard, List reaction) {
		staticReactions.add(new StaticReaction(trigger,guard,reaction));
	}
	public void addStaticReaction(Message trigger, List reaction) {
		staticReactions.add(new StaticReaction(trigger,reaction));
	}
	public Set getTransitions()
	{
		return transitions;
	}
	public Set getSubstates() {
		return substates;
	}
	public Set getStaticReactions() {
		return staticReactions;
	}
	/**
	 * Recursively builds the configuration tree: one sub-configuration per substate, each from its
	 * own init.
	 */
	public StateConfiguration init() {
		StateConfiguration res = new StateConfiguration(this);
		for(Iterator iter = substates.iterator(); iter.hasNext();) {
			ITransitionEnd state = (ITransitionEnd)iter.next();
			res.addSubConfig(state.init());
		}
		return res;
		
	}
	/**
	 * Requires a default exit; check hasDefaultExit first.
	 */
	public ActingTransition getCompletionTransition() {
		return default_exit.mapsto;
	}
}
