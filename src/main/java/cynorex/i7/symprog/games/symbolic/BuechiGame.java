package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.games.Logable;

public class BuechiGame extends AbstractGameSym {

	private JBDD akz;

	public BuechiGame(GameGraphSym gg, JBDD akz, boolean debug, Logable logfunc) {
		super(gg, true, debug, logfunc);
		// Accepting states are limited to game nodes.
		this.akz = akz.and(gg.getNodes());
	}

	public GameResultSym solve(int method, int opti, boolean minimization) {
		JBDD strat,set;

		if (debug) {
			debugnode.removeAllChildren();
		}

		set = recur(0, akz, debugnode); // accepting positions player 0 can revisit infinitely often
		log("Recur computed");
		// Player 0 wins exactly the attractor of the recurrence set, and all other nodes form w1.
		ComputationResultSym result = attraktor(0, set, debugnode);
		JBDD w1 = gg.getNodes().diff(result.getSet());
		log("Attractor computed");
		
		JBDDManager.getInstance().reorder(1); // Optimierung: neue Sortierung
		log("Sortierung");

		strat = result.getStrategy();
		// States from which player 0 cannot force the winning region or an accepting state; player
		// 1 stays inside them.
		JBDD safe = gg.getNodes().diff(attraktor(0, result.getSet().or(akz),
				debugnode).getSet());
		log("Safe states for player 1 computed (for strategy)");
		JPairs pairs = new JPairs();
		pairs.setpairs(varsold, varsnew);
		// Keeps moves that stay within safe.
		strat = strat.or((gg.getTransitions().and(safe)).and(safe.replace(pairs)));
		strat = strat.or(gg.getTransitions().and(gg.getNodes0()).and(w1));
		ComputationResultSym cr = attraktor(1, safe, debugnode);
		log("Strategy for W1 computed");
		// Outside safe, player 1 uses the attractor strategy towards safe.
		strat = strat.or(cr.getStrategy().diff(safe));
		return new GameResultSym(result.getSet(), w1, strat, gg);
	}
}
