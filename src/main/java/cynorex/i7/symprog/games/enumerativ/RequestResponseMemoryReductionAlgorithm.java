package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.games.Logable;

/**
 *This class is responsible for the reduction of the enumerative RequestResponseGameGraph.
 *
 */

public class RequestResponseMemoryReductionAlgorithm extends MemoryReductionAlgorithm{

	/**
	 * the reduced game graph will be 
	 * stored in this variable after
	 * reduceMemory is called
	 */
	protected GameGraphEnum gg;

	//the memory content without requests: all request bits false, marker 0, fin false
	private final HashSet<Object> noRequests; 

	//stores all final states
	private Set<ReducedState> setOfFinalStates;


	//maps each reachable memory content to its equal representative in reachableMemoryContents
	private HashMap<HashSet<Object>,HashSet<Object>> mapMemoryContentsToEqualMemoryContents;

	/**
	 * statesArray must not be empty. Its first state fixes the length of the request bit set, and
	 * the class of that set is used to recognise the array part of every memory content.
	 */
	public RequestResponseMemoryReductionAlgorithm(GameGraphEnum ngg,
			HashMap<Object,HashSet<Object>> oldNodes,HashSet<Object> reachableStates,int optimization, 
			HashSet<Object> nonReachableStates,Logable logfunc){
			super(ngg,oldNodes,reachableStates,optimization,nonReachableStates,logfunc);
			initialization();
			gg=ngg;
			// noRequests is built after initialization(), so initialization must not rely on it.
			noRequests=new HashSet<Object>();
			boolean [] set=new boolean[((ReducedStateRR)statesArray[0]).getSet().length];
			for(int i=0;i<set.length; i++)
				set[i]=false;
			// A boolean[] compares by identity, so HashSet equality between memory contents only
			// holds when both share the same array instance. Value comparison therefore always
			// goes through equalMemoryContents, and equal contents are mapped to one
			// representative key.
			noRequests.add(set);
			int marker=0;
			noRequests.add(marker);
			boolean fin=false;
			noRequests.add(fin);
	}

	/*
	 * initialize all necessary variables
	 */
	@Override
	protected void initialization(){
		ReducedStateRR state=new ReducedStateRR();
		
	    //compute reachable memory contents and store them in reachableMemoryContents
		for (int k=0; k<statesArray.length; k++){	
			state= (ReducedStateRR)statesArray[k];
			if (reachableStates.contains(state)){
				//remember the memory in the map of all reachable memory contents
				//if there is no equal memory content in it yet
				HashSet<Object> helpingMemory=new HashSet<Object>();
				// A plain get would miss a value-equal memory that holds a different boolean[]
				// instance. The first memory seen with given values becomes the representative
				// key, and its value collects the old nodes reached with it.
				helpingMemory=getEqualMemoryContent(state.getMemory());
				if (helpingMemory==null){
					//the new memory content becomes a key,
					//its value is the set of old nodes reached with it
					reachableMemoryContents.put(state.getMemory(),new HashSet<Object>());
					reachableMemoryContents.get(state.getMemory()).add(state.oldstate);
				}
				else{
					//add the old state to the entry of the equal memory content
					reachableMemoryContents.get(helpingMemory).add(state.oldstate);
				}
			}
		}
		// Maps every reachable state's memory object to its representative, so later code can use
		// one canonical HashSet per value as a map key.
		mapMemoryContentsToEqualMemoryContents=new HashMap<HashSet<Object>,HashSet<Object>>();
		Iterator statesIterator=reachableStates.iterator();
		//nextMemoryContent is the memory belonging to the next reachable state
		HashSet<Object> nextMemoryContent=new HashSet<Object>();
		while(statesIterator.hasNext()){
			nextMemoryContent=((ReducedStateRR)statesIterator.next()).getMemory();
			//for each memory content we store the equal one
			mapMemoryContentsToEqualMemoryContents.put(nextMemoryContent,
						getEqualMemoryContent(nextMemoryContent));
		}
	
	//table of all reachable memory contents:
	//cell[index_x][index_y] will be the information, how many equivalent states
	//have "index_x" AND "index_y" as memory content
	reachableMemoryContentsArray=new HashSet[reachableMemoryContents.keySet().size()];
	// The array order follows HashMap iteration order. Because boolean[] hashes by identity, this
	// order, and so which content later counts as "minimal" by index, depends on hashing and not
	// on the content values.
	reachableMemoryContents.keySet().toArray(reachableMemoryContentsArray);
	equivalentMemoryContents=new int[reachableMemoryContentsArray.length][reachableMemoryContentsArray.length];
	mapMemoryContentsToIndex=new HashMap<HashSet<Object>,Integer>();
	//start with the first index:
	mapMemoryContentsToIndex.put(reachableMemoryContentsArray[0],new Integer(0));
	for (int k=1; k<reachableMemoryContentsArray.length; k++){
		//initialize row
		for (int l=0; l<k; l++){		
			equivalentMemoryContents[k][l]=0;
			equivalentMemoryContents[l][k]=0;
		}
		mapMemoryContentsToIndex.put(reachableMemoryContentsArray[k],new Integer(k));
	}

	// Reset here; computeClosure fills it later.
	setOfFinalStates=new HashSet<ReducedState>();
}
	
	private void outputMapMemToMem(){
		Iterator it=mapMemoryContentsToEqualMemoryContents.keySet().iterator();
		HashSet<Object> nextMemoryContent=new HashSet<Object>();
		while (it.hasNext()){
			nextMemoryContent=(HashSet)it.next();
			outputMemoryContent((HashSet<Object>)nextMemoryContent);
			System.out.print(" => ");
			outputMemoryContent((HashSet<Object>)mapMemoryContentsToEqualMemoryContents
						.get(nextMemoryContent));
			System.out.println();
		}
	}
	

	/*
	 * Main method which does the Computation of (Optimal) Memory Reduction 
	 * and computes the new game graph with new (restricted) set of memory contents.
	 * @returns 
	 * 			new game graph only with restricted memory contents
	 */
	public GameGraphEnum reduceMemory() {
 	 	 // The order matters: equivalence classes are built from the final states, and the
 	 	 // quotient graph is built from the classes.
 	 	 computeClosure();
		 computeEquivalentStates();
		 computeQuotientGameGraph();
		 if(logfunc!=null)
			 logfunc.log("Memory Reduction: |S|="+reachableMemoryContents.keySet().size()+
						" reduced to |S'|="+newReachableMemoryContents.size());
		 else{
			 System.out.print("Memory Reduction: |S|="+reachableMemoryContents.keySet().size());
			 System.out.println(" reduced to |S'|="+newReachableMemoryContents.size());
		 }
		return gg;
	}
	
