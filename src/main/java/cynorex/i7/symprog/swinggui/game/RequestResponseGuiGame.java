package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.RequestResponseGameEnum;
import cynorex.i7.symprog.games.symbolic.RequestResponseGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.TableAcc;

/**
 * RequestResponseGuiGame
 */
public class RequestResponseGuiGame extends AbstractGuiGame {
	
    /**
     * Erzeugt ein neues Spiel mit Request-Response-Bedingung.
     */
	public RequestResponseGuiGame() {
		// checkAccInt reads the table back by column index: column 0 is the request set, column 1
		// the response set.
		super(new TableAcc(new String[]{"Request set","Response set"},"pairs"),
				"Request-Response-Spiel","Request response game",
				RequestResponseGameEnum.class,RequestResponseGame.class);
	}
	@Override
	protected boolean checkAccInt(boolean parserPage,Logable log) {
		JBDD[] p=((TableAcc)acc).getSet(0);
		JBDD[] r=((TableAcc)acc).getSet(1);
		// If either column has no set, no game is built and false is returned without an error
		// report.
		if((p==null)||(r==null))
			return false;
		else {
			try {
				// Technique 1 builds the symbolic game and 2 the enumerative one; any other value
				// is reported and yields false.
				switch(currentTech) {
				case 1:
					game=new RequestResponseGame(gg,p,r,parserPage,log);
					break;
				case 2:
					game=new RequestResponseGameEnum(gg,p,r,parserPage,log);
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
