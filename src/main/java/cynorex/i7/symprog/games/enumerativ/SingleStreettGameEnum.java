package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cynorex.i7.symprog.games.Logable;

/**
 * This class implements an algorithm for solving Streett Game on enumerative data structures.
 * 
 * 
 */
public class SingleStreettGameEnum extends AbstractReducedGameEnum {
    
    private Set<Object> E, F;
    
    /**
     * Without the debug flag and without a logging function.
     */
    public SingleStreettGameEnum(GameGraphEnum gg, Set<Object> E, Set<Object> F) {
        this(gg, E, F, false, null);
    }
    
    public SingleStreettGameEnum(GameGraphEnum gg, Set<Object> E, Set<Object> F, boolean debug, Logable logfunc) {
        super(gg, true, debug, logfunc);
        this.E = E;
        this.F = F;
    }
    
    @Override
    protected GameGraphEnum createResultGG(int method, int optimization, boolean minimization) {
        // Method 0 solves on the plain graph; every other method needs this three-color graph for
        // the parity solver.
        if (method > 0) {
            // Color 2 holds all of E, so a node in both E and F gets color 2, and F's color 1
            // covers only F without E.
            HashSet<Object>[] colors = new HashSet[3];
            colors[0] = new HashSet<Object>(gg.getNodes());
            colors[0].removeAll(E);
            colors[0].removeAll(F); // color 0 for all nodes that are neither in E nor in F
            colors[2] = new HashSet<Object>(E);
            colors[1] = new HashSet<Object>(F);
            colors[1].removeAll(E); // color 1 for all nodes in F but not in E.
            return new ColoredGameGraphEnum(gg, colors);
        }
        else return gg;
    }
    
    @Override
    protected GameResultEnum solve_reduced(int method, int optimization, boolean minimization) {
        GameResultEnum gr = null;
        if (method == 0) {
            gr = singlePair();
        }
        else {
            gr = parityReduction(method, minimization);
        }
        return gr;
    }
    
    
    private GameResultEnum parityReduction(int method, boolean minimization) {
        ParityGameEnum  pg = new ParityGameEnum((ColoredGameGraphEnum) ngg, false, null); 
        // Methods 1 to 3 map onto parity solver methods 0 to 2.
        return pg.solve(method-1, 0, minimization);
    }
    
    
    private GameResultEnum singlePair() {
        HashSet<Object> result = new HashSet<Object>();
        HashMap<Object, Object> strategy = new HashMap<Object, Object>();
        GameGraphEnum g = gg;
        
        ComputationResultEnum cr;
        Iterator<Object> it;
        Iterator<Object> is;
        Object state, target;
        HashSet<Object> oldResult;
        
        // Repeats until a round adds nothing. Each round removes its player 1 attractor from g, so
        // later rounds work on a smaller graph.
        do {
            oldResult = new HashSet<Object>(result);
            cr = attraktor(g, 1, recur(g, 1, F, E, null), null);
            result.addAll(cr.getSet());
            strategy.putAll(cr.getStrategy());
            g = g.removeAll(cr.getSet());
        } while (!oldResult.equals(result));
        
        log("percur computed");
        
        Set<Object> w0 = g.getNodes();
        w0.removeAll(result);
        // The E nodes that player 0 still holds.
        HashSet<Object> gut = new HashSet<Object>(E);
        gut.retainAll(w0);
        cr = attraktor(0, gut, null);           
        // Attractor moves for gut itself are dropped; the loop below picks, for each gut node, a
        // move that stays in w0.
        cr.getStrategy().keySet().removeAll(gut);
        strategy.putAll(cr.getStrategy());        
        it = gut.iterator();
        
        // Takes the first successor inside w0. A node with no such successor gets no strategy
        // entry.
        while(it.hasNext()) {
            state = it.next();
            is = g.successor(state).iterator();
            while(is.hasNext()){
                target = is.next();
                if (w0.contains(target)) {
                    strategy.put(state, target);
                    break;
                }
            }
        }
        
        HashSet<Object> nodesG = new HashSet<Object>(w0);
        nodesG.removeAll(cr.getSet());
        // oldResult is reused here as the F nodes still in play.
        oldResult.clear();
        oldResult.addAll(F);
    
        while  (!nodesG.isEmpty()) {
            oldResult.retainAll(nodesG);
            HashSet<Object> sicherheit;
            GameGraphEnum g2 = g.reduceTo(nodesG);
            cr = attraktor(g2, 1, oldResult,null);
            // sicherheit holds the nodes from which player 1 cannot force a visit to F inside g2.
            sicherheit = new HashSet<Object>(nodesG);
            sicherheit.removeAll(cr.getSet());           
            it = sicherheit.iterator();
            while(it.hasNext()) {
                state = it.next();
                is = g2.successor(state).iterator();
                while(is.hasNext()){
                    target = is.next();
                    if (sicherheit.contains(target)) {
                        strategy.put(state, target);
                        break;
                    }
                }
            }           
            cr = attraktor(g2, 0, sicherheit , null);
            // Keeps the moves chosen above, which stay inside sicherheit.
            cr.getStrategy().keySet().removeAll(sicherheit);
            strategy.putAll(cr.getStrategy());          
            nodesG.removeAll(cr.getSet());                            
        }
        
        // w0 is player 0's winning region, result player 1's.
        return new GameResultEnum(w0, result, strategy, this.gg);
    }
    
    
    /**
     * Must match the cases 0 to 3 of getMethodDescription.
     */
    static public int getNumberofAvailableMethods() {
        return 4;
    }
    
    
    static public String getMethodDescription(int i) {
        switch (i) {
            case 0:
                return "Wallmeier & Bontemps";
            case 1:
                return "Parity reduction: Voege & Jurdzinski";
            case 2:
                return "Parity reduction: Zielonka";
            case 3:
                return "Parity reduction: Jurdzinski";
        }
        return "undefined";
    }

    @Override
    protected AbstractGameEnum createGame(int method, int optimization) {
        return null;
    }
  
}
