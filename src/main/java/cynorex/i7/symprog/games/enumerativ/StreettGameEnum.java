package cynorex.i7.symprog.games.enumerativ;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * This class implements basic methods for solving Streett games. The algorithm which is actually used for solving a Streett game depends on some values of "method".
 * 
 * 
 */
public class StreettGameEnum extends AbstractReducedGameEnum {
    
    private Set<Object>[] E,F;
    
    
    public StreettGameEnum(GameGraphEnum gg, Set<Object>[] E, Set<Object>[] F, boolean debug, Logable logfunc) throws GameGraphException {       
        super(gg, true, debug, logfunc);
        // E[i] and F[i] form pair i, so both arrays need the same length.
        if (E.length != F.length) throw new GameGraphException("Sets E and F have different length");
        this.E = E;
        this.F = F;
        // Restricts the caller's own sets to the nodes of the graph, so those sets are changed in
        // place.
        for (int i=0; i<E.length;++i) {
            this.E[i] = E[i];
            this.E[i].retainAll(this.gg.getNodes());
            this.F[i] = F[i];
            this.F[i].retainAll(this.gg.getNodes());
        }
    }
        
    public StreettGameEnum(GameGraphEnum gg, Set E, Set F, boolean debug, Logable logfunc) throws GameGraphException {
        // A single pair becomes arrays of length one.
        this(gg, new Set[] {E},new Set[] {F},debug,logfunc);
    }    
    
    
    public StreettGameEnum(GameGraphSym gg, JBDD[] E,  JBDD[] F, boolean debug, Logable logfunc) throws GameGraphException {        
        super(gg, true, debug, logfunc);
        if (E.length!=F.length) throw new GameGraphException("Sets P and Q have different length");
        this.E = new Set[E.length];
        this.F = new Set[F.length];
        for (int i=0; i<E.length; ++i) {
            this.E[i] = this.gg.getStateSet(E[i],((GameGraphSym)gg).varnumber);
            log("E["+i+"] converted: "+this.E[i].size());
            this.F[i] = this.gg.getStateSet(F[i],((GameGraphSym)gg).varnumber);
            log("F["+i+"] converted: "+this.F[i].size());
        } 
    }
    
    
    
