package garleto.synthesis.distributed;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import garleto.automata.BuechiAutomaton;
import garleto.automata.IBuechiAutomaton;
import garleto.model.structure.Event;

/**
 * Representation of an Input-Output automaton.  Such an automaton is the following object :
 * <IL>
 * <LI>An {@link BuechiAutomaton}
 * <LI>A set of <i>output</i> actions
 * <LI> A set of partition in the output actions
 * <i>fair parts</i>
 * </IL>
 */

public class IOAutomaton extends garleto.automata.BuechiAutomaton
{

	/**
	 * Subset of the alphabet that contains all the output actions
	 *  
	 */
	private Set outputActions=new HashSet();

	/**
	 * Partition of the output actions.
	 *  
	 */
	private Set fairPart=new HashSet();

	/**
	 * Actions performed by the environment.
	 */
	private Set inputActions=new HashSet();

	/**
	 * Creates new automaton with specified alphabet and fair part
	 */
	public IOAutomaton(Set fair, Set alpha)
	{
		// The given fair set object itself becomes the first fair class, so a later addFairClass
		// removes actions from the caller's set.
		super(alpha);
		fairPart.add(fair);
		addOutputActions(fair);

	}

	/**
	 * Creates new automaton with specified alphabet, fair part and initial size
	 */
	public IOAutomaton(Set fair, Set alpha, int h)
	{
		// The third argument is handed to the underlying automaton as its initial size.
		super(alpha,h);
		fairPart.add(fair);
		addOutputActions(fair);
	}

	/**
	 * Add an action which makes this component produce an output.
	 * @param newaction  the new output action to add 
	 */
	public void addOutputAction(Event newaction) 
	{
		assert getAlphabet().contains(newaction);
		outputActions.add(newaction);
		// Output and input actions stay disjoint: an action made an output stops being an input.
		inputActions.remove(newaction);
	}

	/**
	 * Add output actions to the automaton.
	 */
	public void addOutputActions(Collection newactions) 
	{
		assert getAlphabet().containsAll(newactions);
		outputActions.addAll(newactions);
		inputActions.removeAll(newactions);
	}

	/**
	 * Add a state to the automaton.  When the underlying automaton reports
	 * false, a self-loop is added on the state for every input action.
	 */
	public boolean addState(Object state)
	{
		// Input actions start empty and only shrink here, so self-loops appear only once
		// setInputActions has supplied a set.
		boolean res=super.addState(state);
		if(!res)
		{
			Iterator iter=inputActions.iterator();
			while(iter.hasNext())
			{
				Event lab=(Event) iter.next();
				addTransition(state,lab,state);
			} 
			return res;
		}	else
		return res;
	}

	/**
	 * Composition of two automata.  The output actions of each automaton
	 * must be disjoint.  The output actions of the second automaton are put into a new fair class.
	 */
	public static IOAutomaton compose(IOAutomaton left, IOAutomaton right)
	{
		// The product alphabet is the union of both alphabets; compOut is a fresh copy, so the
		// operands' sets are not changed by it.
		Set compAlph=new HashSet(left.getAlphabet());
		compAlph.addAll(right.getAlphabet());

		Set compOut=new HashSet(left.getOutputActions());
		compOut.addAll(right.getOutputActions());

		// The product has at most the product of both state counts, e.g. 3 and 4 states give room
		// for 12.
		IOAutomaton comp=new IOAutomaton(compOut,compAlph,left.nbrStates()*right.nbrStates());
		// Actions of the right component leave the first fair class, giving two classes: left-only
		// outputs and right outputs.
		comp.addFairClass(right.getOutputActions());


		// A product state is a two-element list [left state, right state]; lists compare by
		// content, so equal pairs are found again by contains.
		List curstate=new Vector();
		curstate.add(left.getInitialState());
		curstate.add(right.getInitialState());

		comp.addState(curstate);
		comp.markInitial(curstate);

		Stack tbd=new Stack();
		tbd.push(curstate);

		while(!tbd.isEmpty())
		{
			curstate=(List) tbd.pop();
			Iterator alphiter=compAlph.iterator();
			while(alphiter.hasNext())
			{
				Event lab=(Event) alphiter.next();
				List nextstate=new Vector();
				// A component that does not know the label keeps its state; one that knows it must
				// move.
				if(left.getAlphabet().contains(lab))
					nextstate.add(left.getNextState(curstate.get(0),lab));
				else
					nextstate.add(curstate.get(0));

				if(right.getAlphabet().contains(lab))
					nextstate.add(right.getNextState(curstate.get(1),lab));
				else
					nextstate.add(curstate.get(1));
				// If a component that must move has no successor, the joint step is blocked and no
				// transition is added.
				if (nextstate.get(0)==null||nextstate.get(1)==null) continue;

				if(!comp.contains(nextstate))
				{
					comp.addState(nextstate);
					tbd.push(nextstate);
				}
				comp.addTransition(curstate,lab,nextstate);
			}
		}

		return comp;
	}
	/**
	 * Get the fair part.
	 * @return the fair part.
	 */
	public Set getFairPart() 
	{
		return fairPart;
	}

