package garleto.synthesis;

import java.util.Set;

import garleto.model.structure.IEvent;

/**
 * Cut-based version of configuration stepping. It starts from getInitialCut, advances by events
 * and reports forbidden and required events.
 */
public interface ICutTransitioner{

	public boolean cutForbids(ICut cut, IEvent ev) ;

	public boolean cutInPrechart(ICut cut);
	
	public boolean cutRequires(ICut cut, IEvent ev);

	/**
	 * Returns a Cut object describing the initial configuration of the
	 * automaton.
	 * 
	 * @return a Cut object
	 */
	public ICut getInitialCut();

	public ICut getNextCut(IEvent e, ICut cut) ;

	public boolean isMaximal(ICut cut);
	
	public Set getRequiredEvents(ICut cut);

	public ICut closure(ICut cut, FluentValuation valuation);
	
}
