package garleto.statebased;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import garleto.statebased.atomic.BoolExprEvalException;
import garleto.statebased.atomic.MAction;

/**
 * This class represents a (set of) actual transition(s) from a starting configuration.
 * Thus, it is a set of actions equipped with a (target) configuration.  Because
 * it is a policy we first want to apply, it is always grounded with a valuation.
 */
public class ActualTransition {
	/**
	 * The (current) list of agent action(s)
	 */
	private List actions;
	/**
	 * The configuration this transition (will) lead(s) to
	 */
	private StateConfiguration cfg;
	
	public void ground(Valuation varVal, Valuation unifier) throws BoolExprEvalException {
		for(int i = 0 ; i < actions.size(); i++) {
			actions.set(i,((MAction)actions.get(i)).applyUnifier(varVal,unifier));
		}
	}
	/**
	 * Create an actualTransition that is defined by an ending configuration and a list of  
	 * actions.
	 * @param cfg The ending configuration
	 * @param actions The list of actions
	 */
	public ActualTransition(StateConfiguration cfg, Collection actions) {
		this.cfg = cfg;
		this.actions = new Vector();
		//we make a copy of the collection, so that we don't perturb it.
		for(Iterator iter = actions.iterator() ; iter.hasNext() ; ) {
			MAction action = (MAction)iter.next();
			this.actions.add(action.copy());
		}
	}
	
	public ActualTransition(ActingTransition trans) {
		this(trans.getDestination().init(),trans.getActions());
	}
	
	public void append(ActualTransition tail) {
	    this.cfg = tail.cfg;
	    this.actions.addAll(tail.actions);
	}
	public void setConfiguration(StateConfiguration cfg) {
		this.cfg = cfg;
	}
	
	private static Set getAllPermutations(List act, int start) {
		Set res = new HashSet();
		if(start < act.size()-1) {
			for(int i = start ; i < act.size(); i++) {
				if(act.subList(start,i).contains(act.get(i)))
					continue; //this item was at start already
				//PERM (i,start)
				Object tmp = act.get(i);
				act.set(i,act.get(start));
				act.set(start,tmp);
				//END PERM
				res.addAll(getAllPermutations(act,start+1));
				//PERM (i,start)
				tmp = act.get(i);
				act.set(i,act.get(start));
				act.set(start,tmp);
				//END PERM
			}
		} else {
		     // the list keeps being permuted in place, so store a snapshot
		     res.add(new Vector(act));
		}
		return res;
	}
	private static Set getAllPermutations(List act) {
		return getAllPermutations(act, 0);
	}
	/**
	 * This function produces all possible interleavings of a set of actual transitions.
	 * We suppose that all configurations are disjoint.  The configurations of the input
	 * transitions are referenced as sub-configurations of a bigger config.
	 *
	 * @param actualTransitions A collection of actual transitions that possibly have common actions
	 * @param topcfg It is the configuration of a StateConfiguration whose sub configurations are the
	 * contained in actualTransitions.
	 *
	 * @return A set of ActualTransition that are all possible interleavings of the input  
	 *actual transitions.
	 */
	public static Set interleave(Collection actualTransitions, StateConfiguration topcfg) {
		Set set = new HashSet();
		List allactions = new Vector();
		/**
		 * A temporary config onto which we add all the configurations of actualTransitions
		 * as subconfigurations of that config.
		 */
		StateConfiguration tmpcfg = new StateConfiguration(topcfg);
		List ats = new Vector(actualTransitions);
		for(int idx = 0; idx < ats.size(); idx++) {
			ActualTransition at = (ActualTransition)ats.get(idx);
			//one marker (its index) per action of a transition: each order of the markers is an interleaving
			allactions.addAll(Collections.nCopies(at.actions.size(), new Integer(idx)));
			tmpcfg.addSubConfig(at.getConfiguration());
		}
		
		for(Iterator act_iter = getAllPermutations(allactions).iterator(); act_iter.hasNext();) {
			List actlist = new Vector();
			int[] next = new int[ats.size()];
			for(Iterator m_iter = ((List)act_iter.next()).iterator(); m_iter.hasNext();) {
				int idx = ((Integer)m_iter.next()).intValue();
				actlist.add(((ActualTransition)ats.get(idx)).actions.get(next[idx]++));
			}
			StateConfiguration newcfg = tmpcfg;
			/**
			 * The ActualTransition that we consider is the one where we have everytime
			 *the (same) tmpcfg configuration and the permutation of the actions
			 */
			ActualTransition atnew = new ActualTransition(newcfg,actlist);
			set.add(atnew);
		}
		return set;
		
	}
	public StateConfiguration getConfiguration() {
		return cfg;
	}
	public boolean equals(Object obj) {
		if(obj==null || !(obj instanceof ActualTransition))
			return false;
		if(((ActualTransition)obj).cfg.equals(cfg) && 
				((ActualTransition)obj).actions.equals(actions))
			return true;
		else
			return false;
	}
	public int hashCode() {
		return new Integer(cfg.hashCode()+actions.hashCode()).hashCode();
	}
	public List getActions() {
		return actions;
	}
}
