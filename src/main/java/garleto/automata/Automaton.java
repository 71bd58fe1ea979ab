package garleto.automata;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import garleto.model.structure.Event;
import garleto.model.structure.IEvent;

/**
   Represents one (omega)-automaton as an array of states.
   Deterministic automaton reading omega-words.
  
*/
public class Automaton implements IAutomaton {
	
	/*
	  In 'states', each state is associated with an array of Objects.
	  Each element of that array is a state of the automaton.
	  If T is the object array associated with the state S,
	  the i-th element of T is the state reached by the transition
	  S,alphabet.elementAt(i),newstate 
	*/
	Map states;
        Map req;		/* For each event, the associated states */
               /* that require that event */
	Object initState;
	Set finalStates;
	Vector alphabet;

	/**
	   Asssume that the objects in the argument group
	   are Integers, numbering states.
	   Returns a Map which associates to each group id a map from
	   signatures to group ids.
	*/
	protected Map minimize_core(Map group) {
		int nbrGroups, oldNbrGroups;
		Iterator iter,iter2;
		Object state,nextState;
		Map signature, oldgroup; // Object->Integer
		Integer currentGroup;
		Map sigMap;
		Map groupTrans = new HashMap();
		Event symbol;

		// This counts states, not groups, so new group ids start above the state count. With 5
		// states in groups 1 and 2, the first split gets id 6. The counter only supplies fresh ids
		// and detects change.
		nbrGroups = group.size();
		oldNbrGroups = 0;
		// co-refinement
		while (oldNbrGroups!=nbrGroups) {
			oldNbrGroups = nbrGroups;
			// Signatures are read from this snapshot, so reassignments made during the pass never
			// affect other states' signatures in the same pass.
			oldgroup = new HashMap(group);
			iter = stateIterator();
			groupTrans = new HashMap();
			while (iter.hasNext()) {
				state = iter.next();
				// compute signature under old groups
				iter2 = alphabet.iterator();
				signature = new HashMap();
				while (iter2.hasNext()) {
					symbol = (Event)iter2.next();
					nextState = getNextState(state,symbol);
					// An undefined transition maps to null, so a state lacking a transition never
					// shares a signature with one that has it.
					signature.put(symbol,oldgroup.get(nextState));	
				}

				currentGroup = (Integer)oldgroup.get(state);

				// initialize transition mapping for the group if necessary
				if (!(groupTrans.containsKey(currentGroup))) {
					sigMap = new HashMap();
					sigMap.put(signature,currentGroup);
					groupTrans.put(currentGroup,sigMap);
				}
				else {
					//Search if the signature already exist
					sigMap = (Map)groupTrans.get(currentGroup);
					if (sigMap.containsKey(signature)) {
						group.put(state,sigMap.get(signature));
					}
					else {
						nbrGroups++;
						sigMap.put(signature, new Integer(nbrGroups));
						group.put(state,new Integer(nbrGroups));
					}
				}
			}
		}
		// After the final pass every group maps exactly one signature, whose values are current
		// group ids.
		return groupTrans;
	}

	protected void minimize_init(Map group) {
		Iterator iter = stateIterator();
		Object state;
		// Put all final states in group 1, and all others are in group 2
		while (iter.hasNext()) {
			state = iter.next();
			if (finalStates.contains(state)) 
				group.put(state, new Integer(1));
			else
				group.put(state, new Integer(2));
		}
	}

	protected void minimize_build_markings(IBuechiAutomaton minAut,Map group){
		// If initState is unset or unknown, null is marked initial.
		minAut.markInitial(group.get(initState));
		Iterator iter = finalStates.iterator();
		Object state;

		while (iter.hasNext()) {
			state = iter.next();
			minAut.markAccepting(group.get(state));
		}
	}

	protected IAutomaton minimize_build(Map group,Map groupTrans) {
		// Build minimized automaton (take the first transition among identical signature)
		// we construct a new Buechi automato, but may be changed
		// to return a new automaton of the same type (wrt type of this automaton)
		BuechiAutomaton minAut = new BuechiAutomaton((Set)(new HashSet(alphabet)));
		Object curgroup,nextgroup;
		Event element;
		Map curSigMap;
		Iterator iter = groupTrans.keySet().iterator();
		Iterator alphiter;
		while (iter.hasNext()) {
			curgroup = iter.next();
			minAut.addState(curgroup);
			// retreive  any transition
			alphiter = alphabet.iterator();
			// Any signature works because, after convergence, each group has only one.
			curSigMap = (Map)((Map)groupTrans.get(curgroup)).keySet().iterator().next();
			while (alphiter.hasNext()) {
				element = (Event)alphiter.next();
				nextgroup = curSigMap.get(element);
				// A null target means the transition is undefined in the whole group.
				if (nextgroup!=null) {
					// Target groups can be reached before their own iteration, so they are added
					// here first.
					if (!minAut.contains(nextgroup)) minAut.addState(nextgroup);
					minAut.addTransition(curgroup,element,nextgroup);
				}
			}
		}
				
		minimize_build_markings(minAut,group);
		return minAut;
		
	}

