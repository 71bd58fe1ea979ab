package garleto.statebased;

import java.util.List;
import java.util.Vector;

import garleto.statebased.atomic.MAction;

/**
 * This class holds an edge between two states, with the given actions.  
 * Thus, it corresponds to something of the form s -- / ac1 ac2 -> s', which
 * is an ActingTransition where s == src, ac1 ac2 == actions, and s' == dest
 *
 */
public class ActingTransition extends Edge {
	/**
	 * Order matters: equals compares this list element by element.
	 */
	private List actions;
	public ActingTransition(TransitionEnd src, TransitionEnd dest) {
		this(src,dest,new Vector());
	}	
	public ActingTransition(TransitionEnd src, TransitionEnd dest, List actions) {
		super(src,dest);
		// Copied into a new Vector, so later changes to the caller's list do not reach this
		// transition.
		this.actions  = new Vector(actions);
	}
	/**
	 * Returns the live list; changes made through it alter equals and hashCode.
	 */
	public List getActions()
	{
		return actions;
	}
	public void addAction(int idx, MAction action) {
		actions.add(idx,action);
	}
	public void addAction(MAction action) {
		actions.add(action);
	}
	/**
	 * Equal only when source, destination and the action sequence in the same order all match.
	 */
	public boolean equals(Object obj) {
		if(obj == null ||!(obj instanceof ActingTransition))
			return false;
		if(super.equals(obj) && 
		   ((ActingTransition)obj).actions.equals(actions))
				return true;
		else return false;
	}
	public String toString() {
	    return getSource()+ 
	    "-- / " + actions + " -->"+
		getDestination();
	}    	
	/**
	 * Sums the parts that equals compares, so equal transitions hash alike.
	 */
	public int hashCode() {
	    return new Integer(super.hashCode()+actions.hashCode()).hashCode();
	}
}
