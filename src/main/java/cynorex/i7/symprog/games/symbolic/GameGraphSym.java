package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.bdd.JVarSet;
import cynorex.i7.symprog.games.AbstractGameGraph;
import cynorex.i7.symprog.games.GameGraphException;

/**
 * Nodes use variables 0..varnumber-1, and transitions use those as source and
 * varnumber..2*varnumber-1 as target.
 */
public class GameGraphSym extends AbstractGameGraph {

	protected JBDD nodes0;
	protected JBDD nodes1;
	protected JBDD nodes;
	protected JBDD transitions;

	/**
	 * -1 means not counted yet, and counts are cached after the first call.
	 */
	int nrnodes0 = -1;
	int nrnodes1 = -1;
	int nrtrans = -1;

	public int varnumber = -1;
	public int varssource[];
	public int varstarget[];
	public int varsboth[];

	/**
	 * check is false only for callers passing already validated graphs.
	 */
	protected GameGraphSym(int varnumber, JBDD nodes0, JBDD nodes1, JBDD transitions, boolean check) throws GameGraphException {
		this.nodes0 = nodes0;
		this.nodes1 = nodes1;
		this.transitions = transitions;
		this.varnumber = varnumber;

		if (check) {
			check();
		}
		// Built after check, so null sets fail with a named message first.
		nodes = nodes0.or(nodes1);

		varssource = new int[varnumber];
		varstarget = new int[varnumber];
		varsboth = new int[2 * varnumber];

		// Example: varnumber 2 gives source {0,1}, target {2,3} and both {0,1,2,3}.
		for (int i = 0; i < varnumber; i++) {
			varstarget[i] = i + varnumber;
			varssource[i] = i;
			varsboth[i] = i;
			varsboth[i + varnumber] = i + varnumber;
		}

	}

	/**
	 * <p>
	 * Creates a GameGraphSym<br/>
	 * Also checks if <code>nodes0</code> and <code>nodes1</code> are disjoint, uses only first <code>varnumber</code> variables and that <code>transitions</code> does not use variables greater than <code>2*varnumber</code>
	 * </p>
	 * 
	 * @param varnumber
	 *            Number of variables used
	 * @param nodes0
	 *            The nodes of player 0
	 * @param nodes1
	 *            The nodes of player 1
	 * @param transitions
	 *            The transitions in the graph
	 * 
	 * @throws GameGraphException
	 * 
	 */
	public GameGraphSym(int varnumber, JBDD nodes0, JBDD nodes1, JBDD transitions) throws GameGraphException {
		this(varnumber, nodes0, nodes1, transitions, true);
	}

	private void check() throws GameGraphException {

		if (nodes0 == null) {
			throw new NullPointerException("in GameGraph: nodes0");
		}
		if (nodes1 == null) {
			throw new NullPointerException("in GameGraph: nodes1");
		}
		if (transitions == null) {
			throw new NullPointerException("in GameGraph: transitions");
		}

		if (varnumber < 1) {
			throw new GameGraphException("varnumber <=0");
		}

		if (nodes0.and(nodes1).isFalse() == false) {
			String Error = "Nodes from player 0 and player 1 are not disjoint";
			throw new GameGraphException(Error);
		}

		int[][] varprofile = { nodes0.varprofile(), nodes1.varprofile() };
		// varprofile is indexed by variable, and a nonzero entry at or above varnumber is
		// rejected.
		for (int i = varnumber; i < varprofile[0].length; i++) {
			for (int j = 0; j < 2; j++) {
				if (varprofile[j][i] != 0) {
					throw new GameGraphException(new StringBuilder("Player ").append(Integer.toString(j)).append(" uses variables greater than varnumber").toString());
				}
			}
		}

		int varset[];
		int[] transprof = transitions.varprofile();
		for (int i = 2 * varnumber; i < transprof.length; i++) {
			if (transprof[i] != 0) {
				String Error = "Transitions uses variables greater than varnumber";
				throw new GameGraphException(Error);
			}
		}
		varset = new int[varnumber];
		for (int i = 0; i < varnumber; i++) {
			varset[i] = varnumber + i;
		}
		// Quantifying out the target gives the states with an outgoing move. These must equal the
		// node set, so every node needs a successor and no move starts outside the nodes.
		JBDD transnodes = transitions.exist(new JVarSet(varset));
		JBDD gamenodes = nodes0.or(nodes1);
		if (transnodes.equals(gamenodes) == false) {
			JBDD diff = transnodes.diff(gamenodes);
			if (diff.isFalse() == false) {
				String Error = "More nodes in transition formula than in player 0 and player 1 formula: ";
				throw new GameGraphException(new StringBuilder(String.valueOf(Error)).append(diff).toString());
			}
			diff = gamenodes.diff(transnodes);
			if (diff.isFalse() == false) {
				String Error = "Less nodes in transition formula than in player 0 and player 1 formula: ";
				throw new GameGraphException(new StringBuilder(String.valueOf(Error)).append(diff).toString());
			}
		}
	}

	public JBDD getNodes0() {
		return nodes0;
	}

	public JBDD getNodes1() {
		return nodes1;
	}

	public JBDD getNodes() {
		return nodes;
	}

	public JBDD getTransitions() {
		return transitions;
	}

	/**
	 * Moves from node, with sources quantified away and targets renamed back to source variables.
	 */
	public JBDD successor(JBDD node) {
		JBDD res;
		JPairs pairs = new JPairs();
		pairs.setpairs(varstarget, varssource);
		res = transitions.appex(node, 0, new JVarSet(varssource));
		res = res.replace(pairs);

		return res;
	}

	public int countNodes0() {
		if (nrnodes0 == -1) {
			// Counts assignments over source variables only, so other variables do not inflate the
			// count.
			nrnodes0 = (int) nodes0.satcountset(new JVarSet(this.varssource));
		}
		return nrnodes0;
	}

	public int countNodes1() {
		if (nrnodes1 == -1) {
			nrnodes1 = (int) nodes1.satcountset(new JVarSet(this.varssource));
		}
		return nrnodes1;
	}

	public int countTransitions() {
		if (nrtrans == -1) {
			// Each transition is one assignment over source and target variables.
			nrtrans = (int) transitions.satcountset(new JVarSet(this.varsboth));
		}
		return nrtrans;
	}
}
