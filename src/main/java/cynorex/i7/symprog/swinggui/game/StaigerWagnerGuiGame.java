package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.StaigerWagnerGameEnum;
import cynorex.i7.symprog.games.symbolic.StaigerWagnerGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * StaigerWagnerGuiGame
 */
public class StaigerWagnerGuiGame extends AbstractGuiGame {
	
    /**
     * Erzeugt ein Staiger-Wagner-Spiel.
     */
	public StaigerWagnerGuiGame() {
		// A single-column table; checkAccInt reads it back as set 0.
		super(new TableAcc(new String[]{"Staiger-Wagner set"},"sets"),
				"Staiger-Wagner Spiel","Staiger Wagner game",StaigerWagnerGameEnum.class,StaigerWagnerGame.class);
	}
	@Override
	protected boolean checkAccInt(boolean parserPage,Logable log) {
		JBDD[] set=((TableAcc)acc).getSet(0);
		// Without a set no game is built, and false is returned with no error report.
		if(set==null)
			return false;
		else {
			try {
				switch(currentTech) {
				case 1:
					game=new StaigerWagnerGame(gg,set,parserPage,log);
					break;
				case 2:
					game=new StaigerWagnerGameEnum(gg,set,parserPage,log);
					break;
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
