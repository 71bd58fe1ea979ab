package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Class representing a <code>ColoredSCCGameGraphEnum</code> and used for 
 * detection of strong connected components via Tarjan's algorithm
 * and for computation of a maximal colouring
 *
 */
public class ColoredSCCGameGraphEnum extends ColoredGameGraphEnum{
	
	// underlying coloured game graph
	private ColoredGameGraphEnum cgg;
	/**
	 * the set of SCCs determined via Tarjan's algorithm
	 */
	private Set<Object> sccs;
	/**
	 * maximal colour in Game Graph.
	 * All colours are <= maxColor, since in maximal Colouring
	 * worst case every node has distinct colour
	 */
	private int maxColor;
	/**
	 * minimal colour of the reduced Game Graph
	 */
	private int minColor;
	/**
	 * DFS counter for Tarjan-Algorithm
	 */
	private int nextID;
	/**
	 * map of nodes to their detection values as used in the Tarjan algorithm
	 */
	private Map<Object,Integer> detectValues;
	/**
	 * HashMap mapping nodes to their SCCs
	 */
	private HashMap<Object,Object> nodesToSCCs;
	/**
	 * stack containing the now present nodes
	 */
	private Stack presentNodes;
	
	/**
   * constructor for the class representing a ColoredSCCGameGraphEnum<br>
   * Therefore the SCCs are computed via Tarjan's algorithm
   */
	public ColoredSCCGameGraphEnum(ColoredGameGraphEnum cgg){
		// The own single colour set is not used further; all work happens on cgg, which is
		// recoloured in place. With 5 nodes maxColor becomes 6, with 4 nodes it stays 4.
		super(1);
		//every node in the original coloured game graph has its own maximal colour
		this.maxColor = cgg.getNodes().size();
		//maxColor must be even
		this.maxColor += this.maxColor % 2;
		//initialisation; due to the fact that most of the nodes do not have
		//the maximal colour it is assumed that the minimum is the 
		//maxColor itself, that is why colours will be reduced anyway in this case
		this.minColor = this.maxColor;
		this.cgg = cgg;
		this.sccs = new HashSet<Object>();
		this.detectValues = new HashMap<Object,Integer>();
		this.nodesToSCCs = new HashMap<Object,Object>();
		this.presentNodes = new Stack();
		//detection of SCCs
		detectSCCs();
	}
	
	/**
	 * method used for output of the current ColoredSCCGameGraphEnum <br>
	 * called after intial input and after detection of sccs to proof the existence 
	 * of connections within the SCCGameGraph<br>
	 * used for debugging
	 */
	@SuppressWarnings("unused")
	private void outputReducedGameGraph(){

		Iterator nodeIterator=cgg.getNodes().iterator();
		Object nextNode = new Object();

		int min = Integer.MAX_VALUE;
		int max = 0;

		System.out.println("Reduced Game Graph:");
		while(nodeIterator.hasNext()){
			nextNode=nodeIterator.next();
			System.out.println("State: " + nextNode.toString()
					+ ", Color: " + cgg.getColor(nextNode));
			System.out.println("Successors: " + cgg.successor(nextNode));
			System.out.println();
			if (cgg.getColor(nextNode)<min){
				min=cgg.getColor(nextNode);
			}
			if (cgg.getColor(nextNode)>max){
				max=cgg.getColor(nextNode);
			}
		}
		System.out.println("minimal colour: "+min);
		System.out.println("maximal colour: "+max);
		System.out.println("Reduced Game Graph finished");

	}
	
	/**
	 * setSCCs<br>
	 * mapNodesToSCCs and detectConnectivity<br>
	 * computing SCCs and their connections in a SCCGameGraph
	 */
	private void detectSCCs(){
		
		//Tarjans algorithm
		mapNodesToSCCs();
				
		//analyse connectivity of the SCCs by analysing the original
		//cgg.successor sets
		detectConnectivity();
		
	}
	
