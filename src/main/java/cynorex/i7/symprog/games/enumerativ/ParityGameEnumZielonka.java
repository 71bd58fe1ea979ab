package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.games.Logable;

/* Recursive Algorithm:
 * if Player 1 cant win a node in player 0 maxcolor use attraktor to 
 * construct a game excluding this node/attraktor 
 * else attraktor everything he can win
 */
public class ParityGameEnumZielonka extends AbstractGameEnum {
    
    int depth = -1;
    
    public ParityGameEnumZielonka(ColoredGameGraphEnum cgg, boolean debug, Logable logfunc) {
        super(cgg, true, debug, logfunc);
    }
    
    public GameResultEnum solve(int method, int optimization, boolean minization) {
        // the recursion's results are over subgraphs; the result is over the solved graph
        GameResultEnum gr = parity((ColoredGameGraphEnum)gg);
        return new GameResultEnum(gr.get(0),gr.get(1),gr.getStrategy(),gg);
    }

    /**
     * Holds if each player-0 max-color node has some successor in W0 or Attr, and each player-1
     * max-color node has all successors there.
     */
    private boolean checkCondition(Set maxcolor, Set W0, Set Attr, GameGraphEnum gg) {
        for (Iterator it = maxcolor.iterator(); it.hasNext();) {
            Object state = it.next();
            Collection successors = gg.successor(state);
            Iterator is = successors.iterator();
            boolean player0node = gg.isPlayer0Node(state);
            boolean gs = false;
            while (is.hasNext()) {
                Object succ = is.next();
                if (W0.contains(succ)){
                    if (player0node)
                        gs = true;
                    else
                        continue;
                }
                else if (Attr.contains(succ))
                    if (player0node)
                        gs = true;
                    else
                        continue;
                else {
                    if (player0node)
                        continue;
                    else
                        return false;
                }
                // A player-0 node is settled by its first successor inside the region.
                break;
            }
            if (player0node && ! gs)
                return false;
        }
        return true;
    }
    
    private GameResultEnum parity(ColoredGameGraphEnum cgg) {
        // The empty graph ends the recursion.
        if (cgg.getNodes().isEmpty())
            return new GameResultEnum(new HashSet(),new HashSet(),new HashMap(),cgg);
        // An odd max color is handled via swap() before and after, so the code below only meets an
        // even max color.
        if (cgg.maxColor() %2 ==1)
            return parity((ColoredGameGraphEnum)cgg.swap()).swap();
        
        ComputationResultEnum cr;
        ColoredGameGraphEnum gg;
        GameResultEnum gr, gr2;
        depth++;
        // Player 0's attractor to the max-color nodes; the subgame without it is solved
        // recursively.
        cr = attraktor(cgg,0,cgg.getColor(cgg.maxColor()),null);
        gg = (ColoredGameGraphEnum) cgg.removeAll(cr.getSet());
        gr = parity(gg);
        if (checkCondition(cgg.getColor(cgg.maxColor()),gr.get(0),cr.getSet(),cgg)) {
            // Player 0's region absorbs the attractor along with its strategy.
            gr.get(0).addAll(cr.getSet());
            gr.getStrategy().putAll(cr.getStrategy());
            for (Iterator it = cgg.getColor(cgg.maxColor()).iterator(); it.hasNext();) {
                Object state = it.next();
                Object succ = cgg.firstSuccessor(state);
                // a successor that stays in the winning region, as checkCondition found one
                for (Iterator is = cgg.successor(state).iterator(); !gr.get(0).contains(succ);)
                    succ = is.next();
                gr.getStrategy().put(state,succ);
            }
            depth--;
            return gr;
        }
        // Otherwise player 1's attractor to its subgame region is removed and the rest is solved
        // again.
        cr = attraktor(cgg,1,gr.get(1),null);
        gg =(ColoredGameGraphEnum)  cgg.removeAll(cr.getSet());
        gr2 = parity(gg);
        gr2.get(1).addAll(cr.getSet());
        gr2.getStrategy().putAll(cr.getStrategy());
        // Player 0's entries from the first subgame are dropped, since those nodes are solved
        // again in gr2.
        for (Iterator it = gr.get(0).iterator(); it.hasNext();)
            gr.getStrategy().remove(it.next());
        gr2.getStrategy().putAll(gr.getStrategy());
        depth--;
        // The result is rebuilt over this level's graph.
        return new GameResultEnum(gr2.get(0),gr2.get(1),gr2.getStrategy(),cgg);
    }    
}
