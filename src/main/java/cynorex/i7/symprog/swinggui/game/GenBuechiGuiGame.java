package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.GenBuechiGameEnum;
import cynorex.i7.symprog.games.symbolic.GenBuechiGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * Handles generalized Buechi games on GUI level
 */
public class GenBuechiGuiGame extends AbstractGuiGame {

	/** Constructor */
	public GenBuechiGuiGame() {
		super(new TableAcc(new String[] { "Final state formula" }, "formulas"),
				"Generalized-Buechi-Game", "Generalized Buechi game",
				GenBuechiGameEnum.class, GenBuechiGame.class);
	}

	/**
	 * @param game
	 * @param log Logable
	 * @return success
	 * @see cynorex.i7.symprog.swinggui.game.AbstractGuiGame#checkAccInt(boolean , Logable)
	 */
	protected boolean checkAccInt(boolean game, Logable log) {
		// The acceptance table's first set holds the final state formulas. If it is null, nothing
		// is built.
		JBDD[] f = ((TableAcc) acc).getSet(0);
		if (f == null)
			return false;
		try {
			// Both solver constructors can throw GameGraphException. It is reported, and false is
			// returned.
			switch (currentTech) {
			case 1: // symbolic
				this.game = new GenBuechiGame(gg, f, game, log);
				break;
			case 2: // enumerative
				this.game = new GenBuechiGameEnum(gg, f, game, log);
				break;
			default:
				SymProg.getInstance().errorReport(
						"Method not supported: " + getName() + " " + currentTech);
				return false;
			}
			return true;
		} catch (GameGraphException ex) {
			SymProg.getInstance().errorReport(ex.getLocalizedMessage());
			return false;
		}
	}
}
