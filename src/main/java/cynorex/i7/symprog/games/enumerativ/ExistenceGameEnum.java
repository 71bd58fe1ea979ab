package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Solves an existence game ( <>p )
 *
 */
public class ExistenceGameEnum extends AbstractGameEnum {
	/**
	 * Target set of the reachability goal. Both constructors keep only states that are nodes of
	 * the game graph.
	 */
	private Set<Object> akz;

	/**
	 * Creates a new existence game.
	 * @param gg Game graph
	 * @param akz Reachable nodes
	 * @param debug Generate a debug tree?
	 * @param logfunc Update function
	 */
	public ExistenceGameEnum(GameGraphEnum gg, Set<Object> akz,
							 boolean debug, Logable logfunc) {
		super(gg,false,debug,logfunc);
		// getNodes builds a new set, so retainAll trims only this copy and leaves the graph and
		// the caller's set untouched.
		this.akz = this.gg.getNodes();
		this.akz.retainAll(akz);
	}

	/**
	 * Creates a new existence game.
	 * @param gg Game graph
	 * @param akz_bdd Reachable nodes
	 * @param debug Generate a debug tree?
	 * @param logfunc Update function
	 */
	public ExistenceGameEnum(GameGraphSym gg, JBDD akz_bdd,
							 boolean debug, Logable logfunc) {
		super(gg,false,debug,logfunc);
		this.akz = this.gg.getStateSet(akz_bdd,gg.varnumber);
		log("Acceptance condition converted");
	}
	
	/**
	 * Completes the strategy for all nodes outside the attractor: player 0 nodes take their
	 * first successor, player 1 nodes take a successor outside the attractor if there is one.
	 */
	private Map<Object,Object> player1Strategy(Map<Object,Object> strat, Set<Object> result) {
		// i is the player. A player 0 node breaks on its first successor. A player 1 node keeps
		// looking for a successor outside the attractor; if every successor is inside, it ends
		// with the last one. Entries go into strat itself.
		for(int i=0;i<2;i++) {
			Set<Object> nod = new HashSet<Object>((Collection)gg.getAdjacencyList(i).keySet());
			nod.removeAll(result);
			Iterator<Object> it = nod.iterator();
			while(it.hasNext()) {
				Object state = it.next();
				Object target = null;
				Iterator<Object> is = ((Collection)gg.getAdjacencyList(i).get(state)).iterator();
				while(is.hasNext()) {
					target = is.next();
					if( !result.contains(target) || (i==0))
						break;
				}
				strat.put(state, target);
			}
		}
		return strat;
	}
	
	/* (non-Javadoc)
	 * @see cynorex.i7.symprog.games.enumerativ.AbstractGameEnum#solve(int, int, boolean)
	 */
	public GameResultEnum solve(int method, int optimization, boolean minimization) {
		if(debug)
			debugnode.removeAllChildren();
		// The attractor holds the nodes from which player 0 can force a visit to akz. Every other
		// node is won by player 1.
		ComputationResultEnum result = attraktor(0, akz, debugnode);
		Set<Object> w1 = gg.getNodes();
		w1.removeAll(result.getSet());
		Map<Object,Object> strat = player1Strategy(result.getStrategy(), result.getSet());
		return new GameResultEnum(result.getSet(), w1, strat, gg);
	}

}