    protected ColoredGameGraphEnum createResultGGmore() throws GameGraphException {
        // With k pairs the colors range from 0 to 2k.
        ColoredGameGraphEnum res = new ColoredGameGraphEnum(2*E.length+1);
        // Erzeugeung des Anfangsgraphen
        Vector<ReducedState<MemoryStreett>> L = new Vector<ReducedState<MemoryStreett>>();
        // One start state per original state of either player, with identity order 1..k and color
        // 0. The entries of pi are 1-based pair indices.
        for (int p=0;p<2;++p) {        
            for (Iterator iter = gg.getAdjacencyList(p).keySet().iterator(); (iter.hasNext()); ) {
                Object q = iter.next();
                int[] identity = new int[E.length];
                for (int i=0;i<E.length;++i) identity[i]=i+1;
                ReducedState<MemoryStreett> rsST =  new ReducedState<MemoryStreett>(q, new MemoryStreett(identity, 0));
                        res.addState(rsST, p==1, 0);                                 
                        log("adding state (" + rsST.toString()+ ") for player" + p);
                        L.add(rsST);                
            }
        }
                  
        // Algorithmus mit Arguments for Construction of the Product
        while (L.size()>0) {
            // FIFO worklist; each new product state is queued once.
            ReducedState<MemoryStreett> rsST = L.firstElement();
            L.removeElementAt(0);
            Object oldState = rsST.oldstate;
            Collection adjList = gg.successor(oldState);            
            for (Iterator iter2 = adjList.iterator(); iter2.hasNext(); ) {
                Object qPrime = iter2.next();
                int[] piPrime = new int[E.length]; 
                int counter = 0;
                // piPrime bekommt erst alle geclashingsets mit qPrime 
                for(int j = 0; j < E.length; j++){
                    //wenn inhalt des geclashingarrays aus pi an der stelle j in E enthalten ist
                    if (E[(rsST.memory.pi[j])-1].contains(qPrime)){
                            piPrime[counter] = rsST.memory.pi[j];
                            counter++;
                    }
                }                
                // Danach reihen sich die sets die NICHT mit qPrime clashen ein
                for(int k = 0; k < E.length; k++){
                    if (!E[(rsST.memory.pi[k])-1].contains(qPrime)){
                            piPrime[counter] = rsST.memory.pi[k];
                            counter++;
                    }
                }
                
                // ePrime is one more than the last position in the old pi whose E holds qPrime, 0
                // if none. fPrime does the same for F, but on piPrime.
                counter = 0;                
                for(int i=0; i<E.length;++i) {
                    if (E[(rsST.memory.pi[i])-1].contains(qPrime)) counter=i+1;
                }
                int ePrime = counter;
                counter=0;
                for(int i=0; i<E.length;++i) {
                    if (F[(piPrime[i])-1].contains(qPrime)) counter=i+1;
                }
                int fPrime = counter;
                
                // ab nun wird cPrime berechnet
                int cPrime = 0;
                // Example: e = 2 and f = 3 give 5; e = 2 and f = 1 give 4; e = f = 0 gives 0.
                if (ePrime >= fPrime) {
	                	cPrime = 2 * ePrime;
                }else{
                        cPrime = 2 * fPrime - 1;
                }
                ReducedState<MemoryStreett> pPrime = new ReducedState<MemoryStreett>(qPrime, new MemoryStreett(piPrime, cPrime));
                  
                if (!res.getNodes().contains(pPrime)) {                        
                  res.addState(pPrime, !gg.isPlayer0Node(qPrime), cPrime);
                 L.add(pPrime);
                log("adding state (" + pPrime.toString()+ ") for player" + (gg.isPlayer0Node(qPrime) ? 0 : 1));
                }
                // The edge is added even when pPrime already existed.
                res.addTransition(rsST, pPrime);
            }
        }                
        System.out.println(res);        
        return res;
    }
    
    
    protected GameGraphEnum createResultGG(int method, int optimization,
            boolean minimization) {
        
        // One pair needs no product; solve_reduced hands it to SingleStreettGameEnum.
        if (E.length == 1) return gg;
        log("Starting reduced game graph creation");
        
        GameGraphEnum res = null;
        try {
            res = createResultGGmore();
        } catch (Exception e) {
            // On an exception the result is null.
            e.printStackTrace();
        }
        return res;
    }
    
       
    
    protected GameResultEnum solve_reduced(int method, int optimization, boolean minimization) {
                
        if (E.length == 1) {
            SingleStreettGameEnum ssg = new SingleStreettGameEnum(gg, E[0], F[0]);
            return ssg.solve(method, optimization, minimization);
        } 
        
        ParityGameEnum redGame = new ParityGameEnum((ColoredGameGraphEnum) ngg, debug, logfunc);
        GameResultEnum gr = redGame.solve(method, optimization, minimization);
        
        // Projects product states back to their original states.
        HashSet<Object> W0 = new HashSet<Object>(), W1 = new HashSet<Object>();
        Set W0p = gr.get(0);
        for (Iterator it=W0p.iterator(); it.hasNext();) {
            W0.add(((ReducedState<Object>) it.next()).oldstate);
        }
        Set W1p = gr.get(1);
        for (Iterator is=W1p.iterator(); is.hasNext();) {
            W1.add(((ReducedState<Object>) is.next()).oldstate);
        }
        
        // The strategy refers to product states, so the reduced graph is passed along.
        return new GameResultEnum(W0, W1, gr.getStrategy(), gg, ngg);
    }
    
    
    static public int getNumberofAvailableMethods() {
        return ParityGameEnum.getNumberofAvailableMethods();
    }
    
    
    static public String getMethodDescription(int i) {
        if (i < ParityGameEnum.getNumberofAvailableMethods()) return "Parity reduction: "+ParityGameEnum.getMethodDescription(i);
        return "undefined";
    }


    @Override
    protected AbstractGameEnum createGame(int method, int optimization) {
        return null;
    }
   
}
