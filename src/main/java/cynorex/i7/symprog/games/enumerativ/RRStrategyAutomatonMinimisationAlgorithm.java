package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import cynorex.i7.symprog.games.Logable;

/**
 * Implementierung des Minimierungsalgorithmus fuer Strategieautomaten bei
 * Speicherinhalten aus Anfragevektor, Marke und Final-Bit.
 * <p>
 * Verwendet Klassen ReducedStateRR und GameGraphEnum
 * 
 */

public class RRStrategyAutomatonMinimisationAlgorithm extends StrategyAutomatonMinimisationAlgorithm {
	
	/**
	 * Holds the empty request vector, marker 0 and final false as three separate elements. It is
	 * compared by content, never by identity.
	 */
	private final HashSet<Object> noRequests; // Speicherinhalt ohne offene Anfragen
	private HashMap<HashSet<Object>,HashSet<Object>> mapMemoryContentsToEqualMemoryContents;
	
	
	/**
	 * Legt den Speicherinhalt ohne offene Anfragen an (leerer Anfragevektor,
	 * Marke 0, nicht final).
	 * 
	 * @param ngg
	 *            Spielgraph mit den Strategie-Zustaenden
	 * @param oldNodes
	 *            Knoten des urspruenglichen Spiels
	 * @param logfunc
	 *            Logausgabe oder null
	 */
	public RRStrategyAutomatonMinimisationAlgorithm(GameGraphEnum ngg, HashSet<Object> oldNodes, Logable logfunc) {
		super(ngg, oldNodes,logfunc);
		
		noRequests=new HashSet<Object>();
		
		// ngg must have at least one node, or next() throws. The length of the request vector is
		// taken from the first node, and the ReducedStateRR created here is only overwritten.
		ReducedStateRR firstState=new ReducedStateRR();
		Iterator it=ngg.getNodes().iterator();
		firstState=(ReducedStateRR) it.next(); 
		
		boolean[] set=new boolean[firstState.getSet().length];
		for (int i=0; i<set.length; i++) set[i]=false;
		noRequests.add(set);
		
		int marker = 0;
		noRequests.add(marker);
		
		boolean fin=false;
		noRequests.add(fin);
		
	}
		
	/**
	 * Gibt die neuen Transitionen in der Form Quelle => Ziel aus.
	 * 
	 * @param newTransitions
	 *            Kantendefinition durch Objekte, key: Startzustand
	 */
	@Override
	protected void outputNewTransitions(HashMap<Object, Object> newTransitions) {
		
		Iterator it = newTransitions.keySet().iterator();
		ReducedStateRR nextSource = new ReducedStateRR(); 
		
		System.out.println("newTransitions:");
		
		while (it.hasNext()) {
			nextSource = (ReducedStateRR) it.next();
			System.out.print(nextSource.oldstate.toString()+":");
			outputMemoryContent(nextSource.getMemory());
			System.out.print(" => ");
			nextSource = (ReducedStateRR) newTransitions.get(nextSource);
			System.out.print(nextSource.oldstate.toString()+":");
			outputMemoryContent(nextSource.getMemory());
			System.out.println();
		}
		
		System.out.println("newTransitions Ende");
	}

