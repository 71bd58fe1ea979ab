package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.ColoredGameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.WeakParityGameEnum;
import cynorex.i7.symprog.games.symbolic.ColoredGameGraphSym;
import cynorex.i7.symprog.games.symbolic.WeakParityGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * WeakParityGuiGame
 */
public class WeakParityGuiGame extends AbstractGuiGame {
	
    /**
     * Erzeugt ein Schwaches-Paritaetsspiel. 
     */
	public WeakParityGuiGame() {
		// One column of colour sets; index 0 is read back as the coloration.
		super(new TableAcc(new String[] {"Coloration"},"colors"),
				"Schwaches Paritaetsspiel","Weak parity game",WeakParityGameEnum.class,WeakParityGame.class);
	}
	@Override
	protected boolean checkAccInt(boolean parserPage, Logable log) {
		JBDD[] coloration=((TableAcc)acc).getSet(0);
		if(coloration==null)
			return false;
		else {
			try {
				switch(currentTech) {
				case 1: {
					// Both techniques first build the symbolic coloured graph from the BDD
					// coloration.
					ColoredGameGraphSym cgg=new ColoredGameGraphSym(gg,coloration);
					game=new WeakParityGame(cgg,parserPage,log);
					break;
				}
				case 2: {
					ColoredGameGraphSym cgg=new ColoredGameGraphSym(gg,coloration);
					// The enumerative game is given a graph converted from the symbolic one, so
					// the coloration is interpreted symbolically in both cases.
					game=new WeakParityGameEnum(new ColoredGameGraphEnum(cgg,log),parserPage,log);
					break;
				}
				default:
					SymProg.getInstance().errorReport("Method not supported: "+getName()+" "+currentTech);
					return false;
				}
			}catch(GameGraphException e){
				SymProg.getInstance().errorReport(e.getLocalizedMessage());
				return false;
			}
		}
		return true;
	}
	
}
