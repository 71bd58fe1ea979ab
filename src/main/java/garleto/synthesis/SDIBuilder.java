package garleto.synthesis;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.structure.Event;
import garleto.model.structure.IAgent;
import garleto.model.structure.IEvent;
import garleto.synthesis.distributed.IOAutomatonProgress;

/**
 * SDIBuilder builds the specification automaton of a single agent, restricted
 * to the events this agent observes, the controlled events being those it sends.
 */

public class SDIBuilder implements SpecAutomatonServer {

	Specification spec;	
	Set outActions, alph;
	
	SDISetCutsTransitioner[] transers;
	
	public SDIBuilder(Specification spec, IAgent agent) {
		this.spec = spec;
	
		initializeAlphabets(agent);
	}

	/**
	 * True only when bits 0 to size-1 are all set; a size of 0 gives true.
	 */
	private boolean isTrue(BitSet b, int size) {
		for (int i = 0; i < size; i++) {
			if (!b.get(i))
				return false;
		}
		return true;
	}

	/**
	 * Entry i of state must be the configuration of scenarios[i]. True as soon as any one scenario
	 * requires the label.
	 */
	private boolean stateRequires(IEvent label, final List state, final IConfigurationTransitioner[] scenarios) {
		for (int i = 0; i < scenarios.length; i++) {
			if (scenarios[i].configurationRequires((IConfiguration)state.get(i), label))
				return true;
		}
		return false;
	}

