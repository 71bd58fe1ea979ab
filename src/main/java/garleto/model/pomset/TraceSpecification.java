package garleto.model.pomset;

import java.util.Collection;

import garleto.model.structure.IEvent;
import garleto.synthesis.CutTransitioner;
import garleto.synthesis.ICut;
import garleto.synthesis.IMemory;

/**
 * A Labelled Partial Order and the memory associated with the corresponding
 * Labelled Transition System used in controller synthesis
 * 
 */
public class TraceSpecification extends Specification implements IMemory {
	
	/**
	 * Built once, from the first scenario, when the object is constructed.
	 */
	CutTransitioner cutTrans; 

    public Lpo getScenario(){
    	// Takes whatever the set's iterator yields first. An empty scenario set throws
    	// NoSuchElementException.
    	return (Lpo) scenarios().next();
    }
    
    private void initTransitioner(){
       	cutTrans = new CutTransitioner (getScenario()); 		
    }
    
    public TraceSpecification(Lpo sc) {
        super(sc);
        // super must fill scenarios before the transitioner is built.
        initTransitioner ();
    }
    
    public TraceSpecification(Collection sc, Collection controlled,
            Collection reactive, Collection vocabulary, Collection agents) {
        super (sc, controlled, reactive, vocabulary, agents);
        initTransitioner ();
    }

    public TraceSpecification(String name, Collection sc, Collection controlled, Collection reactive, Collection vocabulary, Collection agents) {
        super(name, sc, controlled, reactive, vocabulary, agents);
        initTransitioner ();
    }
    
    public Object getNextState (Object sourceState, IEvent symbol) {
		assert sourceState instanceof ICut;
        // States are cuts of the scenario, so sourceState must be an ICut.
        ICut nextCut= cutTrans.getNextCut(symbol, (ICut)sourceState);
		System.out.println (sourceState);
		System.out.println (symbol);
		System.out.println (nextCut);
		System.out.println ();		
        return nextCut;
	}
    
    public Object getInitialState () {
        assert cutTrans != null;
        return cutTrans.getInitialCut();
	}
    
    
}
