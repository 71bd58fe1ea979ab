package cynorex.i7.symprog.games.symbolic;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JVarSet;
import cynorex.i7.symprog.games.GameGraphListener;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.ReducedGame;

/**
 * Builds an expanded graph ngg, solves a game on it, and projects the winning regions back onto
 * gg's variables.
 */
public abstract class AbstractReducedGameSym extends AbstractGameSym implements ReducedGame {

	private String timeCreateGG = "";

	protected GameGraphSym ngg;
	private GameGraphListener listener;

	protected String reducedTo;

	protected JBDD tnodes;

	public AbstractReducedGameSym(GameGraphSym gg, boolean isUnlimited, boolean debug, Logable logfunc) {
		super(gg, isUnlimited, debug, logfunc);
	}

	protected abstract GameGraphSym createResultGG(int method, int opti);

	public void setGameGraphListener(GameGraphListener listener) {
		this.listener = listener;
	}

	public GameResultSym solve(int method, int opti, boolean minimization) {
		long before = System.currentTimeMillis();
		ngg = createResultGG(method, opti);
		log("Expanded game graph created");
		long diff = System.currentTimeMillis() - before;
		// Milliseconds padded to three digits. Example: 2045 ms gives "2,045 seconds" and 7 ms
		// gives "0,007 seconds".
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		while (s.length() < 3) {
			s.insert(0, "0");
		}
		timeCreateGG = new StringBuilder(String.valueOf(String.valueOf(diff / 1000))).append(",").append(s).append(" seconds").toString();
		if (listener != null) {
			listener.computationFinished(ngg, timeCreateGG);
		}
		// The listener gets the expanded graph and its build time before the reduced game is
		// solved.
		return solve_reduced(method, opti, minimization);
	}

	protected GameResultSym solve_reduced(int method, int opti, boolean minimization) {
		if (debug) {
			debugnode.removeAllChildren();
		}

		// Variables past gg.varnumber exist only in ngg and are quantified out of the winning
		// regions. Example: gg 4 and ngg 6 give {4,5}.
		int vars_s[] = new int[ngg.varnumber - gg.varnumber];
		for (int i = 0; i < (ngg.varnumber - gg.varnumber); i++) {
			vars_s[i] = gg.varnumber + i;
		}

		AbstractGameSym game = createGame(method, opti);

		GameResultSym gr = game.solve(method, opti, minimization);

		if (debug) {
			DefaultMutableTreeNode node = game.getDebugOutput();
			node.setUserObject(new StringBuilder("Reduction to ").append(this.reducedTo).append(":").toString());
			debugnode.add(node);
		}
		//GameResultSym with states
		return new GameResultSym(gr.get(0).appex(tnodes, 0, new JVarSet(vars_s)), gr.get(1).appex(tnodes, 0, new JVarSet(vars_s)), gr.getStrategy(), gg, ngg);
	}

	protected abstract AbstractGameSym createGame(int method, int opti);

	public String getTimeCreateGG() {
		return timeCreateGG;
	}

	public GameGraphSym getResultGG() {
		// ngg is set only by solve.
		if (ngg == null) {
			throw new RuntimeException("Call solve before!");
		}
		return ngg;
	}

}
