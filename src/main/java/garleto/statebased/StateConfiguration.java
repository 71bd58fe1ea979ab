package garleto.statebased;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import garleto.statebased.atomic.BoolExprEvalException;
import garleto.statebased.atomic.MValue;
import garleto.statebased.atomic.MVariable;
import garleto.statebased.atomic.Message;

/**
 * This is the representation of a current state configuration.  As a state 
 *configuration is a distributed state with the different sub-states in parallel.  
 *It is a tree
 * of states (sub-states that are related to a parent state class). 
 * A current state configuration holds the following attributes:
 * 
 *	(s,v,l)
 *
 * Where s is the current state
 * Where v is the partial valuation function for the sub-configuration (bound variables)
 * Where l is the set of labelled subconfigurations
 *
 */
public class StateConfiguration {
	
	/**
	 * Creation of a StateConfiguration from a top level configuration.   
	 *The state of the new configuration will be separate from the state of the top level
	 *configuration, 
	 * but the unifier won't.
	 * 
	 * You may see how this is implemented in interleave method of ActualTransitions (which is
	 * the only place this is used).
	 * 
	 */
	public StateConfiguration(StateConfiguration topcfg) {
		// Shares the same Valuation object with topcfg, so bindVariable on either one is seen by
		// both.
		this(topcfg.state,topcfg.unifier);
	}
	
	public StateConfiguration(ITransitionEnd state,Valuation unifier) {
		super();
	    this.unifier = unifier;
	    this.state = state;
	}
	
	/**
	 * Set of subconfigurations for this configuration (hence hierarchical)
	 */
	private Set subconfig = new HashSet();
	
	
	/**
	 * State of the current configuration object.
	 */
	private ITransitionEnd state;
	
	private Valuation unifier = new Valuation();
	
	
	/**
	 * Starts with its own empty Valuation.
	 */
	public StateConfiguration(ITransitionEnd state) {
		this(state,new Valuation());
	}
	
	public void addSubConfig(StateConfiguration s) {
		subconfig.add(s);
	}
	
