package garleto.synthesis;

import garleto.model.structure.IEvent;

/**
 * Interface describing a memory for a game graph. 
 * 
 */
public interface IMemory{
	
	/**
	 * Memory update that gives the successor of state after event l, starting from
	 * getInitialState.
	 */
	public Object getNextState(Object state, IEvent l);

	public Object getInitialState();
	
	
	

}
