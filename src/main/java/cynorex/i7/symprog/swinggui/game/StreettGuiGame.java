package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.StreettGameEnum;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * StreettGuiGame
 */
public class StreettGuiGame extends AbstractGuiGame {
	
	public StreettGuiGame() {
		// Column 0 holds the E sets and column 1 the F sets; they reach the game in that order.
		super(new TableAcc(new String[]{"E","F"},"pairs"),"Streett-Game","Streett game"
			,StreettGameEnum.class,null);
	}
	@Override
	protected boolean checkAccInt(boolean parserPage,Logable log) {
		JBDD[] p=((TableAcc)acc).getSet(0);
		JBDD[] r=((TableAcc)acc).getSet(1);
		if((p==null)||(r==null))
			return false;
		else {
			try {
				// Only technique 2, the enumerative game, is handled here; every other value,
				// including 1, is reported as unsupported.
				switch(currentTech) {
				case 2:
					game=new StreettGameEnum(gg,p,r,parserPage,log);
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
