package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.ParityGameEnum;
import cynorex.i7.symprog.games.symbolic.ColoredGameGraphSym;
import cynorex.i7.symprog.games.symbolic.ParityGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * Handles Parity games on GUI
 */
public class ParityGuiGame extends AbstractGuiGame {

	/** Constructor */
	public ParityGuiGame() {
		super(new TableAcc(new String[] { "Coloration" }, "colors"), "Paritaetsspiel",
				"Parity game", ParityGameEnum.class,
				ParityGame.class);
	}

	/**
	 * @param game
	 * @param log Logable
	 * @return success
	 * @see cynorex.i7.symprog.swinggui.game.AbstractGuiGame#checkAccInt(boolean , Logable)
	 */
	protected boolean checkAccInt(boolean game, Logable log) {
		// Colors come from the acceptance table's first set. If it is null, false is returned
		// before any graph is built.
		JBDD[] coloration = ((TableAcc) acc).getSet(0);
		ColoredGameGraphSym cgg = null;
		if (coloration == null)
			return false;
		try {
			switch (currentTech) {
			case 1: // symbolic
				cgg = new ColoredGameGraphSym(gg, coloration);
				this.game = new ParityGame(cgg, game, log);
				break;
			case 2: // enumerative
				// The enumerative solver also starts from the symbolic colored graph, which
				// ColoredGameGraphEnum then converts.
				cgg = new ColoredGameGraphSym(gg, coloration);
				this.game = new ParityGameEnum(new ColoredGameGraphEnum(
						cgg, log), game, log);
				
				break;
			default:
				SymProg.getInstance().errorReport(
						"Method not supported: " + getName() + " " + currentTech);
				return false;
			}
			return true;
		} catch (GameGraphException ex) {
			// Printed and also reported in the GUI. The call returns false, so the caller does not
			// run the game.
			ex.printStackTrace();
			SymProg.getInstance().errorReport(ex.getLocalizedMessage());
			return false;
		}
	}
}
