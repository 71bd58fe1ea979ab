package garleto.synthesis;

import java.util.HashMap;

import garleto.model.pomset.Location;
import garleto.synthesis.animation.IStrategyTranslationServer;

/**
 * Automaton state with index i maps to env location 2i and sys location 2i+1; e.g. index 3 gives 6
 * and 7, and integer division by 2 brings both back to 3.
 */
public class RWTHStrategyTranslater implements IStrategyTranslationServer, java.io.Serializable {

	private HashMap stateMapping = new HashMap(); //Object -> Integer
	private HashMap invMapping = new HashMap(); //Integer -> Object
	
	public int numberOfStates(){
		return stateMapping.size();
	}
	
	/**
	 * Returns -1 for an already registered state, otherwise the env location id; indices are
	 * dense, starting at 0.
	 */
	public int addState(Object obj) {
		int newIndex = stateMapping.size();
		if (stateMapping.containsKey(obj)) return -1;
		stateMapping.put(obj, new Integer(newIndex));
		invMapping.put(new Integer(newIndex), obj);
		return 2 * newIndex;		
	}

	public boolean contains(Object state) {
		return stateMapping.containsKey(state);
	}
	
	
	public Boolean getSysIndex(){
		return Boolean.TRUE;
	}
	
	public Boolean getEnvIndex (){
		// Always FALSE, the opposite of the sys index.
		return ! getSysIndex();
	}
	
	private int sysLocation (int index){
		return 2 * index + 1  ;
	}
	
	private int envLocation (int index){
		return 2 * index;
	}
	
	public boolean isEnvironmentVertex (Location vertex){
		if (vertex.getId() % 2 == 0) return true;
		return false;
	}
	
	public Location getEnvLocation (Object state){
		// An unregistered state makes the unboxing throw NullPointerException.
		int idx = ((Integer)stateMapping.get(state)).intValue();
		idx = envLocation(idx);
		return new Location (idx);
	}
	
	public Location getSysLocation (Object state){
		int idx = ((Integer)stateMapping.get(state)).intValue();
		idx = sysLocation(idx);
		return new Location (idx);		
	}
	
	public Object getStateFromLocation (Location loc){
		return invMapping.get(new Integer(loc.getId()/2));
	}

}
