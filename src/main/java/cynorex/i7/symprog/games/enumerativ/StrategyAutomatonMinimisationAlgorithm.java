package cynorex.i7.symprog.games.enumerativ;

import java.util.HashMap;
import java.util.HashSet;

import cynorex.i7.symprog.games.Logable;

/**
 * This class implements some simplifying operations on strategy automata.
 * 
 * 
 */
public abstract class StrategyAutomatonMinimisationAlgorithm {
    
    /** The game graph. */
    protected GameGraphEnum ngg;
    
    /** The given set of nodes. */
    protected final HashSet<Object> oldNodes;
    
    /** The logging method. */
    protected Logable logfunc;
    	
    /**
     * Creates the algorithm with an empty game graph and an empty set of nodes.
     * 
     * @param logfunc
     */
    public StrategyAutomatonMinimisationAlgorithm(Logable logfunc) {
                
        // initiation of principal objects
        ngg = new GameGraphEnum();
        // The game graph and node set start empty.
        oldNodes = new HashSet<Object>();
        this.logfunc = logfunc;
    }
    
    /**
     * Creates the algorithm for the given game graph and nodes.
     * 
     * @param ngg
     * @param oldNodes
     * @param logfunc
     */
    public StrategyAutomatonMinimisationAlgorithm(
        GameGraphEnum ngg, HashSet<Object> oldNodes, Logable logfunc) {
        
        this.ngg = ngg;
        // The caller's set is stored as is, so later changes by the caller show up here.
        this.oldNodes = oldNodes;
        this.logfunc = logfunc;  
    }
     
    
    /**
     * Outputs a description of the new transitions.
     * 
     * @param dStrategy
     */
    protected abstract void outputNewTransitions(
        HashMap<Object, Object> dStrategy);
    
    /**
     * Minimises the given strategy.
     * 
     * 
     * @param dStrategy
     *            the strategy to minimise
     * @return the minimised result
     */
    public abstract GameResultEnum minimiseStrategy(GameResultEnum dStrategy);
    
}
