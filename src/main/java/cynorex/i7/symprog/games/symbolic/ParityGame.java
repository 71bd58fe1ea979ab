package cynorex.i7.symprog.games.symbolic;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.bdd.JVarSet;
import cynorex.i7.symprog.games.Logable;

// class for the infinite memory (unrestricted parity game).

public class ParityGame extends AbstractGameSym {

	private JPairs pairs;
	
	public ParityGame(ColoredGameGraphSym cgg, boolean debug, Logable logfunc) {
		super(cgg, true, debug, logfunc);
	}

	// solve the parity game
	@Override
	public GameResultSym solve(int method, int optimization, boolean minimization) {
		if (debug) debugnode.removeAllChildren();
		pairs=new JPairs();
		// Maps source to target, so that set.replace(pairs) means "the successor lies in set".
		pairs.setpairs(gg.varssource, gg.varstarget);
		// Colors run from 0 to countColors()-1, and the recursion starts at the highest color.
		GameResultSym gr=parity(gg.getNodes0(),gg.getNodes1(),gg.getTransitions(),((ColoredGameGraphSym)gg).countColors()-1,0,debugnode);
		return gr;
	}
	
	// recursive method for fixed point algorithm
	private GameResultSym parity(JBDD nodes0, JBDD nodes1, JBDD transitions, int maxcolor, int offset, DefaultMutableTreeNode parent) {
		// maxcolor is largest color not handled, offset handles nested recursion
		// nodes0, nodes1 and transitions handle the subgame for the recursion
		JBDD allnodes=nodes0.or(nodes1);
		DefaultMutableTreeNode item=null;
		
		// when debug, we log the information
		if (debug) {
			item=new DefaultMutableTreeNode();
			parent.add(item);
			item.setUserObject("parity("+nodes0.toString()+","+nodes1.toString()+","+String.valueOf(maxcolor)+","+String.valueOf(offset)+")");
		}

		// for empty graph return empty sets and strategy
		if (allnodes.isFalse()) {
			// The same false BDD is used for both winning sets and for the strategy.
			JBDD bdd_false=new JBDD(false);
			return new GameResultSym(bdd_false,bdd_false,bdd_false,gg);
		}

		// nested recursion for odd values
		if ((maxcolor%2)==1) {
			GameResultSym gr=parity(nodes1,nodes0,transitions,maxcolor+1,offset+1,item);
			return new GameResultSym(gr.get(1),gr.get(0),gr.getStrategy(),gg);
		}
		
		// main algorithm for even values
		
		// compute set of nodes of the given color
		JBDD color=((ColoredGameGraphSym)this.gg).getColor(maxcolor-offset);
		
		// use attractor of intersection of color and nodes
		ComputationResultSym cr=this.attraktor(nodes0, nodes1, transitions, color.and(nodes0.or(nodes1)),item);
		// compute difference for subgraph
		JBDD nodes=allnodes.diff(cr.getSet()); 
		// recursion for subgraph
		GameResultSym gr=parity(nodes0.and(nodes),nodes1.and(nodes),transitions.and(nodes).and(nodes.replace(pairs)),maxcolor-1,offset,item);

		// check wheter color sets of player zero are won by player zero
		JBDD cond1=nodes0.and(color).and(transitions.and((cr.getSet().or(gr.get(0))).replace(pairs)).exist(new JVarSet(gg.varstarget)));
		// check wheter color sets of player one are won by player zero
		JBDD cond2=nodes1.and(color).diff(transitions.and(gr.get(1).replace(pairs)).exist(new JVarSet(gg.varstarget)));
		// Player 0 wins cr and W0 of the subgame only if every player-0 node of this color can
		// move into them and no player-1 node of this color can move into W1.
		if (cond1.equals(color.and(nodes0))&cond2.equals(color.and(nodes1))) {
			// Player-1 nodes keep all their moves; player-0 nodes are restricted to moves into cr
			// or W0.
			JBDD strat=color.and(nodes1).and(transitions);
			strat=strat.or((color.and(nodes0)).and(transitions).and((cr.getSet().or(gr.get(0))).replace(pairs)));
			return new GameResultSym(gr.get(0).or(cr.getSet()),gr.get(1),gr.getStrategy().or(cr.getStrategy()).or(strat),gg);
		}
		// player zero can win not more states, compute strategies and winning region for player one 
		ComputationResultSym cr2=this.attraktor(nodes1, nodes0, transitions, gr.get(1),item);
		nodes=allnodes.diff(cr2.getSet()); 
		GameResultSym gr2=parity(nodes0.and(nodes),nodes1.and(nodes),transitions.and(nodes).and(nodes.replace(pairs)),maxcolor,offset,item);
		// The first subgame's strategy is kept only on its W1 nodes.
		return new GameResultSym(gr2.get(0),gr2.get(1).or(cr2.getSet()),gr2.getStrategy().or(cr2.getStrategy()).or(gr.getStrategy().and(gr.get(1))),gg);
	}
}
