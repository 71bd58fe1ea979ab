package cynorex.i7.symprog.games.enumerativ;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * This class implements Staiger Wagner game reductions
 * 
 * 
 */
public class StaigerWagnerGameEnum extends AbstractReducedGameEnum {
	
	// accepting condition
	Set<Set<Object>> akz;
	
	// used memory reduction algorithm
	private StaigerWagnerMemoryReductionAlgorithm swReductionAlgorithm;
	
	// representation of reachable states
	private HashSet<Object> reachableStates;
	
	private HashSet<Object> nonReachableStates;
	
	// type of optimization
	private int optimization;
	
	public StaigerWagnerGameEnum(GameGraphEnum gg, Set<Set<Object>> akz,
			boolean debug, Logable logfunc) {
		super(gg, false, debug, logfunc);
		this.akz = akz;
		reducedTo = "weak parity game";
	}
	
	/**
	 * At least one set is needed. Each BDD becomes one accepting set of states.
	 */
	public StaigerWagnerGameEnum(GameGraphSym gg, JBDD[] F, boolean debug,
			Logable logfunc) throws GameGraphException {
		super(gg, false, debug, logfunc);
		// convert given omega automaton to staiger-wagner acceptability condition
		if (F.length < 1)
			throw new GameGraphException("Size of F smaller 1");
		akz = new HashSet<Set<Object>>();
		for (int i = 0; i < F.length; i++) {
			akz.add(this.gg.getStateSet(F[i], gg.varnumber));
			log("F[" + i + "] converted");
		}
		reducedTo = "weak parity game";
	}
	
	protected GameGraphEnum createResultGG(int method, int optimization,
			boolean minimization) {
		
		// create game as basis
		log("Starting reduced game graph creation");
		this.optimization = optimization;
		
		long before = System.currentTimeMillis();
		// The memory holds at most every state of gg, so colors range from 0 to 2n. For n = 3 that
		// is 7 colors.
		ColoredGameGraphEnum cgg = new ColoredGameGraphEnum(2 * gg.countNodes()
				+ 1);
		
		tnodes = new HashSet<>();
		Object state;
		HashSet<Object> set;
		
		// create root nodes
		for (Iterator<Object> it = gg.getNodes().iterator(); it.hasNext();) {
			state = it.next();
			set = new HashSet<Object>();
			// Every original state starts with an empty memory.
			ReducedStateStaigerWagner rstate = new ReducedStateStaigerWagner(state, set);
			tnodes.add(rstate);
			addNode(rstate, null, cgg);
		}
		long diff = System.currentTimeMillis() - before;
		// Pads milliseconds to three digits: 12045 ms gives "12,045 seconds", 7 ms gives "0,007".
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		while (s.length() < 3)
			s.insert(0, "0");
		if (logfunc != null)
			logfunc.log("Time for creating game reduction: "
					+ String.valueOf(diff / 1000) + "," + s + " seconds");
		else {
			System.out.print("Time for creating game reduction: ");
			System.out.println(String.valueOf(diff / 1000) + "," + s
					+ " seconds");
		}
		
		before = System.currentTimeMillis();
		
		// get the reachable states
		reachableStates = new HashSet<Object>(cgg.getNodes());
		
		// With optimization 0 the unreduced product graph is returned.
		if (optimization > 0) { 
			// type of optimisation is relevant
			if (optimization == 2) {
				// expand game graph with additional states and nodes to represent
				// all knowledge about states in memory
				addNonReachableStates(cgg);
				nonReachableStates  = new HashSet<Object>(cgg.getNodes());
				nonReachableStates.removeAll(reachableStates);
				
				diff = System.currentTimeMillis() - before;
				s = new StringBuffer(String.valueOf(diff % 1000));
				while (s.length() < 3)
					s.insert(0, "0");
				if (logfunc != null)
					logfunc.log("Time for extending game reduction: "
							+ String.valueOf(diff / 1000) + "," + s + " seconds");
				else {
					System.out.print("Time for extending game reduction: ");
					System.out.println(String.valueOf(diff / 1000) + "," + s
							+ " seconds");
				}
			}
			
			// reduce game graph
			swReductionAlgorithm = 
				new StaigerWagnerMemoryReductionAlgorithm(cgg, successorTable(), 
						reachableStates, optimization, nonReachableStates, logfunc);
			cgg = swReductionAlgorithm.reduceMemory();
		}
		
		return cgg;
	}
	
