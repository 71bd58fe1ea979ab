package cynorex.i7.symprog.games.enumerativ;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

public class MullerGameEnum extends AbstractReducedGameEnum {
    
    Set<Set<Object>> akz;
    
    public MullerGameEnum(GameGraphEnum gg, Set<Set<Object>> akz, boolean debug, Logable logfunc) {
        super(gg, true, debug, logfunc);
        this.akz = akz;
        reducedTo = "parity game";
    }
    
    public MullerGameEnum(GameGraphSym gg, JBDD[] F, boolean debug, Logable logfunc) 
         throws GameGraphException {
        
        super(gg, true, debug, logfunc);
        // At least one acceptance set is required.
        if (F.length<1)
            throw new GameGraphException("Size of F smaller 1");
        akz = new HashSet<Set<Object>>();
        for (int i=0; i<F.length; i++) {
            // Each symbolic set becomes an explicit state set; equal sets collapse into one entry.
            akz.add(this.gg.getStateSet(F[i],gg.varnumber));
            log("F["+i+"] converted");
        }
    }
    
    protected GameGraphEnum createResultGG(int method, int optimization, boolean minimization) {
        // The size passed is derived from the node count as 2n+1, so 3 nodes give 7.
        ColoredGameGraphEnum cgg = new ColoredGameGraphEnum(2*gg.countNodes()+1);
        tnodes = new HashSet<ReducedState>();
        for (Iterator it = gg.getNodes().iterator();it.hasNext();) {
            Object state = it.next();
            Vector<Object> set = new Vector<Object>();
            set.add(state);
            // Each start state gets a one-element record with hit position 0.
            ReducedState<MemoryLAR> rstate = new ReducedState<MemoryLAR>(set.get(0),new MemoryLAR(set,0));
            tnodes.add(rstate);
            addNode(rstate,null,cgg);
        }
        return cgg;
    }
    
    /**
     * Builds the reduced graph depth-first. A state already present only gets the incoming edge,
     * which is what ends the recursion.
     */
    private void addNode(ReducedState<MemoryLAR> rstate, ReducedState<MemoryLAR> source, ColoredGameGraphEnum cgg) {
        if (cgg.contains(rstate)) {
            if (source!=null)
                cgg.addTransition(source,rstate); 
            return;
        }
        try {
           cgg.addState(rstate,!gg.isPlayer0Node(rstate.oldstate),rstate.memory.getColor(akz));
        }
        catch (GameGraphException e) {
            e.printStackTrace();
        }
        if (source!=null)
            cgg.addTransition(source,rstate);
        for (Iterator<Object> it = gg.successor(rstate.oldstate).iterator(); it.hasNext();) {
            Object state = it.next();
            // Clone so the source state's record stays unchanged for its other successors.
            Vector<Object> LAR = (Vector<Object>)rstate.memory.LAR.clone();
            // h is the 1-based position of the successor in the record, or 0 if absent. For record
            // [a,b,c] and successor c, h=3 and the new record is [c,a,b].
            int h = LAR.indexOf(state)+1;
            if (h>0)
                LAR.remove(state);
            LAR.insertElementAt(state,0);
            // The head of the new record is the successor, so it becomes the underlying state.
            ReducedState<MemoryLAR> target = new ReducedState<MemoryLAR>(LAR.get(0),new MemoryLAR(LAR,h)); 
            addNode(target,rstate,cgg);
        }
    }
    
    protected AbstractGameEnum createGame(int method, int optimization) {
        return new ParityGameEnum((ColoredGameGraphEnum)ngg,debug,logfunc);
    }
    
    public static int getNumberofAvailableMethods() {
        return ParityGameEnum.getNumberofAvailableMethods();
    }
    
    /**
     * Method indices are the same as in ParityGameEnum.
     */
    public static String getMethodDescription(int i) {
        if (i < ParityGameEnum.getNumberofAvailableMethods())
            return "Parity reduction: "+ParityGameEnum.getMethodDescription(i);
        else 
            return "undefined";
    }
}
