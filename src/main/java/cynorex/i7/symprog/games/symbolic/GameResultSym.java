package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.bdd.JVarSet;
import cynorex.i7.symprog.games.GameResult;

/**
 * Class GameResultSym.
 * Stores the result of games in symbolic form
 * 
 */

public class GameResultSym implements GameResult {
	
	// the winning sets and strategy
	private JBDD w[]=new JBDD[2], strat;
	/**
	 * gg_strat may differ from gg, because strat can be built over a different variable layout
	 * than the winning sets.
	 */
	private GameGraphSym gg, gg_strat; // the corresponding game graphs for w and strat, respectively
	
	// the Constructor
	public GameResultSym(JBDD w0, JBDD w1, JBDD strat, GameGraphSym gg, GameGraphSym gg_strat) {
		w[0]=w0;
		w[1]=w1;
		this.strat=strat;
		this.gg=gg;
		this.gg_strat=gg_strat;
	}
	
    /**
     * Use this constructor when the winning sets and the strategy share one game graph.
     */
    public GameResultSym(JBDD w0, JBDD w1, JBDD strat, GameGraphSym gg) {
        this(w0,w1,strat,gg,gg);
    }

    
    // methods of interface
    
	public JBDD getStrategy() {
		return strat;
	}
	
	public JBDD get(int player) {
		return w[player];
	}
	
	/**
	 * Counts only over the source variables, so target variables do not multiply the result; the
	 * count is cast down to int.
	 */
	public int count(int player) {
		JVarSet temp = new JVarSet(gg.varssource);
		return (int)(w[player].satcountset(temp));
	}
	
	// successors of the given node under the strategy, renamed back to source variables
	public JBDD strategy(Object node) {
		if (node instanceof JBDD) {
			JPairs pairs=new JPairs();
			pairs.setpairs(gg_strat.varstarget, gg_strat.varssource);
			// The source variables are quantified out, which leaves the chosen successors on the
			// target variables.
			JBDD res=strat.appex((JBDD)node, 0, new JVarSet(gg_strat.varssource));
			res=res.replace(pairs);
			return res;
		}
		else return null;
	}
	
	public String strategyToString() {
		return strat.toString();
	}
	


}