	/**
	 * method used for debugging to print the detect values
	 * from Tarjan's algorithm as a list
	 */
	@SuppressWarnings("unused")
	private void printOutDetectValues(){
		
		Object loopNode = new Object();
		
		Iterator loopIterator;
		loopIterator=cgg.getNodes().iterator();
		
		System.out.println();
		System.out.println("New List:");
		while(loopIterator.hasNext()){
			loopNode=loopIterator.next();
			System.out.print(loopNode.toString()+" ");
			System.out.println(((Integer)detectValues.get(loopNode)).intValue());
		}
		
		System.out.println("Ende der Liste");
		System.out.println();
	}
	
	/**
	 * method for visiting a Node for calculating SCCs with Tarjan's algorithm.</br>
	 * recursive algorithm<br>
	 * @param state := state to visit
	 * @param sccID := next free SCC ID
	 * @return int
	 *				minimal DFS ID reachable from the state
	 */
	@SuppressWarnings("unchecked")
	private int visitNodeSCCDetection(Object state, int sccID){
		// Precondition: detectValues holds 0 for every unvisited node of cgg. The recursion goes
		// as deep as the longest DFS path.
		int n;
		int m;
		Object nextNode = new Object();
		Object helpNode = new Object();
		
		nextID++;
		
		//map the DFS ID to this state
		detectValues.put(state, new Integer(nextID));
		n = nextID;
		
		//add the state to the stack of currently present states
		this.presentNodes.push(state);
		
		//call visitNodeSCCDetection recursively for the nodes successors
		//and check whether they or their successors have
		//or get smaller DFS ID
		//successors stored in collection (Hash)
		Collection<Object> successors = this.cgg.successor(state);
		
		Iterator iterator = successors.iterator();
		while(iterator.hasNext()){
			nextNode = iterator.next();
			Integer successorID = (Integer)this.detectValues.get(nextNode);
			// A value of 0 means not yet visited. Visited nodes still on the stack keep their DFS
			// ID, so they can lower n.
			if(successorID.intValue()==0) m = visitNodeSCCDetection(nextNode,sccID);
			else m = ((Integer)this.detectValues.get(nextNode)).intValue();
			if (m < n) n = m;
		}
			
		//state is the root of a SCC
		if(n==detectValues.get(state).intValue()){
			//new SCC
			SCCEnum newSCC = new SCCEnum(sccID);
			sccID++;
			// The finished marker is maxColor²+2, for example 38 for maxColor 6. That is above
			// every DFS ID, since IDs never exceed the node count, so edges into finished SCCs
			// never lower n.
			do{
				helpNode = presentNodes.pop();
				nodesToSCCs.put(helpNode, newSCC);
				newSCC.addNode(helpNode);
				//mark the node as finished with a value above all DFS IDs
				detectValues.put(helpNode, new Integer((int)(Math.pow(maxColor, 2.0)+2)));
			}while(helpNode!=state);
			sccs.add(newSCC);
		}
		
		return n;
	}
	
	/**
	 * method for mapping the nodes of the game graph
	 * to their SCCs. sccs store their nodes
	 */
	private void mapNodesToSCCs(){
		//initialise loop
		//set the initial DFS ID for numbering (changing by visitNode)
		nextID=0;
		//set the initial SCC Id for numbering (changing by visitNode)
		int sccID=0;
		Iterator iterator1,iterator2;
		//initialise the detectValues
		iterator1=cgg.getNodes().iterator();
		while(iterator1.hasNext()) this.detectValues.put(iterator1.next(), new Integer(0));
		iterator2=cgg.getNodes().iterator();
		//helpNode2 := next unvisited node as starting point of a DFS
		Object helpNode2=new Object();
		while(iterator2.hasNext()){			
			helpNode2 = iterator2.next();
			//every node is visited recursively and not interupted
			if(detectValues.get(helpNode2).intValue()==0) visitNodeSCCDetection(helpNode2,sccID);
		}
	}
	