	private void outputGameGraph(ColoredGameGraphEnum cgg) {
		
		// output overview of memory states and subgame reachable from each
		// memory state
		
		ReducedStateStaigerWagner nextState = 
			new ReducedStateStaigerWagner();
		Iterator stateIterator = cgg.getNodes().iterator();
		HashSet test = new HashSet();
		HashSet<ReducedStateStaigerWagner> seenStates = 
			new HashSet<ReducedStateStaigerWagner>();
		
		while (stateIterator.hasNext()) {
			
			nextState = (ReducedStateStaigerWagner) stateIterator.next();
			depthSearch(cgg, seenStates, nextState,0);
			test.add(nextState.getMemory());
		}
		
		System.out.println(test.size()+ ": "+ test.toString());
		
	}
	
	/**
	 * seenStates stops the recursion on cycles; a node is printed once, at the depth of its first
	 * visit.
	 */
	private void depthSearch(ColoredGameGraphEnum cgg, 
			                 HashSet<ReducedStateStaigerWagner> seenStates, 
			                 ReducedStateStaigerWagner nextState, int level) {
		// runs depth first search through game graph
		if (seenStates.contains(nextState)) return;
		for (int i = 0; i<level; i++) {
			System.out.print("    ");
		}
		System.out.println(nextState + " (" + cgg.getColor(nextState) + ")");
		seenStates.add(nextState);
		Iterator successorIterator = cgg.successor(nextState).iterator();
		ReducedStateStaigerWagner nextSuccessor = new ReducedStateStaigerWagner();
		while (successorIterator.hasNext()) {
			nextSuccessor = (ReducedStateStaigerWagner) successorIterator.next();
			depthSearch(cgg, seenStates, nextSuccessor, level + 1);
		}
	}

	
	/**
	 * Pairs every memory already present with every original state, so each memory occurs with all
	 * states.
	 */
	private void addNonReachableStates(ColoredGameGraphEnum cgg) {
		// adds additional states and nodes to represent all knowledge about
		// states in memory
		
		// iterate through existing nodes
		Iterator nodeIterator = cgg.getNodes().iterator();
		while (nodeIterator.hasNext()) {
			// for each node
			ReducedStateStaigerWagner nextNode = 
				(ReducedStateStaigerWagner) nodeIterator.next();
			Iterator oldNodeIterator = gg.getNodes().iterator();
			
			while (oldNodeIterator.hasNext()) { // loop through old nodes
				Object nextOldNode = oldNodeIterator.next();
				// create corresponding additional node with same memory
				ReducedStateStaigerWagner rstate = 
					new ReducedStateStaigerWagner(nextOldNode, nextNode.set);
				// add node to game graph
				addNode(rstate, null, cgg);
			}
		}
		
	}
	
	public void addNode(ReducedStateStaigerWagner rstate, ReducedStateStaigerWagner source,
			ColoredGameGraphEnum cgg) {
		// adds a node to the reduction and all successors
		
		if (cgg.contains(rstate)) {
			if (source != null)
				cgg.addTransition(source, rstate);
			return;
		}
		// Copied so the memory of rstate, which its predecessors' successors share, stays
		// unchanged. The memory grows by the current state along every edge.
		HashSet<Object> set = (HashSet<Object>) rstate.set.clone();
		set.add(rstate.oldstate);
		// Even color 2·|set| if the visited set is accepting, otherwise one less. Example: |set| =
		// 2 gives 4 if accepting, else 3.
		int color = 2 * set.size();
		if (!akz.contains(set))
			--color;
		try {
			// Passes true for nodes that are not player 0 nodes in gg.
			cgg.addState(rstate, !gg.isPlayer0Node(rstate.oldstate), color);
		} catch (GameGraphException e) {
			e.printStackTrace();
			
		}
		if (source != null)
			cgg.addTransition(source, rstate);
		
		
		// add successors of node. Marker is set to current node
		Object state;
		// Depth-first recursion, so the call depth can reach the number of product nodes.
		for (Iterator<Object> it = gg.successor(rstate.oldstate).iterator(); it
			.hasNext();) {
			state = it.next();
			ReducedStateStaigerWagner target = new ReducedStateStaigerWagner(
					state, set);
			addNode(target, rstate, cgg);
		}
	}
	
	/**
	 * Only type 1 offers optimizations, two of them.
	 */
	static public int hasOptimizations(int method, int type) {
		if (type == 1) return 2;
		return 0;
	}

	static public String getOptimizationDescription(int method, int i) {
		if (i == 0)
			return "Memory Reduction (normal version)";
		return "Memory Reduction (extended version)";
	}
	
	static public boolean hasAMinimization() {
		return true;
	}
	
	@Override
	protected AbstractGameEnum createGame(int method, int optimization) {
		// The reduced graph is solved as a weak parity game.
		return new WeakParityGameEnum((ColoredGameGraphEnum) ngg, debug, logfunc);
	}
}
