package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.games.Logable;

/**
 * Reduces the memory of an enumerative game graph whose states pair an old state with a set of old
 * states. States are refined from colour blocks into classes that agree on successors. Two memory
 * contents are merged when each letter pairs them with equivalent states, and transitions are then
 * redirected to a representative memory.
 */
public class StaigerWagnerMemoryReductionAlgorithm extends MemoryReductionAlgorithm {
	/**
	 * The original game graph, to be reduced
	 */
	protected ColoredGameGraphEnum gg;
	
	/**
	 * Start time in milliseconds, set by reduceMemory and read when the equivalence timing is
	 * logged.
	 */
	long before;
	
	/**
	 * Constructor for the Staiger Wagner memory reduction algorithm.
	 * 
	 * @param cgg
	 *            A game graph with nodes consisting of letter and memory
	 *            content. To be reduced.
	 * @param oldNodes
	 *            A map of states to lists of successor states.
	 * @param reachableStates
	 *            A set of all states reachable from the initial node.
	 * @param optimization
	 *            1 or 2. Determines how memory contents are compared when
	 *            reducing the memory.
	 * @param logfunc
	 *            Optional function for logging.
	 */
	public StaigerWagnerMemoryReductionAlgorithm(ColoredGameGraphEnum cgg, HashMap<Object, HashSet<Object>> oldNodes,
			HashSet<Object> reachableStates, int optimization, HashSet<Object> nonReachableStates, Logable logfunc) {
	    // initialization() works on fields inherited from the superclass, so it runs after
	    // super().
	    super(cgg, oldNodes, reachableStates, optimization, nonReachableStates, logfunc);
		// Initialization jump table, equivalent memory content matrix
		initialization();
		// Save original game graph
		gg = cgg;
	}

	/**
	 * Initialize the jump table, equivalent memory content matrix.
	 */
	@Override
	protected void initialization(){
		//Computation of reachable memory contents
		ReducedStateStaigerWagner currentState = new ReducedStateStaigerWagner();
		
		// Groups reachable states by memory: each memory content maps to the old states that occur
		// with it.
		for(int k=0; k<statesArray.length; k++){
			currentState = (ReducedStateStaigerWagner) statesArray[k];
			if (reachableStates.contains(currentState)){
				if (!reachableMemoryContents.keySet().contains(currentState.set)){
					reachableMemoryContents.put(currentState.set,new HashSet());
				}
				reachableMemoryContents.get(currentState.set).add(currentState.oldstate);
			}
		}
		reachableMemoryContentsArray = new HashSet[reachableMemoryContents.keySet().size()];
		reachableMemoryContents.keySet().toArray(reachableMemoryContentsArray);
		this.equivalentMemoryContents = new int[reachableMemoryContentsArray.length][reachableMemoryContentsArray.length];
		mapMemoryContentsToIndex = new HashMap<HashSet<Object>,Integer>();
		// Indices follow the iteration order of the key set of reachableMemoryContents. At least
		// one reachable state is needed, or index 0 is out of range.
		mapMemoryContentsToIndex.put(reachableMemoryContentsArray[0],new Integer(0));
		for(int k=1; k<reachableMemoryContentsArray.length; k++){
			for(int l=0; l<k; l++){
				equivalentMemoryContents[k][l] = 0;
				equivalentMemoryContents[l][k] = 0;
			}
			mapMemoryContentsToIndex.put(reachableMemoryContentsArray[k],new Integer(k));
		}		
	}
	
	/**
	 * Performs Staiger and Wagner Reduction on an enumerative game graph
	 * 
	 * @return The reduced GameGraph.
	 */
	public ColoredGameGraphEnum reduceMemory() {
	    // The time logged at the end of computeEquivalentStates counts from here, so it includes
	    // the SCC colouring.
	    before = System.currentTimeMillis();
		//We have to start with a filtered game graph.
	    ColoredSCCGameGraphEnum csccgg = new ColoredSCCGameGraphEnum(gg);
	    // All later steps, including the initial colour blocks, work on the recoloured graph. This
	    // graph is also what is returned after reduction.
	    gg = csccgg.computeMaximalColouring();
	    
		computeEquivalentStates();
		computeQuotientGameGraph();

		// Output the size of the memory before and after the reduction
		if (logfunc!=null) {
            // newReachableMemoryContents is filled only during computeQuotientGameGraph, so this
            // log must follow that call.
            logfunc.log("Memory Reduction: |S|=" + reachableMemoryContents.keySet().size() +" reduced to "+ "|S'|=" +
                    newReachableMemoryContents.size());	    
		}
		else {
			System.out.print("Memory Reduction: |S|=" + reachableMemoryContents.keySet().size());
			System.out.println(" reduced to "+ "|S'|=" + newReachableMemoryContents.size());
		}
		
		// The graph is reduced in place; the same object gg now refers to is returned.
		return gg;

	}

	/**
	 *	Outputs the equivalence classes computed for states.
	 */
	private void outputStateEquivalenceClasses(){
		HashSet<Object> nextEquivalenceClass = new HashSet<Object>();
		Iterator stateEquivalenceClassesIterator = stateEquivalenceClasses.iterator();
		Iterator equivalenceClassIterator = null;
		ReducedStateStaigerWagner nextState = new ReducedStateStaigerWagner();
		int myCounter = 0;
		System.out.println("Equivalence classes: "+stateEquivalenceClasses.size());
		while (stateEquivalenceClassesIterator.hasNext()) {
			nextEquivalenceClass = (HashSet<Object>)stateEquivalenceClassesIterator.next();
			myCounter++;
			System.out.print("Class ");
			// Pads numbers below 100 to three characters: 7 prints as "  7".
			if (myCounter < 100) {
				System.out.print(" ");
				if (myCounter < 10) {
					System.out.print(" ");
				}
			}
			System.out.print(myCounter+"(");
			if (nextEquivalenceClass.size() < 100) {
				System.out.print(" ");
				if (nextEquivalenceClass.size() < 10) {
					System.out.print(" ");
				}
			}
			System.out.print(nextEquivalenceClass.size() + "): ");
	    	equivalenceClassIterator = nextEquivalenceClass.iterator();
			while(equivalenceClassIterator.hasNext()){
				nextState = (ReducedStateStaigerWagner)equivalenceClassIterator.next();
				System.out.print(nextState.toString());
				System.out.print(" ("+ gg.getColor(nextState) +")");
				if(equivalenceClassIterator.hasNext()){
					System.out.print(",");
				}
			}
			System.out.println();
		}
		System.out.println("Equivalence classes end");
	}
	
