package cynorex.i7.symprog.games.symbolic;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;

// class for Streett games with one pair (E,F): player 0 wins iff F visited infinitely often implies E visited infinitely often.
// Solved as parity game with the colors 0 (neither E nor F), 1 (F but not E) and 2 (E).

public class SingleStreetGameSym extends AbstractGameSym {

	private ParityGame pg;

	public SingleStreetGameSym(GameGraphSym gg, JBDD E, JBDD F) throws GameGraphException {
		this(gg, E, F, false, null);
	}

	public SingleStreetGameSym(GameGraphSym gg, JBDD E, JBDD F, boolean debug, Logable logfunc) throws GameGraphException {
		super(gg, true, debug, logfunc);
		JBDD colors[] = { gg.getNodes().diff(E.or(F)), F.diff(E), E };
		pg = new ParityGame(new ColoredGameGraphSym(gg, colors), debug, logfunc);
	}

	@Override
	public GameResultSym solve(int method, int optimization, boolean minimization) {
		GameResultSym gr = pg.solve(method, optimization, minimization);
		if (debug) {
			debugnode.removeAllChildren();
			DefaultMutableTreeNode n = pg.getDebugOutput();
			n.setUserObject("Reduction to parity game:");
			debugnode.add(n);
		}
		return gr;
	}
}
