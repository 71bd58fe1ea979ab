package garleto.statebased;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import garleto.statebased.atomic.ActionPerformException;
import garleto.statebased.atomic.MAction;
import garleto.statebased.atomic.MValue;
import garleto.statebased.atomic.MVariable;

/**
 * Maps each MVariable to its MValue; variables compare by id, so two MVariable objects with the
 * same id share one entry.
 */
public class Valuation {
	Map map;
	
	/**
	 * Returns the previous value, or null if the variable had none.
	 */
	public MValue  changeValue(MVariable id, MValue val) {
		return (MValue) map.put(id,val);
	}
	
	public MValue getValue(MVariable id) {
		return (MValue) map.get(id);
	}
	
	public Valuation() {
		map = new HashMap();
	}
	
	/**
	 * Copies the map but not the values, so MObjectSet values stay shared with the old valuation.
	 */
	public Valuation(Valuation old) {
		map = new HashMap(old.map);
	}
	
	public Valuation copy() {
		return new Valuation(this);
	}
	
	public String toString() {
		return map.toString();
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		if (o instanceof Valuation) {
			return map.equals(((Valuation) o).map);			
		}   
		return false;		
	}
	
	public int hashCode() {
		return map.hashCode();
	}

	
	/** Applies a transition and creates a new valuation */
	public Valuation applyTransition(ActualTransition at) throws ActionPerformException {
		Valuation res = new Valuation(this);
		for (Iterator iter = at.getActions().iterator();iter.hasNext();) {
			MAction action = (MAction) iter.next();
			// Each action gets a fresh empty unifier, so variables resolve through res alone and
			// each action sees the effects of earlier ones.
			action.perform(res,new Valuation());
		}
		return res;
	}

}
