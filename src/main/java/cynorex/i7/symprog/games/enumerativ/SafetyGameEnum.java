package cynorex.i7.symprog.games.enumerativ;

import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Complementiert Sicherheitsbedingung und löst das Problem dann als Existenzspiel
 */
public class SafetyGameEnum extends AbstractGameEnum {

    /**
     * Nodes the play must stay within.
     */
    private Set<Object> akz;
    
    
    /**
     * The given set is cut down to nodes of the graph.
     */
    public SafetyGameEnum(GameGraphEnum gg, Set<Object> akz, boolean debug, Logable logfunc){
    	super(gg,false, debug, logfunc);
    	this.akz=this.gg.getNodes();
    	
    	this.akz.retainAll(akz);
    }
    
    public SafetyGameEnum(GameGraphSym gg, JBDD akz, boolean debug, Logable logfunc) {
        super(gg,false, debug, logfunc);
        this.akz=this.gg.getStateSet(akz, ((GameGraphSym)gg).varnumber);
        this.log("Acceptance condition converted");
    }

	/**
	 * Staying in akz fails exactly when the opponent reaches a node outside it. So this solves
	 * that existence game on the swapped graph and swaps the two winning regions back.
	 */
	public GameResultEnum solve(int method, int optimization, boolean minimization) {
		if(debug) debugnode.removeAllChildren();
		Set<Object> set = this.gg.getNodes();
		set.removeAll(akz);
		ExistenceGameEnum eg = new ExistenceGameEnum(this.gg.swap(), set, this.debug, this.logfunc);
		GameResultEnum result = eg.solve();
		
		if (debug) {
            DefaultMutableTreeNode node = eg.getDebugOutput();
            node.setUserObject("Complemented existence game:");

            debugnode.add(node);
		}
        return new GameResultEnum(result.get(1), result.get(0), result.getStrategy(), this.gg);
	}

}
