package garleto.synthesis;

import java.util.Set;

import garleto.model.structure.IEvent;

/**
 * Steps configurations along events, starting from getInitialConfiguration. Each configuration
 * reports which events it forbids or requires.
 */
public interface IConfigurationTransitioner {

	public IConfiguration getInitialConfiguration();
	
	public IConfiguration getNextConfiguration(IEvent e, IConfiguration configuration);
	
	public boolean configurationForbids(IConfiguration configuration, IEvent ev);
	
	public boolean configurationRequires(IConfiguration configuration, IEvent ev);
	
	public Set getRequiredEvents(IConfiguration configuration);
	
	public Set getForbiddenEvents(IConfiguration configuration);

	public String getSourceName();

	/**
	 * Returns the configuration closed under the given fluent valuation.
	 */
	public IConfiguration closure(
			IConfiguration configuration,
			FluentValuation valuation);

	/**
	 * Like {@link #getNextConfiguration(IEvent, IConfiguration)}, but lets the caller
	 * enable the in-prechart check, so that fluents inside the prechart are taken
	 * into account as well.
	 * 
	 * @param event
	 * @param configuration
	 * @param inPrechartCheckEnabled
	 */
	public IConfiguration getNextConfiguration(IEvent event, IConfiguration configuration, boolean inPrechartCheckEnabled);

}
