package garleto.synthesis;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import garleto.automata.IAutomaton;
import garleto.model.structure.IEvent;
import garleto.model.structure.INamedObject;

/**
 * Treats automaton states as configurations. An event is forbidden exactly when the current state
 * has no transition on it, and nothing is ever required.
 */
public class AutomatonConfigurationTransitioner
	implements IConfigurationTransitioner {
	private IAutomaton aut;
	private INamedObject src;
	/**
	 * Construct new state machine based transitioner.
	 */
	public AutomatonConfigurationTransitioner(IAutomaton automaton) {
		this(automaton, null);
	}
	/**
	 * Construct a new state machine based transitioner
	 * with a named source.
	 */
	public AutomatonConfigurationTransitioner(
		IAutomaton automaton,
		INamedObject source) {
		aut = automaton;
		src = source;
	}

	public IConfiguration getInitialConfiguration() {
		return new AutomatonConfiguration(aut.getInitialState());
	}

	public IConfiguration getNextConfiguration(
		IEvent label,
		IConfiguration cfg) {
		// With assertions disabled, a wrong configuration type fails with ClassCastException on
		// the cast below.
		assert (cfg instanceof AutomatonConfiguration);

		Object s = ((AutomatonConfiguration) cfg).getState();
		Object t = aut.getNextState(s, label);
		// Null means no transition; configurationForbids reads it as forbidden.
		if (t == null)
			return null;
		else
			return new AutomatonConfiguration(t);
	}

	/**
	 * Checks whether a particular configuration forbids the symbol given.
	 * @param cfg The state
	 * @param lab The label that is checked for forbiddance
	 * @return true if the symbol is forbidden
	 */
	public boolean configurationForbids(IConfiguration cfg, IEvent lab) {
		if (getNextConfiguration(lab, cfg) == null)
			return true;
		return false;
	}
	/**
	 * Checks whether a state requires an event; an automaton never requires one.
	 * @param setCuts
	 * @param lab
	 */
	public boolean configurationRequires(IConfiguration setCuts, IEvent lab) {
		return false;
	}
	/**
	 * @param setCuts
	 * @return All events that are currently required
	 */
	public Set getRequiredEvents(IConfiguration setCuts) {
		return new TreeSet();
	}
	/**
	 * @param cfg
	 * @return the set of disabled events
	 */
	public Set getForbiddenEvents(IConfiguration cfg) {
		Iterator iter = aut.getAlphabet().iterator();
		Set forbidden = new HashSet();
		while (iter.hasNext()) {
			IEvent lab = (IEvent) (iter.next());
			if (configurationForbids(cfg, lab))
				forbidden.add(lab);
		}
		return forbidden;
	}
  
  
	/**
	 * Returns the string "null" when built without a source.
	 */
	public String getSourceName() {
		if (src != null)
			return src.getName();
		else
			return "null";
	}

	/**
	 * Automaton states carry no conditions, so closure returns the configuration unchanged.
	 */
	public IConfiguration closure(IConfiguration nextCuts, FluentValuation nextValuation) {
		return nextCuts;
	}
  
  /**
   * The boolean flag has no effect here.
   */
  public IConfiguration getNextConfiguration(IEvent event,
                                            IConfiguration currentConfig,
                                            boolean ignored) {
    return getNextConfiguration(event, currentConfig);
  }

}
