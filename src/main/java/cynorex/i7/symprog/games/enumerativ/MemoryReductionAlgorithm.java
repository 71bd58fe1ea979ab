package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.games.Logable;

/**
 * Basisklasse fuer Algorithmen, die den Speicher eines reduzierten
 * Spielgraphen minimieren.
 * 
 */
public abstract class MemoryReductionAlgorithm {

	/**
	 * Nodes of gg in the graph's iteration order. Index-based tables refer to this order.
	 */
	protected ReducedState[] statesArray; // Arrayrepraesentation der Knoten
										  // des Ursprungsspielgraphen

	protected HashSet<Object> reachableStates; // Menge der von m0erreichbaren Knoten
	
	protected HashSet<Object> oldReachableStates; // Hilfsvariable um Artefakte aus alten Minimierungsschritten zu vermeiden

	protected HashSet<Object> nonReachableStates; // Menge der von m0 nicht
													// erreichbaren Knoten

	protected int optimization; // Ausgewaehlte Optimierungsfunktionalitaet

	/**
	 * The keys are HashSets, so a key set must not change after insertion, or lookups no longer
	 * find it.
	 */
	protected HashMap<HashSet<Object>, HashSet<Object>> reachableMemoryContents;
	// Datenstruktur fuer
	// jeden erreichbaren Speicherinhalt mit der
	// Liste der zugehorigen Knoten
	
	protected HashSet<Object>[] reachableMemoryContentsArray; // Arrayrepraesentation von reachableMemoryContents

	/**
	 * Indexes follow reachableMemoryContentsArray. In the debug table a pair counts as equivalent
	 * when both contents map to equal node sets and the entry equals that set's size.
	 */
	protected int[][] equivalentMemoryContents; // Matrix die mit jedem
												// Paar erreichbarer
												// Speicherinhalte dessen
												// Aequivalenz (bzgl
												// reachableStates) als Integer
												// vermerkt

	protected HashMap<Integer, HashSet> equivalenceClasses; 
	// Map, identifiziert aquivalenzklassen und ihre Elemente
	
	protected HashSet[] equivalenceClassesArray; // Arrayrepraesentation von
													// equivalenceClasses
	
	protected HashSet<Object> newReachableMemoryContents; // Menge neu erkannter
															// reachable
															// Speicherinhalte

	protected HashMap<Object, HashSet<Object>> oldNodes; //Von jedem der reachables states die
	                                                     //erreichbaren Knoten
	
	protected Object[] oldNodesArray;                      // Arrayrepraesentation von oldNodes                                                  

	protected HashSet<Set<Object>> stateEquivalenceClasses;
	// Knoten die durch die Uebergangsfunktion einem Speicherinhalt zugeordnet werden,
	// sind im Spielgraph miteinander verbunden. Die Menge der erreichbaren Knoten
	// kann dann zerlegt werden in Aequivalenzklassen bzgl. dieser Relation.
	
	protected Set<Object>[] stateEquivalenceClassesArray; // Arrayrepraesentation von stateEquivalenceClasses

	// Transitionsrelation, Paar (new,s) wird auf Knoten s
	// attributiert, fuer den (old,s) Element von delta ist und
	// new event. Nachfolger.
	protected HashMap<ReducedState, HashSet<ReducedState>> inverseDelta;
	protected HashMap<Object, HashMap<Set<Object>, HashSet<Object>>> mapOldStatesAndBlocksToStatesWithPredecessors;
	// Map von Knoten des Ausgangsspielgraphen
	// auf Map von Stateblocks
	// dann auf Menge der Knoten (des
	// Ausgangsspielgraphen), aus denen ein direkter
	// Uebergang in den Block fuehrt.
	protected HashMap<Object, HashSet<HashSet<Object>>> mapOldNodesToBlockSets;
	// um zu pruefen ob aktuelle Knoten des Ausgangsgraphen in Beziehung stehen
	protected HashMap<HashSet<Object>, Integer> mapMemoryContentsToIndex; // Indizierung
																			// erreichbarer
																			// Speicherinhalte

