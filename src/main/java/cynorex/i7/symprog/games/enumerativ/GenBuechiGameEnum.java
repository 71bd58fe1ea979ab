package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Implementiert die Berechnung von GenBuechi-Spielen auf enumerativen Spielfeldern
 * Reduziert GenBuechi-Spiele auf gleichwertige Buechi-Spiele
 * 
 * Implementiert die lineare und exponentielle Reduktion von GenBuechi auf Buechi
 * Optimierung: vermeidet unnoetige Zustaende
 * 
 */
public class GenBuechiGameEnum extends AbstractReducedGameEnum{

	/**
	 * Acceptance sets, one per index. The constructors reject an empty array, so F[0] always
	 * exists and the modulo by F.length never divides by zero.
	 */
	private Set<Object>[] F;

	/**
	 * Accepting nodes of the reduced Büchi game. Each reduction rebuilds them, and createGame
	 * passes them to BuechiGameEnum, so a reduction must run first.
	 */
	private Set<Object> finalset;

	/**Konstruktor.
	 * Erlaubt die erzeugung eines GenBuechiGames auf Grundlage eines enumerativen Spielfeldes.
	 */
	public GenBuechiGameEnum(GameGraphEnum gg,Set<Object>[] F,boolean debug,Logable logfunc) throws GameGraphException{
		super(gg,true,debug,logfunc);
		if (F.length<1) throw new GameGraphException("Size of F smaller 1");
		this.F=F;
		reducedTo = "Büchi game";
	}
	
	/**Konstruktor.
	 * Erlaubt die erzeugung eines GenBuechiGames auf Grundlage eines symbolischen Spielfeldes.
	 */
	public GenBuechiGameEnum(GameGraphSym gg,JBDD[] F,boolean debug,Logable logfunc) throws GameGraphException{
		super(gg,true,debug,logfunc);
		// This check comes after super(...), so an empty F fails only after the graph has been
		// converted.
		if (F.length<1) throw new GameGraphException("Size of F smaller 1");
		this.F = new Set[F.length];
		for(int i=0;i<F.length;++i) {
			// Each symbolic set is converted into enumerated states of this.gg, the graph already
			// converted by super.
			this.F[i] = this.gg.getStateSet(F[i], gg.varnumber);
			log("F["+i+"] converted");
		}
	}
	
	/** erzeugt das reduzierte Spielfeld**/
	@Override
	protected GameGraphEnum createResultGG(int method, int optimization,boolean minimization) {
		// Reset so that start nodes from an earlier call do not mix with the new reduction.
		tnodes = new HashSet<>();
		// Method 0 selects the linear reduction and any other value the exponential one. State
		// avoidance is on only when optimization is 1.
		if(method == 0) {// Linear
			return createlinear(optimization==1);
		} else {//Exponential
			return createexponential(optimization==1);
		}
	}
	
	/** lineare Reduktion anwenden */
	private GameGraphEnum createlinear(boolean optimization) {
		GameGraphEnum ngg = new GameGraphEnum();
		finalset = new HashSet<Object>();
		
		for(int i=0;i<2;++i) {
			Iterator it = gg.getAdjacencyList(i).keySet().iterator();
			
			while(it.hasNext()) {
				Object state = it.next();
				for(int j=0;j<F.length;++j) {
					// A transition into a state of F[marker] always advances the marker, so only
					// these copies can be reached: (j,false) for a state outside F[j], and
					// ((j+1)%n,true) for one inside it. Example with n=2 and the state only in
					// F[0]: j=0 gives (1,true) and j=1 gives (1,false).
					if (optimization) {
						if (!F[j].contains(state)) {
							ReducedState<MemoryGenBuechi> rstate = new ReducedState<MemoryGenBuechi>(state, new MemoryGenBuechi(j,false));
							try {
								ngg.addState(rstate,i==1);
							} catch (GameGraphException e) {
								// A failure to add a reduced state is rethrown unchecked as an
								// internal error.
								e.printStackTrace();
								throw new RuntimeException("Internal Error: create states");
							}
						} else {
							ReducedState<MemoryGenBuechi> rstate = new ReducedState<MemoryGenBuechi>(state, new MemoryGenBuechi((j+1)%F.length, true));
							try {
								ngg.addState(rstate,i==1);
							} catch (GameGraphException e) {
								e.printStackTrace();
								throw new RuntimeException("Internal Error: create states");
							}
							finalset.add(rstate);
						}
					} else {
						// Without optimization both copies exist for every marker, and every
						// fin=true copy is accepting.
						ReducedState<MemoryGenBuechi> rstate = new ReducedState<MemoryGenBuechi>(state, new MemoryGenBuechi(j,true));
						
						finalset.add(rstate);
						try {
							ngg.addState(rstate,i==1);
						} catch (GameGraphException e) {
							e.printStackTrace();
							throw new RuntimeException("Internal Error: create states");
						}
						rstate = new ReducedState<MemoryGenBuechi>(state, new MemoryGenBuechi(j,false));
						try {
							ngg.addState(rstate,i==1);
						} catch (GameGraphException e) {
							e.printStackTrace();
							throw new RuntimeException("Internal Error: create states");
						}
					}
				}
			
			}
		}
		Iterator it = gg.getNodes().iterator();
		// Erstelle tnotes
		while(it.hasNext()) {
			Object state = it.next();
			boolean fin = false;
			int marker = 0;
			// A start node counts as just entered. If its state lies in F[0], the marker already
			// advances, to 1 when n=3 or back to 0 when n=1.
			if (F[0].contains(state)) {
				marker = 1 % F.length;
				fin = true;
			}
			tnodes.add(new ReducedState<MemoryGenBuechi>(state, new MemoryGenBuechi(marker,fin)));
		}
		log("Reduced nodes created");

		it = ngg.getNodes().iterator();
		
		while(it.hasNext()) {
			ReducedState<MemoryGenBuechi> rstate = (ReducedState<MemoryGenBuechi>)it.next();
			
			// Create transitions
			Collection suc = gg.successor(rstate.oldstate);
			
			Iterator sucIterator = suc.iterator();
			
			while(sucIterator.hasNext()) {
				Object state=sucIterator.next();
				// The marker moves on only when the successor lies in the set being waited for,
				// and fin records that step. Example with n=3 and marker 2: a successor in F[2]
				// gives the target (0,true).
				int next = rstate.getMemory().marker;
				boolean fin=false;
				if (F[next].contains(state)) {
					next = (next+1)%F.length;
					fin=true;
				}
				ngg.addTransition(rstate, new ReducedState<MemoryGenBuechi>(state,new MemoryGenBuechi(next,fin)));
			}
		}
		return ngg;
	}