	public void bindVariable(MVariable var, MValue value) {
		unifier.changeValue(var,value);
	}
	/**
	 * Configurations are equal when state, bound variables and the full sub-configuration tree all
	 * match.
	 */
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof StateConfiguration))
			return false;
		else {
			StateConfiguration tmp = (StateConfiguration)obj;
			if(tmp.state.equals(state) && tmp.unifier.equals(unifier) && tmp.subconfig.equals(subconfig))
				return true;
			else
				return false;
		}
	}
	public int hashCode() {
		return new Integer(subconfig.hashCode()+state.hashCode()+unifier.hashCode()).hashCode();
	}
	/**
	 * Only a State configuration has successors here; a final state has none, and a gate cannot be
	 * advanced.
	 */
	private Set nextBySimpleTransition(Message msg, Valuation varVal) throws StatebasedException, BoolExprEvalException {
	    Set res = new HashSet();
	    if(state instanceof Gate)
	    	throw new StatebasedException("This is a quasi-config.  Cannot compute successor");
	    if(state instanceof FinalState)
	    	return res;
	    assert(state instanceof State):"StateConfiguration.nextBySimpleTransition@(29-janv.-2004 14:06:24)";
	    State st =(State) state;
	    /** Look for matching transition for state st
	     */
	    for(Iterator transiter = st.getTransitions().iterator(); transiter.hasNext() ;) {
	    	ReactingTransition trans = (ReactingTransition)transiter.next();
	    	// Each candidate gets its own Valuation built from the unifier, so bindings made while
	    	// matching one trigger do not leak into another.
	    	Valuation msgUnif = new Valuation(unifier);
	    	boolean matchfound = false;
	    	// A null trigger matches any message.
	    	if(trans.getTrigger() == null)
	    	   matchfound = true;
	    	else 
	    	    matchfound = trans.getTrigger().matches(msg,varVal,msgUnif);
	    	// The guard is evaluated only after a match, with the bindings the match produced.
	    	if(matchfound && trans.getGuard().eval(varVal,msgUnif)) {
	    	    // The target is a fresh initial configuration of the destination; the actions are
	    	    // then grounded with the message bindings.
	    	    ActualTransition at = new ActualTransition(trans.getDestination().init(),trans.getActions());
	    	    at.ground(varVal,msgUnif);
	    	    res.add(at);
	    	}
	    }
		return res;
	}
	
	/**
	 * Static reactions fire without leaving the state: the resulting transition targets this same
	 * configuration.
	 */
	private Set nextByStaticReaction(Message msg, Valuation varVal) throws StatebasedException, BoolExprEvalException {
	    Set res = new HashSet();
	    if(state instanceof Gate)
	    	throw new StatebasedException("This is a quasi-config.  Cannot compute successor");
	    if(state instanceof FinalState)
	    	return res;
	    assert(state instanceof State):"StateConfiguration.nextBySimpleTransition@(29-janv.-2004 14:06:24)";
	    State st =(State) state;
	    /**
	     * Look for matching (static) reaction in state st
	     */
	    for(Iterator transiter = st.getStaticReactions().iterator(); transiter.hasNext() ;) {
	    	StaticReaction react = (StaticReaction)transiter.next();
	    	assert(react.getTrigger() != null);
	    	// A fresh Valuation per reaction, as for simple transitions.
	    	Valuation msgUnif = new Valuation(unifier);
	    	if(react.getTrigger().matches(msg,varVal,msgUnif) && react.getGuard().eval(varVal,msgUnif)) {
	    	    ActualTransition at = new ActualTransition(this,react.getActions());
	    	    at.ground(varVal,msgUnif);
	    	    res.add(at);
	    	}
	    }
		return res;
	}
	
	/**
	 * Concatenate an object on a Vector contained in a Set.
	 * For this type of call: o = mnop, s = { (abcd), (ealb) }
	 * it would give res = { (mnopabcd), (mnopealb) }
	 * @param o The object to put in front of each vector
	 * @param s The set of vectors
	 * @return The set of extended vectors, or a set holding the single vector (o) if s is empty
	 */
	private Set concat(Object o, Set s) {
		Set res = new HashSet();
		if(!s.isEmpty()) {
		  for(Iterator iter = s.iterator(); iter.hasNext();) {
		  	Vector v = (Vector) iter.next();
		  	Vector v2 = new Vector(v);
		  	v2.add(0,o);
		  	res.add(v2);
		  }
		  return res; 
		} else {
			Vector v = new Vector();
			v.add(o);
			res.add(v);
			return res;
		}
		
	}
	
	/**
	 * Return all possible combinations between the items of the cartesian product
	 * of the vector a_1 x a_2 x .. x a_n.
	 * Example: [ {e_1,..,e_k},{t_1,..,t_l} ] returns  {(e_1 t_1),..,(e_k t_l), (e_1 t_2), ... ,(e_1,t_l)) , ... , (e_k,t_l)}
	 * @return The set of combinations, as vectors
	 */
	private Set interleaveAll(Vector actTransV,int start) {
	    Set res = new HashSet();
	    if(start >= actTransV.size()) {
	    	// An empty suffix set makes concat return singletons, which starts the build-up at the
	    	// last vector.
	    	return res; //nothing left to combine
	    }
	    else {
	    	Set allSuffixes = interleaveAll(actTransV,start+1);
	    	Vector v = (Vector)actTransV.get(start);
	    	for(int i = 0 ; i < v.size() ; i++) {
	    		res.addAll(concat(v.get(i),allSuffixes));
	    	}
	    	return res;
	    }
	}
	private Set interleaveAll(Vector v) {
		return interleaveAll(v,0);
	}
	
	/**
	 * Each element is the set of ActualTransitions of one region. Every choice of one transition
	 * per region is then interleaved under a configuration that shares this state and unifier.
	 */
	private Set interleaveAll(Set sosActualTransitions) {
		Set res = new HashSet();
		Vector v = new Vector();
		
		/**
		 * Getting list of Actual Transitions from set of transitions to
		 * pass to function to test to "cartesian product"
		 */
        for(Iterator iter = sosActualTransitions.iterator(); iter.hasNext();) {
        	Set set = (Set)iter.next();
        	v.add(new Vector(set));
        }
        for(Iterator iter2  = interleaveAll(v).iterator() ; iter2.hasNext() ; ) {
        	Vector vat = (Vector)iter2.next();
        	res.addAll(ActualTransition.interleave(vat,this));
        }
	    return res;
	}
	
	
	/**
	 * This is the most important method.  This method returns the set 
	 *of actual transitions that can be fired from this configuration.
	 * @param msg The message we consider
	 * @param varVal The valuation for variables in previous messages, so that
	 * we can understand the semantics of potential guards.
	 * 
	 * @return A set of actual transitions, that are the next possible transitions from
	 * the message and valuation we consider 
	 */
	public Set next(Message msg, Valuation varVal) throws StatebasedException, BoolExprEvalException {
	    Set res = new HashSet();
	    boolean transfound = false;
	    //Capture the transitions for current configuration
	    res  =nextBySimpleTransition(msg,varVal);
	    if(res.isEmpty()) {
	    	//there were no simple transitions.   Is there any static reaction? 
	    	res = nextByStaticReaction(msg, varVal);
	    	if(res.isEmpty()) {
	    		//there was no simple or static transition we could fire.  Let's try to capture parallel
	    		//transitions
	    		Set sos = new HashSet();
	    		for(Iterator iter = subconfig.iterator(); iter.hasNext();) {
	    			StateConfiguration cfg = (StateConfiguration)iter.next();
	    			//Capture all transitions for the combination of sub-configurations
	    			Set cfgtrans = cfg.next(msg,varVal);
	    			transfound = transfound || !cfgtrans.isEmpty();
	    			if(cfgtrans.isEmpty()) //this region cannot take msg: it stays in its current configuration
	    				cfgtrans.add(new ActualTransition(cfg,new Vector()));
	    			sos.add(cfgtrans);
	    		}
	    		// Returns the empty set when no region can take msg.
	    		if(!transfound)
	    			return res; //no region can take msg
	    		
	    		// If any region ends in a gate, only the gate transitions are returned, each
	    		// extended with the gate's own transition and grounded with this configuration's
	    		// unifier. No interleaving is done then.
	    		Set gateRes = new HashSet();
	    		/*There can be common transitions from reduced sub configurations,
	    		 *but our implementation currently can't do that, obviously.
	    		 *thus let's check that there is no gate among these transitions
	    		 */
	    		
	    		//Check that all the transitions aren't into gates that we will have to keep.
	    		for(Iterator iter  = sos.iterator(); iter.hasNext();) {
	    			Set transSet = (Set)iter.next();
	    			for(Iterator iter2  = transSet.iterator(); iter2.hasNext();) {
	    				ActualTransition at = (ActualTransition) iter2.next();
	    				if(at.getConfiguration().state instanceof Gate) {
	    					Gate gt = (Gate)at.getConfiguration().state;
	    					// append changes the ActualTransition held in sos in place, and it
	    					// takes the configuration of the gate's target.
	    					at.append(new ActualTransition(gt.getTransition()));
	    					at.ground(varVal,unifier);
	    					gateRes.add(at);
	    				}
	    			}
	    		}
	    		
	    		if(gateRes.isEmpty()) {
	    	        /**
	    	         * At this point, it is possible to interleave all actual transitions for every
	    	         * sub-configurations
	    	         */
	    	        Set candtrans = interleaveAll(sos);
	    	        for(Iterator iter = candtrans.iterator(); iter.hasNext();) {
	    	        	ActualTransition trans = (ActualTransition) iter.next();
	    		        Iterator iter2 = trans.getConfiguration().subconfig.iterator();
	    		        boolean allfinal = true;
	    		        /**
	    		         * Check that ALL sub configurations are final
	    		         */
	    		        while(iter2.hasNext() && allfinal) {
	    		        	StateConfiguration subcfg = (StateConfiguration)iter2.next();
	    		        	// A final state is recognised only by being a FinalState instance; any
	    		        	// other state ends the loop early.
	    		        	allfinal = subcfg.state instanceof FinalState;
	    		        }
	    		        
	    		        /**
	    		         * If they are, and we have a transition to go to, append this transition to 
	    		         * current trans.
	    		         * We don't need the variables values, since we are just going to propagate current
	    		         * actions.
	    		         */
	    		        if(allfinal) {
	    		        	// The cast holds here: gate states threw earlier, and final states
	    		        	// have no regions, so they returned before this point.
	    		        	State st = (State)state;
	    		        	if(st.hasDefaultExit())
	    		        		trans.append(new ActualTransition(st.getDefaultExit().getTransition()));	
	    		        }
	    		        res.add(trans);
	    	        }
	    	   return res;
	    		} else
	    			res = gateRes;
	    	}
	    	
	    }
	    return res;
	}
}