	protected Logable logfunc; // Loggingfunktion.

	public MemoryReductionAlgorithm(GameGraphEnum gg,
			HashMap<Object, HashSet<Object>> oldNodes,
			HashSet<Object> reachableStates, int optimization,
			HashSet<Object> nonReachableStates, Logable logfunc) {

		this.statesArray   = new ReducedState[gg.countNodes()];
		gg.getNodes().toArray(this.statesArray);
		
		this.reachableStates = new HashSet<Object>();
		// The caller's set itself is kept, so changes by subclasses are visible to the caller. The
		// same holds for nonReachableStates and oldNodes.
		this.reachableStates = reachableStates;
		
		this.oldReachableStates = new HashSet<Object>();
		
		this.optimization = optimization;

		this.nonReachableStates = new HashSet<Object>();
		this.nonReachableStates = nonReachableStates;

		this.reachableMemoryContents = new HashMap<HashSet<Object>, HashSet<Object>>();

		this.newReachableMemoryContents = new HashSet<Object>();

		this.equivalenceClasses = new HashMap<Integer, HashSet>();

		this.oldNodes = new HashMap<Object, HashSet<Object>>();
		this.oldNodes = oldNodes;
		
		// Snapshot of the keys of oldNodes at construction. Later key changes are not reflected in
		// it.
		this.oldNodesArray = new Object[oldNodes.keySet().size()];
        this.oldNodes.keySet().toArray(this.oldNodesArray);

		this.logfunc = logfunc;

	}

	abstract void initialization();

	/**
	 * Prints to standard output. The do-while reads index 0 at once, so
	 * reachableMemoryContentsArray must be non-empty and equivalentMemoryContents sized to match
	 * before the call. Contents that are no longer keys are skipped.
	 */
	protected void outputTableEquivalentMemoryContents() {
		HashSet<Object> memoryContent1 = new HashSet<Object>();
		HashSet<Object> memoryContent2 = new HashSet<Object>();
		System.out.println("Äquivalente Paare:");
		int i = 0;
		do {
			memoryContent1 = this.reachableMemoryContentsArray[i];

			if (reachableMemoryContents.keySet().contains(memoryContent1)) {
				System.out.print(memoryContent1.toString());
				// Pads the label to a 15-character column.
				for (int k = 0; k < 15 - memoryContent1.toString().length(); k++) {
					System.out.print(" ");
				}
				System.out.print(":");
				int j = 0;
				do {
					memoryContent2 = this.reachableMemoryContentsArray[j];
					if (reachableMemoryContents.keySet()
							.contains(memoryContent2)) {
						if (reachableMemoryContents.get(memoryContent1).equals(
								reachableMemoryContents.get(memoryContent2))
								&& this.equivalentMemoryContents[i][j] == reachableMemoryContents
										.get(memoryContent1).size()) {
							System.out.print("t ");
						} else {
							System.out.print("f ");
						}
					}
					j++;
				} while (j < this.reachableMemoryContentsArray.length);
				System.out.println();
			}
			i++;
		} while (i < this.reachableMemoryContentsArray.length);
		System.out.println("Äquivalente Paare Ende");
		System.out.println();
	}

	/**
	 * True only when every old node maps to an empty block set, and also when oldNodes is empty.
	 * Every key of oldNodes needs an entry in mapOldNodesToBlockSets.
	 */
	protected boolean mapOldNodesToBlockSetsIsEmpty() {
		Iterator oldNodesIterator = this.oldNodes.keySet().iterator();
		Object nextOldNode = new Object();
		while (oldNodesIterator.hasNext()) {
			nextOldNode = oldNodesIterator.next();
			if (this.mapOldNodesToBlockSets.get(nextOldNode).size() > 0) {
				return false;
			}
		}
		return true;
	}

	protected abstract boolean canBeDeleted(ReducedState nextReducedState);

	protected abstract boolean isInitialMemoryContent(HashSet<Object> memoryContent);
}
