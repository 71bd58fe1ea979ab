package garleto.model.automata;

import garleto.automata.IAutomaton;
import garleto.model.structure.IAgent;
import garleto.model.structure.NamedObject;

/**
 * A named automaton (a process) that describes the behaviour of one agent.
 */
public class AgentAutomaton extends NamedObject {

	private IAgent agent;
	private IAutomaton automaton;

	public AgentAutomaton(String name, IAgent agent, IAutomaton automaton) {
		super(name);
		this.agent = agent;
		this.automaton = automaton;
	}

	public IAutomaton getAutomaton() {
		return automaton;
	}
}
