package cynorex.i7.symprog.games.symbolic;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.bdd.JVarSet;
import cynorex.i7.symprog.games.AbstractGame;
import cynorex.i7.symprog.games.Logable;

/**
 * Current-state variables are 0..varnumber-1, and their successor copies are
 * varnumber..2*varnumber-1.
 */
public abstract class AbstractGameSym extends AbstractGame {

	// ersetze Variablen aus varold durch varnew
	protected int[] varsold;
	protected int[] varsnew;

	protected GameGraphSym gg;

	protected boolean useSimpleAttr = false;

	public AbstractGameSym(GameGraphSym gg, boolean isUnlimited, boolean debug, Logable logfunc) {
		super(isUnlimited, debug, logfunc);
		// Example: varnumber 3 renames variables 0,1,2 to 3,4,5.
		int varnumber = gg.varnumber;
		varsold = new int[varnumber];
		varsnew = new int[varnumber];
		for (int i = 0; i < varnumber; i++) {
			varsold[i] = i;
			varsnew[i] = i + varnumber;
		}
		this.gg = gg;
	}

	public abstract GameResultSym solve(int method, int optimization, boolean minimization);

	public GameResultSym solve() {
		return solve(0, 0, false);
	}

	public GameResultSym solve(int method) {
		return solve(method, 0, false);
	}

	public GameResultSym solve(int method, int optimization) {
		return solve(method, optimization, false);
	}

	protected ComputationResultSym attraktor(JBDD nodes0, JBDD nodes1, JBDD transitions, JBDD set, DefaultMutableTreeNode parent) {
		return attraktor(nodes0, nodes1, transitions, set, parent, -1);
	}

	/**
	 * Least fixpoint of the states from which the owner of nodes0 can force a visit to set. The
	 * strategy collects the transitions used at each layer. varnum limits renaming to the first
	 * varnum variables; -1 uses all of gg's variables.
	 */
	protected ComputationResultSym attraktor(JBDD nodes0, JBDD nodes1, JBDD transitions, JBDD set, DefaultMutableTreeNode parent, int varnum) {
		JBDD result, oldResult, strat;
		JPairs pairs;
		JVarSet varsnewset;
		int[] varold;
		// Local array, so a varnum other than -1 never overwrites the shared field.
		int[] varsnew = this.varsnew;
		DefaultMutableTreeNode item = null;

		if (debug) {
			item = new DefaultMutableTreeNode();
			parent.add(item);
		}

		pairs = new JPairs();

		if (varnum != -1) {
			// nur ein Teil der Variablen in den Knoten
			varold = new int[varnum];
			varsnew = new int[varnum];
			for (int i = 0; i < varnum; i++) {
				varold[i] = i;
				varsnew[i] = i + varnum;
			}
			pairs.setpairs(varold, varsnew);
		} else {
			pairs.setpairs(varsold, varsnew);
		}
		varsnewset = new JVarSet(varsnew);
		result = set;
		strat = new JBDD(false);
		// The first step is done outside the loop so that moves into set itself are recorded with
		// set as the previous layer.
		result = attrp(nodes0, nodes1, transitions, result, set, pairs, varsnewset, item);
		// For newly added states, every move of nodes1 is kept, but for nodes0 only moves into the
		// previous layer are kept.
		strat = strat.or(result.diff(set).and(transitions).and(nodes1.or(nodes0.and(set.replace(pairs)))));
		do {
			oldResult = result;
			result = attrp(nodes0, nodes1, transitions, oldResult, set, pairs, varsnewset, item);
			strat = strat.or(result.diff(oldResult).and(transitions).and(nodes1.or(nodes0.and(oldResult.replace(pairs)))));
		} while (!result.equals(oldResult));
		// When unlimited, moves inside set must stay in the attractor. Otherwise every move from
		// set is kept.
		if (isUnlimited) {
			strat = strat.or(transitions.and(set).and(result.replace(pairs)));
		} else {
			strat = strat.or(transitions.and(set));
		}
		// With the simple attractor, nodes0 states outside the result keep all their moves, and
		// nodes1 states outside it keep only moves that avoid the result.
		if (useSimpleAttr) {
			strat = strat.or(nodes0.diff(result).and(transitions));
			strat = strat.or(nodes1.diff(result).and(transitions).diff(result.replace(pairs)));
		}
		if (debug) {
			item.setUserObject(new StringBuilder("attraktor(").append(nodes0.toString()).append(",  ").append(nodes1.toString()).append(",  ").append(set .toString()).append(") = ").append(result.toString()).toString());
		}
		return new ComputationResultSym(result, strat);
	}

