package cynorex.i7.symprog.games.enumerativ;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.analysis.SatAllEnum;
import cynorex.i7.symprog.bdd.analysis.SatItem;
import cynorex.i7.symprog.games.AbstractGameGraph;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Implements a turn based two player game graph enumerativly.
 *
 */
public class GameGraphEnum extends AbstractGameGraph implements SatItem {
	/** List of Nodes */
	protected Map<Object,ArrayList<Object>>[] nodes;
	/** Nodes and their unique objects (Object.equals is not required by the class) */
	private Map<Object,Object> nodelist;
	/** Number of transitions */
	private int nrtrans;
	
	/** Predecessor list */
	private Map<Object,ArrayList<Object>> predecessors;
	/** Createss a new enumerativ GameGraph.
	 */
	public GameGraphEnum() {
		// Index 0 holds the player 0 nodes and index 1 the player 1 nodes; each maps a node to its
		// successor list. predecessors stays null until getPredecessors builds it.
		nodes = new HashMap[2];
		nodes[0] = new HashMap();
		nodes[1] = new HashMap();
		nodelist = new HashMap();
	}
	
	/** Creates a copy of a GameGraph
	 * @param gg Source GameGraph
	 */
	protected GameGraphEnum(GameGraphEnum gg) {
		// Shallow copy: both graphs share the same maps, so a change made through one shows in the
		// other.
		this.nodes = gg.nodes;
		this.nrtrans = gg.nrtrans;
		this.nodelist = gg.nodelist;
		this.predecessors = gg.predecessors;
	}
	
	/** Creates a new GameGraph from a symbolic graph.
	 * @param varnumber GameGraph dimension
	 * @param nodes0 Player 0 nodes
	 * @param nodes1 Player 1 nodes
	 * @param transitions Transition BDD
	 * @param logfunc Update function
	 * @throws GameGraphException If the graph isn't complete
	 */
	private GameGraphEnum(int varnumber, JBDD nodes0, JBDD nodes1, JBDD transitions, Logable logfunc) throws GameGraphException {
		this();
		for(int i=0; i<2; i++) {
			Set set;
			if(i==0)
				set=getStateSet(nodes0, varnumber, false);
			else
				set=getStateSet(nodes1, varnumber, false);
			Iterator it = set.iterator();
			while(it.hasNext()) {
				Object o = it.next();
				addState(o,(i==1));
			}
			if(logfunc!=null)
				logfunc.log(new StringBuilder("Nodes of player ").append(i).append(" converted").toString());
		}
		// Successor variables follow the current-state variables 0..varnumber-1. For example,
		// varnumber=3 gives 3, 4, 5.
		int[] vars = new int[varnumber];
		for(int i=0; i<vars.length; i++)
			vars[i] = varnumber+i;
		for(int i=0; i<2; i++) {
			Set set = nodes[i].keySet();
			Iterator it = set.iterator();
			while(it.hasNext()) {
				// The cast holds because every key was added as an Integer above.
				Integer value = (Integer)it.next();
				JBDD node = new JBDD(value.intValue(),0,varnumber);
				JBDD succ = transitions.and(node);
				// Each successor found by the visitor reaches satItem with value as parent, which
				// adds the edge.
				succ.applyVisitor(new SatAllEnum(vars,(Object)value,this,varnumber));
			}
			if(logfunc!=null)
				logfunc.log(new StringBuilder("Transitions of player ").append(i).append(" nodes converted").toString());
		}
		// Throws if any node ended up without a successor, so the converted graph must be total.
		check();
	}
	
	/** Creates a new GameGraph from a symbolic graph.
	 * @param gg Symbolic source GameGraph
	 * @param log Update function
	 * @throws GameGraphException If the graph isn't complete
	 */
	public GameGraphEnum(GameGraphSym gg,Logable log) throws GameGraphException {
		this(gg.varnumber,gg.getNodes0(),gg.getNodes1(),gg.getTransitions(),log);
	}	
	