	/**
	 * Merges memory contents whose strategy behaves alike at every node of oldNodes. It rewrites
	 * gr's strategy in place onto one representative per class and returns the same gr. Strategy
	 * keys and values are cast to ReducedStateRR.
	 */
	@Override
	public GameResultEnum minimiseStrategy(	GameResultEnum gr) {
		/*
		 * 1. Sammle die erreichbaren Speicherinhalte (bis auf inhaltliche Gleichheit)
		 */
		
		HashSet<Object> reachableMemoryContents = new HashSet<Object>();
		Iterator nodesIterator=ngg.getNodes().iterator();
		ReducedStateRR nextNode = new ReducedStateRR();
		
		HashSet[] stateSetArray=new HashSet[reachableMemoryContents.size()];
		
		// Duplicates are found by content rather than by HashSet.equals, because the boolean array
		// in each memory compares by identity. The array is rebuilt each round so it includes the
		// content added in the round before.
		while (nodesIterator.hasNext()) {
			stateSetArray=new HashSet[reachableMemoryContents.size()];
			reachableMemoryContents.toArray(stateSetArray);
			nextNode=(ReducedStateRR)nodesIterator.next();
			if (!isContainedIn(nextNode.getMemory(),stateSetArray)) {
				reachableMemoryContents.add(nextNode.getMemory());
			}
		}
		stateSetArray=new HashSet[reachableMemoryContents.size()];
		reachableMemoryContents.toArray(stateSetArray);
		
		/* 
		 * 2. Zu Beginn gelten alle Paare von Speicherinhalten als aequivalent
		 */ 
		boolean[][] equivalentStates= new boolean[stateSetArray.length][stateSetArray.length];
		// The loops below only drive the lower triangle (j < i). Every change writes both [i][j]
		// and [j][i], so the matrix stays symmetric and the diagonal stays true.
		for (int i=0;i< stateSetArray.length; i++) for (int j=0;j< stateSetArray.length;j++) 
			equivalentStates[i][j]=true;
		HashMap<Object, Object> newTransitions=new HashMap<Object, Object>(); //Zuweisungen der ReducedStateRR-Objekte der neuen Strategie
		Iterator oldNodesIterator = oldNodes.iterator();
		Object nextOldNode = new Object();
		ReducedStateRR state1=new ReducedStateRR();
		ReducedStateRR state2=new ReducedStateRR();
		ReducedStateRR helpState=new ReducedStateRR();
		// helpState probes the strategy with the no-request content. Its oldstate is set to each
		// node before it is used.
		helpState.setMemory(getEqualMemoryContent(noRequests,reachableMemoryContents));
		
		Object targetOldState1=new Object();
		Object targetOldState2=new Object();
	
		// 3. Paare, deren Strategie beim gleichen Knoten zu verschiedenen Knoten fuehrt,
		// sind nicht aequivalent; fehlende Zustaende werden fuer neue Transitionen vorgemerkt
		for (int i=1;i<stateSetArray.length;i++) {
			for (int j=0;j<i;j++) {
				oldNodesIterator = oldNodes.iterator();
				while (oldNodesIterator.hasNext()) {
					state1=new ReducedStateRR();// muss neu erzeugt werden, weil in equals verwendet
					state1.setMemory(getEqualMemoryContent(stateSetArray[i],reachableMemoryContents));
					state2=new ReducedStateRR();
					state2.setMemory(getEqualMemoryContent(stateSetArray[j],reachableMemoryContents));
					nextOldNode = oldNodesIterator.next();
					state1.oldstate=nextOldNode;
					state2.oldstate=nextOldNode;
					
					boolean firstIn = ngg.contains(state1);
					boolean secondIn= ngg.contains(state2);
					if (firstIn && secondIn && equivalentStates[i][j]) {
						targetOldState1=((ReducedStateRR)gr.getStrategy().get(state1)).oldstate;
						targetOldState2=((ReducedStateRR)gr.getStrategy().get(state2)).oldstate;
						if (!targetOldState1.equals(targetOldState2)) {
							equivalentStates[i][j]=false;
							equivalentStates[j][i]=false; // markierung!
							// Strategie wird spaeter belegt
						}
					} else // merken, dass neu belegt werden muss
					{
						// Where one state of the pair has no strategy state at this node, it gets
						// a placeholder to be filled later. containsKey keeps a target chosen for
						// another pair from being replaced.
						if (!firstIn) if (!newTransitions.containsKey(state1)) newTransitions.put(state1,new ReducedStateRR());
						if (!secondIn) if (!newTransitions.containsKey(state2)) newTransitions.put(state2,new ReducedStateRR());
					}
				}
				// For a pair still equivalent, each missing state takes the target its partner has
				// at the same node, so both keep behaving alike. Only placeholders (set length 1)
				// are filled, so the first real target stays.
				if (equivalentStates[i][j]) {
					// neue Initialisierung, da "equals" verwendet wird:
					oldNodesIterator = oldNodes.iterator();
					while (oldNodesIterator.hasNext()) {
						state1=new ReducedStateRR();
						state1.setMemory(getEqualMemoryContent(stateSetArray[i],reachableMemoryContents));
						state2=new ReducedStateRR();
						state2.setMemory(getEqualMemoryContent(stateSetArray[j],reachableMemoryContents));
						nextOldNode = oldNodesIterator.next();
						state1.oldstate=nextOldNode;
						state2.oldstate=nextOldNode;
						
						boolean firstIn = ngg.contains(state1);
						boolean secondIn= ngg.contains(state2);
						if (!(firstIn && secondIn)) {
							if (firstIn) {
								if (!secondIn) {
									if (((ReducedStateRR)newTransitions.get(state2)).getSet().length==1) // "keine echte Bewertung vorhanden"
									newTransitions.put(state2, gr.getStrategy().get(state1));									
								}
							} else if (secondIn) {
								if (((ReducedStateRR)newTransitions.get(state1)).getSet().length ==1) // "keine echte Bewertung vorhanden"
									newTransitions.put(state1, gr.getStrategy().get(state2));
							} else { // beide fehlen: Ziel des Zustands ohne Anfragen verwenden
								helpState.oldstate=nextOldNode;
								Object helpStateTarget = new Object();
								helpStateTarget=gr.getStrategy().get(helpState);
								if (((ReducedStateRR)newTransitions.get(state1)).getSet().length==1)// "keine echte Bewertung vorhanden"
									newTransitions.put(state1,helpStateTarget);
								if (((ReducedStateRR)newTransitions.get(state2)).getSet().length==1) // "keine echte Bewertung vorhanden"
								newTransitions.put(state2,helpStateTarget);
							}
						}
					}
				}
			}
		}
		
		// Noch unbelegte neue Zustaende erhalten das Ziel des Zustands ohne Anfragen:
		Iterator newStatesIterator = newTransitions.keySet().iterator();
		ReducedStateRR newState = new ReducedStateRR(); 
		// Sources that still hold a placeholder get the target that the no-request content has at
		// the same node.
		while (newStatesIterator.hasNext()) {
			newState = (ReducedStateRR) newStatesIterator.next();
			// Speicher durch den inhaltsgleichen erreichbaren Speicherinhalt ersetzen:
			newState.setMemory(getEqualMemoryContent(newState.getMemory(),reachableMemoryContents));
			helpState.oldstate=newState.oldstate;
			if (((ReducedStateRR)newTransitions.get(newState)).getSet().length ==1)
				newTransitions.put(newState,gr.getStrategy().get(helpState));
		}
		
		// 4. Baue möglichst einheitliche Datenstrukturen für den restlichen Teil auf:
		// Indizes:
		HashMap<HashSet<Object>, Integer> mapMemoryContentsToIndex=new HashMap<HashSet<Object>, Integer>();
		mapMemoryContentsToIndex.put(stateSetArray[0], new Integer(0));
		for (int k=1;k<stateSetArray.length;k++) mapMemoryContentsToIndex.put(stateSetArray[k], new Integer(k));
		
		HashMap<Object, Integer> mapOldNodesToIndex=new HashMap<Object, Integer>();
		Iterator myOldNodesIterator = oldNodes.iterator();
		nextOldNode = new Object();
		int counter = 0;
		while (myOldNodesIterator.hasNext()) {		
			nextOldNode = myOldNodesIterator.next();
			mapOldNodesToIndex.put(nextOldNode, counter);
			counter++;
		}
		
		// Strategie als Feld [Knoten][Speicherinhalt][0=Quelle, 1=Ziel]
		ReducedStateRR[][][] strategyArray=new ReducedStateRR[oldNodes.size()][reachableMemoryContents.size()][2];
				
		ReducedStateRR swSourceState=new ReducedStateRR();
		ReducedStateRR swTargetState=new ReducedStateRR();
		Iterator strategyIterator=gr.getStrategy().keySet().iterator();
		
		while (strategyIterator.hasNext()) {
			swSourceState=(ReducedStateRR) strategyIterator.next();
			swTargetState=(ReducedStateRR) gr.strategy(swSourceState);			
			int oldNodeIndex=mapOldNodesToIndex.get(swSourceState.oldstate).intValue();
            // Memory is first swapped for its matching instance from reachableMemoryContents. A
            // HashSet holding a boolean[] hashes by the array's identity, so the index lookup only
            // finds that same instance.
            int memoryIndex=mapMemoryContentsToIndex.get(getEqualMemoryContent(swSourceState.getMemory(),reachableMemoryContents)).intValue();
            strategyArray[oldNodeIndex][memoryIndex][0] = swSourceState;
            strategyArray[oldNodeIndex][memoryIndex][1] = swTargetState;
		}
		
		strategyIterator=newTransitions.keySet().iterator();
		
		// This runs after the old strategy has been copied in, so a new transition for the same
		// cell replaces that entry.
		while (strategyIterator.hasNext()) {
			swSourceState=(ReducedStateRR) strategyIterator.next();
			swTargetState=(ReducedStateRR) newTransitions.get(swSourceState);
			int oldNodeIndex=mapOldNodesToIndex.get(swSourceState.oldstate).intValue();
            int memoryIndex=mapMemoryContentsToIndex.get(getEqualMemoryContent(swSourceState.getMemory(),reachableMemoryContents)).intValue();
            strategyArray[oldNodeIndex][memoryIndex][0] = swSourceState;
            strategyArray[oldNodeIndex][memoryIndex][1] = swTargetState;
		}
	
		/* 
		 * 5. Erzeuge aus den Daten im strategyArray schrittweise die Aequivalenzklassen unter der Homomorphie-Bedingung
		 */
		ReducedStateRR target1 = new ReducedStateRR();
		ReducedStateRR target2 = new ReducedStateRR();
		oldNodesIterator=oldNodes.iterator();
		// A pair splits when, at the same node, their targets lead to different nodes. Step 6 then
		// refines by the memory of the targets.
		while (oldNodesIterator.hasNext()) {
			nextOldNode=oldNodesIterator.next();
			for (int i=1;i<stateSetArray.length;i++) {
				state1=new ReducedStateRR();
				state1.oldstate=nextOldNode;
				state1.setMemory(getEqualMemoryContent(stateSetArray[i],reachableMemoryContents));
				for (int j=0;j<i;j++) {
					state2=new ReducedStateRR();
					state2.oldstate=nextOldNode;
					state2.setMemory(getEqualMemoryContent(stateSetArray[j],reachableMemoryContents));		
					if (equivalentStates[i][j]) {
						target1=strategyArray[mapOldNodesToIndex.get(state1.oldstate).intValue()][i][1];
						target2=strategyArray[mapOldNodesToIndex.get(state2.oldstate).intValue()][j][1];
						if (!target1.oldstate.equals(target2.oldstate)) {
							equivalentStates[i][j]=false;
							equivalentStates[j][i]=false;
						}
					}
				}
			}
		}
		
		/*
		 *  6. Iterativ bis stabil!
		 */
		state1=new ReducedStateRR();
		state2=new ReducedStateRR();
		target1=new ReducedStateRR();
		target2=new ReducedStateRR();
		// A pair stays equivalent only while, at every node, the memory contents of their targets
		// are still equivalent. Entries only change from true to false, so the loop ends. With 4
		// contents at most 6 pairs can split, so there are at most 7 passes.
		while (true) {
			boolean changed = false;
			oldNodesIterator=oldNodes.iterator();
			nextOldNode=new Object();
			while (oldNodesIterator.hasNext()) {
				nextOldNode=oldNodesIterator.next();
				for (int i=1;i<stateSetArray.length;i++) {
					state1=new ReducedStateRR();
					state1.oldstate=nextOldNode;
					state1.setMemory(getEqualMemoryContent(stateSetArray[i], reachableMemoryContents));
					for (int j=0;j<i;j++) {
						if (equivalentStates[i][j]) {
							state2=new ReducedStateRR();
							state2.oldstate=nextOldNode;
							state2.setMemory(getEqualMemoryContent(stateSetArray[j],reachableMemoryContents));		
							target1=strategyArray[mapOldNodesToIndex.get(state1.oldstate).intValue()][i][1];
							target2=strategyArray[mapOldNodesToIndex.get(state2.oldstate).intValue()][j][1];
	
							if (!equivalentStates[mapMemoryContentsToIndex.get(getEqualMemoryContent(target1.getMemory(),reachableMemoryContents)).intValue()][mapMemoryContentsToIndex.get(getEqualMemoryContent(target2.getMemory(),reachableMemoryContents)).intValue()]) {
								equivalentStates[i][j]=false;
								equivalentStates[j][i]=false;
								changed=true;
							} 
						}
					}
				}
			}
			if (!changed) {
				break;
			}
		}
		
		// 7.Baue Homomorphie-Abbildung und Auswerten in neuer Strategie
		HashMap<Object,Object> minimalMemoryContents=new HashMap<Object,Object>(); // Funktion auf Memory-Level: hm(memory in)=memory out;
		// Each content starts as its own representative. Because j < i, j's representative is
		// already set when i is handled, so i takes that one.
		for (int i=0;i<stateSetArray.length;i++) minimalMemoryContents.put(stateSetArray[i], stateSetArray[i]);
		for (int i=1;i<stateSetArray.length;i++)
			for (int j=0;j<i;j++)
			if (equivalentStates[i][j])	{
				minimalMemoryContents.put(stateSetArray[i], minimalMemoryContents.get(stateSetArray[j]));
				// der Speicherinhalt ohne Anfragen bleibt Repraesentant seiner Klasse
				if (equalMemoryContents(stateSetArray[i],noRequests)) {
					minimalMemoryContents.put(stateSetArray[i], stateSetArray[i]);
					minimalMemoryContents.put(stateSetArray[j], stateSetArray[i]);
				}				
			}
		
		// Strategie auf die Repraesentanten umschreiben; Quellen, die keine
		// Repraesentanten sind, entfallen
		
		HashSet<Object> newReachableMemoryContents=new HashSet<Object>();
		HashSet<Object> remainingStates1=new HashSet<Object>();
		Iterator it=gr.getStrategy().keySet().iterator();
		Object nextEdgeSource = new Object();
		HashMap<Object,Object> remainingTransitions=new HashMap<Object,Object>();
		ReducedStateRR oldStateRR = new ReducedStateRR(); 
		while (it.hasNext()) {
			nextEdgeSource=it.next();
			// Replacing the value of an existing key is not a structural change to the map, so the
			// keySet iteration goes on. The null entries are dropped by the retainAll below.
			if (!equalMemoryContents(((ReducedStateRR)nextEdgeSource).getMemory(),(HashSet) minimalMemoryContents.get(getEqualMemoryContent(((ReducedStateRR)nextEdgeSource).getMemory(),reachableMemoryContents))))
				gr.getStrategy().put(nextEdgeSource,null);
			else  {
				newReachableMemoryContents.add(getEqualMemoryContent(((ReducedStateRR)nextEdgeSource).getMemory(),reachableMemoryContents));
				remainingStates1.add(nextEdgeSource);
				oldStateRR=(ReducedStateRR) gr.getStrategy().get(nextEdgeSource);
				// A fresh copy is set to the representative memory, so the target object taken
				// from the old strategy is not changed in place.
				oldStateRR=new ReducedStateRR(oldStateRR.oldstate, (boolean[])oldStateRR.getSet().clone(), oldStateRR.getMarker(), oldStateRR.getFinal());
				oldStateRR.setMemory((HashSet) minimalMemoryContents.get(getEqualMemoryContent(oldStateRR.getMemory(),reachableMemoryContents)));
				gr.getStrategy().put(nextEdgeSource, oldStateRR); // hier muss ein Objekt gebildet werden, weil dann beide auf dasselbe verweisen!
			}
		}
		HashSet<Object> remainingStates2=new HashSet<Object>();
		it=newTransitions.keySet().iterator();
		nextEdgeSource = new Object();
		oldStateRR = new ReducedStateRR(); 
		while (it.hasNext()) {
			nextEdgeSource=it.next();
			// A new source that is not a representative is entered into the strategy with a null
			// target, and the retainAll below removes it again.
			if (!equalMemoryContents(((ReducedStateRR)nextEdgeSource).getMemory(),(HashSet) minimalMemoryContents.get(getEqualMemoryContent(((ReducedStateRR)nextEdgeSource).getMemory(),reachableMemoryContents))))
				gr.getStrategy().put(nextEdgeSource,null);
			else {
				newReachableMemoryContents.add(getEqualMemoryContent(((ReducedStateRR)nextEdgeSource).getMemory(),reachableMemoryContents));
				remainingStates2.add(nextEdgeSource);
				oldStateRR=(ReducedStateRR) newTransitions.get(nextEdgeSource);
				oldStateRR=new ReducedStateRR(oldStateRR.oldstate, (boolean[])oldStateRR.getSet().clone(), oldStateRR.getMarker(), oldStateRR.getFinal());
				oldStateRR.setMemory((HashSet) minimalMemoryContents.get(getEqualMemoryContent(oldStateRR.getMemory(),reachableMemoryContents)));
				newTransitions.put(nextEdgeSource, oldStateRR); // hier muss ein Objekt gebildet werden, weil dann beide auf dasselbe verweisen!
			}
		}
		// keySet().retainAll removes the mappings from the map itself. It must run before putAll,
		// or the surviving new transitions would be removed too.
		gr.getStrategy().keySet().retainAll(remainingStates1);
		newTransitions.keySet().retainAll(remainingStates2);
		gr.getStrategy().putAll(newTransitions);
		
		// |S'| counts the distinct reachable contents. |S''| counts the representatives that are
		// still used as sources.
		if (logfunc!=null) logfunc.log("Strategy Minimisation: |S\'|="+reachableMemoryContents.size()+" reduced to |S\'\'|="+newReachableMemoryContents.size());
		else {
			System.out.print("Strategy Minimisation: |S\'|="+reachableMemoryContents.size());
			System.out.println(" reduced to |S\'\'|="+newReachableMemoryContents.size());
		}
		
		return gr;
	}

