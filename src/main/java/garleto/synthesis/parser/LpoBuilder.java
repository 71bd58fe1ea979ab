/*
 * Collects the parts of an lpo specification as the parser reports them and turns them into a
 * Specification. Declarations are checked as they arrive: types, agents, events, fluents,
 * scenarios and processes are kept in maps keyed by name, and a clash or an unknown name throws an
 * LpoParsingException at the identifier's position. Within a scenario, locations are registered at
 * once, but orders, exclusions and prechart entries are only resolved in endScenario, so they may
 * name locations declared later. build must come last; it derives the agent list and reactive
 * events and turns each process into an automaton.
 */
package garleto.synthesis.parser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import garleto.automata.Automaton;
import garleto.model.automata.AgentAutomaton;
import garleto.model.pomset.Location;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.pomset.TraceSpecification;
import garleto.model.structure.Agent;
import garleto.model.structure.AgentType;
import garleto.model.structure.ConstCondition;
import garleto.model.structure.Event;
import garleto.model.structure.EventType;
import garleto.model.structure.Fluent;
import garleto.model.structure.IEvent;
import garleto.model.structure.ILabel;

/**
 * Semantic actions of the lpo grammar (lpo.cup): collects the declarations
 * and scenarios while the file is read and builds the Specification at the end.
 */
public class LpoBuilder {

	/** An identifier with its position: char offset and line. */
	public static class Id {
		/**
		 * The text is the key of every lookup; line and char offset only feed error positions and
		 * setCharNumber.
		 */
		String text;
		int ch;
		int line;

		public Id(String text, int ch, int line) {
			this.text = text;
			this.ch = ch;
			this.line = line;
		}
	}

	private Id name;
	private boolean trace;
	// agent types and agents share one name space
	private Map types = new LinkedHashMap();
	/**
	 * Default agent of each type, stored under the type's own name, so a type name used where an
	 * agent is expected refers to it.
	 */
	private Map defaults = new HashMap();
	private Map population = new LinkedHashMap();
	/**
	 * Types that got a population declaration; build leaves out their default agent unless the
	 * type is also in defaultsUsed.
	 */
	private Set populated = new HashSet();
	private Set defaultsUsed = new HashSet();
	/**
	 * Events keyed by "sender ! message ? receiver", so a repeated triple yields the same Event
	 * object.
	 */
	private Map events = new LinkedHashMap();
	private Set controlled = new HashSet();
	private Map fluents = new LinkedHashMap();
	private List scenarios = new Vector();
	/**
	 * Scenario names in lower case, which makes the duplicate check case-insensitive.
	 */
	private Set scenarioNames = new HashSet();
	private List processes = new Vector();

	// the scenario being read
	private Lpo lpo;
	private Map locations;
	private List orders;
	private List exclusions;
	private List prechart;

	/**
	 * Appends the quoted identifier to hint, e.g. hint "undefined fluent" and id f give: undefined
	 * fluent 'f'.
	 */
	private static LpoParsingException error(int code, Id id, String hint) {
		return new LpoParsingException(code, id.line, id.ch, hint + " '" + id.text + "'");
	}

	public void header(Id n, boolean isTrace) {
		name = n;
		trace = isTrace;
	}

	/**
	 * A new name must be neither a type nor a declared agent; default agents need no check of
	 * their own because each is keyed by its type's name.
	 */
	private void checkNew(Id n) throws LpoParsingException {
		if (types.containsKey(n.text) || population.containsKey(n.text))
			throw error(LpoParsingException.DUPLID_ERR, n, "agent or type already declared");
	}

	/**
	 * Every type also gets a default agent of the same name; the reactor flag goes to each type of
	 * the list.
	 */
	public void agentTypes(List names, boolean reactor) throws LpoParsingException {
		for (Iterator iter = names.iterator(); iter.hasNext();) {
			Id n = (Id) iter.next();
			checkNew(n);
			AgentType type = new AgentType(n.text, reactor);
			type.setCharNumber(n.ch);
			Agent ag = (Agent) type.instanciate(n.text);
			ag.setCharNumber(n.ch);
			types.put(n.text, type);
			defaults.put(n.text, ag);
		}
	}

	/**
	 * A name equal to the type's name keeps the default agent instead of creating one; every other
	 * name must be new.
	 */
	public void population(List names, Id t) throws LpoParsingException {
		AgentType type = (AgentType) types.get(t.text);
		if (type == null)
			throw error(LpoParsingException.UNDEFID_ERR, t, "undefined agent type");
		populated.add(t.text);
		for (Iterator iter = names.iterator(); iter.hasNext();) {
			Id n = (Id) iter.next();
			if (n.text.equals(t.text)) {
				defaultsUsed.add(t.text);
				continue;
			}
			checkNew(n);
			Agent ag = (Agent) type.instanciate(n.text);
			ag.setCharNumber(n.ch);
			population.put(n.text, ag);
		}
	}

