package cynorex.i7.symprog.games.enumerativ;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cynorex.i7.symprog.games.GameResult;

/**
 * This class represents the result of a simple game.
 *
 */
public class GameResultEnum implements GameResult {
	/** Winning nodes. */
	private Set<Object>[] w = new Set[2];
	/** Strategies */
	private Map<Object,Object> strat;
	/** Game graph before the game was solved */
	private GameGraphEnum gg;
	/** Reduced graph where the strategies can be read of */
	private GameGraphEnum gg_strat;
	
	/** Creates the result of a game.
	 * @param w0 The set of winning nodes for player 0.
	 * @param w1 The set of winning nodes for player 1.
	 * @param strat Map of strategies.
	 * @param gg Game graph before the game was solved.
	 * @param gg_strat Reduced game graph where the strategies can be read of.
	 */
	public GameResultEnum(Set<Object> w0, Set<Object> w1, Map<Object,Object> strat, GameGraphEnum gg, GameGraphEnum gg_strat) {
		w[0] = w0;
		w[1] = w1;
		this.strat = strat;
		this.gg = gg;
		this.gg_strat = gg_strat;
	}
	
	/** Creates the result of a game.
	 * @param w0 The set of winning nodes for player 0.
	 * @param w1 The set of winning nodes for player 1.
	 * @param strat Map of strategies.
	 * @param gg Game graph before the game was solved.
	 */
	public GameResultEnum(Set<Object> w0, Set<Object> w1, Map<Object,Object> strat, GameGraphEnum gg) {
		// Uses gg as the reduced graph, so strategyToString sorts nodes by their owner in the
		// original graph.
		this(w0,w1,strat,gg,gg);
	}
		
	/** Gets a set of winning nodes for a player.
	 * @param player Player in question.
	 * @return Set of winning nodes.
	 */
	public Set<Object> get(int player) {
		// Returns the stored set itself, not a copy.
		return w[player];
	}
	
	/** Gets the strategies.
	 * @return Map of strategies.
	 */
	public Map<Object,Object> getStrategy() {
		return strat;
	}
	
	/** Calculates the number of winning nodes for a player.
	 * @param player Player in question.
	 * @return Number of winning nodes.
	 */
	public int count(int player) {
		return w[player].size();
	}
	
	/** Gets the first successor of a node in a strategy map.
	 * @param node Node in question.
	 * @return Strategy for the node.
	 */
	public Object strategy(Object node) {
		// Returns null for a node without an entry in the map.
		return (Object)strat.get(node);
	}
	
	/** Writes the result in a string.
	 * @return String representation.
	 */
	public String toString() {
		return (new StringBuilder("W0: ").append(w[0]).append(", W1: ").append(w[1]).toString());
	}
	
	/** Swaps player 0 and 1.
	 * @return Swaps the players.
	 */
	public GameResultEnum swap() {
		// Only the winning sets trade places. The strategy map and graphs are shared with this
		// result.
		return new GameResultEnum(w[1],w[0],strat, gg, gg_strat);
	}
	
	/** Returns the stategy in a string.
	 * @return String representation of a strategy.
	 */
	public String strategyToString() {
		StringBuffer s = new StringBuffer();
		s.append("Strategy for Player 0:\n");
		Iterator<Object> it = strat.keySet().iterator();
		while(it.hasNext()) {
			Object state = it.next();
			
			// A strategy key not found in gg_strat must be a ReducedState, otherwise the cast
			// throws. Its owner is then read from oldstate in the original graph.
			if(gg_strat.contains(state)) {
				if(gg_strat.isPlayer0Node(state))
				s.append(state+" -> "+strat.get(state)+"\n");
			}
			else if(gg.isPlayer0Node(((ReducedState)state).oldstate))
				s.append(state+" -> "+strat.get(state)+"\n");
		}
		s.append("Strategy for Player 1:\n");
		it = strat.keySet().iterator();
		while(it.hasNext()) {
			Object state = it.next();
			if(gg_strat.contains(state)) {
				if(!gg_strat.isPlayer0Node(state))
				s.append(state+" -> "+strat.get(state)+"\n");
			}
			else if(!gg.isPlayer0Node(((ReducedState)state).oldstate))
				s.append(state+" -> "+strat.get(state)+"\n");
		}
		return s.toString();
	}
}