	/** Creates a new GameGraph from an existing nodes and transitions map.
	 * @param nodes Player 0 and 1  nodes and their transitions
	 * @throws GameGraphException If the graph has not the correct amount of players
	 */
	protected GameGraphEnum(Map<Object,ArrayList<Object>>[] nodes) throws GameGraphException {
		// nrtrans is recounted from the lists. predecessors stays null until first requested.
		if(nodes.length != 2)
			throw new GameGraphException("Anzahl stimmt nicht");
		this.nodes = nodes;
		nodelist = new HashMap();
		for(int i=0;i<2;i++) {
			Iterator<Object> it = nodes[i].keySet().iterator();
			while(it.hasNext()) {
				Object nod = it.next();
				nodelist.put(nod, nod);
				nrtrans += nodes[i].get(nod).size();
			}
		}
	}
	
	/** Creates a new GameGraph from an existing nodes and transitions map.
	 * @param nodes Player 0 and 1  nodes and their transitions
	 * @param nodelist Combination of all nodes (same pointer!)
	 * @param nrtrans Number of transitions
	 * @throws GameGraphException If the graph has not the correct amount of players
	 */
	protected GameGraphEnum(Map<Object,ArrayList<Object>>[] nodes, Map<Object,Object> nodelist, int nrtrans) throws GameGraphException {
		if(nodes.length != 2)
			throw new GameGraphException("Anzahl stimmt nicht");
		this.nodes = nodes;
		// The caller's nodelist is kept and shared, and it must hold exactly the keys of both
		// maps.
		this.nodelist = nodelist;
		this.nrtrans = nrtrans;
	}
	
	/** Checks if a state is in the game game graph.
	 * @param state State in question
	 * @return Is the state in the graph?
	 */
	public boolean contains(Object state) {
		return nodelist.containsKey(state);
	}
	
	/**
	 * Returns a map of all predecessor, there list of predecessors.
	 * The method represents the TransposeGraph
	 * @return Predecessors of all nodes in a map.
	 */
	public Map<Object,ArrayList<Object>> getPredecessors() {
		

		// Built once and cached. Later edits to nodes or edges do not rebuild it.
		if(predecessors==null) {
			predecessors=new HashMap<Object,ArrayList<Object>>();
			//create a predecessors-list
			for(int i=0;i<2;i++) {
				Iterator<Object> it=getAdjacencyList(i).keySet().iterator();
				while(it.hasNext()) {
					Object state=it.next();
					predecessors.put(state, new ArrayList<Object>());
					
				}
			}
		
			for(int i=0;i<2;i++) {
					Iterator<Object> it=getAdjacencyList(i).keySet().iterator();
					while(it.hasNext()) {
						Object state=it.next();
						Iterator<Object> is=getAdjacencyList(i).get(state).iterator();
						while(is.hasNext()) {
							predecessors.get(is.next()).add(state);
						}
					}
			}
		}
		
		return predecessors;
	}
	/**
	 *  Returns a Map that assigns a number of successors to each state
	 * @param player Which player
	 * @return Mapping
	 */
	
	public Map<Object,Integer> getPlayerCount(int player) {
		HashMap<Object,Integer> count = new HashMap<Object,Integer>() ;
		Iterator<Object> it=getAdjacencyList(player).keySet().iterator();
		while (it.hasNext()) {
			Object state=it.next();
			count.put(state, new Integer(getAdjacencyList(player).get(state).size()));
		}
		return count;
	}
	
	/** Gets the unique object for a state.
	 * @param state State in question
	 * @return Unique representation
	 */
	public Object getNode(Object state) {
		// Returns the instance stored by addState, or null for an unknown state.
		return nodelist.get(state);
	}
	
	/** Gets the unique object for an Integer.
	 * @param state State in question
	 * @return Unique representation
	 */
	protected Object getNode(Integer state) {
		return nodelist.get(state);
	}

