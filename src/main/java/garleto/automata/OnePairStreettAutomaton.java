package garleto.automata;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import garleto.model.structure.Event;
import garleto.model.structure.IEvent;

/** Streett automaton with a single acceptance pair (assumption, guarantee).
 *  The alphabet is iterated over, so it must be finite.
 */

public class OnePairStreettAutomaton extends StreettAutomaton {

	/** Creator. Create a new, empty Streett automaton
	 * @param stalphabet alphabet */

	public OnePairStreettAutomaton(Set stalphabet) {
		super(stalphabet);
	}

	public OnePairStreettAutomaton() {
	}

	public Set getAssumption() {
		return getPairComponentNbr(0);
	}

	public Set getGuarantee() {
		return getPairComponentNbr(1);
	}

	/* accessors; null unless there is exactly one pair */
	private Set getPairComponentNbr(int nbr)
	{
		// The pair count must be exactly one, or both accessors return null. The returned set is
		// the one stored in the pair, so adding to it changes the acceptance condition.
		if(finalStates.size() != 1)
			return null;
			
		Iterator iter = finalStates.iterator();
		Vector pair = (Vector) iter.next();
		return (Set) pair.elementAt(nbr);
	}

	/** Synchronized product of two abstract Buechi automata, built with
	 *  purification enabled.
	 * @param a first buechi automaton
	 * @param b second buechi automaton
	 * @return Streett automaton over the union of the alphabets
	 */
	public static OnePairStreettAutomaton streettFromBuechi(IAbstractBuechiAutomaton a, IAbstractBuechiAutomaton b)
	{
		return streettFromBuechi(true, a, b);
	}

	/** Synchronized product of two abstract Buechi automata.
	 *  The generated product has one Streett pair (assumption, guarantee):
	 *  <ul>
	 *  <li> PURE: states whose a-component is abstract are assumption states
	 *       and loop on every symbol; for the others, final(a) gives the
	 *       assumption and final(b) the guarantee
	 *  <li> NON PURE: states whose b-component is abstract are guarantee
	 *       states; for the others, final(a) gives the assumption and
	 *       final(b) the guarantee
	 *  </ul>
	 * @param a first buechi automaton
	 * @param b second buechi automaton
	 * @return Streett automaton over the union of the alphabets
	 */
	public static OnePairStreettAutomaton streettFromBuechi(boolean  purify, IAbstractBuechiAutomaton a, IAbstractBuechiAutomaton b)
	{
	    Set newAlph = new HashSet(a.getAlphabet());
	    newAlph.addAll(b.getAlphabet());
	    OnePairStreettAutomaton prod = new OnePairStreettAutomaton(newAlph);

	    // Depth-first exploration from the initial pair, so only reachable product states are ever
	    // added.
	    Stack tbd = new Stack();
	    Vector currentState = new Vector(2);
	    currentState.add(a.getInitialState());
	    currentState.add(b.getInitialState());
	    prod.addState(currentState);
	    prod.markInitial(currentState);
	    tbd.push(currentState);

	    while(!tbd.isEmpty())
	    {
	        currentState = (Vector) tbd.pop();
	        Object currentaState = currentState.elementAt(0);
	        Object currentbState = currentState.elementAt(1);

	        Iterator iter = newAlph.iterator();
	        while(iter.hasNext())
	        {
	            Event symbol = (Event) iter.next();
	            Object destA = a.getNextState(currentaState, symbol);
	            Object destB = b.getNextState(currentbState, symbol);
	            // A product move exists only when both components move on the symbol. A null
	            // destination in either component drops the symbol from that state.
	            if(destA != null && destB != null)
	            {
	                Vector newState = new Vector(2);
	                newState.add(destA);
	                newState.add(destB);
	                // Vector equality compares elements, so a freshly built pair matches an
	                // existing state. Each state is pushed at most once, which ends the loop for
	                // finite component automata.
	                if(!prod.contains(newState))
	                {
	                    prod.addState(newState);
	                    tbd.push(newState);
	                }
	                // The edge is added even when the target was already known, so every move of a
	                // revisited state is recorded.
	                prod.addTransition(currentState, symbol, newState);
	            }
	        }
	    }

	    // Now that we defined all states and transitions, go back to final
	    // states
	    Iterator iter2 = prod.stateIterator();
	    // The single empty pair goes in first so getAssumption and getGuarantee return non-null
	    // sets for the loop below to fill.
	    Set emptyAssumption = new HashSet();
	    Set emptyGuarantee = new HashSet();
            prod.addFinalPair(emptyAssumption, emptyGuarantee);

	    while(iter2.hasNext())
	    {
	        Vector curState = (Vector) iter2.next();
            if (purify) {
            	// Abstract a-states get no accepting checks. They join the assumption and loop on
            	// every symbol of the union alphabet, added after exploration.
            	if (a.isAbstract(curState.elementAt(0))) {
                    prod.getAssumption().add(curState);

                    Iterator alphiter = prod.getAlphabet().iterator();
                    while (alphiter.hasNext()) {
                        IEvent ev = (IEvent) alphiter.next();
                        prod.addTransition(curState, ev, curState);
                    }
                }
                else {
                    if (a.isAccepting(curState.elementAt(0))) {
                        prod.getAssumption().add(curState);
                    }
                    if (b.isAccepting(curState.elementAt(1))) {
                        prod.getGuarantee().add(curState);
                    }
                }
            }
	    else {
	    	// Non-pure mode: abstract b-states become guarantee states only. They get no
	    	// self-loops and no accepting checks.
	    	if (b.isAbstract(curState.elementAt(1))) {
                    prod.getGuarantee().add(curState);
                }
                else {
                    if (a.isAccepting(curState.elementAt(0))) {
                        prod.getAssumption().add(curState);
                    }
                    if (b.isAccepting(curState.elementAt(1))) {
                        prod.getGuarantee().add(curState);
                    }
                }
	    }
	    }

	    return prod;
	}
    