	/**
	 * Declared agents take precedence; only otherwise is the name taken as a type's default agent,
	 * which is then recorded as used so that build includes it.
	 */
	private Agent agent(Id n) throws LpoParsingException {
		Agent ag = (Agent) population.get(n.text);
		if (ag == null) {
			ag = (Agent) defaults.get(n.text);
			if (ag == null)
				throw error(LpoParsingException.UNDEFID_ERR, n, "undefined agent");
			defaultsUsed.add(n.text);
		}
		return ag;
	}

	/**
	 * Both agents are resolved first, so an unknown sender or receiver throws even for a triple
	 * seen before; the char position stored is that of the message at its first occurrence.
	 */
	public IEvent event(Id s, Id m, Id r) throws LpoParsingException {
		Agent sender = agent(s);
		Agent receiver = agent(r);
		String key = s.text + " ! " + m.text + " ? " + r.text;
		Event ev = (Event) events.get(key);
		if (ev == null) {
			ev = new Event(new EventType(sender.getType(), m.text, receiver.getType()), sender, m.text, receiver);
			ev.setCharNumber(m.ch);
			events.put(key, ev);
		}
		return ev;
	}

	/**
	 * Added as given without checks; duplicates collapse in the set.
	 */
	public void controls(List evs) {
		controlled.addAll(evs);
	}

	public void fluent(Id n, List on, List off, boolean init) throws LpoParsingException {
		if (fluents.containsKey(n.text))
			throw error(LpoParsingException.DUPLID_ERR, n, "fluent already declared");
		Fluent fl = new Fluent(n.text);
		fl.setCharNumber(n.ch);
		fl.addActivatingEvents(on);
		fl.addDeactivatingEvents(off);
		fl.setInitValue(init);
		fluents.put(n.text, fl);
	}

	/**
	 * Lookup only, so the fluent must be declared before this call.
	 */
	public Fluent fluent(Id n) throws LpoParsingException {
		Fluent fl = (Fluent) fluents.get(n.text);
		if (fl == null)
			throw error(LpoParsingException.UNDEFID_ERR, n, "undefined fluent");
		return fl;
	}

	/**
	 * The condition is named "true" or "false", from String.valueOf.
	 */
	public ConstCondition constant(boolean value) {
		ConstCondition c = new ConstCondition();
		c.setValue(value);
		c.setName(String.valueOf(value));
		return c;
	}

	/**
	 * Starts the current scenario with fresh per-scenario collections; location, order, exclusion
	 * and prechart calls belong to it until endScenario and must come after this call. Names are
	 * compared in lower case, so Main and main clash.
	 */
	public void scenario(Id n) throws LpoParsingException {
		if (!scenarioNames.add(n.text.toLowerCase()))
			throw error(LpoParsingException.DUPLID_ERR, n, "scenario already declared");
		lpo = new Lpo();
		lpo.setName(n.text);
		lpo.setCharNumber(n.ch);
		locations = new HashMap();
		orders = new Vector();
		exclusions = new Vector();
		prechart = new Vector();
	}

	/**
	 * The location is added to the lpo at once, but each predecessor is only queued as an order
	 * pred before id, so it may be declared later in the scenario.
	 */
	public void location(Id id, ILabel label, List preds) throws LpoParsingException {
		if (locations.containsKey(id.text))
			throw error(LpoParsingException.DUPLID_ERR, id, "location already declared");
		locations.put(id.text, new Location(lpo.addLocation(label)));
		for (Iterator iter = preds.iterator(); iter.hasNext();)
			order((Id) iter.next(), id);
	}

	/**
	 * Stores the raw ids; they are resolved and checked in endScenario.
	 */
	public void order(Id x, Id y) {
		orders.add(new Id[] { x, y });
	}

	public void exclusion(Id x, Id y) {
		exclusions.add(new Id[] { x, y });
	}

	public void prechart(List ids) {
		prechart.addAll(ids);
	}

	/**
	 * Returns the current scenario, also while it is still being read.
	 */
	public Lpo getScenario() {
		return lpo;
	}

	private Location location(Id id) throws LpoParsingException {
		Location loc = (Location) locations.get(id.text);
		if (loc == null)
			throw error(LpoParsingException.UNDEFID_ERR, id, "undefined location");
		return loc;
	}

