package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.games.AbstractGameGraph;
import cynorex.i7.symprog.games.GameGraphListener;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.ReducedGame;

/**
 * Solves a game by reducing it to another game whose states are ReducedState objects, then maps
 * the winning regions back to the original nodes through their oldstate field.
 */
public abstract class AbstractReducedGameEnum extends AbstractGameEnum implements ReducedGame {
	private String timeCreateGG = "";
	protected GameGraphEnum ngg;
	private GameGraphListener listener;
	protected String reducedTo;
	protected Set<ReducedState> tnodes;

	public AbstractReducedGameEnum(AbstractGameGraph gg, boolean isUnlimited, boolean debug, Logable logfunc) {
		super(gg, isUnlimited, debug, logfunc);
	}

	protected abstract GameGraphEnum createResultGG(int method, int optimization, boolean minimization);

	public void setGameGraphListener(GameGraphListener listener) {
		this.listener = listener;
	}

	public GameResultEnum solve(int method, int optimization, boolean minimization) {
		long before = System.currentTimeMillis();
		// ngg must be set before solve_reduced runs, because the result and the minimisation are
		// built on it; getResultGG throws until this has happened.
		ngg = createResultGG(method, optimization, minimization);
		log("Expanded game graph created");
		long diff = System.currentTimeMillis() - before;
		// Milliseconds are zero-padded to three digits, so 2045 ms prints as "2,045 seconds" and 7
		// ms as "0,007 seconds".
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		while (s.length() < 3)
			s.insert(0, "0");
		timeCreateGG = (diff / 1000) + "," + s + " seconds";
		// The listener is optional and is told about the expanded graph before the reduced game is
		// solved.
		if (listener != null)
			listener.computationFinished(ngg, timeCreateGG);
		return solve_reduced(method, optimization, minimization);
	}

	/** Winning nodes from reduced computation are mapped
	 *  - using ReducedState - into the original game.
	 */
	protected GameResultEnum solve_reduced(int method, int optimization, boolean minimization) {
		if (debug)
			debugnode.removeAllChildren();
		AbstractGameEnum game = createGame(method, optimization);
		long before = System.currentTimeMillis();
		GameResultEnum gr = game.solve(method, optimization, minimization);
		log("Solved " + reducedTo);
		if (debug){
			DefaultMutableTreeNode node = game.getDebugOutput();
			node.setUserObject("Reduction to " + reducedTo + ":");
			debugnode.add(node);
		}
		// to map the computed set of the reduced game back to the original winning regions
		HashSet<Object> w0 = new HashSet<Object>();
		HashSet<Object> w1 = new HashSet<Object>();
		
		// This narrows the solver's own result sets in place. Only states in tnodes survive, which
		// is what makes the ReducedState cast below hold, so tnodes must be filled before solving.
		// Several reduced states with the same oldstate collapse into one entry.
		gr.get(0).retainAll(tnodes);
		for (Iterator<Object> it = gr.get(0).iterator(); it.hasNext();)
			w0.add(((ReducedState) it.next()).oldstate);
		gr.get(1).retainAll(tnodes);
		for (Iterator<Object> it = gr.get(1).iterator(); it.hasNext();)
			w1.add(((ReducedState) it.next()).oldstate);
		
		long diff = System.currentTimeMillis() - before;
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		while (s.length() < 3)
			s.insert(0, "0");
		if (logfunc != null)
			logfunc.log("Time for solving game: " + (diff / 1000) + "," + s + " seconds");
		else {
			System.out.print("Time for solving game: ");
			System.out.println((diff / 1000) + "," + s + " seconds");
		}
		// The winning regions are in terms of original nodes, but the strategy is still the one
		// computed on the reduced game.
		GameResultEnum helpGR = new GameResultEnum(w0, w1, gr.getStrategy(), gg, ngg);
		if(minimization){
			SWStrategyAutomatonMinimisationAlgorithm minAlg = new SWStrategyAutomatonMinimisationAlgorithm(ngg, (HashSet<Object>)gg.getNodes(), logfunc);
			helpGR = minAlg.minimiseStrategy(helpGR);
			}
		return helpGR;
	}

	protected abstract AbstractGameEnum createGame(int method, int optimization);

	public String getTimeCreateGG() {
		return timeCreateGG;
	}

	/**
	 * Precondition: solve must have run, since ngg is only assigned there.
	 */
	public GameGraphEnum getResultGG() {
		if (ngg == null)
			throw new RuntimeException("Call solve before!");
		return ngg;
	}
	/**
	 * map from each node to the set of its successors
	 **/
	protected HashMap<Object,HashSet<Object>> successorTable(){

		// Every node of gg gets its own new set, so a node without successors maps to an empty
		// set, and changing a set here leaves gg untouched.
		HashMap<Object,HashSet<Object>> successorTable = new HashMap<Object,HashSet<Object> >();
		Iterator oldNodesIterator = gg.getNodes().iterator();
		Object nextOldNode = new Object();
		while(oldNodesIterator.hasNext()){

			nextOldNode = oldNodesIterator.next();

			successorTable.put(nextOldNode,new HashSet<Object>());
			successorTable.get(nextOldNode).addAll(gg.successor(nextOldNode));
		}
		return successorTable;
	}

}
