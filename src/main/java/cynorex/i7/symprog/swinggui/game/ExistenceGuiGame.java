package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.ExistenceGameEnum;
import cynorex.i7.symprog.games.symbolic.ExistenceGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.SingleAcc;

/**
 * Class handling the existence game on gui level
 */
public class ExistenceGuiGame extends AbstractGuiGame {

	/** Constructor */
	public ExistenceGuiGame() {
		super(new SingleAcc(), "Existenz-Spiel", "Existence game",
				ExistenceGameEnum.class, ExistenceGame.class);
	}

	/**
	 * @param game boolean
	 * @param log Logable
	 * @return success
	 * @see cynorex.i7.symprog.swinggui.game.AbstractGuiGame#checkAccInt(boolean, Logable)
	 */
	protected boolean checkAccInt(boolean game, Logable log) {
		// A missing acceptance BDD returns false, and the previous game object is kept.
		JBDD acc = ((SingleAcc) this.acc).getJBDD();
		if (acc == null)
			return false;
		// 1 builds the symbolic solver and 2 the enumerative one. Other values, such as both bits
		// together, are reported as unsupported.
		switch (currentTech) {
		case 1: // symbolic
			this.game = new ExistenceGame(gg, acc, game, log);
			break;
		case 2: // enumerative
			this.game = new ExistenceGameEnum(gg, acc, game, log);
			break;
		default:
			SymProg.getInstance().errorReport(
					"Method not supported: " + getName() + " " + currentTech);
			return false;
		}
		return true;
	}
}
