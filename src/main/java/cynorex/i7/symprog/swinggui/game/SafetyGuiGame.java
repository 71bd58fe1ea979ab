package cynorex.i7.symprog.swinggui.game;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.enumerativ.SafetyGameEnum;
import cynorex.i7.symprog.games.symbolic.SafetyGame;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.SingleAcc;

/**
 * SafetyGuiGame
 */
public class SafetyGuiGame extends AbstractGuiGame {
	
	public SafetyGuiGame() {
		super(new SingleAcc(),"Sicherheits-Spiel","Safety game",
				SafetyGameEnum.class,SafetyGameEnum.class);
	}
	@Override
	protected boolean checkAccInt(boolean parserPage,Logable log) {
		// This local acc shadows the inherited field, so below it is the single BDD, not the
		// acceptance component.
		JBDD acc=((SingleAcc)this.acc).getJBDD();
		if(acc==null)
			return false;
		// 1 selects the symbolic solver, 2 the enumerative one.
		switch(currentTech) {
		case 1:
			game=new SafetyGame(gg,acc,parserPage,log);
			break;
		case 2:
			game=new SafetyGameEnum(gg,acc,parserPage,log);
			break;
		default:
			SymProg.getInstance().errorReport("Method not supported: "+getName()+" "+currentTech);
			return false;
		}
		return true;
	}
}