	/** exponentielle Reduktion anwenden */
	private GameGraphEnum createexponential(boolean optimization) {
		GameGraphEnum ngg = new GameGraphEnum();
		finalset = new HashSet<Object>();
		
		// Bestücke Finalset aus F um spaeter finale states zu erzeugen
		HashSet<Object> fges = new HashSet<Object>(F[0]);
		
		boolean [] flag = new boolean[F.length];
		for(int i=1;i<F.length;++i) fges.addAll(F[i]);
		
		for(int i=0;i<2;++i) {
			Iterator it = gg.getAdjacencyList(i).keySet().iterator();
			
			while(it.hasNext()) {
				Object state = it.next();
				// Creates every flag vector for this state. The flag array is scratch space that
				// addexpstate copies per node, and the all-true probe below is used only for
				// lookup and removal in this iteration.
				addexpstate(ngg,state,flag,0,i==1,optimization);
				for(int k=0;k<F.length;++k)flag[k]=true;
				ReducedState<MemoryGenBuechiExp> rstate = new ReducedState<MemoryGenBuechiExp>(state,new MemoryGenBuechiExp(flag));
				if (fges.contains(state)) {
					// Create label f for current node
					finalset.add(ngg.getNode(rstate));
				} else if (optimization) {
					// Remove redundant node
					ngg.removeState(rstate,  i==1);
				}
			}
		}

		Iterator it = gg.getNodes().iterator();
		// Erstelle tnotes
		while(it.hasNext()) {
			Object state = it.next();
			
			// A fresh array per start node, because the memory object keeps the array itself.
			flag = new boolean[F.length];
			
			for(int i=0;i<F.length;++i) flag[i]=F[i].contains(state);
			
			tnodes.add(new ReducedState<MemoryGenBuechiExp>(state, new MemoryGenBuechiExp(flag)));
		}
		log("Reduced nodes created");
		
		it = ngg.getNodes().iterator();
		
		// Create Transitions
		while(it.hasNext()) {
			ReducedState<MemoryGenBuechiExp> rstate = (ReducedState<MemoryGenBuechiExp>)it.next();
			
			// create transitions
			Collection suc = gg.successor(rstate.oldstate);
			
			Iterator sucIterator = suc.iterator();
			
			while(sucIterator.hasNext()) {
				Object state = sucIterator.next();
				// Copied because the memory holds its array by reference; changing it in place
				// would alter the source node.
				flag = (boolean[])rstate.memory.flag.clone();
				boolean alltrue=true;
				for(int i=0;i<F.length;++i)if (!flag[i]){alltrue=false;break;}
				// A completed round starts over before the successor's sets are added. Example
				// with n=2: source 11 and a successor only in F[1] give the target 01.
				if (alltrue) for(int i=0;i<F.length;++i)flag[i]=false;
				for(int i=0;i<F.length;++i)flag[i]=flag[i]||F[i].contains(state);
				ngg.addTransition(rstate, new ReducedState<MemoryGenBuechiExp>(state,new MemoryGenBuechiExp(flag)));
			}
		}
		
		
		return ngg;
	}

	/**Hilfsmethode zum erzeugen der protokollspeicher bei exponentieller blow-up, rekursiv*/
	private void addexpstate(GameGraphEnum ngg, Object state, boolean[] flag, int pos, boolean player, boolean opt) {
		// With opt, a position whose set contains the state is forced to true, because every
		// transition into the state sets that flag. Without opt, n=2 yields 00, 01, 10, 11 in that
		// order.
		if (pos<F.length) {
			flag[pos]=false;
			if (opt&&F[pos].contains(state))flag[pos]=true;
			addexpstate(ngg, state, flag, pos+1, player,opt);
			if (!flag[pos]) {
				flag[pos]=true;
				addexpstate(ngg, state, flag, pos+1, player,opt);
			}
		} else {
			try {
				// Cloned because backtracking keeps changing the flag array.
				ReducedState<MemoryGenBuechiExp> rstate = new ReducedState<MemoryGenBuechiExp>(state,new MemoryGenBuechiExp((boolean[])flag.clone()));
				ngg.addState(rstate, player);
			} catch (GameGraphException e) {
				e.printStackTrace();
				throw new RuntimeException("Internal error: add");			
			}
		}
	}
	
	
	public static int getNumberofAvailableMethods() { 
		return 2;
	}

	public static String getMethodDescription(int i) {
		switch(i) {
		case 0:	return "linear";
		case 1: return "exponential";
		default:return "undefined";
		}
	}

	public static int hasOptimizations(int method, int type) {
		return 1;
	}

	public static String getOptimizationDescription(int method,int i) {
		return "Avoid unneeded states";
	}

	@Override
	protected AbstractGameEnum createGame(int method,int optimization) {
		return new BuechiGameEnum(ngg,finalset,debug,logfunc);
	}
	
	
	
}
