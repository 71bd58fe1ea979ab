package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.ColoredGameGraph;
import cynorex.i7.symprog.games.GameGraphException;

/**
 * Every node must have exactly one color.
 */
public class ColoredGameGraphSym extends GameGraphSym implements ColoredGameGraph {

	private JBDD colors[];

	public ColoredGameGraphSym(int varnumber, JBDD nodes0, JBDD nodes1, JBDD transitions, JBDD colors[]) throws GameGraphException {
		super(varnumber, nodes0, nodes1, transitions);
		this.colors = colors;
		checkColor();
	}

	public ColoredGameGraphSym(GameGraphSym gg, JBDD colors[]) throws GameGraphException {
		// Base checks are skipped here, and only the color checks run.
		super(gg.varnumber, gg.getNodes0(), gg.getNodes1(), gg.getTransitions(), false);
		this.colors = colors;
		checkColor();
	}

	private void checkColor() throws GameGraphException {
		if (colors == null) {
			throw new NullPointerException("in ColoredGameGraph: colors");
		}
		for (int i = 0; i < colors.length; i++) {
			// Overwrites the caller's array entries in place, limiting each color to game nodes.
			colors[i] = colors[i].and(nodes);
		}
		for (int i = 0; i < colors.length; i++) {
			int[] varprofile = colors[i].varprofile();
			// Colors may use only current-state variables.
			for (int j = varnumber; j < varprofile.length; j++) {
				if (varprofile[j] > 0) {
					throw new GameGraphException(new StringBuilder("Color ").append(Integer.toString(i)).append(" uses variable greater than varnumber").toString());
				}
			}
		}

		// Colors must be pairwise disjoint. This needs one check per pair.
		for (int i = 0; i < colors.length; i++) {
			for (int j = i + 1; j < colors.length; j++) {
				JBDD schnitt = colors[i].and(colors[j]);
				if (!schnitt.isFalse()) {
					throw new GameGraphException(new StringBuilder("Exist nodes with more than one color: ").append(schnitt).toString());
				}
			}
		}
		JBDD vereinigung = new JBDD(false);
		for (int i = 0; i < colors.length; i++) {
			vereinigung = vereinigung.or(colors[i]);
		}
		// The colors must cover all nodes, so an empty array fails unless there are no nodes.
		JBDD diff = getNodes().diff(vereinigung);
		if (!diff.isFalse()) {
			throw new GameGraphException(new StringBuilder("There exist nodes, which are not colored: ").append(diff).toString());
		}
	}

	public JBDD getColor(int number) {
		return colors[number];
	}

	public int countColors() {
		return colors.length;
	}
}