	private void outputMap(){
		Iterator it=mapMemoryContentsToIndex.keySet().iterator();
		HashSet<Object> nMC=new HashSet<Object>();
		System.out.println("mapMemoryContentsToIndex:");
		while (it.hasNext()){
			nMC=(HashSet<Object>)(HashSet<Object>)it.next();
			outputMemoryContent((HashSet)nMC);
			System.out.println("=> "+mapMemoryContentsToIndex.get(nMC));
		}
		System.out.println("mapMemoryContentsToIndex Ende");
	}
	
	/**
	 * checks whether memory is contained in memorySetArray
	 * @param memory a memory content
	 * @return true iff memory is not null and there is
	 * an equal memory in memorySetArray
	 */
	private boolean isContainedIn(HashSet memory, HashSet[] memorySetArray){
		// A null memory is reported as not contained.
		if (memory==null)
			return false;
		else{
			for (int i=0; i<memorySetArray.length; i++){
				if (equalMemoryContents(memory,memorySetArray[i]))
						return true;
			}
		return false;

		}
	}
	
	
	private void outputStateSet(HashSet memorySet){
		Iterator it=memorySet.iterator();
		ReducedStateRR nextState=new ReducedStateRR();
		while(it.hasNext()){
			nextState=(ReducedStateRR)it.next();
			System.out.println(nextState.toString());
		}
	}
	
	/**
	 * @param memory1 a HashSet of objects, containing boolean[] set
	 * 		int marker, boolean fin
	 * @param memory2 another HashSet of objects, containing boolean[] set
	 * 		int marker, boolean fin
	 * @return true iff memory1 and memory2 are equivalent, containing the same
	 * 		boolean[] set, int marker, boolean fin
	 * 		
	 */
	private boolean equalMemoryContents(HashSet<Object> memory1, HashSet<Object> memory2){
		// A part missing from a memory keeps these defaults: one false bit, marker 0, fin false.
		// Arrays of different length are never equal, so a missing array only matches a one-bit
		// all-false set.
		boolean[] set1=new boolean[1];
		int marker1=0;
		boolean fin1=false;
		boolean[] set2=new boolean[1];
		int marker2=0;
		boolean fin2=false;	
		
		Object nextPart=new Object();
		Iterator it=memory1.iterator();
		while(it.hasNext()){
			nextPart=it.next();
			// Parts are told apart by their runtime class: boolean[], Integer or Boolean. A memory
			// holding two parts of one class keeps only the last one iterated.
			if (nextPart.getClass()==((ReducedStateRR)statesArray[0]).getSet().getClass())
				set1=(boolean[])nextPart;
			else if(nextPart.getClass()==(new Integer(0)).getClass())
				marker1=((Integer)nextPart).intValue();
			else if(nextPart.getClass()==(new Boolean(false)).getClass())
				fin1=((Boolean)nextPart).booleanValue();
		}
		it=memory2.iterator();
		while(it.hasNext()){
			nextPart=it.next();
			if (nextPart.getClass()==((ReducedStateRR)statesArray[0]).getSet().getClass())
				set2=(boolean[])nextPart;
			else if(nextPart.getClass()==(new Integer(0)).getClass())
				marker2=((Integer)nextPart).intValue();
			else if(nextPart.getClass()==(new Boolean(false)).getClass())
				fin2=((Boolean)nextPart).booleanValue();
		}	
		//check boolean[] set
		if(set1.length!=set2.length)
			return false;
		else {
			boolean[] booleanSet1=set1;
			boolean[] booleanSet2=set2;
			for (int i=0; i<booleanSet1.length; i++){
				if(booleanSet1[i]!=booleanSet2[i])
					return false;
			}
		}
		//check marker
		if(marker1!=marker2)
			return false;
		//check final
		if(fin1!=fin2)
			return false;
		return true;
	}
	
	/**
	 * Returns the field itself, so callers see any later changes made by this object.
	 */
	public Set<ReducedState> updateFinalSet() {
		return setOfFinalStates;
	}
	
	private void outputStateEquivalenceClasses(){
		HashSet<Object> nextEquivalenceClass=new HashSet<Object>();
		Iterator stateEquivalenceClassesIterator=stateEquivalenceClasses.iterator();
		ReducedStateRR nextState=new ReducedStateRR();
		int myCounter=0;
		System.out.println();
		System.out.println("Equivalence classes: "+stateEquivalenceClasses.size());
		while(stateEquivalenceClassesIterator.hasNext()){
			nextEquivalenceClass=(HashSet)stateEquivalenceClassesIterator.next();
			myCounter++;
			System.out.print("Class ");
			// Pads numbers below 100 to width 3, e.g. 7 prints as "  7".
			if(myCounter<100){
				System.out.print(" ");
				if(myCounter<10)
					System.out.print(" ");
			}
			System.out.print(myCounter+"(");
			if(nextEquivalenceClass.size()<100){
				System.out.print(" ");
				if(nextEquivalenceClass.size()<10)
					System.out.print(" ");
			}
			System.out.print(nextEquivalenceClass.size()+"): ");
			Iterator equivalenceClassIterator=nextEquivalenceClass.iterator();
			while(equivalenceClassIterator.hasNext()){
				nextState=(ReducedStateRR)equivalenceClassIterator.next();
				System.out.print(nextState.toString());
				if(setOfFinalStates.contains(nextState))
					System.out.print(" (t)");
				else
					System.out.print(" (f)");
				if(equivalenceClassIterator.hasNext())
					System.out.print(",");
			}
			System.out.println();
		}
		System.out.println("Equivalence classes end");
		System.out.println();
	}
	
	private void outputEquivalenceClasses(){
		HashSet equivalenceClass=new HashSet();
		Object nextMemoryContent=new Object();
		System.out.println();
		System.out.println("S-equivalence classes: "+equivalenceClasses.size());
		for(int i=1; i<=equivalenceClasses.size(); i++){
			equivalenceClass=equivalenceClasses.get(i);
			System.out.print("Class ");
			if(i<100){
				System.out.print(" ");
				if(i<10)
					System.out.print(" ");
			}
			System.out.print(i+"(");
			if(equivalenceClass.size()<100){
				System.out.print(" ");
				if(equivalenceClass.size()<10)
					System.out.print(" ");
			}
			System.out.print(equivalenceClass.size()+"): ");
			Iterator equivalenceClassIterator=equivalenceClass.iterator();
			while(equivalenceClassIterator.hasNext()){
				nextMemoryContent=equivalenceClassIterator.next();
				outputMemoryContent((HashSet)nextMemoryContent);
			}
			System.out.println();
		}
		System.out.println("S-equivalence classes end");
		System.out.println();
	}
	