	/**
	 * Gibt Paarungen zu Memorycontents und Ja/Nein, ob gleich, aus.
	 * 
	 * @param equivalentStates
	 *            Markierungen: true, wenn gleich
	 * @param stateSetArray
	 *            Memorycontents (Strategiezustandsmengen )
	 */
	protected void outputTableEquivalentPairs(boolean[][] equivalentStates, HashSet[] stateSetArray) {
		ReducedStateRR helpNode=new ReducedStateRR();
		helpNode.setMemory(stateSetArray[0]);		
		for (int i=0;i<stateSetArray.length;i++) {
			outputMemoryContent(stateSetArray[i]);
			// Pads the row label to 10 columns. A label is the bits plus 4 characters for a
			// one-digit marker: 3 bits print as "101:0:1 ", which is 7 characters, followed by 3
			// spaces. This reads stateSetArray[0], so the array must not be empty.
			for (int k=0;k<10 -(helpNode.getSet().length+4);k++)
				System.out.print(" ");
			System.out.print(":");
			for (int j=0;j<stateSetArray.length;j++) {
				if (equivalentStates[i][j]) System.out.print(" t");
				else System.out.print(" f");
			}
			System.out.println();
		}
		System.out.println();
	}
	
	/**
	 * Returns the instance in reachableMemoryContents whose content equals memory, or null if
	 * there is none. Callers pass memory through this before any hash lookup, because equal
	 * content held in another array instance would not be found.
	 */
	private HashSet<Object> getEqualMemoryContent(HashSet<Object> memory, HashSet<Object> reachableMemoryContents) {
		
		Iterator it = reachableMemoryContents.iterator();
		HashSet<Object> nextMC = new HashSet<Object>();
		
		while (it.hasNext()) {
			nextMC =(HashSet<Object>) it.next();
			if (equalMemoryContents(nextMC,memory)) return nextMC;
		}
		
		return null;
	}

