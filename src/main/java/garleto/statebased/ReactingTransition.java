package garleto.statebased;

import java.util.List;

import garleto.statebased.atomic.BoolExpression;
import garleto.statebased.atomic.Message;
import garleto.statebased.atomic.TrueBoolExpression;

/**
 * This class is a special kind of ActingTransition class that has as  
 *"trigger" message as well as a guard.  For example, a transition of the form:
 *
 * s0 ---r_m(A,B,m(X)) [X=d:Cst ] / ac1 ac2 ---> s1
 * @see ActingTransition
 * 
 *
 */
public class ReactingTransition extends ActingTransition {
	private Message trigger;
	private BoolExpression guard;
	
	/**
	 * A null trigger means the transition fires on any message, as long as the guard holds.
	 */
	public ReactingTransition(TransitionEnd src, Message trigger, BoolExpression guard, TransitionEnd dest) {
		super(src,dest);
		this.trigger = trigger;
		this.guard = guard;
	}	
	public ReactingTransition(TransitionEnd src, Message trigger, BoolExpression guard, List actions, TransitionEnd dest) {
		super(src,dest,actions);
		this.trigger = trigger;
		this.guard = guard;
	}
	/**
	 * With no guard given, TrueBoolExpression is used, so only the trigger decides.
	 */
	public ReactingTransition(TransitionEnd src, Message trigger, List actions, TransitionEnd dest) {
		this(src,trigger,new TrueBoolExpression(),actions,dest);
	}
	
	public ReactingTransition(TransitionEnd src, Message trigger, TransitionEnd dest) {
		this(src,trigger,new TrueBoolExpression(),dest);
	}
	
	/**
	 * Guard-only transition: there is no trigger, so any message can fire it.
	 */
	public ReactingTransition(TransitionEnd src, BoolExpression guard, List action,TransitionEnd dest) {
		this(src,null,guard,action,dest);
	}
	
	/**
	 * Trigger comparison allows null; guard is compared directly, so it must be non-null.
	 */
	public boolean equals(Object o) {
		if(o == null || !(o instanceof ReactingTransition))
			return false;
		else {
			ReactingTransition tmp = ((ReactingTransition)o);
			boolean ok = super.equals(tmp);
			if(tmp.trigger == null) {
				ok = ok && trigger == null;
			} else 
			    ok = ok && tmp.trigger.equals(trigger);
			ok = ok && tmp.guard.equals(guard);
			return ok;
		}
	}
	
	public String toString() {
		return getSource()+ 
	    " --"+trigger+"[ "+guard+" ] / " + getActions() + "-->"+
		getDestination();
	}
	
	
	/**
	 * A null trigger adds 0, keeping hashCode consistent with the null-tolerant equals.
	 */
	public int hashCode() {
		return new Integer(super.hashCode()+guard.hashCode()+(trigger == null?0:trigger.hashCode())).hashCode();
	}
	
	public BoolExpression getGuard() {
		return guard;
	}
	
	public Message getTrigger() {
		return trigger;
	}
}