	private void outputMemoryContent(HashSet<Object> memory){
		Iterator it=memory.iterator();
		Object nextPart=new Object();
		boolean[] set=new boolean[1];
		int marker=0;
		boolean fin=false;
		while(it.hasNext()){
			nextPart=it.next();
			if (nextPart.getClass()==((ReducedStateRR)statesArray[0]).getSet().getClass())
				set=(boolean[])nextPart;
			else if(nextPart.getClass()==Integer.class)
				marker=((Integer)nextPart).intValue();
			else if(nextPart.getClass()==Boolean.class)
				fin=((Boolean)nextPart).booleanValue();
		}
		// Example output: bits {true,false}, marker 2 and fin true print as "[10,2,1] ".
		System.out.print("[");
		for(int i=0; i<set.length; i++){
			if(set[i])
				System.out.print("1");
			else
				System.out.print("0");
			// The comma is printed only after the last bit.
			if(i>=set.length-1)
				System.out.print(",");
		}
		System.out.print(marker+",");
		if(fin)
			System.out.print("1] ");
		else
			System.out.print("0] ");
	}
	
	@Override
	protected void outputTableEquivalentMemoryContents(){
		HashSet<Object> memoryContent1=new HashSet<Object>();
		HashSet<Object> memoryContent2=new HashSet<Object>();
		System.out.println("Equivalent Pairs:");
		int i=0;
		// The do-while runs at least once, so reachableMemoryContentsArray must not be empty.
		do{
			memoryContent1=reachableMemoryContentsArray[i];
			outputMemoryContent(memoryContent1);
			int j=0;
			do{
				memoryContent2=reachableMemoryContentsArray[j];
				System.out.print(equivalentMemoryContents[mapMemoryContentsToIndex.get(memoryContent1).intValue()]
						[mapMemoryContentsToIndex.get(memoryContent2).intValue()]+" ");
				j++;
			}while(j<reachableMemoryContentsArray.length);
			System.out.println();
			i++;
		}while(i<reachableMemoryContentsArray.length);
		System.out.println();
	}
	
	/*
	 * computes the set of final states: all states marked fin and
	 * all states whose successors are all final
	 */
	private void computeClosure(){
		// Computes a fixpoint. Each round either adds a node or ends the loop, so there are at
		// most |nodes|+1 rounds.
		setOfFinalStates=new HashSet<ReducedState>();
		int countFinalStates=0;
		ReducedStateRR nextNode2=new ReducedStateRR();
		Iterator nodeIterator2=gg.getNodes().iterator();
		while(nodeIterator2.hasNext()){
			nextNode2=(ReducedStateRR)nodeIterator2.next();
			if(nextNode2.fin){
				countFinalStates++;
				setOfFinalStates.add(nextNode2);
			}
		}
		ReducedStateRR nextNode=new ReducedStateRR();
		ReducedStateRR nextSuccessor=new ReducedStateRR();
		boolean changed;
		do{
			changed=false;
			Iterator nodeIterator=gg.getNodes().iterator();
			while(nodeIterator.hasNext()){
				nextNode=(ReducedStateRR)nodeIterator.next();
				if(!setOfFinalStates.contains(nextNode)){
					Iterator successorIterator=gg.successor(nextNode).iterator();
					// A node with no successors keeps allFinal true and therefore becomes final.
					boolean allFinal=true;
					while(successorIterator.hasNext() && allFinal){
						nextSuccessor=(ReducedStateRR)successorIterator.next();
						if(!nextSuccessor.fin && !setOfFinalStates.contains(nextSuccessor))
							allFinal=false;
					}
					if(allFinal){
						setOfFinalStates.add(nextNode);
						changed=true;
					}
				}
			}
		}while(changed);
		countFinalStates=0;
		nextNode2=new ReducedStateRR();
		Iterator nodeIterator3=gg.getNodes().iterator();
		while(nodeIterator3.hasNext()){
			nextNode2=(ReducedStateRR)nodeIterator3.next();
			if(setOfFinalStates.contains(nextNode2))
				countFinalStates++;
		}
	}
	
