package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.games.Logable;

/**
 * This class solves weak parity games on enumerative data structures.
 * 
 * 
 */
public class WeakParityGameEnum extends AbstractGameEnum {
        
	/**
	 * Creates weak parity game for given parity graph nodes.
	 *
	 */
	public WeakParityGameEnum(ColoredGameGraphEnum cgg, boolean debug, Logable logfunc) {
		super(cgg, false, debug, logfunc);
	}


	/**
	 * Solves a weak parity game represented on enumerative data structures by computing the attractors of the colors from the highest color down to color 0.
	 *
	 */
	 @SuppressWarnings("unchecked")
	public GameResultEnum solve(int method, int optimization, boolean minimization) {
		if (debug) debugnode.removeAllChildren();
		HashMap<Object,Object> strategy = new HashMap<Object,Object>();
		HashSet<Object> w0 = new HashSet<Object>(), w1=new HashSet<Object>();
		HashSet<Object> without = new HashSet<Object>();
		Set<Object> set = null;



		DefaultMutableTreeNode item;
		GameGraphEnum ngg = gg;
		// The graph must be a ColoredGameGraphEnum.
		ColoredGameGraphEnum cgg = (ColoredGameGraphEnum) gg;
		// Goes from the highest color down. Nodes taken by a higher color are excluded from every
		// lower one.
		for (int i=cgg.countColors()-1;i>=0; --i) {
			item=null;

			if (debug) {
				item = new DefaultMutableTreeNode();
				debugnode.add(item);
			}


			// Removes the nodes already won by either player from the graph and from the target.
			ngg = ngg.removeAll(without);
			set = new HashSet<Object> (cgg.getColor(i));
			set.removeAll(without);
			ComputationResultEnum res;
			// Even colors are attracted for player 0, odd colors for player 1.
			if (i%2==0) {
				res = attraktor(ngg, 0, set, item);
				w0.addAll(res.getSet());
			} else {
				res = attraktor(ngg, 1, set, item);
				w1.addAll(res.getSet());
			}
			if (debug) item.setUserObject("Computation of A["+String.valueOf(i)+"]: A["+String.valueOf(i)+"]="+
			res.getSet().toString());
			strategy.putAll(res.getStrategy());
			without.addAll(res.getSet());

		}

		return new GameResultEnum(w0, w1, strategy, gg);
	}

}