	/**
	 * Starts from the empty set, so the result holds states that can force a visit to set in at
	 * least one move; set is not included by default.
	 */
	private JBDD attraktorplus(JBDD nodes0, JBDD nodes1, JBDD transitions, JBDD without, JBDD set, DefaultMutableTreeNode parent) {
		JPairs pairs = new JPairs();
		pairs.setpairs(varsold, varsnew);
		JVarSet varnewsset = new JVarSet(varsnew);

		DefaultMutableTreeNode item = null;
		if (debug) {
			item = new DefaultMutableTreeNode();
			parent.add(item);
		}

		JBDD oldResult = new JBDD(false);// JBDDKnoten.FALSE
		JBDD result = set;

		JBDD nod0 = nodes0;
		JBDD nod1 = nodes1;
		// Removing these states from both players keeps them out of the result.
		if (without != null) {
			nod0 = nod0.diff(without);
			nod1 = nod1.diff(without);
		}
		result = attrp(nod0, nod1, transitions, oldResult, set, pairs, varnewsset, item);
		do {
			oldResult = result;
			result = attrp(nod0, nod1, transitions, oldResult, set, pairs, varnewsset, item);
		} while (!result.equals(oldResult));
		if (debug) {
			item.setUserObject(new StringBuilder("attraktor+(").append(nodes0.toString()).append(",  ").append(nodes1.toString()).append(",  ").append(set.toString()).append(")=").append(result.toString()).toString());
		}
		return result;
	}

	/**
	 * One step: oldres, plus nodes0 states with some move into oldres or target, plus nodes1
	 * states with no move outside it. A nodes1 state without successors qualifies.
	 */
	private JBDD attrp(JBDD nodes0, JBDD nodes1, JBDD trans, JBDD oldres, JBDD target, JPairs pairs, JVarSet varsnew, DefaultMutableTreeNode parent) {
		JBDD set, pre0, pre1;
		// Renamed to target variables so it can be matched with the successor half of trans.
		JBDD temp = oldres.or(target).replace(pairs);
		pre0 = nodes0.appex(trans.and(temp), 0, varsnew);
		pre1 = nodes1.and(trans.appex(temp.not(), 0, varsnew).not());
		set = pre0.or(pre1).or(oldres);
		if (debug) {
			parent.add(new DefaultMutableTreeNode(new StringBuilder("attr(").append(oldres.toString()).append(") = ").append(set.toString()).toString()));
		}
		return set;
	}

	protected JBDD recur(JBDD nodes0, JBDD nodes1, JBDD transitions, JBDD set, DefaultMutableTreeNode parent) {
		return recur(nodes0, nodes1, transitions, set, null, parent);
	}

	// Computes the part of set that the node0 player can revisit infinitely often
	protected JBDD recur(JBDD nodes0, JBDD nodes1, JBDD transitions, JBDD set, JBDD without, DefaultMutableTreeNode parent) {
		JBDD oldResult, result;
		// Starts from set restricted to game nodes and shrinks to the greatest fixpoint.
		result = set.and(nodes0.or(nodes1));
		DefaultMutableTreeNode item = null;

		if (debug) {
			item = new DefaultMutableTreeNode();
			parent.add(item);
		}
		int i = 0;
		do {
			oldResult = result;
			// Intersecting with set keeps every round a subset of set.
			result = set.and(attraktorplus(nodes0, nodes1, transitions, without, oldResult, item));
			i++;

		} while (!oldResult.equals(result));
		log(new StringBuilder(String.valueOf(i) ).append(" loops for recur computation").toString());
		if (debug) {
			item.setUserObject(new StringBuilder("recur(").append(nodes0.toString()).append(",  ").append(nodes1.toString()).append(",  ").append(set.toString()).append(") = ").append(result.toString()).toString());
		}
		return result;
	}

	// Computes the attractor of set for the given player
	protected ComputationResultSym attraktor(int player, JBDD set, DefaultMutableTreeNode node) {
		// For player 1 the node sets are swapped, so the same code serves both players.
		if (player == 0) {
			return attraktor(gg.getNodes0(), gg.getNodes1(), gg.getTransitions(), set, node);
		} else {
			return attraktor(gg.getNodes1(), gg.getNodes0(), gg.getTransitions(), set, node);
		}
	}

	// Computes the recurrence set of set for the given player
	protected JBDD recur(int player, JBDD set, DefaultMutableTreeNode node) {
		if (player == 0) {
			return recur(gg.getNodes0(), gg.getNodes1(), gg.getTransitions(), set, null, node);
		} else {
			return recur(gg.getNodes1(), gg.getNodes0(), gg.getTransitions(), set, null, node);
		}
	}

}