	/**
	   Can be overriden
	*/
	public IAutomaton minimize() {
		Map group = new HashMap(); 
		Map groupTrans = new HashMap();
      
		minimize_init(group);
		groupTrans = minimize_core(group);
		return minimize_build(group, groupTrans);
	}


	/**
	 * Leaves every field null; other methods then throw NullPointerException.
	 */
	public Automaton() {	
	}

	public Automaton(Set alphabet) {
		states = new HashMap();
		finalStates = new HashSet();
		req = new HashMap();

		Iterator iter = alphabet.iterator();
		while(iter.hasNext()) {
			// Non-Event elements are only reported; they stay in the alphabet, and later casts to
			// Event fail.
			if (!(iter.next() instanceof Event))
				System.err.println("Type error");
		}
		this.alphabet = new Vector(alphabet);
	}

	public Automaton(Set alphabet, int initSize) {
		states = new HashMap(initSize);
		finalStates = new HashSet();;
		req = new HashMap();
		Iterator iter = alphabet.iterator();
		
		while(iter.hasNext()) {
			if (!(iter.next() instanceof Event))
				System.err.println("Type error");
		}
		
		this.alphabet = new Vector(alphabet);
	}

  	public boolean addState(Object state) {
		Object o;
		// Re-adding an existing state discards its transitions. Returns true exactly when the
		// state already existed.
		o=states.put(state,new Object[alphabet.size()]);
		if (o!=null) return true;
		else return false;
	}
	
	public void addTransition(Object sourceState, IEvent label, Object targetState) {
		Object[] trans;
		// Should throw an exception if sourceState is not a valid state here
		trans = ((Object[])(getOutTransitions(sourceState)));
		// Silently ignores the transition when either state is unknown.
		if ((trans!=null) && contains(targetState)) {
			// A label outside the alphabet gives index -1 and throws
			// ArrayIndexOutOfBoundsException.
			trans[alphabet.indexOf((IEvent)label)] = targetState;
		}
	}
	
	public boolean contains(Object state) {
		return states.containsKey(state);		
	}

	public Set getAlphabet() {
		return new HashSet(alphabet);
	}
			
	public Object getInitialState() {
		return initState;
	}

	public IEvent getLabelOnTransition(Object sourceState, Object targetState, Set alph) {
		Iterator iter = alph.iterator();
		Event symbol;

		while (iter.hasNext()) {
			symbol = (Event)iter.next();
			if (targetState.equals(getNextState(sourceState,symbol)))
				return symbol;
		}

		return null;
	}
 	
 	public Object getNextState(Object sourceState, IEvent symbol) {
		Object[] t = getOutTransitions(sourceState);
		
		// Null when the source state is unknown or the transition is undefined.
		if (t!=null)
			return t[alphabet.indexOf(symbol)];
		else
			return null;
	}

	public Set getOutLabels(Object state) {
		Set res = new HashSet();
		Object[] trans = getOutTransitions(state);
		// The state must exist; otherwise trans is null and this throws.
		for (int i=0;i<alphabet.size();i++) {
			if (trans[i]!=null) res.add(alphabet.elementAt(i));
		}
		return res;
	}

	private Object[] getOutTransitions(Object state) {
		return (Object[])states.get(state);
	}

	public boolean isInitial(Object state) {
		return state.equals(initState);
	}

	public void markInitial(Object state) {
		initState = state;
	}

	public int nbrStates() {
		return states.size();
	}

	public int nbrTrans() {
		int nbr=0;
		Iterator iter = states.keySet().iterator();
		Object key;
		Object[] trans;
		while (iter.hasNext()) {
			key = iter.next();
			trans = getOutTransitions(key);
			for (int i=0;i<trans.length;i++)
				if (trans[i]!=null)
					nbr++;
		}
		return nbr;
	}
	
	public Iterator stateIterator() {
		return states.keySet().iterator();
	}

	public String stateToString(Object state) {
		String s= state.toString();
		Iterator iter;
		Event element;
		s = s+"\n";
		iter = getAlphabet().iterator();
		while (iter.hasNext()) {
			element = (Event)iter.next();
			s = s+element+" -> "+getNextState(state,element)+"\n";
		}
		return s;
	}

