package garleto.statebased;

import java.util.List;
import java.util.Vector;

import garleto.statebased.atomic.BoolExpression;
import garleto.statebased.atomic.Message;
import garleto.statebased.atomic.TrueBoolExpression;

/**
 * This class represents a static reaction to a message trigger with a guard.
 *That is, it is something like: r_m(A,B,m(X)) [guard] / actions
 *
 */
public class StaticReaction {
	
	/**
	 * The Message that triggers the reaction
	 */
	private Message trigger;
	
	/**
	 * the guard to the reaction (may hold variables related to the message - trigger - if any
	 */
	private BoolExpression guard;
	
	/**
	 * A list of actions that occur if the message matches (AND) if the guard gets eval to true
	 */
	private List actions;
	
	/**
	 * With no guard given, TrueBoolExpression is used, so any matching message fires the reaction.
	 */
	public StaticReaction(Message trigger, List actions) {
		this(trigger,new TrueBoolExpression(),actions);
	}
	
	public StaticReaction(Message trigger, BoolExpression guard, List actions) {
		// The trigger must be non-null: StateConfiguration asserts it, and equals and hashCode
		// dereference it.
		this.trigger = trigger;
		// Copied into a new Vector, so later edits to the caller's list do not change the
		// reaction.
		this.actions = new Vector(actions);
		this.guard = guard;
	}
	
	public Message getTrigger() {
		return trigger;
	}
	public BoolExpression getGuard() {
		return guard;
	}
	public List getActions() {
		return actions;
	}
	
	/**
	 * Action order matters: two reactions with the same actions in a different order are not
	 * equal.
	 */
	public boolean equals(Object o) {
		if(o ==null || !(o instanceof StaticReaction))
			return false;
		else {
			StaticReaction tmp = ((StaticReaction)o);
			boolean ok = tmp.trigger.equals(trigger);
			ok = ok && tmp.guard.equals(guard);
			ok = ok && tmp.actions.equals(actions);
			return ok;
		}
	}
	/**
	 * Sums the same three parts equals compares.
	 */
	public int hashCode() {
		return new Integer(trigger.hashCode()+guard.hashCode()+actions.hashCode()).hashCode();
	}
	
}