	/**  Gets all successor nodes of a state.
	 * @param state Source puplet/node
	 * @return Succesor set
	 */
	public Collection<Object> successor(Object state) {
		// Returns null when the state belongs to neither player.
		Object res = nodes[0].get(state);
		if(res==null)
			res = nodes[1].get(state);
		return (Collection<Object>) res;
	}
	
	/**  Gets the first succesor node of a state.
	 * @param state Source puplet/node
	 * @return First successor
	 */
	public Object firstSuccessor(Object state) {
		// The state must be in the graph, otherwise successor returns null and this throws.
		Iterator<Object> it = successor(state).iterator();
		if(it.hasNext())
			return it.next();
		else
			return null;
	}
	
	/**  Checks if a state belongs to player 0.
	 * @param state puplet/node
	 * @return Is player 0 node?
	 */
	public boolean isPlayer0Node(Object state) {
		// Unknown states also return false, so false alone does not mean player 1.
		if(nodes[0].get(state)!=null)
			return true;
		return false;
	}
	
	/**  Returns the number of successors
	 * @param state Source puplet/node
	 * @return Number of succesors, -1 if the state is not in the graph.
	 */
	public int countSuccessor(Object state) {
		int res = -1;
		Collection col = successor(state);
		if(col!=null)
			res = col.size();
		return res;
	}
	
	/** Adds a state to the GameGraph.
	 * @param state State to add
	 * @param player1 Should the state belong to player 1?
	 * @throws GameGraphException If the state already exists in the graph
	 */
	public void addState(Object state,boolean player1) throws GameGraphException {
		// A state may belong to only one player. nodelist maps it to itself so that later lookups
		// return this instance.
		if(nodes[0].containsKey(state)||nodes[1].containsKey(state))
			throw new GameGraphException("State is already element of the game graph");
		nodes[(player1?1:0)].put(state, new ArrayList());
		nodelist.put(state, state);
	}
	
	/** Removes a state from the game graph.
	 * @param state State to remove
	 * @param player Removes a player 1 state?
	 */
	protected void removeState(Object state, boolean player) {
		// Only the node's own outgoing edges are subtracted. Edges from other nodes into it stay
		// in their lists and in nrtrans. player must name the map holding the state.
		if(successor(state)!=null)
			nrtrans -= successor(state).size();
		nodes[(player?1:0)].remove(state);
		nodelist.remove(state);	
	}
	
	/** Adds a transition to the game graph.
	 * @param source Source state
	 * @param target Target state
	 */
	public void addTransition(Object source, Object target) {
		// Edges with an unknown source or target are ignored. Duplicates are skipped, so nrtrans
		// counts distinct edges. The stored target is the canonical instance.
		Collection<Object> trans = successor(source);
		Object tar = getNode(target);
		if((trans!=null)&&(tar!=null)) {
			if(!trans.contains(tar)) {
				trans.add(tar);
				nrtrans++;
			}
		}
	}