	/**
	 *	Outputs the map that for each old state and block maps to the set of states of this block with this old state that have a predecessor.
	 */
	private void outputMapOldStatesAndBlocksToStatesWithPredecessors(){
		Iterator oldNodesIterator = oldNodes.keySet().iterator();							
		Object nextOldNode = new Object();
		Set<Object> nextEquivalenceClass = new HashSet<Object>();
		System.out.println("Blocks To States With Predecessors:");
		while (oldNodesIterator.hasNext()) {
			nextOldNode = oldNodesIterator.next();
			Iterator stateEquivalenceClassesIterator = stateEquivalenceClasses.iterator();
			while (stateEquivalenceClassesIterator.hasNext()) {
				nextEquivalenceClass = (HashSet<Object>)stateEquivalenceClassesIterator.next();
				System.out.print("("+nextOldNode.toString()+")"+nextEquivalenceClass.toString() +" => ");
				System.out.println(mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).get(nextEquivalenceClass).toString());
			}
		}
		System.out.println("Map Blocks To States With Predecessors Ende");
	}

	/**
	 *	Outputs the predecessors of all states of the original game graph.
	 */
	private void outputInverseDelta(){
		System.out.println("Inverse Delta:");
		for (int i=0; i<statesArray.length; i++){
			if (inverseDelta.get(statesArray[i])!=null) {
				//We have a predecessor:
				System.out.print(statesArray[i].toString() + ": ");
				System.out.println(inverseDelta.get(statesArray[i]).toString());
			}
			else{
				System.out.print(statesArray[i].toString() + ": ");
				System.out.println("no predecessors");
			}
		}
		System.out.println("Inverse Delta end");
	}
		
	/**
	 *	Outputs the map of old nodes to block sets.
	 */
	private void outputMapOldNodesToBlockSets(){
		Iterator oldNodesIterator = oldNodes.keySet().iterator();							
		Object nextOldNode = new Object();
		System.out.println("Map Old Nodes To Block Sets:");
		while (oldNodesIterator.hasNext()) {
			//Iterate through all old Nodes
			nextOldNode = oldNodesIterator.next();
			System.out.print(nextOldNode.toString() + " => ");
			System.out.println(mapOldNodesToBlockSets.get(nextOldNode).toString());
		}
		System.out.println("Map Old Nodes To Block Sets end");
	}
	
	/**
	 *	Returns whether some state of nextEquivalenceClass has a successor with old state oldNode
	 */
	private boolean classHasOldNodeAsSuccessor(HashSet<Object> nextEquivalenceClass, Object oldNode){
		// Stops at the first matching successor. An empty class gives false.
		Iterator it = nextEquivalenceClass.iterator();
		ReducedStateStaigerWagner nextState = new ReducedStateStaigerWagner();
		while (it.hasNext()) {
			nextState = (ReducedStateStaigerWagner) it.next();
			Iterator succIt = this.gg.successor(nextState).iterator();
			while(succIt.hasNext()){
				if(((ReducedStateStaigerWagner) succIt.next()).oldstate.equals(oldNode)){
					return true;
				}//end if
			}
		}//end while	
		return false;
	}
	
	/**
	 * Iteratively compute the equivalence relation on states according to Staiger and Wagner.
	 */
	private void computeEquivalentStates() {
		// Computation of all predecessors of states
		inverseDelta = new HashMap<ReducedState,HashSet<ReducedState>>();
		// inverseDelta gets an entry only for states with at least one predecessor. A null lookup
		// later means the state has no predecessor.
		for (int i=0; i<statesArray.length; i++){
            ReducedStateStaigerWagner[] successors = new ReducedStateStaigerWagner[gg.successor(statesArray[i]).size()];
            gg.successor(statesArray[i]).toArray(successors);
			for (int j=0; j<successors.length; j++){
				if (inverseDelta.get(successors[j])!=null){
					//We already have a predecessor
					inverseDelta.get(successors[j]).add((ReducedStateStaigerWagner)statesArray[i]);
				}
				else{
					//We have no predecessor yet. New entry for every successor of a state.
					inverseDelta.put(successors[j],new HashSet<ReducedState>());
					inverseDelta.get(successors[j]).add((ReducedStateStaigerWagner)statesArray[i]);
				}
			}
		}
		
		// We start with equivalence classes consisting of states having the same color:
		stateEquivalenceClasses = new HashSet<Set<Object>>();
		HashMap<Object,HashSet> mO = new HashMap<Object,HashSet>();
		ReducedStateStaigerWagner nextState = new ReducedStateStaigerWagner();
		Object nextOldNode = new Object();
		
		// Colours run from 0 through maxColor inclusive. Empty colours are skipped, so no initial
		// block is empty.
		for(int i = 0; i<=gg.maxColor(); i++){
			if(!gg.getColor(i).isEmpty()){
				stateEquivalenceClasses.add(gg.getColor(i));
			}
		}

		HashSet<Object> nextEquivalenceClass = new HashSet();
		Iterator stateEquivalenceClassesIterator = stateEquivalenceClasses.iterator();
		Iterator equivalenceClassIterator = null;
		
		// Map each old state and block to the states of the block with this old state that have a predecessor.			
		stateEquivalenceClassesArray = new HashSet[stateEquivalenceClasses.size()];
		stateEquivalenceClasses.toArray(stateEquivalenceClassesArray);
		// Every old node gets an empty entry for every initial block before any state is filled
		// in. The lookups by old state and block below then always find an inner set.
		mapOldStatesAndBlocksToStatesWithPredecessors = new HashMap<Object, HashMap<Set<Object>,HashSet<Object>>>();	//maps old states to blocks to states
		Iterator oldNodesIterator = oldNodes.keySet().iterator();							
		while (oldNodesIterator.hasNext()) {
			nextOldNode = oldNodesIterator.next();
			for(int i = 0; i<stateEquivalenceClassesArray.length; i++){
				if(i==0){
					mapOldStatesAndBlocksToStatesWithPredecessors.put(nextOldNode, new HashMap<Set<Object>, HashSet<Object>>());
				}
				mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).put(stateEquivalenceClassesArray[i], new HashSet<Object>());					
			}
		}
		for(int i=0; i<stateEquivalenceClassesArray.length; i++){
			nextEquivalenceClass=new HashSet();
			nextEquivalenceClass = (HashSet)stateEquivalenceClassesArray[i];
			equivalenceClassIterator = nextEquivalenceClass.iterator();
			while(equivalenceClassIterator.hasNext()){
				nextState = (ReducedStateStaigerWagner)equivalenceClassIterator.next();
				if(inverseDelta.get(nextState) != null){
					// States without a predecessor are left out. nextState.oldstate must be a key
					// of oldNodes.
					mapOldStatesAndBlocksToStatesWithPredecessors.get(nextState.oldstate).get(nextEquivalenceClass).add(nextState);					
				}
			}			
		}//now determine for each old node the blocks to split by (all non-empty blocks except the largest one)
		// Each old node gets as pending blocks every block holding one of its states with a
		// predecessor, minus the block holding the most. On a tie the first one seen stays out.
		// dummyClass is not reset per node, but when nothing was added, the final remove acts on
		// an empty set.
		mapOldNodesToBlockSets = new HashMap<Object, HashSet<HashSet<Object>>>();
		HashSet[] blockArray = new HashSet[stateEquivalenceClassesArray.length];
		stateEquivalenceClasses.toArray(blockArray);
		oldNodesIterator = oldNodes.keySet().iterator();							
		nextOldNode = new Object();
		HashSet<Object> dummyClass = new HashSet<Object>();
		while (oldNodesIterator.hasNext()){
			nextOldNode = oldNodesIterator.next();
			mapOldNodesToBlockSets.put(nextOldNode, new HashSet<HashSet<Object>>());
			Iterator blockIterator = mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).keySet().iterator();
			while(blockIterator.hasNext()){					
				nextEquivalenceClass = (HashSet) blockIterator.next();
				if(mapOldNodesToBlockSets.get(nextOldNode).isEmpty()){
					if(!mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).get(nextEquivalenceClass).isEmpty()){
						mapOldNodesToBlockSets.get(nextOldNode).add(nextEquivalenceClass);
						dummyClass = nextEquivalenceClass;
					}
				}
				else{
					if(!mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).get(nextEquivalenceClass).isEmpty()){
						mapOldNodesToBlockSets.get(nextOldNode).add(nextEquivalenceClass);
						if(mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).get(dummyClass).size()<mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).get(nextEquivalenceClass).size()){
							dummyClass = nextEquivalenceClass;
						}
					}
				}
			}
			mapOldNodesToBlockSets.get(nextOldNode).remove(dummyClass);
		}			
		HashMap<Object, HashMap<Set<Object>,HashSet>> oldMapOldStatesAndBlocksToStatesWithPredecessors = new HashMap();
		HashSet<Object> nextEquivalenceClassCopy = new HashSet<Object>();
		HashSet<Set<Object>> newEquivalenceClasses = new HashSet<Set<Object>>();
		Object helpNextOldNode = new Object();
		stateEquivalenceClassesIterator = stateEquivalenceClasses.iterator();
        HashSet rememberDeleteClasses = new HashSet<Set<Object>>();
        HashSet newEquivalenceClass = new HashSet<Object>();
		
		do{
			stateEquivalenceClassesArray=new HashSet[stateEquivalenceClasses.size()];
			stateEquivalenceClasses.toArray(stateEquivalenceClassesArray);
			oldNodesIterator = oldNodes.keySet().iterator();
			newEquivalenceClasses = new HashSet<Set<Object>>();
			rememberDeleteClasses = new HashSet<Set<Object>>();
			//Select a node having not empty blocks
			do{
				// next() is called at least once, so oldNodes must not be empty. If every block
				// set is empty, the last node is taken and the emptiness test below skips the
				// round.
				nextOldNode = oldNodesIterator.next();					
			} while(mapOldNodesToBlockSets.get(nextOldNode).isEmpty() && oldNodesIterator.hasNext());
			// clone() copies only the outer map. The inner per-block maps stay shared with
			// mapOldStatesAndBlocksToStatesWithPredecessors, so the puts and removals below are
			// visible through this copy as well.
			oldMapOldStatesAndBlocksToStatesWithPredecessors = (HashMap) mapOldStatesAndBlocksToStatesWithPredecessors.clone();
			if(!mapOldNodesToBlockSets.get(nextOldNode).isEmpty()){
				blockArray = new HashSet[mapOldNodesToBlockSets.get(nextOldNode).size()];
				mapOldNodesToBlockSets.get(nextOldNode).toArray(blockArray);
				// Any pending block may serve as splitter. It is taken out before use and can come
				// back only through a later split.
				mapOldNodesToBlockSets.get(nextOldNode).remove(blockArray[0]);	
				stateEquivalenceClassesIterator = stateEquivalenceClasses.iterator();
				HashSet<Set<Object>> newStateEquivalenceClasses = new HashSet();
				while (stateEquivalenceClassesIterator.hasNext()) {
					nextEquivalenceClass = (HashSet) stateEquivalenceClassesIterator.next();
					// Only classes with some successor at nextOldNode can be split by a block of
					// nextOldNode states.
					if (classHasOldNodeAsSuccessor(nextEquivalenceClass,nextOldNode)){ //nur solche Klassen sind relevant
						equivalenceClassIterator = nextEquivalenceClass.iterator();
						newEquivalenceClass=new HashSet();
						while(equivalenceClassIterator.hasNext()){
							nextState = (ReducedStateStaigerWagner)equivalenceClassIterator.next();
							// A state (q, M) can move to letter nextOldNode only if oldNodes has
							// the edge q -> nextOldNode. Its successor then carries memory M plus
							// q. Example: (a, {b}) with edge a -> c gives the target (c, {a, b}).
							if (oldNodes.get(nextState.oldstate).contains(nextOldNode)){// building the target state
								ReducedStateStaigerWagner nextTargetState = new ReducedStateStaigerWagner();
								nextTargetState.setMemory((HashSet<Object>)nextState.getMemory().clone());//set memory
								nextTargetState.getMemory().add(nextState.oldstate); //push oldstate
								nextTargetState.setState(nextOldNode);//set state
								// The state joins newEquivalenceClass only if that target is among
								// the splitter's states with a predecessor at nextOldNode. The
								// contains test relies on the equality of
								// ReducedStateStaigerWagner comparing both state and memory.
								if(oldMapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).get(blockArray[0]).contains(nextTargetState)){//target state lies in the splitting block?
									newEquivalenceClass.add(nextState);									
								}								
							}	
						}	
						//Test, ob die Klasse partitioniert werden kann:
						if(newEquivalenceClass.size()<nextEquivalenceClass.size()&&newEquivalenceClass.size()>0){
							//Auftrennen einer Klasse in zwei:
							//2 neue Klassen anlegen, alte entfernen
							nextEquivalenceClassCopy = (HashSet) nextEquivalenceClass.clone();
							// The split happens only when newEquivalenceClass is a nonempty proper
							// subset, and the copy becomes the rest. Both halves are fully built
							// before they enter any set or map. A HashSet used as a key must not
							// change after insertion, because its hash is taken then.
							nextEquivalenceClassCopy.removeAll(newEquivalenceClass);
							newStateEquivalenceClasses.add(nextEquivalenceClassCopy);
							newStateEquivalenceClasses.add(newEquivalenceClass);

							//Ersetzen durch neue Klasse newEquivalenceClassCopy:
							oldNodesIterator = oldNodes.keySet().iterator();
							while (oldNodesIterator.hasNext()){
								helpNextOldNode = oldNodesIterator.next();
								//Anlegen und mit den Predeccesorn füllen:
								mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).put(nextEquivalenceClassCopy,new HashSet<Object>());
								Iterator nextEquivalenceClassCopyIterator = nextEquivalenceClassCopy.iterator();
								while(nextEquivalenceClassCopyIterator.hasNext()){
									nextState = (ReducedStateStaigerWagner) nextEquivalenceClassCopyIterator.next();	
									if(inverseDelta.get(nextState) != null){
										if(nextState.oldstate.equals(helpNextOldNode)){
											mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(nextEquivalenceClassCopy).add(nextState);
										}
									}
								}
							}
							
							//Ersetzen durch neue Klasse newEquivalenceClass:
							oldNodesIterator = oldNodes.keySet().iterator();
							while (oldNodesIterator.hasNext()){
								helpNextOldNode = oldNodesIterator.next();
								//Anlegen und mit den Predeccesorn füllen:
								mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).put(newEquivalenceClass,new HashSet<Object>());
								Iterator newEquivalenceClassIterator = newEquivalenceClass.iterator();
								while(newEquivalenceClassIterator.hasNext()){
									nextState = (ReducedStateStaigerWagner) newEquivalenceClassIterator.next();	
									if(inverseDelta.get(nextState) != null){
										if(nextState.oldstate.equals(helpNextOldNode)){
											mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(newEquivalenceClass).add(nextState);
										}
									}
								}
							}
							oldNodesIterator = oldNodes.keySet().iterator();
							while (oldNodesIterator.hasNext()){
								helpNextOldNode = oldNodesIterator.next();
								//auch Knoten, die nur die ursprüngliche Klasse nextEquivalenceClass als Blockmenge hatten, müssen bearbeitet werden
								if(mapOldNodesToBlockSets.get(helpNextOldNode).contains(nextEquivalenceClass)){
									mapOldNodesToBlockSets.get(helpNextOldNode).add(newEquivalenceClass);
									mapOldNodesToBlockSets.get(helpNextOldNode).remove(nextEquivalenceClass);
									mapOldNodesToBlockSets.get(helpNextOldNode).add(nextEquivalenceClassCopy);		
								}
								else{
									// Die kleinere der beiden neuen Klassen (bezogen auf die Zustände mit Vorgänger zu helpNextOldNode) wird als aktiv gesetzt.
									if(mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(nextEquivalenceClassCopy).size()<=0||mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(nextEquivalenceClassCopy).size()>mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(newEquivalenceClass).size()){
										mapOldNodesToBlockSets.get(helpNextOldNode).add(newEquivalenceClass);
									}
									else{
										// sonst bleibt nextEquivalenceClassCopy als aktiv gesetzt							
										mapOldNodesToBlockSets.get(helpNextOldNode).add(nextEquivalenceClassCopy);
									}									
								}								
							}
							rememberDeleteClasses.add(nextEquivalenceClass);
							// die vorherige Klasse ist jetzt tot
						} else {
                            newStateEquivalenceClasses.add(nextEquivalenceClass);
                        }						
					}
					else {
                        newStateEquivalenceClasses.add(nextEquivalenceClass);	//hier wird die Klasse aufgenommen, wenn sie nicht betroffen ist
					}					
				}				
				//Nun werden die ursprünglichen Klassen, die aufgeteilt wurden, aus der betreffenden map entfernt.
				mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).keySet().removeAll(rememberDeleteClasses);
				// The partition is replaced once per round, after every class was checked against
				// this splitter. So the iteration over stateEquivalenceClasses never runs over a
				// set that is being changed.
				stateEquivalenceClasses = newStateEquivalenceClasses;			
			}							 
			// until mapOldNodesToBlockSets.isEmpty für alle Knoten
		} while(!mapOldNodesToBlockSetsIsEmpty());
		
		// Computation of equivalent memory contents
		ReducedStateStaigerWagner nextState1 = new ReducedStateStaigerWagner();
		ReducedStateStaigerWagner nextState2 = new ReducedStateStaigerWagner();
		stateEquivalenceClassesIterator = stateEquivalenceClasses.iterator();
		
		// After refinement, entry [m1][m2] counts the letters q for which (q, m1) and (q, m2)
		// ended in the same class. Example: if both memories reach letters a and b and both pairs
		// are equivalent, the entry is 2. The diagonal is never raised. The matrix is only
		// incremented, so the counts are meaningful for one run on a freshly allocated matrix.
		while (stateEquivalenceClassesIterator.hasNext()) {
               nextEquivalenceClass = (HashSet<Object>)stateEquivalenceClassesIterator.next();
                   
               Object[] nextEquivalenceClassArray = new Object[nextEquivalenceClass.size()];
               nextEquivalenceClass.toArray(nextEquivalenceClassArray);
               for(int i=0; i< nextEquivalenceClassArray.length; i++){
            	   nextState1 = (ReducedStateStaigerWagner)nextEquivalenceClassArray[i];
                       if(reachableMemoryContents.keySet().contains(nextState1.getMemory())){
                       for(int j=i+1; j<nextEquivalenceClassArray.length; j++){
                           nextState2 = (ReducedStateStaigerWagner)nextEquivalenceClassArray[j];
                           if(reachableMemoryContents.keySet().contains(nextState2.getMemory()) && nextState1.oldstate.equals(nextState2.oldstate)){
                               equivalentMemoryContents[mapMemoryContentsToIndex.get(nextState1.getMemory())][mapMemoryContentsToIndex.get(nextState2.getMemory())]++;
                               equivalentMemoryContents[mapMemoryContentsToIndex.get(nextState2.getMemory())][mapMemoryContentsToIndex.get(nextState1.getMemory())]++;
                           }
                       }
                   }
               }
           }
        
		//now compute equivalent memory contents
        HashSet<Object> reachableMemoryContentsCopy = new HashSet<Object>(reachableMemoryContents.keySet());
		Object nextMemoryContent = new Object();
		HashSet<Object> equivalenceClassesObjects = new HashSet<Object>();
        HashSet<Object> equivalenceClass = new HashSet<Object>();
        
        Iterator reachableMemoryContentsIterator = reachableMemoryContents.keySet().iterator();
        Object nextColumnMemoryContent = new Object();
		int numberOfEquivalenceClasses = 0;
		equivalenceClassesObjects.clear();
				
		// Each memory content not yet grouped seeds a class, together with every other content
		// whose count reaches the required number. Classes are numbered from 1 in
		// equivalenceClasses.
		while(reachableMemoryContentsIterator.hasNext()) {		
			nextMemoryContent = (HashSet<Object>)reachableMemoryContentsIterator.next();
			if (!equivalenceClassesObjects.contains(nextMemoryContent)){
				equivalenceClass.clear();
				equivalenceClass.add(nextMemoryContent);
				//Now check if we have anything equivalent
				Iterator reachableMemoryContentsCopyIterator = reachableMemoryContentsCopy.iterator();				
				while (reachableMemoryContentsCopyIterator.hasNext()){
					nextColumnMemoryContent = (HashSet<Object>)reachableMemoryContentsCopyIterator.next();
					// Optimization 1 demands the same set of reachable letters and agreement on
					// each of them. Otherwise agreement is required on as many letters as oldNodes
					// holds.
					if(optimization == 1){
						//Compare the number of corresponding pairs to the number of reachable letters
						if (reachableMemoryContents.get(nextMemoryContent).equals(reachableMemoryContents.get(nextColumnMemoryContent))){
							int numberOfPairs = reachableMemoryContents.get(nextMemoryContent).size();
							if ((!nextMemoryContent.equals(nextColumnMemoryContent)) && (equivalentMemoryContents[mapMemoryContentsToIndex.get((HashSet<Object>)nextMemoryContent)][mapMemoryContentsToIndex.get((HashSet<Object>)nextColumnMemoryContent)]==numberOfPairs)){
								equivalenceClass.add(nextColumnMemoryContent);
							} //end if all pairs correspond
						} //end if same reachable letters
					}
					else{ //optimization != 1
						//Compare the number of corresponding pairs to the number of all letters
						int numberOfPairs = oldNodes.size();
						if ((!nextMemoryContent.equals(nextColumnMemoryContent)) && (equivalentMemoryContents[mapMemoryContentsToIndex.get((HashSet<Object>)nextMemoryContent)][mapMemoryContentsToIndex.get((HashSet<Object>)nextColumnMemoryContent)]==numberOfPairs)){
							equivalenceClass.add(nextColumnMemoryContent);
						}
					} //end else -> optimization != 1
				} //end while
				numberOfEquivalenceClasses++;
				// equivalenceClass is reused and cleared for the next seed, so a copy is stored.
				equivalenceClasses.put(new Integer(numberOfEquivalenceClasses),(HashSet<Object>)equivalenceClass.clone());
				equivalenceClassesObjects.addAll((HashSet<Object>)equivalenceClass.clone());							
			} // end if
		} // end while
		
		// These are the memory reduction times		
		long diff = System.currentTimeMillis() - before;
		// Milliseconds are printed as seconds with a three-digit fraction: 1234 ms gives "1,234"
		// and 5 ms gives "0,005".
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000L));
		while (s.length() < 3)
			s.insert(0, "0");
		if (logfunc!=null) {
			logfunc.log("Time for computing equivalent memory contents: " + String.valueOf(diff / 1000L) + 
					"," + s + " seconds");
		}
		else {
			System.out.print("Time for computing equivalent memory contents: ");
			System.out.println(String.valueOf(diff / 1000L) + 
					"," + s + " seconds");
		}
        
	}
		
	/**
	 * Returns the index of the state belonging to the specified letter in the
	 * jump table, equivalent memory content matrix.
	 * 
	 * @param letter
	 *            The name of the node whose index shall be returned.
	 * @return The index of the node with the specified name.
	 */

	private int getLetterIndex(Object letter) {
		// Linear search. A letter not in oldNodesArray runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		int i = -1;
		do {
			i++;
		} while (!oldNodesArray[i].equals(letter));
		return i;
	}

	/**
	 * Returns the index of the state belonging to the specified state in the
	 * jump table, equivalent memory content matrix.
	 * 
	 * @param state
	 *            The state whose index shall be returned.
	 * @return The index of the specified state.
	 */

	private int getStateIndex(ReducedStateStaigerWagner state) {
		// Linear search. A state not in statesArray runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		int i = -1;
		do {
			i++;
		} while (!statesArray[i].equals(state));
		return i;
	}

	/**
	 * Outputs the currently reachable memory contents.
	 */

	private void outputReachableMemoryContents() {
		Iterator it = reachableMemoryContents.keySet().iterator();
		HashSet<Object> nextMemoryContent = new HashSet();
		int i;

		System.out.println("reachableMemoryContents:");
		while (it.hasNext()) {
			nextMemoryContent = (HashSet<Object>) it.next();
			System.out.print(nextMemoryContent.toString());
			if(nextMemoryContent.size()==0){
				for(i=1; i<=(3*this.oldNodes.keySet().size()-4-3*nextMemoryContent.size()); i++){
					System.out.print(" ");
				}				
			}
			else{
				for(i=1; i<=(3*this.oldNodes.keySet().size()-2-3*nextMemoryContent.size()); i++){
					System.out.print(" ");
				}
			}
			System.out.print("=> ");
			System.out.println(reachableMemoryContents.get(nextMemoryContent)
					.toString());
		}

		System.out.println("reachableMemoryContents end");
	}

	/**
	 * Checks if a given S-equivalence class contains a given number.
	 * 
	 * @param equivalenceClass
	 *            The S-equivalence class to be checked.
	 * @param number
	 *            The given number.
	 * @return True if equivalenceClass contains number, otherwise false.
	 */

	private boolean containsNumber(HashSet equivalenceClass, int number) {
		Iterator equivalenceClassIterator = equivalenceClass.iterator();
		Object nextMemoryContent = new Object();

		while (equivalenceClassIterator.hasNext()) {
			nextMemoryContent = (Object) equivalenceClassIterator.next();
			// Every member of the class must be a HashSet, and the number is looked up as an
			// Integer.
			if (((HashSet<Object>) nextMemoryContent)
					.contains(new Integer(number))) {
				return true;
			} // end if state found
		} // end while
		return false;
	}

	/**
	 * Checks if a given S-equivalence class contains a number that exceeds a
	 * given number.
	 * 
	 * @param equivalenceClass
	 *            The S-equivalence class to be checked.
	 * @param highestNumber
	 *            The given number.
	 * @return True if equivalenceClass contains a number which is higher than
	 *         highestNumber, otherwise false.
	 */

	private boolean exceedsNumber(HashSet equivalenceClass, int highestNumber) {
		Iterator equivalenceClassIterator = equivalenceClass.iterator();
		HashSet<Object> nextMemoryContent = new HashSet<Object>();
		Iterator memoryContentIterator;
		int nextNumber;

		while (equivalenceClassIterator.hasNext()) {
			nextMemoryContent = (HashSet<Object>) equivalenceClassIterator
					.next();
			memoryContentIterator = nextMemoryContent.iterator();
			while (memoryContentIterator.hasNext()) {
				// Throws ClassCastException if a memory content holds anything but Integer.
				nextNumber = ((Integer) memoryContentIterator.next())
						.intValue();
				if (nextNumber > highestNumber) {
					return true;
				} // end if state found
			} // end while
		} // end while
		return false;
	}

	/**
	 * Outputs the current S-equivalence classes.
	 */

	private void outputEquivalenceClasses() {
		HashSet equivalenceClass = new HashSet();
		Object nextMemoryContent = new Object();
		boolean outputReachableStates = true;
		int j;
		int numberClasses = 0;
		int number = 0;

		System.out.println("S-equivalence classes: "
				+ this.equivalenceClasses.size());
		System.out.println("Reachable memory contents: "
				+ reachableMemoryContents.size());
		// equivalenceClasses is keyed 1 through size, as numbered in computeEquivalentStates.
		for (int i = 1; i <= this.equivalenceClasses.size(); i++) {
			if(optimization==2){
				outputReachableStates=false;
			}
			else{
				outputReachableStates=true;
			}
			equivalenceClass = (HashSet) this.equivalenceClasses.get(i);
			System.out.print("Class ");
			if (i < 100) {
				System.out.print(" ");
				if (i < 10) {
					System.out.print(" ");
				}
			}
			System.out.print(i + "(");
			if (equivalenceClass.size() < 100) {
				System.out.print(" ");
				if (equivalenceClass.size() < 10) {
					System.out.print(" ");
				}
			}
			System.out.print(equivalenceClass.size() + "): ");

            // The representative memory of the class is printed first.
            System.out.print(reachableMemoryContentsArray[getMinIndex(equivalenceClass)]+",");
            Iterator equivalenceClassIterator = equivalenceClass.iterator();
            while(equivalenceClassIterator.hasNext()){
				nextMemoryContent = (Object) equivalenceClassIterator.next();
				if (outputReachableStates) {
					System.out.print(reachableMemoryContents.get(nextMemoryContent).toString());
					if (oldNodes.keySet().size()>10) {
						for(j=1; j<=(4*this.oldNodes.keySet().size()-10)+1-reachableMemoryContents.get(nextMemoryContent).toString().length(); j++){
							System.out.print(" ");
						}
					}
					else{
						for(j=1; j<=(3*this.oldNodes.keySet().size()+1)-reachableMemoryContents.get(nextMemoryContent).toString().length(); j++){
							System.out.print(" ");
						}
					} 
					System.out.print(": ");
					outputReachableStates = false;
				} // end if
				System.out.print(nextMemoryContent.toString() + " ");
			} // end while
			System.out.println();
		}
		System.out.println("S-equivalence classes end");
		System.out.println();
	}
    
    /**
     * Same choice as getMinMemoryContent, returned as an index: the empty memory first, then the
     * lowest array index.
     */
    private int getMinIndex(HashSet set){
        HashSet<Object> emptySet = new HashSet<Object>();
        if(set.contains(emptySet)){
            return mapMemoryContentsToIndex.get(emptySet);
        }
        int i=-1;
        do{
            i = i + 1;
        } while(!set.contains(reachableMemoryContentsArray[i]));
        return i;
    }
      
    private int getIndex(HashSet<Object> set){
		int i=-1;
		do{
			i = i + 1;
			// A set not in the array yields reachableMemoryContents.size(), one past the last
			// index.
			if(i==reachableMemoryContents.size()){
				return reachableMemoryContents.size();
			}
		}while(!reachableMemoryContentsArray[i].equals(set));
		return i;
	}
	
	
	  /**
		 * Checks if a node can be deleted during the computation of the quotient
		 * game graph, i.e., if its memory content is not initial and it either
		 * has no successors or has a single predecessor and itself as first
		 * successor.
		 * 
		 * @param node
		 * 		The node to be checked whether it can be deleted
		 * @return
		 * 		true, if this node can be deleted, otherwise false
		 */
		@Override
		protected boolean canBeDeleted(ReducedState node){
			if (!isInitialMemoryContent((HashSet<Object>)node.getMemory())){
				if (gg.successor(node).size() == 0){
					return true;
				} else {
					if (gg.getPredecessors(node).size() == 1 && 
							gg.firstSuccessor(node) != null && 
							gg.firstSuccessor(node).equals(node)){
						return true;
					}
				}
			} 
			return false;
		}
	  
		@Override
		protected boolean isInitialMemoryContent(HashSet<Object> memory){
			// The empty set is the only initial memory.
			if(memory.size() == 0) return true;
			 return false;
		}	
		
		/**
		 * Returns the first class holding memory, or null if none does.
		 */
		protected HashSet<Object> getEquivalenceClass(HashSet<Object> memory){
			Iterator eCIterator = this.equivalenceClasses.values().iterator();
			HashSet<Object> nextEquivalenceClass = new HashSet<Object>();
			while(eCIterator.hasNext()){
				nextEquivalenceClass = (HashSet<Object>)eCIterator.next();
				if(nextEquivalenceClass.contains(memory)) return nextEquivalenceClass;
			}
			return null;
		}
		
		/**
		 * The empty memory wins when present. Otherwise the member with the lowest index in
		 * reachableMemoryContentsArray is chosen, so "minimal" means array order, not size.
		 */
		private HashSet<Object> getMinMemoryContent(HashSet<Object> set, Object oldstate){
	        HashSet<Object> emptySet = new HashSet<Object>();
	        if(set.contains(emptySet)){
	            return emptySet;
	        }
	        
	        int i=-1;
	        do{
	            i = i + 1;
	        } while(!set.contains(reachableMemoryContentsArray[i]));
	        return reachableMemoryContentsArray[i];
	    }
		
		private void outputMapMinMemoryContent(HashMap<HashSet<Object>,HashMap<Object,HashSet<Object>>> mapToMinimalMemoryContents){
			Iterator it = mapToMinimalMemoryContents.keySet().iterator();
			HashSet<Object> nextMC = new HashSet<Object>();
			Iterator nextMapIt;
			Object nextO = new Object();
			HashMap<Object,HashSet<Object>> nextMap;
			HashSet<Object> helpSet = new HashSet<Object>();
			while (it.hasNext()){
				nextMC = (HashSet<Object>)it.next();
				System.out.println(nextMC + ":");
				nextMap = new HashMap<Object,HashSet<Object>>();
				nextMap = mapToMinimalMemoryContents.get(nextMC);
				nextMapIt=nextMap.keySet().iterator();
				while(nextMapIt.hasNext()){
					nextO=nextMapIt.next();
					System.out.println("  " + nextO + " => " + nextMap.get(nextO));
					helpSet.add(nextMap.get(nextO));
				}
			}
			System.out.println("helpSet (" + helpSet.size() + ") :" + helpSet);
		}
		
		private void computeQuotientGameGraph() {
			long before2 = System.currentTimeMillis();
			
			// First, the mapping of the memory contents to a minimal memory content equivalent to it from the current
			// equivalence blocks is computed 			
			HashMap<HashSet<Object>, HashMap<Object,HashSet<Object>>> mapToMinimalMemoryContents = new HashMap<HashSet<Object>,HashMap<Object,HashSet<Object>>>();
			//<key,value> = <memory content,<oldstate,minimal equivalent memory content>>
			Iterator reachableStatesIterator = reachableStates.iterator();
			ReducedStateStaigerWagner stateSW = new ReducedStateStaigerWagner();
			while(reachableStatesIterator.hasNext()){
				stateSW=(ReducedStateStaigerWagner) reachableStatesIterator.next();
				if(!mapToMinimalMemoryContents.containsKey(stateSW.getMemory())){
					mapToMinimalMemoryContents.put(stateSW.getMemory(), new HashMap<Object,HashSet<Object>>());
				}
				mapToMinimalMemoryContents.get(stateSW.getMemory()).put(stateSW.oldstate, getMinMemoryContent(getEquivalenceClass(stateSW.getMemory()),stateSW.oldstate));					
			}
			// Now the reduced memory structure is computed
			HashSet nextEquivalenceClass = new HashSet();
			Iterator equivalenceClassIterator = null;
			Iterator oldstateIterator = null;
			HashSet<Object> nextMemoryContent = new HashSet<Object>();
			Object nextState = new Object();
			ReducedStateStaigerWagner newSuccessorState = new ReducedStateStaigerWagner();
			ReducedStateStaigerWagner nextSuccessor = new ReducedStateStaigerWagner();
			ReducedStateStaigerWagner nextSuccessor2 = new ReducedStateStaigerWagner();
			for (int i = 1; i <= this.equivalenceClasses.size(); i++) {
				nextEquivalenceClass = (HashSet) this.equivalenceClasses.get(i);
				// Under optimization 1 all contents of a class share one set of reachable letters.
				// That is why the letters of any member stand for the whole class.
				if(optimization == 2){
					oldstateIterator = oldNodes.keySet().iterator();
				}else{
					// Compute list of oldstates from the first memory content in eC 
					equivalenceClassIterator = nextEquivalenceClass.iterator();
					oldstateIterator = reachableMemoryContents.get(equivalenceClassIterator.next()).iterator();
				}
                HashMap<Object, HashSet<Object>> targetMemoryContents = new HashMap<Object, HashSet<Object>>();
				// For letter nextState the class gets one target memory. It is the representative
				// of a successor's memory, taking the successor whose own memory has the lowest
				// index. Only each member's first successor is consulted. With no reachable member
				// or successor, the target is the empty memory.
				while(oldstateIterator.hasNext()){
					nextState = (Object) oldstateIterator.next();
					ReducedStateStaigerWagner state = new ReducedStateStaigerWagner();
					state.setState(nextState);
					equivalenceClassIterator = nextEquivalenceClass.iterator();
					while(equivalenceClassIterator.hasNext()){		
						nextMemoryContent = (HashSet<Object>)equivalenceClassIterator.next();
						state.setMemory(nextMemoryContent);
						if (reachableStates.contains(state)) {
                            nextSuccessor = (ReducedStateStaigerWagner)gg.firstSuccessor(state);
                            if(!targetMemoryContents.containsKey(nextState)){
                                if(reachableStates.contains(nextSuccessor)){
                                    targetMemoryContents.put(nextState, mapToMinimalMemoryContents.get(nextSuccessor.getMemory()).get(nextSuccessor.oldstate));
    							}
                            } else {
                                if(reachableStates.contains(nextSuccessor) && 
                                        (mapMemoryContentsToIndex.get(nextSuccessor.getMemory()).intValue() < mapMemoryContentsToIndex.get(targetMemoryContents.get(nextState)).intValue())){
                                    targetMemoryContents.put(nextState, mapToMinimalMemoryContents.get(nextSuccessor.getMemory()).get(nextSuccessor.oldstate));
                                }
    						}
						}
					} //end while not all memory contents are investigated
					if(!targetMemoryContents.keySet().contains(nextState)){
						targetMemoryContents.put(nextState, new HashSet<Object>());
					}
                    //target memory contents is determined. redirect the transitions to it
                    Iterator equivalenceClassIterator3 = ((HashSet<Object>)nextEquivalenceClass.clone()).iterator();
                    while(equivalenceClassIterator3.hasNext()){
                        state = new ReducedStateStaigerWagner();
                        state.setState(nextState);
                        nextMemoryContent = (HashSet<Object>)equivalenceClassIterator3.next();
						state.setMemory(nextMemoryContent);
                		// Successors are copied into an array first because the loop changes the
                		// successor set.
                		ReducedStateStaigerWagner[] successorArray = new ReducedStateStaigerWagner[gg.successor(state).size()]; 
                		gg.successor(state).toArray(successorArray);

                		for (int j = 0; j < successorArray.length; j++) {
                			nextSuccessor2 = successorArray[j];
                            // Every successor of this state keeps its letter but receives the
                            // target memory. The edge and both predecessor sets change only when
                            // the successor actually differs.
                            newSuccessorState = new ReducedStateStaigerWagner(nextSuccessor2.getState(),targetMemoryContents.get(nextState));
                			if(!nextSuccessor2.equals(newSuccessorState)){
                			    gg.removeTransition(state,nextSuccessor2);
                			    gg.getPredecessors(nextSuccessor2).remove(state);
                				gg.addTransition(state,(ReducedStateStaigerWagner)newSuccessorState);
                				gg.getPredecessors(newSuccessorState).add(state);
                			}
                		}//end for
		        	}//end while
				} //end while not all elements of equivalence classes are processed
			} //end ""for i"" not all equivalence classes investigated
            
            //deletion of nodes that are not reachable:
            int statedeletecount = 0;
            int transitiondeletecount = 0;
            ReducedStateStaigerWagner nextNode2 = new ReducedStateStaigerWagner();
            ReducedStateStaigerWagner nextPredecessor = new ReducedStateStaigerWagner();
            // Reachability is recomputed from the empty-memory states after redirection, and only
            // unreachable nodes are then deleted. This also fills newReachableMemoryContents,
            // which reduceMemory reports.
            this.updateReachableStates();
            Iterator nodeIterator = gg.getNodes().iterator();
            while(nodeIterator.hasNext()){
            	nextNode2 = (ReducedStateStaigerWagner)nodeIterator.next();
                if(!reachableStates.contains(nextNode2)){
                    // Edges are copied into arrays before removal, because the loops change the
                    // very sets they came from.
                    ReducedStateStaigerWagner[] successorArray2 = new ReducedStateStaigerWagner[gg.successor(nextNode2).size()];
                    gg.successor(nextNode2).toArray(successorArray2);
                    for(int k=0; k<successorArray2.length; k++){
                        nextSuccessor2 = successorArray2[k];
                        this.gg.removeTransition(nextNode2,nextSuccessor2);
                        transitiondeletecount++;
                        gg.getPredecessors(nextSuccessor2).remove(nextNode2);   					
                    }
                    ReducedStateStaigerWagner[] predecessorArray2 = new ReducedStateStaigerWagner[gg.getPredecessors(nextNode2).size()];
                    gg.getPredecessors(nextNode2).toArray(predecessorArray2);
                    for(int k=0; k<predecessorArray2.length; k++){
                        nextPredecessor = predecessorArray2[k];
                        gg.removeTransition(nextPredecessor,nextNode2);
                        transitiondeletecount++;		                           
                        gg.getPredecessors(nextNode2).remove(nextPredecessor);
                    }
                    gg.getPredecessors().keySet().remove(nextNode2);
                    // The node also leaves its colour set, not only the graph.
                    gg.getColor(gg.getColor(nextNode2)).remove(nextNode2);
                    gg.removeState(nextNode2);
                    statedeletecount++;
                    gg.removeState(nextNode2,!(gg.isPlayer0Node(nextNode2)));
                }
            }
            
            // This is the time for computing the quotient game graph		
            long diff = System.currentTimeMillis() - before2;
            StringBuffer s = new StringBuffer(String.valueOf(diff % 1000L));
            while (s.length() < 3)
                s.insert(0, "0");
            if (logfunc!=null) {
    			logfunc.log("Time for computing quotient automaton: " + String.valueOf(diff / 1000L) + 
    					"," + s + " seconds");
    		}
            else {
                System.out.print("Time for computing quotient automaton: ");
            	System.out.println(String.valueOf(diff / 1000L) + 
    					"," + s + " seconds");
            }
        }
		
		//Compute actual reachable states of reduced game graph, collecting their memory contents:
        private void updateReachableStates(){
            // The start states are (q, empty memory) for every letter q, matching
            // isInitialMemoryContent.
            this.reachableStates = new HashSet<Object>();
            ReducedStateStaigerWagner state = new ReducedStateStaigerWagner();
            Object nextOldNode = new Object();
            Iterator oldNodesIterator = oldNodes.keySet().iterator();
            while(oldNodesIterator.hasNext()){
            	state = new ReducedStateStaigerWagner();
            	state.setMemory(new HashSet<Object>());
                nextOldNode = oldNodesIterator.next();
                state.setState(nextOldNode);
                search(state);
            }
        }
        
        private void search(ReducedStateStaigerWagner state){
        ReducedStateStaigerWagner nextDescendant = new ReducedStateStaigerWagner();	
		// A state is marked before its successors are visited, so cycles end the recursion.
		if(!reachableStates.contains(state)){
            reachableStates.add(state);
            newReachableMemoryContents.add(state.getMemory());
				Iterator succIt = gg.successor(state).iterator();
				while(succIt.hasNext()){
					nextDescendant = ((ReducedStateStaigerWagner)succIt.next());
					search(nextDescendant);										
				}
            }
        }
        
        private void outputGameGraph(){
            Iterator stateIterator;
            ReducedStateStaigerWagner nextState = new ReducedStateStaigerWagner();
            stateIterator = gg.getNodes().iterator();
            // Counts distinct memories over all nodes, including nodes for which gg.contains is
            // false.
            HashSet test = new HashSet<Object>();
            while(stateIterator.hasNext()){
                nextState = (ReducedStateStaigerWagner) stateIterator.next();
                if(gg.contains(nextState)){
                System.out.println("Node: " + nextState.toString() + " (" + gg.getColor(nextState) + ")");
                System.out.print("Successors: ");
                System.out.println((gg.successor(nextState)).toString());
                System.out.print("Predecessors: ");
                System.out.println(gg.getPredecessors(nextState).toString());
                System.out.println();
                }
    		test.add(nextState.getMemory());
    	}
            System.out.println("Memory Contents: " + test.size());
    }
}
