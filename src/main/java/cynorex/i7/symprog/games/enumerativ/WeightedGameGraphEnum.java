package cynorex.i7.symprog.games.enumerativ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cynorex.i7.symprog.games.GameGraphException;

/**
 * Game graph whose transitions each carry an int weight, kept per source state in a map from
 * target to weight.
 */
public class WeightedGameGraphEnum extends GameGraphEnum {

	private HashMap<Object, HashMap<Object, Integer>> Weights;

	private int minWeight;
	private int maxWeight;

	public WeightedGameGraphEnum() {
		super();
		Weights = new HashMap<Object, HashMap<Object, Integer>>();
	}

	private WeightedGameGraphEnum(Map<Object, ArrayList<Object>>[] nodes, HashMap<Object, HashMap<Object, Integer>> weights, int minWeight, int maxWeight) throws GameGraphException {
		super(nodes);
		Weights = weights;
		this.minWeight = minWeight;
		this.maxWeight = maxWeight;
	}

	public void addState(Object state, boolean player) throws GameGraphException {
		super.addState(state, player);
		Weights.put(state, new HashMap<Object, Integer>());
	}

	public void addTransition(Object state, Object target) {
		// Transitions without a weight are refused so that every transition has an entry in
		// Weights.
		throw new RuntimeException("WeightedGameGraphEnum: transition needs a weight");

	}

	public void addTransition(Object source, Object target, int value) {
		// Checked before the transition is added, so the first weight sets both bounds instead of
		// being compared with the field defaults of 0. Example: weights 5 then 7 give min 5 and
		// max 7, not 0 and 7.
		boolean first = this.countTransitions() == 0;
		super.addTransition(source, target);
		// The inner map exists only after addState(source), so source must be added as a state
		// first.
		Weights.get(source).put(target, new Integer(value));
		if (first) {
			minWeight = value;
			maxWeight = value;
		} else {
			if (value < minWeight) {
				minWeight = value;
			}
			if (value > maxWeight) {
				maxWeight = value;
			}
		}
	}

	public void removeTransition(Object source, Object target) {
		super.removeTransition(source, target);
		Weights.get(source).remove(target);
	}

	public int getMaxWeight() {
		return maxWeight;
	}

	public int getMinWeight() {
		return minWeight;
	}

	/**
	 * Largest absolute weight. Example: min -9 and max 4 give 9.
	 */
	public int getW() {
		return Math.max(Math.abs(minWeight), Math.abs(maxWeight));
	}

	public int countSuccessor(Object state) {
		return Weights.get(state).size();
	}

	@Override
	public WeightedGameGraphEnum clone() {
		try {
			return new WeightedGameGraphEnum(cloneNodes(), cloneWeights(), minWeight, maxWeight);
		} catch (GameGraphException e) {
			// should not happen
			return null;
		}
	}

	private HashMap<Object, HashMap<Object, Integer>> cloneWeights() {
		HashMap<Object, HashMap<Object, Integer>> weights = new HashMap<Object, HashMap<Object, Integer>>();
		Iterator<Object> it = Weights.keySet().iterator();
		while (it.hasNext()) {
			Object state = it.next();
			// Inner maps are copied so the clone's transitions can change independently of this
			// graph.
			weights.put(state, (HashMap<Object, Integer>) Weights.get(state).clone());
		}
		return weights;
	}

	/**
	 * Returns the live inner map, so changes to it change this graph's weights.
	 */
	public Map<Object, Integer> getWeightedTransitions(Object source) {
		return Weights.get(source);
	}

}
