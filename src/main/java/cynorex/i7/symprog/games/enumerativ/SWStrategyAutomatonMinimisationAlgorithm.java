package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import cynorex.i7.symprog.games.Logable;

/**
 * class for minimisation of Strategy Automaton in Perspective
 * Staiger-Wagner 
 */
public class SWStrategyAutomatonMinimisationAlgorithm extends StrategyAutomatonMinimisationAlgorithm{

	/**
	 * Shared empty memory for the fallback state. It must stay empty because memories are looked
	 * up and compared by content.
	 */
	private final HashSet<Object> emptyset=new HashSet<Object>();

	/**
	 * constructor
	 */
    public SWStrategyAutomatonMinimisationAlgorithm(GameGraphEnum ngg, HashSet<Object> oldNodes, Logable logfunc) {
        super(ngg, oldNodes, logfunc);
    }

    
    /**
     * Debug dump that expects every value to be a filled state, so it has to run before any
     * entries are set to null.
     */
    protected void outputNewTransitions(HashMap<Object, Object> newTransitions) {
			
    	Iterator it=newTransitions.keySet().iterator();
    	ReducedStateStaigerWagner nextSource=new ReducedStateStaigerWagner();
		
    	System.out.println("newTransitions:");		
    	while(it.hasNext()){
			nextSource=(ReducedStateStaigerWagner)it.next();
			System.out.print(nextSource.oldstate.toString());
			System.out.print(":"+nextSource.getMemory()+" => ");
			nextSource=(ReducedStateStaigerWagner)newTransitions.get(nextSource);
			System.out.print(nextSource.oldstate.toString());
			System.out.println(":"+nextSource.getMemory());
    	}
    	System.out.println("newTransitions Ende");
	}
	

	
	/**
	 * Implementation of the
	 * Staiger-Wagner Strategy Automaton Minimisation Algorithm
	 */
	public GameResultEnum minimiseStrategy(GameResultEnum gr){
		
	    // --- enumerate reachable memory atoms ----------------------

		HashSet<Object> reachableMemoryContents=new HashSet<Object>();
		
		// Every node of ngg is taken to be a ReducedStateStaigerWagner. Their distinct memories
		// become the candidate states to merge.
		Iterator nodesIterator=ngg.getNodes().iterator();
		ReducedStateStaigerWagner nextNode=new ReducedStateStaigerWagner();
		
		while(nodesIterator.hasNext()){
			nextNode=(ReducedStateStaigerWagner)nodesIterator.next();
			reachableMemoryContents.add(nextNode.getMemory());			
		}
	
		// Indices follow HashSet iteration order, which stays fixed for this call, and all later
		// index maps and the relation use it. ngg needs at least one node because index 0 is read
		// below.
		HashSet[] stateSetArray=new HashSet[reachableMemoryContents.size()];
		reachableMemoryContents.toArray(stateSetArray);
    	
	    // --- calculate relation for equivalence shortcircuit ------

		boolean[][] equivalentStates=new boolean[stateSetArray.length][stateSetArray.length];
		
		// Start with every pair equivalent and only ever clear entries, so the result is the
		// coarsest relation that survives all checks.
		for(int i=0; i<stateSetArray.length; i++){
			for(int j=0; j<stateSetArray.length; j++){
				equivalentStates[i][j]=true;
			}
		}
		
		
	    // --- calculate relation for equivalence ----------------------
		
    	//newTransitions: maps new transition edges to successor nodes
		HashMap<Object,Object> newTransitions=new HashMap<Object,Object>();
				
		Iterator oldNodesIterator=oldNodes.iterator();
		Object nextOldNode=new Object();
		ReducedStateStaigerWagner state1=new ReducedStateStaigerWagner();
		ReducedStateStaigerWagner state2=new ReducedStateStaigerWagner();
		
		//a state with an empty memory content serves as the
		//fallback source for targets of undefined states. 		
		ReducedStateStaigerWagner helpState=new ReducedStateStaigerWagner();
		helpState.setMemory(emptyset);
		
		Object targetOldState1=new Object();
		Object targetOldState2=new Object();
		
		// Only pairs with i>j are visited, and both cells are cleared together to keep the matrix
		// symmetric.
		for(int i=1; i<stateSetArray.length; i++){
			
			for(int j=0; j<i; j++){
				
				// --- both in graph: compare targets, otherwise register missing states
				
				oldNodesIterator=oldNodes.iterator();
				while(oldNodesIterator.hasNext()){

					state1=new ReducedStateStaigerWagner();
					state1.setMemory(stateSetArray[i]);
					state2=new ReducedStateStaigerWagner();
					state2.setMemory(stateSetArray[j]);
					
					nextOldNode=oldNodesIterator.next();
				
					state1.oldstate=nextOldNode;
					state2.oldstate=nextOldNode;
					
					boolean firstIn=ngg.contains(state1);
					boolean secondIn=ngg.contains(state2);
					
					// Two memories at the same old node stay equivalent only if the strategy moves
					// both to the same old node.
					if(firstIn && secondIn && equivalentStates[i][j]){ 
							
						targetOldState1=((ReducedStateStaigerWagner)gr.getStrategy().get(state1)).oldstate;
						targetOldState2=((ReducedStateStaigerWagner)gr.getStrategy().get(state2)).oldstate;
							
						if(!targetOldState1.equals(targetOldState2)){			
							equivalentStates[i][j]=false;
							equivalentStates[j][i]=false;
						}
					}
					
					else{
						// A missing state gets a placeholder with empty memory, which means "no
						// target yet", and later passes test for that empty memory. Every missing
						// state of this pair is registered here, so the gets below never return
						// null.
						if(!firstIn		&& !newTransitions.containsKey(state1)){
							newTransitions.put(state1, new ReducedStateStaigerWagner());
						}
						if(!secondIn	&& !newTransitions.containsKey(state2)){
							newTransitions.put(state2, new ReducedStateStaigerWagner());
						}
					}					
				}	
			
				// --- possible equivalences -------------------------
				
				if(equivalentStates[i][j]){
					
					oldNodesIterator=oldNodes.iterator();
				
					while(oldNodesIterator.hasNext()){
					
						state1=new ReducedStateStaigerWagner();
						state1.setMemory(stateSetArray[i]);
						state2=new ReducedStateStaigerWagner();
						state2.setMemory(stateSetArray[j]);
					
						nextOldNode=oldNodesIterator.next(); 
						state1.oldstate=nextOldNode;
						state2.oldstate=nextOldNode;
										
						boolean firstIn=ngg.contains(state1);
						boolean secondIn=ngg.contains(state2);
				
						if(firstIn && secondIn){

						}
						else if(firstIn && !secondIn){							
							// The missing state borrows the target of its present equivalent
							// partner. The first partner to fill it wins.
							if(((ReducedStateStaigerWagner)newTransitions.get(state2)).getMemory().size()==0){
								newTransitions.put(state2, gr.getStrategy().get(state1));
							}							
						}
						else if(!firstIn && secondIn){
							if(((ReducedStateStaigerWagner)newTransitions.get(state1)).getMemory().size()==0){
								newTransitions.put(state1, gr.getStrategy().get(state2));
							}
						}
						else{
							// Neither state exists, so both fall back to the target of the
							// empty-memory state at this old node.
							helpState.oldstate=nextOldNode;
							Object helpStateTarget=new Object();
							helpStateTarget=gr.getStrategy().get(helpState);				
					
							if(((ReducedStateStaigerWagner)newTransitions.get(state1)).getMemory().size()==0){
								newTransitions.put(state1, helpStateTarget);
							}
							if(((ReducedStateStaigerWagner)newTransitions.get(state2)).getMemory().size()==0){
								newTransitions.put(state2, helpStateTarget);
							}
						}
					}
				}						
			}
			
		}
		
		// --- we have no targets yet for some new states:
		// use the target of the empty-memory state for them	
		
		Iterator newStatesIterator=newTransitions.keySet().iterator();
		ReducedStateStaigerWagner newState=new ReducedStateStaigerWagner();
		
		// Any state still holding the placeholder also takes the empty-memory target.
		while(newStatesIterator.hasNext()){
			newState=(ReducedStateStaigerWagner) newStatesIterator.next();
			if(((ReducedStateStaigerWagner)newTransitions.get(newState)).getMemory().size()==0){
				helpState.oldstate=newState.oldstate;
				newTransitions.put(newState, gr.getStrategy().get(helpState));
			}
		}

		
		
		
		// --- set up relation for fast access
		
		HashMap<HashSet<Object>, Integer> mapMemoryContentsToIndex=new HashMap<HashSet<Object>, Integer>();
		
		// Memory sets are hash keys from here on, so they must not be modified afterwards.
		mapMemoryContentsToIndex.put(stateSetArray[0], new Integer(0));
		
		for(int k=1; k<stateSetArray.length; k++){
			mapMemoryContentsToIndex.put(stateSetArray[k], new Integer(k));
		}

		// --- set up array
		
		HashMap<Object, Integer> mapOldNodesToIndex=new HashMap<Object, Integer>();
		
		Iterator myOldNodesIterator=oldNodes.iterator();
		nextOldNode=new Object();
		int counter=0;
		
		while(myOldNodesIterator.hasNext()){
			nextOldNode=myOldNodesIterator.next();
			mapOldNodesToIndex.put(nextOldNode,counter);
			counter++;
		}
	
		
		//three dimensional array: [old node][memory index][0: source state, 1: target state]
		ReducedStateStaigerWagner[][][] strategyArray=new ReducedStateStaigerWagner[oldNodes.size()][reachableMemoryContents.size()][2];
		
		ReducedStateStaigerWagner swSourceState=new ReducedStateStaigerWagner();
		ReducedStateStaigerWagner swTargetState=new ReducedStateStaigerWagner();
		
		Iterator strategyIterator=gr.getStrategy().keySet().iterator();
		
		while(strategyIterator.hasNext()){
			swSourceState=(ReducedStateStaigerWagner)strategyIterator.next();
			swTargetState=(ReducedStateStaigerWagner) gr.strategy((Object)swSourceState);
			
			int oldNodeIndex=((Integer) mapOldNodesToIndex.get(swSourceState.oldstate)).intValue();
			int memoryIndex=((Integer) mapMemoryContentsToIndex.get(swSourceState.getMemory())).intValue();
			strategyArray[oldNodeIndex][memoryIndex][0]=swSourceState;
			strategyArray[oldNodeIndex][memoryIndex][1]=swTargetState;
		}
		
		
		// --- now also the edges that do not exist in the old strategy:
		
		
		strategyIterator=newTransitions.keySet().iterator();
		
		while(strategyIterator.hasNext()){
			swSourceState=(ReducedStateStaigerWagner)strategyIterator.next();
			swTargetState=(ReducedStateStaigerWagner) newTransitions.get(swSourceState);
			
			int oldNodeIndex=((Integer) mapOldNodesToIndex.get(swSourceState.oldstate)).intValue();
			int memoryIndex=((Integer) mapMemoryContentsToIndex.get(swSourceState.getMemory())).intValue();
			strategyArray[oldNodeIndex][memoryIndex][0]=swSourceState;
			strategyArray[oldNodeIndex][memoryIndex][1]=swTargetState;
		}
		
		
		// --- compute equivalence relation
		
		ReducedStateStaigerWagner target1=new ReducedStateStaigerWagner();
		ReducedStateStaigerWagner target2=new ReducedStateStaigerWagner();
	
		
		// Repeats the old-node target check over the array, which now also covers the added
		// transitions.
		oldNodesIterator=oldNodes.iterator();
			
		while(oldNodesIterator.hasNext()){
		
			nextOldNode=oldNodesIterator.next();
			
			for(int i=1; i<stateSetArray.length; i++){
				
				state1=new ReducedStateStaigerWagner();
				state1.oldstate=nextOldNode;
				state1.setMemory(stateSetArray[i]);
							
				for(int j=0; j<i; j++){			
				
					state2=new ReducedStateStaigerWagner();
					state2.oldstate=nextOldNode;
					state2.setMemory(stateSetArray[j]);
				
					if(equivalentStates[i][j]){
														
						target1=strategyArray[((Integer)mapOldNodesToIndex.get(state1.oldstate)).intValue()][i][1];
						target2=strategyArray[((Integer)mapOldNodesToIndex.get(state2.oldstate)).intValue()][j][1];
					
						if(!target1.oldstate.equals(target2.oldstate)){			
							equivalentStates[i][j]=false;
							equivalentStates[j][i]=false; 
						}
					}
				}
			}
		}
		state1=new ReducedStateStaigerWagner();
		state2=new ReducedStateStaigerWagner();
		target1=new ReducedStateStaigerWagner();
		target2=new ReducedStateStaigerWagner();
		int targetind1=-1;
		int targetind2=-1;
		
		// --- refine until the relation is stable
		while(true){
			
			boolean changed=false;
		
			oldNodesIterator=oldNodes.iterator();
			nextOldNode=new Object();
						
			while(oldNodesIterator.hasNext()){
					
				nextOldNode=oldNodesIterator.next();
				
				for(int i=1; i<stateSetArray.length; i++){
						
					state1=new ReducedStateStaigerWagner();
					state1.oldstate=nextOldNode;
					state1.setMemory(stateSetArray[i]);
					
					for(int j=0; j<i; j++){		
						
						if(equivalentStates[i][j]){
						
							state2=new ReducedStateStaigerWagner();
							state2.oldstate=nextOldNode;
							state2.setMemory(stateSetArray[j]);
												
							target1=strategyArray[((Integer)mapOldNodesToIndex.get(state1.oldstate)).intValue()][i][1];
							target2=strategyArray[((Integer)mapOldNodesToIndex.get(state2.oldstate)).intValue()][j][1];
						
							targetind1=((Integer)mapMemoryContentsToIndex.get(target1.getMemory())).intValue();
							targetind2=((Integer)mapMemoryContentsToIndex.get(target2.getMemory())).intValue();
							if(!equivalentStates[targetind1][targetind2]){
								equivalentStates[i][j]=false;
								equivalentStates[j][i]=false; 
								changed=true;
							}
						}
					}
				}
			}
			
			if(changed==false)break;
		
		}
		
		 
		// --- construct map stateSet => merged stateSet ------------------
		
		HashMap<Object,Object> minimalMemoryContents=new HashMap<Object,Object>();
		
		// Each memory maps to its representative. For i, the first equivalent j<i supplies the
		// representative. For example, with indices 0, 1, 2 where 1~0 and 2~0, both 1 and 2 map to
		// memory 0. An empty memory at i is kept as its own representative and pulls j onto it.
		for(int i=0; i<stateSetArray.length; i++){
			minimalMemoryContents.put(stateSetArray[i], stateSetArray[i]);
		}
		
		for(int i=1; i<stateSetArray.length; i++){
			for(int j=0; j<i; j++){
				if(equivalentStates[i][j]){
					if(stateSetArray[i].equals(minimalMemoryContents.get(stateSetArray[i]))){
						minimalMemoryContents.put(stateSetArray[i], minimalMemoryContents.get(stateSetArray[j]));
					}
					if(stateSetArray[i].equals(emptyset)){
						minimalMemoryContents.put(stateSetArray[i], stateSetArray[i]);
						minimalMemoryContents.put(stateSetArray[j], stateSetArray[i]);
					}
				}			
			}
		}
		HashSet<Object> newReachableMemoryContents= new HashSet<Object>();
		HashSet<Object> remainingStates1=new HashSet<Object>();
										
		Iterator it=gr.getStrategy().keySet().iterator();
		
		Object nextEdgeSource=new Object();
		HashSet<Object> nextEdgeSourceMemory=new HashSet<Object>();
		ReducedStateStaigerWagner oldStateStaigerWagner=new ReducedStateStaigerWagner();

		while(it.hasNext()){
			nextEdgeSource = it.next();
			nextEdgeSourceMemory=((ReducedStateStaigerWagner) nextEdgeSource).getMemory();
			
			// Sources whose memory is not a representative are dropped. The null value marks them
			// here, and retainAll removes them afterwards.
			if(!nextEdgeSourceMemory.equals(minimalMemoryContents.get(nextEdgeSourceMemory))){
					gr.getStrategy().put(nextEdgeSource,null);
			}	
			else{
				newReachableMemoryContents.add(nextEdgeSourceMemory);
				remainingStates1.add(nextEdgeSource);
				
				oldStateStaigerWagner=(ReducedStateStaigerWagner) gr.getStrategy().get(nextEdgeSource);
				// A new target is built instead of changing the stored one, because that object
				// may also be a value in newTransitions, where targets were borrowed above.
				oldStateStaigerWagner=new ReducedStateStaigerWagner(oldStateStaigerWagner.oldstate,oldStateStaigerWagner.getMemory());
				
				oldStateStaigerWagner.setMemory((HashSet) minimalMemoryContents.get(oldStateStaigerWagner.getMemory()));
				gr.getStrategy().put(nextEdgeSource, oldStateStaigerWagner);
			}
		}		
		
		HashSet<Object> remainingStates2=new HashSet<Object>();
		it=newTransitions.keySet().iterator();
		nextEdgeSource=new Object();
		oldStateStaigerWagner=new ReducedStateStaigerWagner();		
		
		while(it.hasNext()){
			nextEdgeSource = it.next();
			nextEdgeSourceMemory=((ReducedStateStaigerWagner) nextEdgeSource).getMemory();

			if(!nextEdgeSourceMemory.equals(minimalMemoryContents.get(nextEdgeSourceMemory))){
				// Replacing the value of an existing key is not a structural change to the
				// HashMap, so iterating its key set stays valid.
				newTransitions.put(nextEdgeSource,null);
			}	
			else{
				newReachableMemoryContents.add(nextEdgeSourceMemory);
				remainingStates2.add(nextEdgeSource);
				oldStateStaigerWagner=(ReducedStateStaigerWagner) newTransitions.get(nextEdgeSource);
				oldStateStaigerWagner=new ReducedStateStaigerWagner(oldStateStaigerWagner.oldstate,oldStateStaigerWagner.getMemory());
				oldStateStaigerWagner.setMemory((HashSet) minimalMemoryContents.get(oldStateStaigerWagner.getMemory()));
				newTransitions.put(nextEdgeSource, oldStateStaigerWagner);
			}
		}

		
		// --- remove useless edges in strategy and new transitions
		
		gr.getStrategy().keySet().retainAll(remainingStates1);
		newTransitions.keySet().retainAll(remainingStates2);
		// The surviving added transitions complete the minimised strategy.
		gr.getStrategy().putAll(newTransitions);
		
		if(logfunc!=null){
			// S' counts all reachable memories, and S'' counts those still used as memories of
			// remaining source states.
			logfunc.log("Strategy Minimisation: |S'|="+reachableMemoryContents.size()+" reduced to |S''|="+newReachableMemoryContents.size());
		}
		else{
			System.out.print("Strategy Minimisation: |S'|="+reachableMemoryContents.size());
			System.out.println(" reduced to |S''|="+newReachableMemoryContents.size());		
		}
		
		return gr;				
	}
	
	protected void outputTableEquivalentPairs(boolean[][] equivalentStates,
			HashSet[] stateSetArray) {
		
		for(int i=0; i<stateSetArray.length; i++){
			System.out.print(stateSetArray[i].toString());
			// Pads each memory to 20 characters. Longer ones get no padding.
			for(int k=0; k<20-stateSetArray[i].toString().length(); k++){
				System.out.print(" ");
			}
			System.out.print(":");
			for(int j=0; j<stateSetArray.length; j++){
				if(equivalentStates[i][j]){
					System.out.print(" t");
				}
				else{
					System.out.print(" f");
				}
			}		
			System.out.println();
		}
		System.out.println();
	}
    
}