	/**
	 * prints out the maximal colour reduced sccGG
	 */
	@SuppressWarnings("unused")
	private void outputSCCGraph(){
		
		Iterator testSCCIterator = this.sccs.iterator();
		Iterator nodesIterator;
		Iterator successorIterator;
		Iterator predecessorIterator;
		
		SCCEnum testSCCEnum = new SCCEnum();
		while(testSCCIterator.hasNext()){
			testSCCEnum = (SCCEnum) testSCCIterator.next();
			nodesIterator = testSCCEnum.getNodes().iterator();
			successorIterator = testSCCEnum.getSuccessors().iterator();
			predecessorIterator = testSCCEnum.getPredecessors().iterator();
			System.out.println("ID: " + testSCCEnum.getID() +
					",Transient: " + testSCCEnum.isTransient() +
					",Final: " + testSCCEnum.isFinal() +
					",Colour: " + testSCCEnum.getColor());
			System.out.print("Nodes: ");
			while(nodesIterator.hasNext()){
				System.out.print(nodesIterator.next().toString() + " ");
			};
			System.out.println();
			System.out.print("Successors: ");
			while(successorIterator.hasNext()){
				SCCEnum helpSCC = new SCCEnum();
				helpSCC = (SCCEnum)successorIterator.next();
				System.out.print(helpSCC.getID() + " ");
			};
			System.out.println();
			System.out.print("Predecessors: ");
			while(predecessorIterator.hasNext()){
				SCCEnum helpSCC = new SCCEnum();
				helpSCC = (SCCEnum)predecessorIterator.next();
				System.out.print(helpSCC.getID() + " ");
			};
			System.out.println();
		}
	}
	
	/**
	 * method for detection of the successor and predecessor SCCs
	 */
	private void detectConnectivity(){
		
		Object[] sccArray1 = new Object[this.sccs.size()];
		this.sccs.toArray(sccArray1);
		SCCEnum sourceSCC = new SCCEnum();
		
		Object nextNode = new Object();
		Iterator it = this.cgg.getNodes().iterator();
		while (it.hasNext()) {
			nextNode = it.next();

			Object[] successorArray = new Object[this.cgg.successor(nextNode).size()];
			this.cgg.successor(nextNode).toArray(successorArray);
			
			//if successor is in another SCC then they are connected
			for(int i = 0; i<successorArray.length;i++){
		    	// SCCs are compared by reference. Edges between nodes of the same SCC add no
		    	// connection.
		    	if(this.nodesToSCCs.get(nextNode)!=this.nodesToSCCs.get(successorArray[i])){
		    		((SCCEnum)this.nodesToSCCs.get(nextNode)).addSuccessor((SCCEnum)this.nodesToSCCs.get(successorArray[i]));
		    		((SCCEnum)this.nodesToSCCs.get(successorArray[i])).addPredecessor((SCCEnum)this.nodesToSCCs.get(nextNode)); 	
		    	}
		    }
		}
		
		//transient and final sccs
		for (int i = 0; i < this.sccs.size(); i++) {
			sourceSCC = (SCCEnum) sccArray1[i];

			Object[] nodeArray = new Object[sourceSCC.getNodes().size()];
			sourceSCC.getNodes().toArray(nodeArray);
			
			//transient: single node without self loop
			if (nodeArray.length==1 && !this.cgg.successor(nodeArray[0]).contains(nodeArray[0])) sourceSCC.setTransient();
			
			//final/nonfinal:
			//colour of at least one node is even <=> colour of all other nodes is even
			if ((this.cgg.getColor(nodeArray[0]) % 2)==0) sourceSCC.setFinal();
		}
	}
	
