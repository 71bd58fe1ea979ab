package garleto.synthesis;

import java.util.Collection;

import garleto.automata.IBuechiAutomaton;

public interface IStreettAutomatonServer{

    /**
     * Status codes returned by getStatus. Here DEPTH_OVERFLOW is 1 and STATE_OVERFLOW is 2, the
     * reverse of ISynthesizerServer, so codes cannot be compared between the two.
     */
    static public final int NONE = 0;
    static public final int DEPTH_OVERFLOW = 1;
    static public final int STATE_OVERFLOW = 2;
    static public final int FINISHED= 3;
	
	void resume() throws InterruptedException;

	IBuechiAutomaton getAutomaton();

	Collection getAbstractedStates();

	/**
	 * Limits that end construction with an overflow status once reached.
	 */
	void setMaxDepth(int aut_max_depth);

	void setMaxStates(int aut_max_states);

	int getMaxDepth();

	int getMaxStates();

    /**
     * Returns the error state. The state is reached if the maximum depth or number of states of 
     * the automatization is reached.
     * 
     * @return state of automatising
     */
	public int getStatus();
	
	/**
	 * Returns the current automatization depth. 
	 * 
	 * @return depth within residual automatization.
	 */
	public int getCurrentDepth();
	
	/**
	 * Returns the current number of states of the automatised automaton. The initial state of the 
	 * automatised automaton is returned with the first synchronisation with the workingThread. 
	 * 
	 * @return number of states within residual automatization.
	 */
	public int getCurrentStates();


	
}
