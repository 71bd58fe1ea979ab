package cynorex.i7.symprog.games.symbolic;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;

public class SafetyGame extends AbstractGameSym {

	private JBDD akz; // the set acceptation in which the player want to stay
	
	// constructor 
	public SafetyGame(GameGraphSym gg, JBDD akz, boolean debug, Logable logfunc) {
		super(gg,false,debug,logfunc); 
		this.akz=akz;
	}
	
	// computes a solution
	@Override
	public GameResultSym solve(int method, int optimization, boolean minimization) {
		GameGraphSym ngg=null;
		if (debug) debugnode.removeAllChildren();

		// use existence game to compute solution (which is the complemented version of the safety game)
		try {
			// Node sets are swapped so that the opponent plays the existence game toward leaving
			// akz.
			ngg = new GameGraphSym(gg.varnumber, gg.getNodes1(), gg.getNodes0(), gg.getTransitions());
		} catch (GameGraphException e) { // this execption should never occur here
			throw new RuntimeException("Internal error");
		}
		ExistenceGame eg = new ExistenceGame(ngg, gg.getNodes().diff(akz),debug,logfunc);
		GameResultSym result = eg.solve();
		
		if (debug) {
			DefaultMutableTreeNode n = eg.getDebugOutput();
			n.setUserObject("Complemented existence game:");
			debugnode.add(n);
		}
		
		// The opponent's winning region in the existence game is the complement of this player's
		// region.
		return new GameResultSym(result.get(1), result.get(0), result.getStrategy(), gg); // winning and converse: reverse
	}
}