	/**
	 * Null is never contained. Otherwise membership is decided by content, as in
	 * equalMemoryContents.
	 */
	private boolean isContainedIn(HashSet<Object> memory, HashSet<Object>[] memorySetArray) {
		
		if (memory==null) return false;
		
		for (int i=0; i<memorySetArray.length; i++) {
			if (equalMemoryContents(memory,memorySetArray[i])) return true;
		}
		
		return false;
	}

	/**
	 * Compares part by part: the boolean array element by element, then the marker, then the final
	 * bit. Parts are told apart by runtime class, with the array class taken from the first node.
	 * A part that is absent counts as a one-element false array, marker 0 or false.
	 */
	private boolean equalMemoryContents(HashSet<Object> memory1, HashSet<Object> memory2) {
		
		boolean[] set1 = new boolean[1];
		int marker1 = 0;
		boolean fin1 = false;
		boolean[] set2 = new boolean[1];
		int marker2 = 0;
		boolean fin2 = false;
		
		Object nextPart=new Object();
		Iterator it = memory1.iterator();
		while (it.hasNext()) {
			nextPart = it.next();
			Iterator nodeIt = ngg.getNodes().iterator();
			if (nextPart.getClass()==((ReducedStateRR)nodeIt.next()).getSet().getClass()) {
				set1 = (boolean[])nextPart;
				continue;				
			}
			if (nextPart.getClass()==Integer.class) {
				marker1 = (Integer)nextPart;
				continue;
			}
			if (nextPart.getClass()==Boolean.class) {
				fin1 = (Boolean)nextPart;
				continue;
			}
		}
		it = memory2.iterator();
		while (it.hasNext()) {
			nextPart = it.next();
			Iterator nodeIt = ngg.getNodes().iterator();
			if (nextPart.getClass()==((ReducedStateRR)nodeIt.next()).getSet().getClass()) {
				set2=(boolean[])nextPart;
				continue;
			}
			if (nextPart.getClass()==Integer.class) {
				marker2 = (Integer)nextPart;
				continue;
			}
			if (nextPart.getClass()==Boolean.class) {
				fin2 = (Boolean)nextPart;
				continue;
			}
		}
		
		if (set1.length!=set2.length) return false;
		else {
			for (int i=0; i<set1.length; i++) {
				if (set1[i]!=set2[i]) return false;
			}
		}
		
		if (marker1!=marker2) return false;
		
		if (fin1==fin2) return true;
		else return false;
		
	}

	private void outputMemoryContent(HashSet<Object> memory) {
		
		Iterator it = memory.iterator();
		
		Object nextPart = new Object();
		boolean[] set = new boolean[1];
		int marker=0;
		boolean fin = false;
		
		while (it.hasNext()) {
			nextPart = it.next();
			Iterator nodeIt = ngg.getNodes().iterator();
			if (nextPart.getClass()==((ReducedStateRR)nodeIt.next()).getSet().getClass()) {
				set = (boolean[])nextPart;
				continue;				
			}
			if (nextPart.getClass()==Integer.class) {
				marker = (Integer)nextPart;
				continue;
			}
			if (nextPart.getClass()==Boolean.class) {
				fin = (Boolean)nextPart;
				continue;
			}
		}
		// Bits {true,false}, marker 2 and final true print as "10:2:1 ". With an empty request
		// vector the colon after the bits is left out.
		for (int i=0; i<set.length; i++) {
			if (set[i]) System.out.print("1");
			else System.out.print("0");
			// minimal Lesbarkeit:
			if (i>=set.length-1) System.out.print(":");
		}
		System.out.print(marker+":");
		if (fin) System.out.print("1 ");
		else System.out.print("0 ");
		
	}
	
}
