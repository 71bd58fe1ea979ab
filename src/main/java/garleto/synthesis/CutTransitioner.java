package garleto.synthesis;

import java.util.BitSet;

import garleto.model.pomset.Lpo;
import garleto.model.structure.IEvent;

/**
 * A CutTransitioner implements transitions over cuts given a LPO.
 * This implementation constructs the initial cut lazily.
 * Resources:
 * 	- Uses Cut
 */
public class CutTransitioner extends ACutTransitioner {
	

	/**
	 * Lazy construction of the init cut
	 */
	protected ICut initCut = null;

    /**
	 * Creates an initial cut
	 * @return An empty cut
	 */
    protected ICut createInitCut() {
    	// Also stores the cut in initCut, so initCut() returns this same object on later calls.
    	initCut = new Cut();
	    return initCut;
    }	

	/**
	 * Creates a new CutTransitioner using lpo as source of Lpo
	 */
	public CutTransitioner(Lpo lpo) {
		this.setLpo(lpo);
	}


	/**
	 * Returns a new cut and leaves the given cut unchanged. When several labeled locations are
	 * enabled, the lowest index is taken. Null means the event is not enabled in this cut.
	 */
	public ICut next(ICut cut, IEvent label) {
		/*
		 * For every location labeled by the action
		 * If the Location is enabled by the cut,
		 * it is added to the cut
		 */
		
		BitSet candidate = getLpo().getLocationsLabeledBy(label);
		
		// size() is the bit capacity of the set, so the loop reaches every set bit.
		for(int i = 0; i < candidate.size(); i++) {
			if (candidate.get(i) && ! cut.contains(i) 
					&& cut.containsAll(getLpo().getPredecessors(i))) {
				Cut nextCut = new Cut(cut);
				nextCut.add(i);
				// Excluded locations are put in the cut too, so the contains check keeps them from
				// being taken later.
				nextCut.add(getLpo().getExclusions(i));
				return nextCut;
			}
		}
		
		///no enabled location labeled by the action
		return null;
	}
		


	/**
	 * @see garleto.synthesis.ACutTransitioner#initCut()
	 */
	protected ICut initCut() {
        if (initCut == null)
        	initCut = createInitCut();
        return initCut;
	}

}
