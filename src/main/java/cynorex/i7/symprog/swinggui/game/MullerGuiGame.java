package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.MullerGameEnum;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * Class handling Muller games on GUI level
 */
public class MullerGuiGame extends AbstractGuiGame {

	/** Constructor */
	public MullerGuiGame() {
		// The symbolic class is null, so only the enumerative technology (2) is supported. The
		// symbolic method arrays get the one-entry fallback.
		super(new TableAcc(new String[] { "F sets" }, "sets"), "Muller-Game", "Muller game",
				MullerGameEnum.class, null);
	}

	/**
	 * 
	 * @param game
	 * @param log Logable
	 * @return success
	 * @see cynorex.i7.symprog.swinggui.game.AbstractGuiGame#checkAccInt(boolean, Logable)
	 */
	protected boolean checkAccInt(boolean game, Logable log) {
		JBDD[] set = ((TableAcc) acc).getSet(0);
		if (set == null)
			return false;
		try {
			// Only 2 (enumerative) builds a game. Any other technology, including symbolic, is
			// reported as unsupported.
			switch (currentTech) {
			case 2: // enumerative
				this.game = new MullerGameEnum(gg, set, game, log);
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
