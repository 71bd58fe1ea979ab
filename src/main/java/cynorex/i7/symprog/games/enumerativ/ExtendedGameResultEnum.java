package cynorex.i7.symprog.games.enumerativ;

import java.util.Map;
import java.util.Set;

/**
 * This class represents the result of a quantitative game.
 */
public class ExtendedGameResultEnum extends GameResultEnum {
	protected Map<Object,Double> stratvalue;

	/** Creates the result of a game.
	 * @param w0 The set of winning nodes for player 0.
	 * @param w1 The set of winning nodes for player 1.
	 * @param strat Map of strategies.
	 * @param stratvalue Value for each strategy.
	 * @param gg Game graph before the game was solved.
	 * @param gg_strat Reduced game graph where the strategies can be read of.
	 */
	public ExtendedGameResultEnum(Set<Object> w0, Set<Object> w1, Map<Object,Object> strat, Map<Object,Double> stratvalue, GameGraphEnum gg, GameGraphEnum gg_strat) {
		super(w0,w1,strat,gg,gg_strat);
		// The map is stored as given, and getStratValues hands out this same map.
		this.stratvalue = stratvalue;
	}
	
	/** Creates the result of a game.
	 * @param w0 The set of winning nodes for player 0.
	 * @param w1 The set of winning nodes for player 1.
	 * @param strat Map of strategies.
	 * @param stratvalue Value for each strategy.
	 * @param gg Game graph before the game was solved.
	 */
	public ExtendedGameResultEnum(Set<Object> w0, Set<Object> w1, Map<Object,Object> strat, Map<Object,Double> stratvalue, GameGraphEnum gg) {
		// Passes null as the reduced graph. GameResultEnum's four-argument constructor reuses gg
		// there instead.
		this(w0,w1,strat,stratvalue,gg,null);
	}
	
	/** Returns the final strategy-value of the start node in the winning set.
	 * @param state Start node.
	 * @return The strategy-value.
	 */
	public double getStratValue(Object state) {
		// Unboxing throws NullPointerException when state has no value in the map.
		return stratvalue.get(state).doubleValue();
	}
	
	/** Returns a mapping of nodes to there final strategy values.
	 * @return Mapping of nodes to strategy values.
	 */
	public Map<Object,Double> getStratValues() {
		return stratvalue;
	}
}
