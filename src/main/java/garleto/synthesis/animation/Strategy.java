package garleto.synthesis.animation;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import garleto.automata.IAutomaton;
import garleto.model.pomset.Location;
import garleto.model.structure.IEvent;
import garleto.synthesis.GameGraph;

/**
 * One side's positional strategy: it maps each vertex where that side moves to the vertex it picks
 * next, and plays the automaton label between the two states.
 */
public class Strategy 
		extends AutomatonMemorySpectator 
		implements Player, Serializable {
	Map strategy = new HashMap();	
	IStrategyTranslationServer gameGraph;
	Set controlled;
	boolean playAgain = true;
	boolean giveUp = false;
	Boolean playerIdx;
		
	/**
	 * Returns the controlled side's strategy (SYSSTATE), the uncontrolled side's (ENVSTATE), and
	 * Integer 0 or 1 naming the region holding the initial location.
	 */
	public static Vector readObda(	IAutomaton mem, 
								  	Reader file, 
									Vector vertexEncoding, 
									IStrategyTranslationServer gameGraph, 
									Set controlled,
									Set uncontrolled) 
			throws IOException {
		Vector v = new Vector();
		BitSet[] w = new BitSet[2];
		w[0] = new BitSet();
		w[1] = new BitSet();
		Strategy player0 = new Strategy(mem, controlled, gameGraph);
		Strategy player1 = new Strategy(mem, uncontrolled, gameGraph);
		StreamTokenizer tokenizer = new StreamTokenizer(file);
		tokenizer.parseNumbers();
		tokenizer.eolIsSignificant(false);
		tokenizer.slashSlashComments(false);
		tokenizer.slashStarComments(false);
		// Token order: state count, W0 size, one token read but unused, W0 vertex indices,
		// remaining indices for W1, then one successor index per vertex 0 to count-1.
		tokenizer.nextToken();
		int nbrStates = new Double(tokenizer.nval).intValue();
		tokenizer.nextToken();
		int winningRegionSize = new Double(tokenizer.nval).intValue();
		// alimenter w[0]
		tokenizer.nextToken();
		for (int i = 0; i < winningRegionSize; i++) {
			tokenizer.nextToken();
			assert tokenizer.ttype == StreamTokenizer.TT_NUMBER;	
			w[0].set(new Double(tokenizer.nval).intValue());
		}
		// alimenter w[1]
		for (int i = winningRegionSize; i < nbrStates; i++) {
			tokenizer.nextToken();
			w[1].set(new Double(tokenizer.nval).intValue());
		}	
		// alimenter les strategies
		for (int i= 0; i < nbrStates; i++) {
			tokenizer.nextToken();
			assert tokenizer.ttype == StreamTokenizer.TT_NUMBER;
			int idx = new Double(tokenizer.nval).intValue();
			Location loc = (Location) vertexEncoding.elementAt(i);
			Location nextLoc = (Location) vertexEncoding.elementAt(idx);
			// A vertex listed in both regions goes to player 0, since W0 is checked first.
			if (w[0].get(i)) {
				player0.strategy.put(loc, nextLoc);
			} else if (w[1].get(i)) {
				player1.strategy.put(loc, nextLoc);
			} else {
				// Every vertex must lie in W0 or W1; otherwise the whole JVM exits.
				System.err.println(Messages.getString("Strategy.Error__the_game_should_be_determined_but__1") + i + Messages.getString("Strategy._belongs_neither_to_W0_nor_W1_2")); //$NON-NLS-1$ //$NON-NLS-2$
				System.exit(1);
			}
		}
		player0.setPlayerIdx(GameGraph.SYSSTATE);
		player1.setPlayerIdx(GameGraph.ENVSTATE);
		v.add(player0);
		v.add(player1);
		Location initLocation = gameGraph.getEnvLocation(mem.getInitialState());
		// If the initial location is absent, indexOf gives -1 and BitSet.get throws
		// IndexOutOfBoundsException before the diagnostic branch.
		int initIndex = vertexEncoding.indexOf(initLocation);
		if (w[0].get(initIndex)) {
			v.add(new Integer(0));
		} else if (w[1].get(initIndex)) {
			v.add(new Integer(1));
		} else {
			System.err.println(Messages.getString("Strategy._Vertex_encoding____3") + vertexEncoding); //$NON-NLS-1$
			System.err.println(Messages.getString("Strategy._init_state____4") + mem.getInitialState()); //$NON-NLS-1$
			System.err.println(Messages.getString("Strategy._init_index____5") + initIndex); //$NON-NLS-1$
			System.err.println(Messages.getString("Strategy._w0____6") + w[0]); //$NON-NLS-1$
			System.err.println(Messages.getString("Strategy._w1____7") + w[1]); //$NON-NLS-1$
			System.exit(1);
		}
		return v;
	}
	
	/**
	 * The caller's map is kept as is, so its later changes alter this strategy.
	 */
	public Strategy(IAutomaton mem, Set controlled, IStrategyTranslationServer translater, Map strategy) {
		this(mem, controlled, translater);
		this.strategy = strategy;
	}
	
	public Strategy(IAutomaton mem, Set controlled, IStrategyTranslationServer gameGraph) {
		super(mem);
		this.controlled = controlled;
		this.gameGraph = gameGraph;
	}
	
	/**
	 * gameGraph stays null here, and getNextEvent dereferences it.
	 */
	public Strategy(IAutomaton mem, Set controlled) {
		super(mem);
		this.controlled = controlled;
	}



	public void becomeActive() {
	}

	public void becomePassive() {
	}

	/**
	 * Needs setPlayerIdx first. The environment keeps the turn while its chosen vertex is again an
	 * environment vertex; the system moves once. Returns null when no controlled label links the
	 * states.
	 */
	public IEvent getNextEvent() {
		Location nextVertex;
		if (playerIdx.equals(GameGraph.ENVSTATE)) {
			nextVertex = (Location) strategy.get(gameGraph.getEnvLocation(currentState));
			playAgain = gameGraph.isEnvironmentVertex(nextVertex);
		} else {			
			assert playerIdx.equals(GameGraph.SYSSTATE);
			nextVertex = (Location) strategy.get(gameGraph.getSysLocation(currentState));
			playAgain = false;
		}		
		// A vertex without a chosen successor stops the JVM.
		if (nextVertex == null) {
			System.err.println(Messages.getString("Strategy.This_strategy_is_undefined_on__8")); //$NON-NLS-1$
			System.exit(1);
		}
		
		Object nextState = gameGraph.getStateFromLocation(nextVertex);
		
		IEvent ev = ((IAutomaton) memory).getLabelOnTransition(currentState, nextState, controlled);
		Iterator iter = ((IAutomaton) memory).getOutLabels(currentState).iterator();
		 
		System.out.println("----------------------------------------\n" +
								  "In state " + currentState);
		while (iter.hasNext()) {
			IEvent symbol = (IEvent) iter.next();
			System.out.println("\t on " + symbol + " go to " + memory.getNextState(currentState, symbol));
		} 
		System.out.println("----------------------------------------\n");
				
		
		if (ev == null) {
						
			System.out.println(Messages.getString("Strategy.No_transition_from__9") + currentState + Messages.getString("Strategy._to__10") + nextState); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println("--------\n" + 
							   "Controlled events \n " +
							   controlled +
							   "\n-------------");
			System.out.println(this);
		}
		return ev;
	}

	public boolean wantsToPlayAgain() {
		return playAgain;
	}
	
	public boolean wantsToGiveUp() {
		return giveUp;
	}

	public void setPlayerIdx(Boolean b) {
		playerIdx = b;
	}

	public String toString() {
		Iterator iter = strategy.keySet().iterator();
		String s = new String();
		while (iter.hasNext()) {
			Location key = (Location) iter.next();
			s += key + " -> " + strategy.get(key) + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return s;
	}
	
	public int size() {
		return strategy.keySet().size();
	}
}
