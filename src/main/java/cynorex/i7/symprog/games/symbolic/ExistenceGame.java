package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;

public class ExistenceGame extends AbstractGameSym {

	private JBDD akz;

	public ExistenceGame(GameGraphSym gg, JBDD akz, boolean debug, Logable logfunc) {
		// Not unlimited, so once akz is reached every move from it counts.
		super(gg, false, debug, logfunc);
		// Moves outside the attractor are also added, so losing states still get strategy moves.
		this.useSimpleAttr = true;
		this.akz = akz.and(gg.getNodes());
	}

	public GameResultSym solve(int method, int opti, boolean minimization) {

		if (debug) {
			debugnode.removeAllChildren();
		}
		ComputationResultSym result = attraktor(0, akz, debugnode);
		JBDD w1 = gg.getNodes().diff(result.getSet());
		return new GameResultSym(result.getSet(), w1, result.getStrategy(), gg);
	}
}