	/** APPENDS the visual representation of this automaton to the given file
	 * using the .dot format. Double line circles indicate guarantee states,
	 * triangles assumption states. The state descriptions are displayed.
	 * @param dotFile destinataion writer
	 * @exception IOException
	 */
	@Override
	public void toDot(Writer dotFile) throws IOException
	{
	    toDotParam(dotFile, true);
	}
    
	/** APPENDS the visual representation of this automaton to the given file
	 * using the .dot format. Double line circles indicate guarantee states,
	 * triangles assumption states. The state descriptions are not displayed.
	 * @param dotFile destinataion writer
	 * @exception IOException
	 */
	@Override
	public void toDotNoLabel(Writer dotFile) throws IOException
	{
	    toDotParam(dotFile, false);
	}

	/** APPENDS the visual representation of this automaton to the given file
	 * using the .dot format. Double line circles indicate guarantee states,
	 * triangles assumption states.
	 * @param dotFile destinataion writer
	 * @param withLabel add a label with the state description ?
	 * @exception IOException
	 */   
	private void toDotParam(Writer dotFile, boolean withLabel) throws IOException
	{
	    dotFile.write("digraph {\n");
	    Iterator iter = stateIterator();
	    Map stateIds = new HashMap();
	    // associates the states with integer ids
	    int cnt = 0;
	    while(iter.hasNext())
	    {
	        Object state = iter.next();
	        // Ids follow stateIterator order. The edge pass looks them up in this map, not by
	        // recounting.
	        stateIds.put(state, new Integer(cnt));
	        
	        // declare the node
	        dotFile.write((new Integer(cnt)).toString());
	        // Guarantee is tested first, so a state in both sets is drawn as a double circle. This
	        // needs exactly one pair, since the accessors return null otherwise.
	        if(getGuarantee().contains(state))
	        {
	            dotFile.write("[shape=doublecircle");
	        }
	        else if(getAssumption().contains(state))
	        {
	            dotFile.write("[shape=triangle");
	        }        
	        else
	        {
	            dotFile.write("[shape=circle");
	        }
	        if(withLabel)
	            dotFile.write(",label=\"" + state.toString() + "\"");

	        if(isInitial(state))
	        {
	            dotFile.write(",color=red");
	        }
	        dotFile.write("];\n");
	        cnt++;
	    }
		
	    // declare the transitions
	    iter = stateIterator();
	    while(iter.hasNext())
	    {
	        Object state = iter.next();
	        Iterator iter2 = alphabet.iterator();
	        Map symbolmap = new HashMap();
	        // aggregate multiple transitions having the same destination
	        while(iter2.hasNext())
	        {
	            Event symbol = (Event) iter2.next();
	            Object nextState = getNextState(state, symbol);
	            // Symbols leading to the same target share one edge, with payloads joined by
	            // commas, e.g. "a,b".
	            if(symbolmap.containsKey(nextState))
	            {
	                symbolmap.put(nextState, (String) symbolmap.get(nextState) + "," + symbol.getPayload());
	            }
	            else
			symbolmap.put(nextState, symbol.getPayload());
	        }

	        iter2 = symbolmap.keySet().iterator();
	        while(iter2.hasNext())
	        {
	            Object s = iter2.next();
	            // The null key collects symbols with no move from this state; no edge is drawn for
	            // them.
	            if(s!=null)
	                dotFile.write(stateIds.get(state) + " -> " +
	                              stateIds.get(s) + "[label=\"" +
	                              (String)symbolmap.get(s) + "\"];\n");
	        }
		    
	    }
	    dotFile.write("}\n");
	}
}
