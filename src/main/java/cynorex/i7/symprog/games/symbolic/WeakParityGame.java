package cynorex.i7.symprog.games.symbolic;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.games.Logable;

// class for weak parity games: the highest color ever visited decides the play (even: player 0 wins)

public class WeakParityGame extends AbstractGameSym {

	public WeakParityGame(ColoredGameGraphSym cgg, boolean debug, Logable logfunc) {
		super(cgg, false, debug, logfunc);
	}

	// computes the attractors of the colors from the highest color down to color 0
	@Override
	public GameResultSym solve(int method, int optimization, boolean minimization) {
		if (debug) debugnode.removeAllChildren();
		ColoredGameGraphSym cgg = (ColoredGameGraphSym) gg;
		JPairs pairs = new JPairs();
		pairs.setpairs(gg.varssource, gg.varstarget);
		JBDD w[] = { new JBDD(false), new JBDD(false) };
		JBDD strat = new JBDD(false);
		JBDD rest = gg.getNodes();
		for (int i = cgg.countColors() - 1; i >= 0; --i) {
			DefaultMutableTreeNode item = null;
			if (debug) {
				item = new DefaultMutableTreeNode();
				debugnode.add(item);
			}
			// the subgame on the nodes not decided yet
			JBDD n0 = gg.getNodes0().and(rest);
			JBDD n1 = gg.getNodes1().and(rest);
			JBDD trans = gg.getTransitions().and(rest).and(rest.replace(pairs));
			JBDD set = cgg.getColor(i).and(rest);
			ComputationResultSym cr = (i % 2 == 0) ? attraktor(n0, n1, trans, set, item) : attraktor(n1, n0, trans, set, item);
			if (debug) item.setUserObject("Computation of A[" + i + "]: A[" + i + "]=" + cr.getSet().toString());
			w[i % 2] = w[i % 2].or(cr.getSet());
			strat = strat.or(cr.getStrategy());
			rest = rest.diff(cr.getSet());
		}
		return new GameResultSym(w[0], w[1], strat, gg);
	}
}
