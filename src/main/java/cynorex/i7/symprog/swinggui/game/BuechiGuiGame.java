package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.BuechiGameEnum;
import cynorex.i7.symprog.games.symbolic.BuechiGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.SingleAcc;

/**
 * Handles a part of Buechi games on GUI
 */
public class BuechiGuiGame extends AbstractGuiGame {

	/** Constructor */
	public BuechiGuiGame() {
		super(new SingleAcc(), "Buechi Spiel", "Buechi game",
				BuechiGameEnum.class, BuechiGame.class);
	}

	/**
	 * Abstract method implementation.
	 * @param game boolean
	 * @param log Logable
	 */
	protected boolean checkAccInt(boolean game, Logable log) {
		// Without an acceptance BDD, false is returned and no game is built.
		JBDD acc = ((SingleAcc) this.acc).getJBDD();
		if (acc == null)
			return false;
		// currentTech uses the same values as the bits in supportedTech: 1 symbolic, 2
		// enumerative. Any other value is reported and rejected.
		switch (currentTech) {
		case 1: // symbolic
			this.game = new BuechiGame(gg, acc, game, log);
			break;
		case 2: // enumerative
			this.game = new BuechiGameEnum(gg, acc, game, log);
			break;
		default:
			SymProg.getInstance().errorReport(
					"Method not supported: " + getName() + " " + currentTech);
			return false;
		}
		return true;
	}
}