	/**
	 * checks whether some state of the class has a successor with old state oldNode
	 * @param nextEquivalenceClass a class of states
	 * @param oldNode an old node
	 * @return true iff some state of nextEquivalenceClass has a successor with old state oldNode
	 */
	private boolean classHasOldNodeAsSuccessor(HashSet<Object> nextEquivalenceClass,Object oldNode){
		
		Iterator it=nextEquivalenceClass.iterator();
		ReducedStateRR nextState=new ReducedStateRR();	
		while(it.hasNext()){
			nextState=(ReducedStateRR)it.next();
			Iterator succIt=gg.successor(nextState).iterator();
			while(succIt.hasNext()){
				if(((ReducedStateRR)succIt.next()).oldstate.equals(oldNode))
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns the memory of the first successor whose old state is nextOldState, or an empty set
	 * if there is none. An empty set matches no reachable representative with a different bit
	 * length.
	 */
	private HashSet<Object> updateMemory(ReducedStateRR nextState, Object nextOldState) {
		Iterator successorIterator=gg.successor(nextState).iterator();
		ReducedStateRR nextSuccessor=new ReducedStateRR();
		HashSet<Object> memory=new HashSet<Object>();
		do{
			//no successor with this old state: return an empty memory
			if(!successorIterator.hasNext())
				return memory;
			nextSuccessor=(ReducedStateRR)successorIterator.next();
		}while(!nextSuccessor.oldstate.equals(nextOldState));
		// HashSet.clone is shallow. The copy holds the same boolean[] instance, so it stays
		// HashSet-equal to the successor's memory.
		memory=(HashSet<Object>)((HashSet<Object>)nextSuccessor.getMemory()).clone();
		return memory;
	}
	
	/**
	 * Partition refinement over all states, followed by grouping of memory contents. States start
	 * split into final and non-final, so computeClosure must run first. Classes are then split
	 * against splitter blocks chosen per old node, always taking the block with fewer
	 * predecessor-having states, in the manner of Hopcroft's algorithm.
	 */
	private void computeEquivalentStates(){
		
		long before=System.currentTimeMillis();
		
		//compute the inverse transition relation
		inverseDelta=new HashMap<ReducedState,HashSet<ReducedState>>();
			// Only states with at least one predecessor get an entry. A null lookup below
			// therefore means "no predecessor".
			for (int i=0; i<statesArray.length;i++){
				ReducedStateRR[] successors=
					new ReducedStateRR[gg.successor(statesArray[i]).size()];
				gg.successor(statesArray[i]).toArray(successors);
				for (int j=0; j<successors.length;j++){
					if (inverseDelta.get(successors[j])!=null)
						inverseDelta.get(successors[j]).add((ReducedStateRR)statesArray[i]);
					else{
						inverseDelta.put(successors[j], new HashSet<ReducedState>());
						inverseDelta.get(successors[j]).add((ReducedStateRR)statesArray[i]);
					}
				}
					
			}

		//initialize stateEquivalenceClasses with the final and nonfinal states of
		//all states
		stateEquivalenceClasses=new HashSet<Set<Object>>();
		HashSet<Object> stateEquivalenceClassFinalStates=new HashSet<Object>();
		HashSet<Object> stateEquivalenceClassNonFinalStates=new HashSet<Object>();
		for (int i=0; i<statesArray.length; i++){
			if(setOfFinalStates.contains((ReducedStateRR)statesArray[i]))
				stateEquivalenceClassFinalStates.add((ReducedStateRR)statesArray[i]);
			else
				stateEquivalenceClassNonFinalStates.add((ReducedStateRR)statesArray[i]);				
		}
		stateEquivalenceClasses.add(stateEquivalenceClassFinalStates);
		stateEquivalenceClasses.add(stateEquivalenceClassNonFinalStates);
		
		HashSet<Object> nextEquivalenceClass=new HashSet<Object>();
		//copy the stateEquivalence classes to an array of HashSet-Sets
		stateEquivalenceClassesArray=new HashSet[2];							
		stateEquivalenceClasses.toArray(stateEquivalenceClassesArray);
		
		//maps each old node and each block to the states of the block
		//with this old node which have a predecessor
		mapOldStatesAndBlocksToStatesWithPredecessors=
				new HashMap<Object,HashMap<Set<Object>,HashSet<Object>>>();
		//mapOldStatesAndBlocksToStatesWithPredecessors is initialized with empty values
		ReducedStateRR nextState=new ReducedStateRR();
		//helping variable containing the oldState which will be the key in our map
		Object nextOldNode=new Object();
		Iterator oldNodesIterator=oldNodes.keySet().iterator();
		while (oldNodesIterator.hasNext()){
			nextOldNode=oldNodesIterator.next();
			for (int i=0; i<stateEquivalenceClassesArray.length; i++){
				// The inner map is created once per old node, on the first block.
				if (i==0)
					mapOldStatesAndBlocksToStatesWithPredecessors.put(nextOldNode, new HashMap<Set<Object>,HashSet<Object>>());
				mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).put(
						stateEquivalenceClassesArray[i],new HashSet<Object>());
			}
		}
		for (int i=0; i<stateEquivalenceClassesArray.length; i++){
			nextEquivalenceClass=new HashSet<Object>();
			nextEquivalenceClass=(HashSet)stateEquivalenceClassesArray[i];

			Iterator nextEquivalenceClassIterator=nextEquivalenceClass.iterator();		
			while (nextEquivalenceClassIterator.hasNext()){
				nextState=(ReducedStateRR)nextEquivalenceClassIterator.next();
				//add all states with a predecessor to the entry of
				//their old state and their class
				if(	inverseDelta.get(nextState)!=null)
					mapOldStatesAndBlocksToStatesWithPredecessors.get(nextState.oldstate).
						get(nextEquivalenceClass).add(nextState);
			}
		}
		
		//map each old node to the block with fewer states having a predecessor
		//for this old node; these blocks are used as splitters
		mapOldNodesToBlockSets=new HashMap<Object,HashSet<HashSet<Object>>>();
		HashSet<Object>[] blockArray=new HashSet[2];
		stateEquivalenceClasses.toArray(blockArray);
		oldNodesIterator=oldNodes.keySet().iterator();
		nextOldNode=new Object();
		while (oldNodesIterator.hasNext()){
			nextOldNode=oldNodesIterator.next();
			mapOldNodesToBlockSets.put(nextOldNode,
					new HashSet<HashSet<Object>>());
			//chose which block is smaller than the other and add
			//the smaller to the mapOldNodesToBlockSets.get(nextOldNode)-list
			if(mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).
					get(blockArray[0]).size()<=
						mapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).
						get(blockArray[1]).size()){
				mapOldNodesToBlockSets.get(nextOldNode).add(blockArray[0]);
			}
			else{
				mapOldNodesToBlockSets.get(nextOldNode).add(blockArray[1]);
			}
		}
		
		HashMap<Object,HashMap<Set<Object>,HashSet<Object>>> oldMapOldStatesAndBlocksToStatesWithPredecessors=
			new HashMap<Object,HashMap<Set<Object>,HashSet<Object>>>();
		HashSet<Object> nextEquivalenceClassCopy=new HashSet<Object>();
		HashSet<Set<Object>> newEquivalenceClasses=new HashSet<Set<Object>>();
		Object helpNextOldNode=new Object();
		Iterator stateEquivalenceClassesIterator=stateEquivalenceClasses.iterator();
		HashSet<Object> newEquivalenceClass=new HashSet<Object>();
		//refine the classes until no old node has a splitter block left
		do{
				stateEquivalenceClassesArray=
							new HashSet[stateEquivalenceClasses.size()];
				stateEquivalenceClasses.toArray(stateEquivalenceClassesArray);
				oldNodesIterator=oldNodes.keySet().iterator();
				newEquivalenceClasses=new HashSet<Set<Object>>();
				HashSet<Set<Object>> rememberDeleteClasses=new HashSet<Set<Object>>();
				//find the next old node with a splitter block
				do{
					nextOldNode=oldNodesIterator.next();
				}while(mapOldNodesToBlockSets.get(nextOldNode).isEmpty() && 
									oldNodesIterator.hasNext());
				
				//remember the map from the old iteration
				oldMapOldStatesAndBlocksToStatesWithPredecessors=(HashMap)
						mapOldStatesAndBlocksToStatesWithPredecessors.clone();
				if(!mapOldNodesToBlockSets.get(nextOldNode).isEmpty()){
					blockArray= new HashSet[mapOldNodesToBlockSets.get(nextOldNode).size()];
					
					// Exactly one splitter is consumed per round. The block's removal from the
					// pending set must happen before splitting, since the split code below tests
					// membership in that set.
					mapOldNodesToBlockSets.get(nextOldNode).toArray(blockArray);
					//remove one representer i.e. delete blockArray[0] from
					//the set of all blocksets for nextOldNode
					mapOldNodesToBlockSets.get(nextOldNode).
							remove(blockArray[0]);
					stateEquivalenceClassesIterator=stateEquivalenceClasses.iterator();
					HashSet<Set<Object>> newStateEquivalenceClasses=new HashSet<Set<Object>>();
					while(stateEquivalenceClassesIterator.hasNext()){
						nextEquivalenceClass=(HashSet)stateEquivalenceClassesIterator.next();
						if (classHasOldNodeAsSuccessor(nextEquivalenceClass, nextOldNode)){
							//collect the states of the class whose successor with old state
							//nextOldNode lies in the splitter block
							Iterator nextEquivalenceClassIterator=nextEquivalenceClass.iterator();
							newEquivalenceClass=new HashSet<Object>();
							while(nextEquivalenceClassIterator.hasNext()){
								nextState=(ReducedStateRR)nextEquivalenceClassIterator.next();
								// Only states whose old node has nextOldNode among its old
								// successors can move into the splitter.
								if(oldNodes.get(nextState.oldstate).contains(nextOldNode))
								{
									ReducedStateRR nextTargetState=new ReducedStateRR();
									nextTargetState.setMemory(updateMemory(nextState,nextOldNode));
									nextTargetState.setState(nextOldNode);
									
									if(oldMapOldStatesAndBlocksToStatesWithPredecessors.get(nextOldNode).
											get(blockArray[0]).contains(nextTargetState))
									{
										newEquivalenceClass.add(nextState);
									}
									
								}	
							}
							//split the class if only a proper part of it was collected
							if ((newEquivalenceClass.size()<nextEquivalenceClass.size())&&
									(newEquivalenceClass.size()>0)){
								// Class sets serve as keys in
								// mapOldStatesAndBlocksToStatesWithPredecessors and
								// mapOldNodesToBlockSets. A set must therefore be complete before
								// it is first put into a map and never changed afterwards, or
								// later lookups by that set fail. Here the copy is trimmed before
								// use and newEquivalenceClass is already filled.
								nextEquivalenceClassCopy=
									(HashSet)nextEquivalenceClass.clone();
								nextEquivalenceClassCopy.removeAll(newEquivalenceClass);
								newStateEquivalenceClasses.add(nextEquivalenceClassCopy);
								newStateEquivalenceClasses.add(newEquivalenceClass);
								//compute the entries of the remaining part for all oldNodes
								oldNodesIterator=oldNodes.keySet().iterator();
								while(oldNodesIterator.hasNext()){
									helpNextOldNode=oldNodesIterator.next();
									mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).
											put(nextEquivalenceClassCopy,new HashSet<Object>());
								
									Iterator nextEquivalenceClassCopyIterator=nextEquivalenceClassCopy.iterator();		
									while (nextEquivalenceClassCopyIterator.hasNext()){
										nextState=(ReducedStateRR)nextEquivalenceClassCopyIterator.next();
										if ((inverseDelta.get(nextState)!=null)&&(nextState.oldstate.equals(helpNextOldNode)))
											mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).
												get(nextEquivalenceClassCopy).add(nextState);
									}
								}
								//compute the entries of the new class for all oldNodes
								oldNodesIterator=oldNodes.keySet().iterator();
								while(oldNodesIterator.hasNext()){
									helpNextOldNode=oldNodesIterator.next();
									mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).
											put(newEquivalenceClass,new HashSet<Object>());
									
									Iterator newEquivalenceClassIterator=newEquivalenceClass.iterator();		
									while (newEquivalenceClassIterator.hasNext()){
										nextState=(ReducedStateRR)newEquivalenceClassIterator.next();
										if ((inverseDelta.get(nextState)!=null)&&nextState.oldstate.equals(helpNextOldNode))
											mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).
												get(newEquivalenceClass).add(nextState);
									}
								
								}
								
								//recompute mapOldNodesToBlockSets for all oldNodes
								oldNodesIterator=oldNodes.keySet().iterator();
								while(oldNodesIterator.hasNext()){
									helpNextOldNode=oldNodesIterator.next();
									// If the split class was not pending for this old node, only
									// the part with fewer predecessor-having states is queued. A
									// remaining part with no such states is never chosen;
									// newEquivalenceClass is queued instead.
									if(!mapOldNodesToBlockSets.get(helpNextOldNode).contains(nextEquivalenceClass)){
									
										//chose the smaller of the two splitted classes
										if((mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(nextEquivalenceClassCopy).size()>0)
												&& mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(nextEquivalenceClassCopy).size()<=
												mapOldStatesAndBlocksToStatesWithPredecessors.get(helpNextOldNode).get(newEquivalenceClass).size()){
											mapOldNodesToBlockSets.get(helpNextOldNode).add(nextEquivalenceClassCopy);
										}
										else
											mapOldNodesToBlockSets.get(helpNextOldNode).add(newEquivalenceClass);
								
									}
									else{
										//the splitted class was a splitter itself:
										//replace it by both parts
										mapOldNodesToBlockSets.get(helpNextOldNode).add(newEquivalenceClass);
										mapOldNodesToBlockSets.get(helpNextOldNode).remove(nextEquivalenceClass);
										mapOldNodesToBlockSets.get(helpNextOldNode).add(nextEquivalenceClassCopy);
									}
								
								}
								//remember all classes which have to be deleted in this cycle
								rememberDeleteClasses.add(nextEquivalenceClass);
							}
							else
							{
								newStateEquivalenceClasses.add(nextEquivalenceClass);	
							}
						}
						else{
							//the class has no successor with old state nextOldNode
							newStateEquivalenceClasses.add(nextEquivalenceClass);
						}
					}
					//delete the splitted classes from the entry of nextOldNode
					mapOldStatesAndBlocksToStatesWithPredecessors.
						get(nextOldNode).keySet().removeAll(rememberDeleteClasses);
					stateEquivalenceClasses=newStateEquivalenceClasses;
				}
		
		}while(!mapOldNodesToBlockSetsIsEmpty());
		
		ReducedStateRR nextState1=new ReducedStateRR();
		ReducedStateRR nextState2=new ReducedStateRR();
		
		//count for each pair of memory contents the equivalent states
		//with the same old state
		stateEquivalenceClassesIterator=stateEquivalenceClasses.iterator();
		// For each class, counts unordered pairs of its states that share an old state and have
		// reachable memories. The count goes into the cell of their two memory contents.
		while(stateEquivalenceClassesIterator.hasNext()){
			
			nextEquivalenceClass=(HashSet)stateEquivalenceClassesIterator.next();
			
			ReducedStateRR[] nextEquivalenceClassArray=
				new ReducedStateRR[nextEquivalenceClass.size()];
			nextEquivalenceClass.toArray(nextEquivalenceClassArray);
			for(int i=0; i<nextEquivalenceClassArray.length-1; i++){
				nextState1=nextEquivalenceClassArray[i];
				
				if(isContainedIn(nextState1.getMemory(),reachableMemoryContentsArray)){
					HashSet<Object> help1=new HashSet<Object>();
					// isContainedIn has just found a value-equal entry, and the array entries are
					// exactly the keys of mapMemoryContentsToIndex. So the scan always replaces
					// help1 with a valid key.
					if(!mapMemoryContentsToIndex.containsKey(nextState1.getMemory())){
					HashSet<Object> nMC=new HashSet<Object>();
					Iterator ksIterator=mapMemoryContentsToIndex.keySet().iterator();
						while(ksIterator.hasNext()){
							nMC=(HashSet<Object>)(HashSet<Object>)ksIterator.next();			
							if(equalMemoryContents(nMC,nextState1.getMemory())){
								help1=nMC;
							}
						
						}
					}
					else
						help1=nextState1.getMemory();
					
				
					for(int j=i+1; j<nextEquivalenceClassArray.length; j++){
						nextState2=nextEquivalenceClassArray[j];
					
						if(isContainedIn(nextState2.getMemory(),reachableMemoryContentsArray) &&
								nextState1.oldstate.equals(nextState2.oldstate)){
						
							//help2 is the key of mapMemoryContentsToIndex
							//equal to the memory of nextState2
							HashSet<Object> help2=new HashSet<Object>();
							if(!mapMemoryContentsToIndex.containsKey(nextState2.getMemory())){
								
								HashSet<Object> nMC=new HashSet<Object>();
								Iterator ksIterator=mapMemoryContentsToIndex.keySet().iterator();
								
								while(ksIterator.hasNext()){
									nMC=(HashSet<Object>)(HashSet<Object>)ksIterator.next();		
									if(equalMemoryContents(nMC,nextState2.getMemory())){
										help2=nMC;
									}
								}
							}
							else
								help2=nextState2.getMemory();
							
							//increment the values of counters in the equivalent table
							equivalentMemoryContents[mapMemoryContentsToIndex.get(help1).intValue()]
							     [mapMemoryContentsToIndex.get(help2).intValue()]++;
							equivalentMemoryContents[mapMemoryContentsToIndex.get(help2).intValue()]
							     [mapMemoryContentsToIndex.get(help1).intValue()]++;
						}
					}
				}
			}
		}
		
		//group the memory contents into equivalence classes
		HashSet<Object> reachableMemoryContentsCopy=
			new HashSet<Object>((Collection)reachableMemoryContents.keySet());
		Object nextMemoryContent=new Object();
		HashSet equivalenceClassesObjects=new HashSet();
		HashSet equivalenceClass=new HashSet();
		Iterator reachableMemoryContentsIterator=reachableMemoryContents.keySet().iterator();
		Object nextColumnMemoryContent=new Object();
		int numberOfEquivalenceClasses=0;
		equivalenceClassesObjects.clear();
		while(reachableMemoryContentsIterator.hasNext()){
			nextMemoryContent=reachableMemoryContentsIterator.next();
			if(! equivalenceClassesObjects.contains(nextMemoryContent)){
				equivalenceClass.clear();
				equivalenceClass.add(nextMemoryContent);
				Iterator reachableMemoryContentsCopyIterator=reachableMemoryContentsCopy.iterator();
			
				while(reachableMemoryContentsCopyIterator.hasNext()){
					nextColumnMemoryContent=reachableMemoryContentsCopyIterator.next();
						// With optimization 1, two contents qualify only if they are reached with
						// the same set of old nodes. They then need one counted pair per such old
						// node, e.g. 3 shared old nodes need a count of 3.
						if(optimization==1){
							if(((HashSet)reachableMemoryContents.get(nextMemoryContent)).
								equals(reachableMemoryContents.get(nextColumnMemoryContent))){
							int numberOfPairs=(reachableMemoryContents.get(nextMemoryContent)).size();
							if((!nextMemoryContent.equals(nextColumnMemoryContent))&& 
									equivalentMemoryContents[mapMemoryContentsToIndex.get((HashSet)nextMemoryContent).intValue()]
									                   [mapMemoryContentsToIndex.get((HashSet)nextColumnMemoryContent).intValue()]==numberOfPairs){
								equivalenceClass.add(nextColumnMemoryContent);
							}
							}
						}
						else{
							// Otherwise a pair count equal to the total number of old nodes is
							// required.
							int numberOfPairs=oldNodes.size();
							
							if(
									(!nextMemoryContent.equals(nextColumnMemoryContent))&& 
									equivalentMemoryContents[mapMemoryContentsToIndex.get((HashSet)nextMemoryContent).intValue()]
					                                               [mapMemoryContentsToIndex.get((HashSet)nextColumnMemoryContent).intValue()]==numberOfPairs){
								equivalenceClass.add(nextColumnMemoryContent);
							}
						}
			}
			numberOfEquivalenceClasses++;
			// The clone is needed because equivalenceClass is cleared and reused for the next
			// class. Classes are numbered from 1, and later loops rely on this.
			equivalenceClasses.put(new Integer(numberOfEquivalenceClasses), (HashSet)equivalenceClass.clone());
			equivalenceClassesObjects.addAll((HashSet)equivalenceClass.clone());
		}
	}
		long diff=System.currentTimeMillis()-before;
		 // Milliseconds are printed as seconds with a comma and three padded digits, e.g. 1234 ms
		 // gives "1,234" and 5 ms gives "0,005".
		 StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		 while(s.length()<3){
		 	s.insert(0,"0");
		 }
		 if(logfunc!=null)
			 logfunc.log("Time for computing equivalent memory contents: "+
		 			String.valueOf(diff / 1000)+","+s+" seconds");
		 else {
			 System.out.print("Time for computing equivalent memory contents: ");
			 System.out.println(String.valueOf(diff / 1000)+","+s+" seconds");
		 }
	}
	
	/**
	 * This is a linear scan with a value comparison, so each call costs one equalMemoryContents
	 * per reachable content.
	 */
	private HashSet<Object> getEqualMemoryContent(HashSet<Object> memory) {
		//returns the key of reachableMemoryContents equal to memory
		//or null, if there is none
		HashSet<Object> nextMC=new HashSet<Object>();
		Iterator it=reachableMemoryContents.keySet().iterator();

		while (it.hasNext()){
			nextMC=(HashSet)(HashSet<Object>)it.next();
			if (equalMemoryContents(nextMC,memory))
				return nextMC;

		}
		return null;
	}

	
	/**
	 * If the class holds the no-request content, its representative's index is returned. Otherwise
	 * the smallest array index whose content is in the set is returned. If no index matches, the
	 * loop runs past the array and throws.
	 */
	private int getMinIndex(HashSet set){
		int i=-1;
		HashSet[] setArray=new HashSet[set.size()];
		set.toArray(setArray);
		if(isContainedIn(noRequests,setArray))
			return (mapMemoryContentsToIndex.get
					(mapMemoryContentsToEqualMemoryContents.
							get(getEqualMemoryContent(noRequests)))).intValue();
			do{
				i++;
			}while (!isContainedIn(reachableMemoryContentsArray[i],setArray));
		return i;
	}
	/**
	 * Classes hold representatives, so memory is first mapped to its representative. Returns null
	 * if no class contains it.
	 */
	protected HashSet<Object> getEquivalenceClass(HashSet<Object> memory){
		Iterator eCIterator=equivalenceClasses.values().iterator();
		HashSet<Object> nextEquivalenceClass=new HashSet<Object>();
		while(eCIterator.hasNext()){
			nextEquivalenceClass=(HashSet)eCIterator.next();
			if (nextEquivalenceClass.contains
				(mapMemoryContentsToEqualMemoryContents.get(memory)))
				return nextEquivalenceClass;
		}
		return null;
	}
	

	/**
	 * The no-request content is always preferred. Otherwise the first content in array order that
	 * lies in the class and forms a reachable state with oldstate is returned. If none exists, the
	 * index runs past the array and throws. A null set from getEquivalenceClass throws at
	 * set.size().
	 */
	private HashSet<Object> getMinMemoryContent(HashSet set, Object oldstate) {
		int i=-1;
		HashSet[] setArray=new HashSet[set.size()];
		set.toArray(setArray);
		if(isContainedIn(noRequests,setArray))
			return mapMemoryContentsToEqualMemoryContents.get(getEqualMemoryContent(noRequests));	
		else{
			//first memory content of the class which is reachable together with oldstate
			HashSet<Object> equalContent;
			ReducedStateRR helpStateRR;
			do{
				i++;
				helpStateRR=new ReducedStateRR();
				helpStateRR.oldstate=oldstate;
				equalContent=mapMemoryContentsToEqualMemoryContents.get(reachableMemoryContentsArray[i]);
				helpStateRR.setMemory(equalContent);
			}while ((!isContainedIn((HashSet<Object>)helpStateRR.getMemory(),setArray))||
						(!reachableStates.contains(helpStateRR)));
			return (HashSet<Object>)helpStateRR.getMemory();
		}
	}
	
	/**
	 * Redirects every transition into one chosen memory content per class and old state. It then
	 * drops everything no longer reachable from the no-request contents.
	 */
	private void computeQuotientGameGraph() {
		long before=System.currentTimeMillis();
		HashMap<HashSet<Object>,HashMap<Object,HashSet<Object>>> mapToMinimalMemoryContents=new
			HashMap<HashSet<Object>,HashMap<Object,HashSet<Object>>>();
		
		Iterator reachableStatesIterator=reachableStates.iterator();
		ReducedStateRR stateRR=new ReducedStateRR();
		//map each memory content and old state to the minimal equivalent memory content
		while(reachableStatesIterator.hasNext()){
			stateRR=(ReducedStateRR)reachableStatesIterator.next();
			if (!mapToMinimalMemoryContents.containsKey(
					mapMemoryContentsToEqualMemoryContents.get(stateRR.getMemory()))){
				mapToMinimalMemoryContents.put(
						mapMemoryContentsToEqualMemoryContents.get(stateRR.getMemory()), 
						new HashMap<Object,HashSet<Object>>());
			}
			mapToMinimalMemoryContents.get(mapMemoryContentsToEqualMemoryContents.
				get(stateRR.getMemory())).put(stateRR.oldstate,
			getMinMemoryContent((HashSet)getEquivalenceClass(
			 				mapMemoryContentsToEqualMemoryContents.
			 							get(stateRR.getMemory())),stateRR.oldstate));
		}
	
		HashSet nextEquivalenceClass=new HashSet();
		HashSet<Object> nextMemoryContent=new HashSet<Object>();
		Object nextState = new Object();
		ReducedStateRR newSuccessorState=new ReducedStateRR();
		ReducedStateRR nextSuccessor=new ReducedStateRR();
		ReducedStateRR nextSuccessor2=new ReducedStateRR();
		// The keys of equivalenceClasses run from 1 to size(), as assigned in
		// computeEquivalentStates.
		for(int i=1;i<=equivalenceClasses.size();i++){

			nextEquivalenceClass=equivalenceClasses.get(i);
			Iterator oldstateIterator;
			Iterator equivalenceClassIterator; 

			if(optimization==2){
				//consider all old nodes
				oldstateIterator=oldNodes.keySet().iterator();
			}
			else{
				//consider the old nodes of the first memory content of the class
				equivalenceClassIterator=nextEquivalenceClass.iterator();
				// Only the old nodes reached with the class's first content, in iteration order,
				// are considered here.
				oldstateIterator=reachableMemoryContents.get(equivalenceClassIterator.next()).iterator();
			}
			
			HashMap<Object,HashSet<Object>> targetMemoryContents=new HashMap<Object,HashSet<Object>>();
			while(oldstateIterator.hasNext()){
				nextState=oldstateIterator.next();
					ReducedStateRR state =new ReducedStateRR();
					state.setState(nextState);
					
					//choose the target memory content for nextState
					equivalenceClassIterator=nextEquivalenceClass.iterator();
					while(equivalenceClassIterator.hasNext()){
						
						nextMemoryContent=(HashSet)equivalenceClassIterator.next();
						state.setMemory(mapMemoryContentsToEqualMemoryContents.get
									(nextMemoryContent));
						// The first reachable state fixes the target. A later one replaces it only
						// when its successor's representative has a smaller index.
						if(reachableStates.contains(state)){
							nextSuccessor=(ReducedStateRR)gg.firstSuccessor(state);
							if(!targetMemoryContents.containsKey(nextState)){
								if(reachableStates.contains(nextSuccessor))
									targetMemoryContents.put(nextState,
											mapMemoryContentsToEqualMemoryContents.get(mapToMinimalMemoryContents.get(
													mapMemoryContentsToEqualMemoryContents.get(nextSuccessor.getMemory()))
													.get(nextSuccessor.oldstate)));
							}
							else if(reachableStates.contains(nextSuccessor) &&
									mapMemoryContentsToIndex.get(mapMemoryContentsToEqualMemoryContents.get(nextSuccessor.getMemory())).intValue()<
									mapMemoryContentsToIndex.get(mapMemoryContentsToEqualMemoryContents.get(targetMemoryContents.get(nextState))).intValue()){
								targetMemoryContents.put(nextState,
										mapMemoryContentsToEqualMemoryContents.get(mapToMinimalMemoryContents.get(
												mapMemoryContentsToEqualMemoryContents.get(nextSuccessor.getMemory()))
												.get(nextSuccessor.oldstate)));
							}
						}
					}
					
					// An old state with no reachable state in the class falls back to the
					// no-request content.
					if(!targetMemoryContents.keySet().contains(nextState))
						targetMemoryContents.put(nextState,noRequests);
					
					//redirect all transitions of the class to the target memory content
					Iterator equivalenceClassIterator3=((HashSet)nextEquivalenceClass.clone()).iterator();
					while(equivalenceClassIterator3.hasNext()){
						state =new ReducedStateRR();
						state.setState(nextState);
						
						nextMemoryContent =(HashSet)equivalenceClassIterator3.next();
						state.setMemory(mapMemoryContentsToEqualMemoryContents.get
								(nextMemoryContent));
					// The successors are copied into an array so that adding and removing
					// transitions does not touch the collection being walked.
					ReducedStateRR[] successorArray2=
						new ReducedStateRR[gg.successor(state).size()];
					gg.successor(state).toArray(successorArray2);
					
					for(int j=0; j<successorArray2.length;j++){
						nextSuccessor2=successorArray2[j];
						newSuccessorState=new ReducedStateRR();
						newSuccessorState.setState(nextSuccessor2.getState());
						newSuccessorState.setMemory(targetMemoryContents.get(nextState));
						
						// Transitions that already point at the target state are left as they are.
						if (!nextSuccessor2.equals(newSuccessorState)){
							gg.removeTransition(state, nextSuccessor2);
							gg.getPredecessors(nextSuccessor2).remove(state);
							gg.addTransition(state, newSuccessorState);
							gg.getPredecessors(newSuccessorState).add(state);
						}
					}
					
				}
			}
		}
		int statedeletecount=0;
		int transitiondeletecount=0;
		//remove all states which are not reachable any more
		ReducedStateRR nextNode2=new ReducedStateRR();
		ReducedStateRR nextSuccessor3=new ReducedStateRR();
		ReducedStateRR nextPredecessor=new ReducedStateRR();
		// Reachability is recomputed from (old node, no-request content) for every old node. The
		// deletion below depends on this fresh set.
		updateReachableStates();
		Iterator nodeIterator2=gg.getNodes().iterator();
		while(nodeIterator2.hasNext()){
			nextNode2=(ReducedStateRR)nodeIterator2.next();
			if(!reachableStates.contains(nextNode2)){
				// Both outgoing and incoming edges are removed, together with their predecessor
				// entries, before the state itself is removed.
				ReducedStateRR[] successorArray2=
					new ReducedStateRR[gg.successor(nextNode2).size()];
				gg.successor(nextNode2).toArray(successorArray2);
				for(int k=0; k<successorArray2.length; k++){
					nextSuccessor3=successorArray2[k];
					gg.removeTransition(nextNode2, nextSuccessor3);
					transitiondeletecount++;
					gg.getPredecessors(nextSuccessor3).remove(nextNode2);
				}
				ReducedStateRR[] predecessorArray2=
					new ReducedStateRR[gg.getPredecessors(nextNode2).size()];
				gg.getPredecessors(nextNode2).toArray(predecessorArray2);
				for(int k=0; k<predecessorArray2.length; k++){
					nextPredecessor=predecessorArray2[k];
					gg.removeTransition(nextPredecessor, nextNode2);
					transitiondeletecount++;
					gg.getPredecessors(nextNode2).remove(nextPredecessor);
				}
				statedeletecount++;
				gg.removeState(nextNode2, !gg.isPlayer0Node(nextNode2));
				setOfFinalStates.remove(nextNode2);
				}
			}
		
		HashSet<Object> deleteStates=new HashSet<Object>();
		// Predecessor map keys of states that are no longer reachable are purged separately,
		// because they may not be among the nodes iterated above.
		Iterator it2=gg.getPredecessors().keySet().iterator();
		ReducedStateRR nextN=new ReducedStateRR();
		while(it2.hasNext()){
			nextN=(ReducedStateRR)it2.next();
			if(!reachableStates.contains(nextN)){
				deleteStates.add(nextN);
			}
		}
		gg.getPredecessors().keySet().removeAll(deleteStates);
		setOfFinalStates.removeAll(deleteStates);
		
		long diff=System.currentTimeMillis()-before;
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		 while(s.length()<3){
		   s.insert(0,"0");
		 }
		 
		 if(logfunc!=null)
			 logfunc.log("Time for computing quotient automaton: "+
		 			String.valueOf(diff / 1000)+","+s+" seconds");
		 else {
			 System.out.print("Time for computing quotient automaton: ");
			 System.out.println(String.valueOf(diff / 1000)+","+s+" seconds");
		 }
	}
	
	@Override
	protected boolean canBeDeleted(ReducedState node){
		boolean delete=false;
		
		// The initial memory content is never deleted.
		if(!isInitialMemoryContent((HashSet)((HashSet)node.getMemory()))){

			if (gg.getPredecessors(node).size()==0){
				delete=true;
			}
			else{
				// A single predecessor together with a self-loop means the only predecessor is the
				// node itself, so nothing else leads to it.
				if (gg.getPredecessors(node).size()==1){
					if(gg.firstSuccessor(node)!=null &&
							gg.firstSuccessor(node).equals(node))
						delete=true;
				}
			}
		}
		return delete;
	}
	
	private void updateReachableStates() {

		reachableStates=new HashSet<Object>();
		Object nextOldNode=new Object();
		Iterator oldNodesIterator=oldNodes.keySet().iterator();
		while(oldNodesIterator.hasNext()){
			ReducedStateRR state=new ReducedStateRR();
			state.setMemory(noRequests);
			nextOldNode=oldNodesIterator.next();
			state.setState(nextOldNode);
			search(state);
		}
	}
	/**
	 * Depth-first search that also records each reached representative in
	 * newReachableMemoryContents. Recursion depth grows with the longest chain of new states.
	 */
	private void search(ReducedStateRR state) {
		if (reachableStates.contains(state))
			return;
		else{
			reachableStates.add(state);
			HashSet<Object> helpingMemory=new HashSet<Object>();
			helpingMemory=mapMemoryContentsToEqualMemoryContents.get(state.getMemory());
			newReachableMemoryContents.add(helpingMemory);
			Iterator succIt = gg.successor(state).iterator();
	         while(succIt.hasNext()) 
	         {
	         	search((ReducedStateRR)succIt.next());
	         }
		}
		
	}
	
	/**
	 * Compares by value, so any memory with all request bits false, marker 0 and fin false counts
	 * as initial.
	 */
	@Override
	protected boolean isInitialMemoryContent(HashSet<Object> memory){
		return equalMemoryContents(noRequests,memory);
	}

	private void outputGameGraph(){
		ReducedStateRR nextState=new ReducedStateRR();
		Iterator stateIterator=gg.getNodes().iterator();
		HashSet test=new HashSet();
		while (stateIterator.hasNext()){
			nextState=(ReducedStateRR)stateIterator.next();
			if (gg.contains(nextState)) {
				System.out.println("Node: "+nextState.toString());
				System.out.print("Successors: ");
				System.out.println(gg.successor(nextState).toString());
				System.out.print("Predecessors: ");
				System.out.println(gg.getPredecessors(nextState).toString());
				System.out.println();
			}
			test.add(nextState.getMemory());
		}
	
	}


}