	/**
	 * method for detection of a maximal colouring of the sccGameGraph
	 * @param scc := SCC
	 */
	private void visitNodeComputeMaximalColouring(SCCEnum scc){
		// Post-order over the SCC DAG, so all successors are coloured before the SCC itself. For
		// example, successors coloured 6 and 5 give m=5: a final SCC gets 4, a non-final one 5,
		// and a transient one 5.
		int m;
		Object nextNode = new Object();
		
		nextID++;
		
		//map the DFS ID to this scc
		detectValues.put(scc, new Integer(nextID));
		
		//call visitNodeComputeMaximalColouring recursively for
		//the not yet visited successor SCCs
		Collection<Object> successors = scc.getSuccessors();
		
		Iterator iterator = successors.iterator();
		while(iterator.hasNext()){
			nextNode = iterator.next();
			Integer successorID = (Integer)this.detectValues.get(nextNode);
			if(successorID.intValue()==0) visitNodeComputeMaximalColouring((SCCEnum)nextNode);
		}
		
		//successors have already been coloured
		if(!scc.getSuccessors().isEmpty()){
			m = maxColor;
			SCCEnum nextSCC = new SCCEnum();
			Iterator successorIterator=scc.getSuccessors().iterator();
			while(successorIterator.hasNext()){
				nextSCC = (SCCEnum) successorIterator.next();
				if(nextSCC.getColor()<m) m=nextSCC.getColor();
			} 
			if (scc.isTransient()) scc.setColor(m);
			else{
				if(((m%2)==0)&&scc.isFinal()) scc.setColor(m);
				else if(((m%2)==1)&&!scc.isFinal()) scc.setColor(m);
				else scc.setColor(m-1);
			}
		} else{
			// SCCs without successors get the top colour of their parity: for maxColor 6, final
			// ones get 6 and non-final ones 5.
			if(scc.isFinal()) scc.setColor(maxColor);
			else scc.setColor(maxColor-1);
		}
		
		//assign the colour of the SCC to all its nodes
		Iterator nodeIterator=scc.getNodes().iterator();
		while(nodeIterator.hasNext()){
			nextNode=nodeIterator.next();	
			// Colours here never exceed maxColor, so they fit the array of size maxColor+1.
			this.cgg.setColor(nextNode, scc.getColor());
		}
		if(scc.getColor()<this.minColor) this.minColor=scc.getColor();
	}
	
	/**
	 * calculates the maximal colouring of the sccGameGraph after detection of their SCCs
	 * @return ColoredGameGraphEnum := the resulting game graph is not minimal!!!!
	 */
	public ColoredGameGraphEnum computeMaximalColouring(){
	
		// Room for colours 0..maxColor. The old colours remain in nodecolor and are clamped by
		// setColor.
		this.cgg.createNewColorArray(maxColor+1);
				
		//initialisations
		Iterator iterator1, iterator2;
		nextID = 0;
		iterator1 = this.sccs.iterator();
		//initialise the detectValues
		while(iterator1.hasNext()) this.detectValues.put(iterator1.next(), 0);
		//traverse SCCs
		iterator2 = this.sccs.iterator();
		SCCEnum helpSCC = new SCCEnum ();
		while(iterator2.hasNext()){
			helpSCC = (SCCEnum) iterator2.next();
			//every node is visited recursively and not interupted
			if((this.detectValues.get(helpSCC).intValue()==0)&&helpSCC.getPredecessors().isEmpty()){
				visitNodeComputeMaximalColouring(helpSCC);
			}
		}
		
		//minimal colour is rounded down to an even value
		this.minColor = this.minColor - (this.minColor % 2);
		
		//get colour in range [0, .... , maxColor-minColor]
		this.cgg.createNewColorArray(maxColor - minColor + 1);
		// Subtracting an even minColor keeps every parity. For example, minColor 3 becomes 2, and
		// colours 2..6 become 0..4 in an array of size 5.
		Object nextNode = new Object();
		Iterator nodeIterator=this.cgg.getNodes().iterator();
		while(nodeIterator.hasNext()){
			nextNode=nodeIterator.next();
			this.cgg.setColor(nextNode, this.cgg.getColor(nextNode)-minColor);
		}
		
		// Returns the graph passed to the constructor, recoloured in place, not a copy.
		return cgg;
	}

}
