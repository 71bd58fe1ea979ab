package garleto.synthesis;

import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import garleto.automata.BuechiAutomaton;
import garleto.automata.IAutomaton;
import garleto.automata.IBuechiAutomaton;
import garleto.model.automata.AgentAutomaton;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.structure.Event;
import garleto.model.structure.IEvent;

/**
 * Builds a Büchi automaton whose states are lists. Each list holds one configuration per
 * transitioner (scenarios first, then agent automata), then the fluent valuation at size-2 and the
 * liveness index at size-1. A state is accepting when its index has all bits set.
 */
public class CentralizedImplBuilder 
  implements SpecAutomatonServer, IStreettAutomatonServer {

  boolean initialized  = false;
	Specification spec;
	int automataGuessedSize;
	int maxDepth = 0;
	int maxStates  = 0;
	int status = 0;
  
  Set controlled;

  IBuechiAutomaton automaton;
  Vector queue;
  Vector depths;
  int curDepth;
  
  IConfigurationTransitioner[] transers;
  IEvent[] controlledEvents;
  
  public int getStatus() { return status; }
  public Collection getAbstractedStates() { return queue; }
  public int getMaxDepth() { return maxDepth; }
  
  public void increaseMaxDepth(int deltaMaxDepth) { maxDepth += deltaMaxDepth; }
  public int getMaxStates() { return maxStates; }
  public void increaseMaxStates(int deltaMaxStates) { maxStates += deltaMaxStates; }
  
  //the liveness index is kept at the end of the List
  //assumes that the given list is a valid state
  public BitSet getLiveIndex(List state) {
    return (BitSet)state.get(state.size()-1);
  }
  
  protected void setLiveIndex(BitSet liveIndex, List state) {
    state.set(state.size()-1, liveIndex);
  }
  
	public CentralizedImplBuilder(Specification spec, Set voc, int guessedSize) {
		this.spec = spec;
		automataGuessedSize = guessedSize;
    initializeAutomaton(voc);
	}

  public CentralizedImplBuilder(Specification spec, Set voc) {
    this(spec, voc, 1000);
  }
  
  /**
   * Checks bits 0 to size-1; with size 0 the result is true.
   */
  private boolean isTrue(BitSet b, int size) {
    for (int i=0; i<size; i++) {
      if (!(b.get(i))) return false;
    }
    return true;
  }

  private boolean stateRequires(IEvent label, List state, 
      IConfigurationTransitioner[] scenarios) {
    for (int i=0; i<scenarios.length; i++) {
      if (scenarios[i].configurationRequires((IConfiguration)state.get(i), label))
        return true;
    }
    return false;
  } 
  
  private boolean stateForbids(IEvent label, List state,
		IConfigurationTransitioner[] scenarios) {
			
		for (int i=0; i<scenarios.length; i++) {
			if (scenarios[i].configurationForbids(
					(IConfiguration)state.get(i), label))
				return true;
		}
		return false;
	}
  
  
	private void addSinkState(IBuechiAutomaton aut, Object state, Set alphabet) {
		aut.addState(state);
		Iterator it = alphabet.iterator();
		while (it.hasNext()) {
			Event symbol = (Event)it.next();
			aut.addTransition(state, symbol, state);
		}
		return;
	}

	protected IConfigurationTransitioner initTransitioner(Lpo lpo) {
		return new SetCutsTransitioner(lpo);
	}
	
		  
  protected IConfigurationTransitioner initTransitioner(AgentAutomaton agAuto) {
	  IAutomaton auto = agAuto.getAutomaton();
	  IConfigurationTransitioner result = 
			new AutomatonConfigurationTransitioner(auto);
	  return result;	  	  
  }
  

  
  public IConfigurationTransitioner[] initTransitioners() {
	Object [] scenArray = spec.getScenarios().toArray();
	Object [] autArray = spec.getAutomata().toArray();
	IConfigurationTransitioner[] transers =
		new IConfigurationTransitioner[scenArray.length + autArray.length];
	for (int i=0; i<scenArray.length; i++)
	  transers[i] = initTransitioner((Lpo)scenArray[i]);

	for (int i=0; i<autArray.length; i++)
	  transers[i + scenArray.length] = initTransitioner((AgentAutomaton)autArray[i]);
	
    return transers;
  }
  
  /**
   * The order is whatever toArray yields. Bit i of every liveness index stands for alpharray[i],
   * so this array must not be reordered once states exist.
   */
  public IEvent[] assignArbitraryLivenessOrder(Set alphabet) {
  	Object[] temp = alphabet.toArray();
  	IEvent[] alpharray = new IEvent[temp.length]; 
  	for (int i=0;  i<temp.length; i++) {
  		alpharray[i] = (IEvent)temp[i];
  	}
  	return alpharray;
  	
  }
  
  private void setValuation(List state, FluentValuation val) {
    state.set(state.size()-2, val);
  }
  
  public FluentValuation getValuation(List state) {
    return (FluentValuation)state.get(state.size()-2);
  }
  
  //builds the initial state with a liveness index of only 0's
  public List buildInitialState(IConfigurationTransitioner[] transers,
                                IEvent[] liveOrder) {
    List initState = new Vector(transers.length + 2);
    // One bit per controlled event, plus a last bit for the builder's own machine.
    BitSet currentIdx = new BitSet(liveOrder.length + 1);
    FluentValuation initVal = this.getInitValuation();
    
    for (int i=0; i<transers.length; i++) {
      IConfigurationTransitioner curlpo = transers[i];
      // Each component first takes START from its initial configuration, then is closed under the
      // initial valuation.
      IConfiguration closedInitSetCut = transers[i].closure(
          curlpo.getNextConfiguration(Event.START, curlpo.getInitialConfiguration()),          initVal);

      initState.add(closedInitSetCut);
    }

    // Placeholders go after the configurations because Vector.set only replaces existing slots,
    // and the setters write to size-2 and size-1.
    initState.add(null);
    initState.add(null);
    this.setValuation(initState, initVal);
    assert this.getValuation(initState) != null;
    this.setLiveIndex(currentIdx, initState);
    assert this.getLiveIndex(initState) != null;
    return initState;
  }
  
	/**
	 * While the index is incomplete, an unset bit i becomes set when symbol is ctrl[i] or no
	 * component requires ctrl[i] in nextState. The last bit becomes set on any uncontrolled
	 * symbol, and set bits stay set. Example with ctrl = {a, b}: from an empty index, uncontrolled
	 * x with b required and a not gives bits {0,2}. Then b gives {0,1,2}.
	 */
	private BitSet computeNextIdx(BitSet curIdx, IEvent symbol,
										IConfigurationTransitioner[] transers,
										IEvent[] ctrl, List nextState) 
		  {
		boolean symbolControlled = false;
		for (int i = 0;  i < ctrl.length && (! symbolControlled); i++) {
			symbolControlled = ctrl[i].equals(symbol);
		}
		BitSet nextIdx;
		if ( ! isTrue(curIdx, ctrl.length + 1)) {
			nextIdx = new BitSet(ctrl.length + 1);
			nextIdx.or(curIdx);
			
			for (int i = 0; i < ctrl.length ; i++) {
				//index will stay true if it has been set
				if (! curIdx.get(i)) {
					if (symbol.equals(ctrl[i]) ||
						(!stateRequires(ctrl[i], nextState, transers)))
						nextIdx.set(i, true);
					else
						nextIdx.set(i, false);
				}
			}
			//enabledness (own machine)
			if (! nextIdx.get(ctrl.length) && ! symbolControlled) {
				nextIdx.set(ctrl.length, true);
			}
		}
		else {
			// Once complete, the index restarts empty if the symbol is controlled or any
			// controlled event is required in nextState. Otherwise the same BitSet object is
			// reused, so stored indexes must not be modified.
			boolean requiresNothing = true;
			for (int i = 0;  i < ctrl.length && requiresNothing; i++) {
				requiresNothing = ! stateRequires(ctrl[i], nextState, transers);
			}
			
			//own machine does not require anything
			requiresNothing = requiresNothing && !symbolControlled;
			//a new round starts from an empty index as soon as something is required
			if (! requiresNothing) 
				nextIdx = new BitSet(ctrl.length + 1);
			else
				nextIdx = curIdx;
		}
		return nextIdx;
	}

	


	public List buildNextState(List currentState, 
    			IConfigurationTransitioner[] transers,
					IEvent symbol,
          IEvent[] controlledEvents)
          throws InterruptedException {
			
		if (currentState == null) return null;
    BitSet currentIdx = this.getLiveIndex(currentState);
		List nextState = new Vector(transers.length + 2);
		// START never leads anywhere after the initial state: starting as forbidden skips the
		// loop.
		boolean labIsForbidden = symbol.equals(Event.START);
		boolean labIsRequired = false;

		FluentValuation currentValuation = this.getValuation(currentState);
		// The valuation is updated before closure, so conditions are checked against the values
		// after symbol.
		FluentValuation nextValuation = currentValuation.update(symbol);
			
		for (int i = 0; (i < transers.length) && !labIsForbidden; i++) {
			// Checked once per component so a long expansion can be cancelled; the exception
			// propagates out of resume.
			if (Thread.currentThread().isInterrupted())
				throw new InterruptedException();
			IConfiguration currentCuts = (IConfiguration)currentState.get(i);
			IConfiguration nextCuts = 
			  transers[i].getNextConfiguration(symbol, currentCuts);
			// One component without a successor makes the whole symbol forbidden and ends the loop
			// early.
			if (nextCuts == null)
				labIsForbidden = true;
			else {
        IConfiguration closedNextCuts =
					transers[i].closure(nextCuts, nextValuation);
				nextState.add(closedNextCuts);
			}
			// Requirement is judged on the configuration before the step.
			labIsRequired =
				labIsRequired || transers[i].configurationRequires(currentCuts,
																											symbol);
		}

		if (! labIsForbidden) {
			
			// A reactive symbol is kept only if some component requires it.
			if (spec.isReactive(symbol) && ! labIsRequired)
				nextState = null;
			else {
        // Same slot layout as in buildInitialState.
        nextState.add(null);
        nextState.add(null);
        this.setValuation(nextState, nextValuation);
        
        BitSet nextIdx = computeNextIdx(currentIdx,
                          symbol,
                          transers,
                          controlledEvents,
                          nextState);
        this.setLiveIndex(nextIdx, nextState);
			}
		}
		else 
			nextState = null;
		return nextState;
	}
  
  
	private boolean isLiveWitness(List state, int nbrCtrlEvents) {
    BitSet idx = this.getLiveIndex(state);
		return isTrue(idx, nbrCtrlEvents + 1);
	} 



  /**
   * Both are sinks looping to themselves on every symbol; only WinUnsafe is accepting.
   */
  String unSafeWins = new String("WinUnsafe");
  String unSafeLose = new String("LoseUnsafe");

  /**
   * States at or past the depth limit go to the front and the rest to the back. Expansion takes
   * from the back, so the search runs depth-first and states at the limit come last. queue and
   * depths stay parallel.
   */
  private void insertStateWithDepthIntoQueue(Object st, int stdepth) {
    if (stdepth >= getMaxDepth()) {
      queue.add(0, st);
      depths.add(0, new Integer(stdepth));
    }
    else {
      queue.add(st);
      depths.add(new Integer(stdepth));
    }
    assert queue.size() == depths.size();
    assert depths.size() > 0;
  }
  
  
  /**
   * transers and controlledEvents must exist before the initial state is built, and spec must
   * already be set.
   */
  private void initializeAutomaton(Set controlled) {
    transers = initTransitioners();
    controlledEvents = assignArbitraryLivenessOrder(controlled);
    List initState = buildInitialState(transers, controlledEvents);
    automaton =
      new BuechiAutomaton(spec.getAlphabet(),
                          automataGuessedSize);
    
    automaton.addState(initState);
    automaton.markInitial(initState);
    addSinkState(automaton, unSafeWins, spec.getAlphabet());        
    automaton.markAccepting(unSafeWins);
    addSinkState(automaton, unSafeLose, spec.getAlphabet());
    
    queue = new Vector();
    depths = new Vector();
    insertStateWithDepthIntoQueue(initState, 0);
    this.controlled = controlled;
    assert queue.size() == depths.size();
    assert depths.size() > 0;
    initialized = true;
  }
  
  private Object getNextStateForExpansion() {
	assert depths.size() > 0;
	assert queue.size() > 0;
	assert queue.size() == depths.size();
    // Both vectors lose their last element together to stay aligned.
    depths.remove(depths.size()-1);
    Object res = queue.remove(queue.size()-1);
    return res;
  }
  
  
	public void resume() throws InterruptedException {
		assert initialized;
    
		// A negative limit disables that bound. With the default limits of 0 nothing is expanded:
		// the automaton already holds three states (initial and two sinks), so maxStates must be
		// raised first.
		while (! queue.isEmpty() &&
            ((getMaxDepth() < 0) ||
             (getCurrentDepth() <= getMaxDepth())) &&
            ((getMaxStates() < 0) || 
                (getCurrentStates() <= getMaxStates()))) {

      // Read before removal, so this is the depth of the state popped next.
      int curdepth = getCurrentDepth();
			List currentState = (List)getNextStateForExpansion();
      assert currentState != null;
			Iterator alphiter = spec.getAlphabet().iterator();
			while (alphiter.hasNext()) {
				IEvent symbol = (IEvent)alphiter.next();
				List nextState = buildNextState(currentState, transers, symbol, controlledEvents);
				if (nextState != null) {
						
          // Only new states are queued and tested for acceptance; transitions are added to known
          // states too.
          if (automaton.contains(nextState) == false) {
						automaton.addState(nextState);
						insertStateWithDepthIntoQueue(nextState, curdepth + 1);

						if (isLiveWitness(nextState, controlledEvents.length) == true)
							automaton.markAccepting(nextState);
					}
					automaton.addTransition(currentState, symbol, nextState);
					assert nextState != null;
				}
			}
		}
    updateStatus();
	}
 
  private void updateStatus() {
    // 3 means the queue is exhausted, 2 the depth limit was passed, 1 the state count is above
    // maxStates, 0 otherwise.
    if (queue.isEmpty())
    	status = 3;
    else if ((getMaxDepth() >= 0) && (getCurrentDepth() > getMaxDepth()))
    	status = 2;
    else if (getCurrentStates() > getMaxStates())
    	status = 1;
    else
    	status = 0;
  }
    

	private FluentValuation getInitValuation() {
		FluentValuation val = new FluentValuation();
		val.addFluents(spec.getFluents());
		val.initialize();
		return val;
	}
	
	public IBuechiAutomaton getAutomaton() {
		return automaton;
	}
  /**
   * @param newMaxDepth
   */
  public void setMaxDepth(int newMaxDepth) {
    maxDepth = newMaxDepth;
  }
  public void setMaxStates(int newMaxStates) {
    maxStates = newMaxStates;
  }

  public int getCurrentDepth() {
    // Depth of the state that would be expanded next, or 0 when the queue is empty.
    if (depths.size()==0) return 0;
    return ((Integer)(depths.lastElement())).intValue();
  }

	public int getCurrentStates() {
		return automaton.nbrStates();
	}

}