	/**
	 * Get the input actions.
	 * @return the input actions.
	 */
	public Set getInputActions() 
	{
		return inputActions;
	}

	/**
	 * Get the output actions.
	 * @return the actions which have an effect on the environment.
	 */
	public Set getOutputActions() 
	{
		return outputActions;
	}


	/**
	 * Set the fair part.
	 */
	public void setFairPart(Set fair) 
	{
		this.fairPart = fair;
	}

	/**
	 * Add a new fair class.
	 */
	public void addFairClass(Set part)
	{
		// Each action keeps at most one fair class: the new class takes its actions away from
		// every existing class.
		Iterator iter=fairPart.iterator();
		while(iter.hasNext())
		{
			Set fairClass=(Set) iter.next();
			fairClass.removeAll(part);
		}
		fairPart.add(part);
	}

	/**
	 * Set the input actions of this IO automaton.
	 * @param inputs  the actions the environment can perform.
	 */
	public void setInputActions(Set inputs) 
	{
		this.inputActions = inputs;
	}
	/**
	 * Set the output actions of this IO automaton.
	 * @param outputs  the actions which have an effect on the environment.
	 */
	public void setOutputActions(Set outputs) 
	{
		this.outputActions = outputs;
	}



	/**
	 * Return a String representation of this IOAutomaton.
	 */    
	public String toString()
	{
		return super.toString();
	}

	/**
	 * Check if the system can perform the action lab in state state.
	 */
	public boolean isEnabled(Event lab,Object state)
	{
		// An action is enabled exactly when a successor exists for it.
		if(getNextState(state,lab)!=null)
			return true;
		else
			return false;
	}

	/**
	 * Check if the system can perform an action whithin the label set in state state.
	 */
	public boolean isEnabled(Collection labels, Object state)
	{
		// Stops at the first enabled label; an empty collection gives false.
		Iterator iter=labels.iterator();
		boolean en=false;
		while(iter.hasNext()&&!en)
		{
			Event lab=(Event) iter.next();
			en=isEnabled(lab,state);
		}
		return en;
	}

	/**
	 * Only bits below size count; with size 0 the answer is always true.
	 */
	private boolean isTrue(BitSet bits, int size)
	{
		for(int i=0;i<size;i++)
		{
			if(!bits.get(i)) return false;
		}
		return true;
	}
	/**
	 * Build an equivalent deterministic Buechi automaton.
	 */
	public IBuechiAutomaton buildBuechi()
	{
		// Each built state is [original state, BitSet of fair classes served so far]. A BitSet is
		// never changed once it is part of a state, since state equality depends on it.
		IBuechiAutomaton aut=new BuechiAutomaton(getAlphabet(),nbrStates());

		Vector fair=new Vector(getFairPart());
		BitSet idx=new BitSet(fair.size());

		// With no states the empty automaton is returned without an initial state.
		if(nbrStates()>0)
		{
			List initState=new Vector();
			initState.add(getInitialState());
			initState.add(idx);
			aut.addState(initState);
			aut.markInitial(initState);

			Stack tbd=new Stack();
			System.out.println("Fairness = "+fair);
			tbd.push(initState);

			while(!tbd.isEmpty())
			{
				List cur=(List) tbd.pop();
				Object curState=cur.get(0);

				BitSet curIdx=(BitSet) cur.get(1);

				BitSet baseNextIdx=new BitSet();

				// A fair class with no enabled action in the current state counts as served.
				for(int i=0; i < fair.size(); i++)
				{
					if(!isEnabled((Set)fair.get(i),curState))
							baseNextIdx.set(i);
				} 
				
				// After a full round (all bits set) counting restarts from the disabled classes
				// only, unless all classes are disabled, which keeps the state accepting.
				boolean alltrue=isTrue(curIdx,fair.size());
				if(alltrue)
				{
					if(!isTrue(baseNextIdx,fair.size()))
							baseNextIdx.clear();
				}else
					baseNextIdx.or(curIdx);

				Iterator alphiter=getOutLabels(curState).iterator();
				// construction des succ.
				while(alphiter.hasNext())
				{
					Event symbol=(Event) alphiter.next();

					Object nextState=getNextState(curState,symbol);

					BitSet nextIdx=new BitSet(fair.size());

					nextIdx.or(baseNextIdx);

					// Taking an action serves its class. Example: 2 classes, current {0}, the
					// action lies in class 1, so the next index is {0,1} and accepting.
					for(int i=0; i < fair.size(); i++)
					{
						if(((Set)fair.get(i)).contains(symbol))
							nextIdx.set(i);
					} 


					List next=new Vector();

					next.add(nextState);
					next.add(nextIdx);

					if(!aut.contains(next))
					{
						aut.addState(next);
						// Acceptance is checked only when a state is first created; the initial
						// state is never marked.
						if(isTrue(nextIdx,fair.size()))
								aut.markAccepting(next);
						tbd.push(next);
					} // if
					aut.addTransition(cur,symbol,next);
				} // while
			} // while
			return aut;
		}// if
		else return aut;
	}

}