	/** 
	   Write an automaton as a string, only for debugging reasons.
	*/
	public String toString() {
		String s = new String();

		s = s+"Automaton\n----------------\n";

		s = s+"States-Transitions\n------------------\n";
		Iterator iter = stateIterator();
		Object state;
	
		while(iter.hasNext()) {
			state = iter.next();
			s = s+(stateToString(state)+"\n");
		}
		s = s+"Initial state\n----------------\n";
		s = s+initState+"\n";
		s = s+"Final states\n------------------\n";;
		s = s+finalStates+"\n";
		return s;
	}
	
	/**
	 * Transitions from other states into this one are left in place.
	 */
	public void removeState(Object state) {
		states.remove(state);
	}

	public void keepStates(Set kept) {
		// Removes entries through the key-set view, so the backing map shrinks too.
		states.keySet().retainAll(kept);
	}

	public Set getAcceptingStates() {
		// Returns the internal set; changes to it change the automaton.
		return finalStates;
	}

 	public boolean isAccepting(Object state) {
		return finalStates.contains(state);
	}

	public void addSelfLoops(Collection states, Collection labels) {
		Iterator iter = states.iterator();
		Object o;
		Iterator labiter;
		IEvent lab;
		while (iter.hasNext()) {
			o = iter.next();
			if (contains(o)) {
				labiter = labels.iterator();
				while (labiter.hasNext()) {
					lab = (IEvent)labiter.next();
					addTransition(o,lab,o);
				}
			}
		}
	}

	private void toDotParam(Writer dotFile, boolean withLabels) throws IOException {
		Iterator iter = stateIterator();
		int cnt = 0;
		Object state,s;
		Iterator iter2;
		Map stateIds = new HashMap();
		dotFile.write("digraph {\n");
		// Dot node ids are iteration positions. The second pass uses stateIds, so state order does
		// not matter there.
		while (iter.hasNext()) {
			state = iter.next();
			stateIds.put(state, new Integer(cnt));
			dotFile.write((new Integer(cnt)).toString());
			if (isAccepting(state))
				dotFile.write(" [shape=doublecircle");
			else
				dotFile.write(" [shape=circle");
			if (withLabels)
				dotFile.write(",label=\""+state.toString()+"\"");
			if (isInitial(state))
				dotFile.write(",color=red");
			dotFile.write("];\n");
			cnt++;
		}

		iter = stateIterator();
		Map symbolmap;
		while (iter.hasNext()) {
			state = iter.next();

			// Fusion transitions with same source state and same destination state
			iter2 = getAlphabet().iterator();
			symbolmap = new HashMap();
			while (iter2.hasNext()) {
				Event symbol = (Event)iter2.next();
				Object nextState = getNextState(state,symbol);
				// Key null collects the undefined transitions; they are skipped below.
				if (symbolmap.containsKey(nextState)) {
					symbolmap.put(nextState,((String)symbolmap.get(nextState))+","+symbol.getPayload());
				}
				else  {
					symbolmap.put(nextState,symbol.getPayload());
				}
			}
			iter2 = symbolmap.keySet().iterator();
			while (iter2.hasNext()) {
				s = iter2.next();
				// do not consider disabled transistions
				if (s!=null) {
					dotFile.write(stateIds.get(state)+" -> "+
									  stateIds.get(s)+
									  "[label=\""+
									  ((String)symbolmap.get(s))+"\"];\n");
				}
			}
		}
		dotFile.write("}\n");
		// The writer is closed here, so callers cannot append after this.
		dotFile.close();
	}
	
	public void toDot(Writer dotFile) throws IOException {
		toDotParam(dotFile, true);
	}

	public void toDotNoLabel(Writer dotFile) throws IOException {
		toDotParam(dotFile, false);
	}

	/**
	 * True when A and B share no element; stops at the first common one.
	 */
	private boolean intersectEmpty(Set A, Set B) {
		boolean empty;
		Iterator iter = A.iterator();
		Object element;
		empty = true; // Diff set is empty
		while (iter.hasNext() && empty) {
			element = iter.next();
			if (B.contains(element)) empty = false;
		}
		return empty;
	}

	/**
	   Returns true if all states in the automaton are connected, considering
	   the sets of transition 'a' must be connected to a transition labeled 
	   by an event in 'a' and some transition labeled by 'b'
	 */
	public boolean isConnected(Set a,Set b) {
		boolean connected = true;
		Object curstate; 
		Set out;
		Iterator iter = stateIterator();
		// Stops at the first failing state; an automaton with no states counts as connected.
		while (iter.hasNext() && connected) {
			curstate = iter.next();
			out = getOutLabels(curstate);
			connected = !(intersectEmpty(a,out));
			if (!connected) {
				System.out.println("No transition labeled by "+a+" in "+out);
				out.retainAll(a);
				System.out.println("Difference is "+out);
			}
			if (connected) {
				connected = !(intersectEmpty(b,out));
				if (!connected) {
					System.out.println("No transition labeled by "+b+" in "+out);
				}
			}
		}
		return connected;
	}
	
}