	/** Removes a transition from the game graph.
	 * @param source Source state
	 * @param target Target state
	 */
	public void removeTransition(Object source, Object target) {
		Collection<Object> trans = successor(source);
		Object tar = getNode(target);
		if((trans!=null)&&(tar!=null)) {
			if(trans.contains(tar)) {
				trans.remove(tar);
				nrtrans--;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.AbstractGameGraph#getTransitions()
	 */
	public Map<Object,ArrayList<Object>>[] getTransitions() {
		// Returns the internal array. Edits through it bypass nrtrans and the predecessor cache.
		return nodes;
	}
	
	/** Gets a Player adjacency list.
	 * @param i Player in question
	 * @return Ajacency list
	 */
	public Map<Object,ArrayList<Object>> getAdjacencyList(int i) {
		return nodes[i];
	}
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.AbstractGameGraph#getNodes
	 */
	public Set<Object> getNodes() {
		// A new set, so callers may modify it freely.
		HashSet<Object> set = new HashSet((Collection)nodes[0].keySet());
		set.addAll((Collection)nodes[1].keySet());
		return set;
	}
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.AbstractGameGraph#countNodes0
	 */
	public int countNodes0() {
		return nodes[0].size();
	}
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.AbstractGameGraph#countNodes1
	 */
	public int countNodes1() {
		return nodes[1].size();
	}
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.AbstractGameGraph#countTransitions
	 */
	public int countTransitions() {
		return nrtrans;
	}
	
	/** Checks if a GameGraph is complete.
	 * @throws GameGraphException If a state without successors exists.
	 */
	public boolean check() throws GameGraphException {
		for(int i=0;i<2;i++) {
			Iterator<Object> it = nodes[i].keySet().iterator();
			while(it.hasNext()) {
				Object state = it.next();
				if(countSuccessor(state)==0)
					throw new GameGraphException(new StringBuilder("Node ").append(state).append(" has no successor.").toString());
			}
		}
		return true;
	}
	
	/**  Writes all nodes and transitions in a string.
	 * @return String representation
	 */
	public String toString() {
		StringBuffer s = new StringBuffer("[");
		for(int i=0;i<2;i++) {
			s.append("{");
			Iterator<Object> it = nodes[i].keySet().iterator();
			while(it.hasNext()) {
				Object state = it.next();
				s.append(new StringBuilder("(").append(state).append(":").append(successor(state)).append("),").toString());
			}
			s.append("}");
			if(i==0)
				s.append(",");
		}
		if(s.charAt(s.length()-1)==',')
			s.deleteCharAt(s.length()-1);
		return s.append("]").toString();
	}

	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.bdd.analysis.SatItem#satItem(cynorex.i7.symprog.bdd.JBDD, int, boolean[], java.lang.Object)
	 */
	public void satItem(JBDD sat, int value, boolean[] bel, Object parent) {
		// getNode turns value into the stored instance. Successors that are not nodes yield null,
		// and addTransition drops that edge.
		addTransition(parent,getNode(new Integer(value)));
	}
	
	/** Get a Set from an BDD with all elements that are represented by all possible true paths.
	 * @param bdd Represented set
	 * @param varn Dimension
	 * @param check Should the result be compared with the state set?
	 * @return The set with all states
	 */
	private Set<Object> getStateSet(JBDD bdd, int varn, boolean check) {
		final Set<Object> set = new HashSet<Object>();
		// Current-state variables are 0..varn-1.
		int[] vars = new int[varn];
		for(int i=0; i<vars.length; i++)
			vars[i] = i;

		class StateSet implements SatItem {
			Set<Object> set;
			boolean check;
			public StateSet(Set<Object> set, boolean check) {
				this.set = set;
				this.check = check;
			}
			public void satItem(JBDD sat, int value, boolean[] bel, Object parent) {
				Object o=new Integer(value);
				// With check, states not in the graph are dropped and the stored instance is used
				// instead of the new Integer.
				if(check)
					o=getNode(o);
				if(o!=null)
					set.add(o);
			}
		}

		SatAllEnum visitor = new SatAllEnum(vars,null,new StateSet(set, check),0);
		bdd.applyVisitor(visitor);
		
		return set;
	}
	
	/** Gets a Set from an BDD with all elements that are represented by all possible true paths.
	 * @param bdd Represented set
	 * @param varnum Dimension
	 * @return The set with all states
	 */
	public Set<Object> getStateSet(JBDD bdd, int varnum) {
		return getStateSet(bdd,varnum,true);
	}	
	
	/** Removes all nodes and edges where the target is not in set nodes.
	 * @param nodes Set of valide nodes.
	 * @return A reduced GameGraph
	 */
	public GameGraphEnum reduceTo(Set<Object> nodes) {
		Map[] nnodes = (Map[]) cloneNodes();
		for(int i=0; i<2; i++) {
			// Removing from keySet removes the map entries; each remaining successor list is then
			// filtered. Nodes may be left without successors, and no check is run.
			nnodes[i].keySet().retainAll(nodes);
			Iterator it=nnodes[i].keySet().iterator();
			while(it.hasNext()) {
				((ArrayList)nnodes[i].get(it.next())).retainAll(nodes);
			}
		}
		GameGraphEnum newGraph = null;
		try {
			newGraph = new GameGraphEnum(nnodes);
		} catch (GameGraphException e) {
			e.printStackTrace();
		}
		return newGraph;
	}

	/** Move all nodes to one player
	 * @param player The new owner
	 * @return A new GameGraph
	 */
	public GameGraphEnum changeAllNodesTo(int player) {
		Map[] nnodes = (Map[]) cloneNodes();
		// The moved lists are this graph's own lists, not clones, so edits to them show in both
		// graphs.
		nnodes[player].putAll(nodes[1-player]);
		nnodes[1-player] = new HashMap<Object, ArrayList<Object>>();
		GameGraphEnum newGraph = null;
		try {
			newGraph = new GameGraphEnum(nnodes);
		} catch (GameGraphException e) {
			e.printStackTrace();
		}
		return newGraph;
	}

	
	/** Removes all nodes in the set nodes and all edges where the target is in it.
	 * @param nodes Set of nodes to remove.
	 * @return A reduced GameGraph
	 */
	public GameGraphEnum removeAll(Set<Object> nodes) {
		Map[] nnodes = (Map[]) cloneNodes();
		for(int i=0; i<2; i++) {
			// Drops the nodes themselves first, then every edge into them from the remaining
			// nodes.
			nnodes[i].keySet().removeAll(nodes);
			Iterator it=nnodes[i].keySet().iterator();
			while(it.hasNext()) {
				((ArrayList)nnodes[i].get(it.next())).removeAll(nodes);
			}
		}
		GameGraphEnum newGraph = null;
		try {
			newGraph = new GameGraphEnum(nnodes);
		} catch (GameGraphException e) {
			e.printStackTrace();
		}
		return newGraph;
	}
	
	/** Creates a deep clone of the node structure of the Graph.
	 * @return Copy of the nodes.
	 */
	protected Map<Object,ArrayList<Object>>[] cloneNodes() {
		// Only the successor lists are copied. The node objects inside them are shared.
		Map[] nodes = new Map[2];
		for(int i=0; i<2; i++) {
			nodes[i] = new HashMap();
			Iterator it = this.nodes[i].keySet().iterator();
			while(it.hasNext()) {
				Object state=it.next();
				nodes[i].put(state,(ArrayList)this.nodes[i].get(state).clone());
			}
		}
		return (Map<Object,ArrayList<Object>>[])nodes;
	}	

	/** Swaps player 0 and 1.
	 * @return Graph with swaped players.
	 */
	public GameGraphEnum swap() {
		
		GameGraphEnum graph = null;
		try {
			// Shares the maps and nodelist with this graph; only the array order differs. The
			// predecessor cache is rebuilt lazily.
			graph = new GameGraphEnum(new Map[]{nodes[1],nodes[0]},nodelist,nrtrans);
		} catch (GameGraphException e) {
			e.printStackTrace();
		}
		return graph;
	}
/**
 * Returns a collection of nodes that are predecessors of
 * the given node
 * @param state The node whose predecessors should be returned
 * @return Collection of predecessors
 */

	public Collection getPredecessors(Object state) {
		
		 // Returns null for a state not in the graph.
		 return (Collection)getPredecessors().get(state);
	}

	/**
	 * Creates a deep clone of the node structure of the Graph.
	 * @return Function result.
	 */
	public GameGraphEnum clone() {
		try {
			// Cannot throw, since cloneNodes always returns two maps.
			return new GameGraphEnum(cloneNodes());
		} catch (GameGraphException e) {
			return null;
		}
	}
}