	/**
	 * True as soon as any one scenario forbids the label. Entry i of state is read as the
	 * configuration of scenarios[i].
	 */
	private boolean stateForbids(IEvent label, final List state, final IConfigurationTransitioner[] scenarios) {
		for (int i = 0; i < scenarios.length; i++) {
			if (scenarios[i].configurationForbids(
					(IConfiguration)state.get(i), label)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Compute an array of projected scenarios, thus eliminating the non
	 * interesting scenarios, to get rid of the scenarios 
	 * that do not constrain any output event.
	 * @return an array of lpos
	 */
	private Lpo[] getProjectedScenarios() {
		Iterator sceniter = this.spec.scenarios();
		Vector interesting_scenarios = new Vector();
		while (sceniter.hasNext()) {
			Lpo scenario = (Lpo)sceniter.next();
			// Scenarios are projected onto this agent's observed alphabet first. Only projections
			// that constrain a controlled action are kept.
			Lpo projectedScenario = scenario.project(this.alph);
			if (projectedScenario.constrainsAction(this.outActions)) {
				interesting_scenarios.add(projectedScenario);
			}
		}
		System.out.println(interesting_scenarios);
		// Copies into a typed array, keeping the order in which the scenarios were found.
		Object[] tmp = interesting_scenarios.toArray();
		Lpo[] res = new Lpo[tmp.length];
		for(int i=0; i< tmp.length; i++) {
			res[i] = (Lpo)tmp[i];
		}
		return res;
	}
	
	/**
	 * 	create a configuration transitioner for each scenario
	 */
	private SDISetCutsTransitioner[] createBuilders(Lpo[] scenarios, Set outActions) {
		SDISetCutsTransitioner[] builders = new SDISetCutsTransitioner[scenarios.length];
		for (int i = 0; i < (builders.length); i++) {
			builders[i] = new SDISetCutsTransitioner(scenarios[i], outActions);
		}
		return builders;
	}
	
	
	/**
	 * Computes the next liveness index.
	 * 
	 * For the transition <curstate,event>, where nextState is reached after the transition,
	 * returns curIdx if it is complete and nextState requires none of the events,
	 * and the empty set otherwise.
	 */
	private BitSet computeNextIdx(IEvent lab, BitSet curIdx,
			List nextState, IEvent[] liveOrder,
			IConfigurationTransitioner[] scenarios) {
	
		// Once every bit is set the state counts as live, and the index starts over. For example,
		// with two live events and a current index of {0}, taking liveOrder[1] gives {0,1}.
		final BitSet nextIdx;
		
		// A complete index is reused as the same object when nothing is required next. Otherwise
		// it becomes empty. With no live events this branch is always taken.
		if (isTrue(curIdx,liveOrder.length)) {
			// only copy if change

			boolean requiresNothing = true;
			for (int i = 0; i < liveOrder.length && requiresNothing; i++) {
				final IEvent l = liveOrder[i];
				requiresNothing = !stateRequires(l, nextState, scenarios);
			}
			if (!requiresNothing)
				nextIdx = new BitSet(liveOrder.length);
			else
				nextIdx = curIdx;
		} else {
			nextIdx = new BitSet(liveOrder.length);
			// A bit stays set once set. A bit becomes set when its event is the one taken, or when
			// no scenario requires that event any more.
			for (int i = 0; i < liveOrder.length; i++) {
				if (!curIdx.get(i)) {
					if (lab.equals(liveOrder[i])
							|| (!stateRequires(liveOrder[i], nextState, scenarios))) {
						nextIdx.set(i,true);
					}
				} else {
					nextIdx.set(i,true);
				}
			}
		}
		return nextIdx;
	}

	
	/**
	 * Returns an array of elements in <code>events</code>.
	 * 
	 * In this particular implementation, the index is arbitrarily defined as
	 * follows: the order of the events in the array is obtained from enumerating each action 
	 * in <code>events</code>.
	 * The length of <code>events</code> decides on the bitsets' length.
	 * 
	 * @param events the set of events to be assigned an index.
	 */
	public IEvent[] assignArbitraryLivenessOrder(Set events) {
		// arbitrarily assign values to outActions
		
		Object[] temp = events.toArray();
		// Index i means the i-th element in the set's iteration order. The order stays fixed only
		// while the same unmodified set is used.
		IEvent[] alpharray = new IEvent[temp.length];
		for(int i=0; i<temp.length; i++)
			alpharray[i] = (IEvent)temp[i];
		return alpharray;
	}

	/**
	 * initialize the observable alphabet and the alphabet of controlled events
	 * @param ag
	 */
	private void initializeAlphabets(IAgent ag) {
		this.alph = new HashSet();
		this.outActions = new HashSet();
		// START is always observed so that every scenario can begin.
		this.alph.add(Event.START);
		Iterator iter = this.spec.getAlphabet().iterator();
		while (iter.hasNext()) {
			Event lab = (Event)iter.next();
			// Observed events are those visible to the agent. Controlled events are the observed
			// ones the agent sends itself.
			if (lab.isVisibleTo(ag)) {
				alph.add(lab);
				if (lab.getSender().equals(ag)) {
					this.outActions.add(lab);
				}
			}
		}
	}
	
	/**
	 * State layout is one configuration per transitioner, then the live index, then the valuation.
	 * That is why the capacity is the count plus 2.
	 */
	public List buildInitialState(IConfigurationTransitioner[] transers, final IEvent[] livenessOrder) {
		Vector initState = new Vector(transers.length + 2);
		for (int i = 0; i < transers.length; i++) {
			IConfigurationTransitioner curlpo = transers[i];
			// Each scenario starts from its initial configuration already advanced over START.
			initState.add(curlpo.getNextConfiguration(Event.START, curlpo	.getInitialConfiguration()));
		}

		// livenessOrder must hold at least outActions.size() entries. Bit i is set when no
		// scenario requires livenessOrder[i].
		final BitSet idx = new BitSet(this.outActions.size());
		for (int i = 0; i < this.outActions.size(); i++) {
			if (!idx.get(i)) {
				if (!stateRequires(livenessOrder[i], initState, transers)) {
					idx.set(i, true);
				} else {
					idx.set(i, false);
				}
			}
		}
		initState.add(idx);
		initState.add(new FluentValuation());
		return initState;
	}

	private boolean isLive(List state, final IEvent[] liveOrder) {
		return isTrue(getLiveIndex(state), liveOrder.length);
	}
	
	/**
	 * It builds the automaton for a given spec
	 * and an agent. The alphabets are obtained from this agent.
	 * 
	 */
	public IOAutomatonProgress getStandardImpl() {

		// outActions enumerates actions that this agent sends
		final IEvent[] outActionsLiveOrder = assignArbitraryLivenessOrder(this.outActions);

		// DEBUG
		System.out.println("Alph is " + this.alph);
		System.out.println("Controlled are" + this.outActions);
		
		IOAutomatonProgress sdi = new IOAutomatonProgress(this.outActions,
				this.alph);

		// only the scenarios constraining controlled events are kept
		IConfigurationTransitioner[] scenarios = initTransitioners();

		List initState = buildInitialState(scenarios, outActionsLiveOrder);
		sdi.addState(initState);
		sdi.markInitial(initState);
		sdi.markProgress(initState);

		List tbd = new Vector();
		tbd.add(initState);
		int counter = 1;


		// DEBUG statistics
		System.out.println("----------------------------------------");
		System.out.println("#scenarios in spec = \t" + this.spec.getScenarios().size());
		System.out.println("#scenarios = \t" + scenarios.length);
		System.out.println("#observed events = \t" + this.alph.size());
		System.out.println("#controlled events = \t" + this.outActions.size());
		//++++++++++++++++++++++++++++ DEBUG end

		System.out.print("Building A_top ");
		// Breadth-first exploration. It ends only because states repeat under list equality, which
		// compares each element in turn.
		while (!tbd.isEmpty()) {
			
			//+++++++++++++++++++++++++++ DEBUG
			if(counter > 250) { System.out.print("|"); counter = 0;}
			// DEBUG end

			List curState = (Vector) tbd.remove(0);
			
			Iterator alphiter = this.alph.iterator();			  
			while (alphiter.hasNext()) {
				Event lab = (Event) alphiter.next();
				// START is used only to build the initial state and never labels a transition.
				if (lab.isStart())
					continue;

				
				// Uncontrolled events are always followed. A controlled event is followed only
				// when some scenario requires it and none forbids it.
				boolean followLab = (!this.outActions.contains(lab)) || 
				(			// output action requested by scenarios and forbidden by
							// none
					stateRequires(lab, curState, scenarios) &&
					 !stateForbids(lab, curState, scenarios));
				if (followLab) {
					List nextState = buildNextState(curState, scenarios, lab, outActionsLiveOrder);
					// A new state is queued once. The transition is added either way, so edges
					// into known states are kept.
					if (!sdi.contains(nextState)) {
						// progress display: counts newly added states
						counter++;
						sdi.addState(nextState);
						// A progress state is one whose live index has every bit set.
						if (isLive(nextState, outActionsLiveOrder))
							sdi.markProgress(nextState);
						tbd.add(nextState);
					}
					sdi.addTransition(curState, lab, nextState);

				}			
			}
		} /* end while */

		//+++++++++++++++++++++ DEBUG
		System.out.print("|");
		System.out.println("----------------------------------------");
		//++++++++++++++++++++ DEBUG end
		return sdi;
	}

	/**
	 * Return the value of the liveness index
	 * 
	 * @param currentState
	 *            the current state
	 * @return the BitSet representing the indices.
	 */

	public BitSet getLiveIndex(List currentState) {
		// The live index is always the second-to-last element of a state.
		return (BitSet) currentState.get(currentState.size() - 2);
	}

	/**
	 * Returns the next state from currentState by taking transition <code>event</code>.
	 * This state is computed for a set of configuration transitioners and a set 
	 * of events <code>events</code>. 
	 */

	public List buildNextState(List currentState, IConfigurationTransitioner[] transers, IEvent event, final IEvent[] events) {
		List nextState = new Vector(transers.length + 2);
		for (int i = 0; i < transers.length; i++) {
			IConfiguration nextSOC = 
				transers[i]
				.getNextConfiguration(event, (IConfiguration)currentState.get(i), true);
			nextState.add(nextSOC);
		}
		final BitSet nextIdx = computeNextIdx(event, getLiveIndex(currentState),
				nextState, events, transers);
		nextState.add(nextIdx);
		nextState.add(new FluentValuation());
		return nextState;
	}

	/**
	 * delays initialization of the transitioners
	 */
	public IConfigurationTransitioner[] initTransitioners() {
		// Every call projects again and creates new transitioners with their own cut mappings.
		// Configurations must stay with the transitioners that built them.
		return createBuilders(this.getProjectedScenarios(), this.outActions);
	}

	/**
	 * return the valuation
	 */
	public FluentValuation getValuation(List state) {
		// The valuation is always the last element of a state.
		return (FluentValuation)state.get(state.size()-1);
	}
	
}
