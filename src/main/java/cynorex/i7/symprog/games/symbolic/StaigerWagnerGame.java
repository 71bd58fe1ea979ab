package cynorex.i7.symprog.games.symbolic;

import java.util.Vector;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;

// class for Staiger-Wagner games: player 0 wins iff the set of visited nodes equals one of the sets F[i].
// Reduced to a weak parity game with one memory bit per node (the nodes visited before the current one).
public class StaigerWagnerGame extends AbstractReducedGameSym {

	private JBDD[] F; // the accepting sets
	private JBDD colors[]; // the colors of the weak parity game

	public StaigerWagnerGame(GameGraphSym gg, JBDD[] F, boolean debug, Logable logfunc) throws GameGraphException {
		super(gg, false, debug, logfunc);
		if (F.length < 1) throw new GameGraphException("Size of F smaller 1");
		this.F = F;
		this.reducedTo = "weak parity game";
	}

	// creates the game graph of the reduced game: node u_j of gg gets the memory bit n+j
	@Override
	protected GameGraphSym createResultGG(int method, int optimization) {
		int n = gg.varnumber;
		Vector<JBDD> nodes = new Vector<JBDD>();
		for (int value = 0; value < (1 << n); value++) {
			JBDD node = new JBDD(value, 0, n);
			if (!node.and(gg.getNodes()).isFalse()) nodes.add(node);
		}
		int k = nodes.size();
		int vc = n + k;

		// ensure enough BDD variables
		JBDDManager bddman = JBDDManager.getInstance();
		if (bddman.varnum() < 2 * vc) {
			bddman.setvarnum(2 * vc);
		}

		// move the targets of the transitions to the new numbering
		JPairs varpairs = new JPairs();
		int newvar[] = new int[n];
		for (int i = 0; i < n; i++) newvar[i] = vc + i;
		varpairs.setpairs(varsnew, newvar);
		JBDD trans = gg.getTransitions().replace(varpairs);

		// memory update m'_j <-> m_j | [source = u_j]; visited set T = m + {current node} counted by bits
		JBDD count[] = new JBDD[k + 1];
		count[0] = new JBDD(true);
		for (int c = 1; c <= k; c++) count[c] = new JBDD(false);
		JBDD inF[] = new JBDD[F.length];
		for (int i = 0; i < F.length; i++) inF[i] = new JBDD(true);
		tnodes = new JBDD(true);
		for (int j = 0; j < k; j++) {
			JBDD t = new JBDD(n + j, true).or(nodes.get(j));
			trans = trans.and(new JBDD(vc + n + j, true).biimp(t));
			tnodes = tnodes.and(new JBDD(n + j, false));
			for (int c = j + 1; c >= 1; c--) count[c] = count[c].and(t.not()).or(count[c - 1].and(t));
			count[0] = count[0].and(t.not());
			for (int i = 0; i < F.length; i++) {
				inF[i] = inF[i].and(nodes.get(j).and(F[i]).isFalse() ? t.not() : t);
			}
		}
		JBDD accepted = new JBDD(false);
		for (int i = 0; i < F.length; i++) accepted = accepted.or(inF[i]);

		// color 2|T| if T equals some F[i], else 2|T|-1
		colors = new JBDD[2 * k + 1];
		colors[0] = new JBDD(false);
		for (int c = 1; c <= k; c++) {
			colors[2 * c] = count[c].and(accepted);
			colors[2 * c - 1] = count[c].diff(accepted);
		}
		try {
			return new GameGraphSym(vc, gg.getNodes0(), gg.getNodes1(), trans);
		} catch (GameGraphException e) { // this exception should never occur here
			throw new RuntimeException("Internal error:" + e.getLocalizedMessage());
		}
	}

	// returns the used weak parity game
	@Override
	protected AbstractGameSym createGame(int method, int optimization) {
		try {
			return new WeakParityGame(new ColoredGameGraphSym(ngg, colors), debug, logfunc);
		} catch (GameGraphException e) { // this exception should never occur here
			throw new RuntimeException("Internal error:" + e.getLocalizedMessage());
		}
	}
}