	/**
	 * Resolves the queued ids of the current scenario; any unknown one throws at its own position.
	 */
	public void endScenario() throws LpoParsingException {
		for (Iterator iter = orders.iterator(); iter.hasNext();) {
			Id[] pair = (Id[]) iter.next();
			Location x = location(pair[0]);
			Location y = location(pair[1]);
			// The same location on both sides, e.g. from a < a, is reported at the first id.
			if (x.equals(y))
				throw error(LpoParsingException.SYNT_ERR, pair[0], "location precedes itself");
			lpo.addRelation(x, y);
		}
		// after all relations, so that each exclusion spreads to the successors
		for (Iterator iter = exclusions.iterator(); iter.hasNext();) {
			Id[] pair = (Id[]) iter.next();
			lpo.addExclusion(location(pair[0]), location(pair[1]));
		}
		for (Iterator iter = prechart.iterator(); iter.hasNext();)
			lpo.addToPrechart(location((Id) iter.next()));
		scenarios.add(lpo);
	}

	/** The process being read: name, agent, initial state, states and transitions. */
	private static class ProcessDecl {
		Id name;
		Agent agent;
		String initial;
		/**
		 * States in order of first mention, each once; transitions as {source name, event, target
		 * name} triples.
		 */
		List states = new Vector();
		List transitions = new Vector();
	}

	private ProcessDecl process;

	/**
	 * Process names are compared case-sensitively, unlike scenarios; the agent must already be
	 * declared, and the new process becomes current for the following initial and transition
	 * calls.
	 */
	public void process(Id n, Id ag) throws LpoParsingException {
		for (Iterator iter = processes.iterator(); iter.hasNext();)
			if (((ProcessDecl) iter.next()).name.text.equals(n.text))
				throw error(LpoParsingException.DUPLID_ERR, n, "process already declared");
		process = new ProcessDecl();
		process.name = n;
		process.agent = agent(ag);
		processes.add(process);
	}

	private void state(String s) {
		if (!process.states.contains(s))
			process.states.add(s);
	}

	/**
	 * Overrides any initial state set before, including one taken from a first transition.
	 */
	public void initial(Id s) {
		process.initial = s.text;
		state(s.text);
	}

	public void transition(Id src, IEvent ev, Id tgt) {
		// Without an initial state so far, the source of the first transition becomes initial.
		if (process.initial == null)
			process.initial = src.text;
		state(src.text);
		state(tgt.text);
		process.transitions.add(new Object[] { src.text, ev, tgt.text });
	}

	public Specification build() throws LpoParsingException {
		// Every distinct event made by event() is in the vocabulary; reactive ones are those whose
		// sender answers isReactor with true.
		Set vocabulary = new HashSet(events.values());
		Set reactive = new HashSet();
		for (Iterator iter = vocabulary.iterator(); iter.hasNext();) {
			IEvent ev = (IEvent) iter.next();
			if (ev.getSender().isReactor())
				reactive.add(ev);
		}
		// Declared agents, plus the default agent of each type that has no population declaration
		// or whose default was referenced or kept; e.g. a type Shop populated with s1 and s2 adds
		// only s1 and s2, unless some event names Shop directly.
		List agents = new Vector(population.values());
		for (Iterator iter = types.keySet().iterator(); iter.hasNext();) {
			String t = (String) iter.next();
			if (!populated.contains(t) || defaultsUsed.contains(t))
				agents.add(defaults.get(t));
		}
		Specification spec;
		if (trace) {
			// A trace specification takes exactly one scenario and no fluents.
			if (scenarios.size() != 1)
				throw error(LpoParsingException.SYNT_ERR, name, "a trace file holds exactly one scenario");
			spec = new TraceSpecification(name.text, scenarios, controlled, reactive, vocabulary, agents);
		}
		else
			spec = new Specification(name.text, scenarios, controlled, reactive, vocabulary, agents, fluents.values());
		spec.setCharNumber(name.ch);

		Set alphabet = new HashSet(vocabulary);
		// START joins the alphabet of every process automaton, though it is not in the vocabulary.
		alphabet.add(Event.START);
		for (Iterator iter = processes.iterator(); iter.hasNext();) {
			ProcessDecl p = (ProcessDecl) iter.next();
			Automaton aut = new Automaton(alphabet);
			for (Iterator it = p.states.iterator(); it.hasNext();)
				aut.addState(it.next());
			aut.markInitial(p.initial);
			// a process only constrains its own events
			Set free = new HashSet(alphabet);
			// free ends as the alphabet minus every event on some transition of this process;
			// addSelfLoops then gets all states with these unused events.
			for (Iterator it = p.transitions.iterator(); it.hasNext();) {
				Object[] tr = (Object[]) it.next();
				aut.addTransition(tr[0], (IEvent) tr[1], tr[2]);
				free.remove(tr[1]);
			}
			aut.addSelfLoops(p.states, free);
			AgentAutomaton agAut = new AgentAutomaton(p.name.text, p.agent, aut);
			agAut.setCharNumber(p.name.ch);
			spec.addAutomaton(agAut);
		}
		return spec;
	}
}
