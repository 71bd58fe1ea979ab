package garleto.synthesis.distributed;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import garleto.automata.OnePairRabinAutomaton;
import garleto.model.structure.Event;

/**
 * An IO Automaton with a notion of progress and synchronous
 * assumption.  
 */
public class IOAutomatonProgress extends IOAutomaton
{

	private boolean isTrue(BitSet bits, int size)
	{
		for(int i=0;i<size;i++)
		{
			if(!bits.get(i)) return false;
		}
		return true;
	}
	/**
	 * Build an equivalent one-pair Rabin automaton: fair states form the
	 * assumption, progress states the guarantee.
	 */
	public OnePairRabinAutomaton getEquivAutomaton() throws Exception
	{
		// Same index construction as buildBuechi; fair-complete states form the assumption, states
		// over a progress state the guarantee.
		OnePairRabinAutomaton aut=new OnePairRabinAutomaton(getAlphabet());
		Vector fair=new Vector(getFairPart());
		BitSet idx=new BitSet(fair.size());
		List initState=new Vector();


		initState.add(getInitialState());
		initState.add(idx);
		aut.addState(initState);
		aut.markInitial(initState);
		System.out.println(getInitialState());
		// The initial index is empty, so the initial state can only enter the guarantee, never the
		// assumption.
		if(isProgress(getInitialState()))
		{
			System.out.println("Initial state is progress");
			aut.getGuarantee().add(initState);
		}
		else
			System.out.println("Initial state is not progress");



		Stack tbd=new Stack();
		tbd.push(initState);

		while(!tbd.isEmpty())
		{
			List cur=(List) tbd.pop();
			Object curState=cur.get(0);
			BitSet curIdx=(BitSet) cur.get(1);

			BitSet baseNextIdx=new BitSet();
			// Classes with no enabled action in curState count as served.
			for(int i=0; i < fair.size(); i++)
			{
				if(!isEnabled((Set)fair.get(i),curState)) baseNextIdx.set(i);
			}
			// A completed round restarts counting, as in buildBuechi.
			boolean alltrue=isTrue(curIdx,fair.size());

			if(alltrue)
			{
				if(!isTrue(baseNextIdx,fair.size())) baseNextIdx.clear();
			}
			else
				baseNextIdx.or(curIdx);

			Iterator alphiter=getOutLabels(curState).iterator();
			while(alphiter.hasNext())
			{
				Event symbol=(Event) alphiter.next();
				Object nextState=getNextState(curState,symbol);
				BitSet nextIdx=new BitSet(fair.size());
				nextIdx.or(baseNextIdx);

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
					if(isProgress(nextState))
						aut.getGuarantee().add(next);
					if(isTrue(nextIdx,fair.size()))
						aut.getAssumption().add(next);
					tbd.push(next);
				}
				aut.addTransition(cur,symbol,next);
			}

		}

		System.out.println("Finite part = "+aut.getAssumption());
		System.out.println(" ============================= ");
		System.out.println("Infinite part = "+aut.getGuarantee());
		return aut;
	}

	public IOAutomatonProgress(Set output, Set alpha)
	{
		super(output,alpha);	
	}

	public IOAutomatonProgress(Set output, Set alpha, int h)
	{
		super(output,alpha,h);	
	}


	/**
	 * The given state is marked as progress state.
	 */
	public void markProgress(Object s)
	{
		// Progress is stored as acceptance in the underlying automaton.
		this.markAccepting(s);		
	}

	public boolean isProgress(Object state)
	{
		return isAccepting(state);
	}

	/**
	 * Compute the set of live states.
	 * A live state is a state that can reach a progress state.
	 */
	protected Set liveStates()
	{
		// Backward fixpoint: start from progress states and add any state with a transition into
		// the live set.
		Set live=new HashSet();
		live.addAll(this.getAcceptingStates());

		boolean fixedpoint=false;

		// The set only grows, so this ends; each pass rescans all states, giving at most one pass
		// more than the number of states.
		while(!fixedpoint)
		{
			System.out.println("Nbr of live states = "+live.size());
			fixedpoint=true;
			
		
			
			Iterator iter=stateIterator();

			while(iter.hasNext())
			{
				Object state=iter.next();
				if(!live.contains(state))
				{
					Iterator alphiter=getOutLabels(state).iterator();
					boolean found=false;
					while(alphiter.hasNext()&&!found)
					{
						Event lab=(Event) alphiter.next();
						found=live.contains(getNextState(state,lab));
					}
					if(found)
					{
						live.add(state);
						fixedpoint=false;
					}
				}//if(!live.contains)
			}// iter
					
			
			
			
		}
		
		return live;
	}

	/**
	 * Remove all the dead states from the automaton.
	 */
	public void removeDeadStates()
	{
		// Liveness is computed before any transition is redirected.
		Set live=liveStates();
	
		Iterator iter=stateIterator();

		while(iter.hasNext())
		{
			Object state=iter.next();
			Iterator alphiter=getOutLabels(state).iterator();
			while(alphiter.hasNext())
			{
				Event lab=(Event) alphiter.next();
				Object next=getNextState(state,lab);
				// A non-output action leading to a dead state gets a self-loop on the same label;
				// output actions are not redirected.
				if(!live.contains(next)&&!getOutputActions().contains(lab))
					addTransition(state,lab,state);
			}
		}
		keepStates(live);
				Runtime.getRuntime().gc();

	}
}
