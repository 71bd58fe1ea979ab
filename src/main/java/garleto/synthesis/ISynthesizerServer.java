package garleto.synthesis;

import garleto.automata.IAutomaton;
import garleto.automata.OnePairStreettAutomaton;

public interface ISynthesizerServer{

	/* Status constants */
	static final int NONE = 0;
	/**
	 * These overflow codes are swapped relative to IStreettAutomatonServer: STATE_OVERFLOW is 1
	 * here and DEPTH_OVERFLOW is 2.
	 */
	static final int STATE_OVERFLOW = 1;
	static final int DEPTH_OVERFLOW = 2;
	static final int FINISHED = 3;
	
	OnePairStreettAutomaton getSoundnessPreservingAbstraction() throws InterruptedException;

	OnePairStreettAutomaton getCompletenessPreservingAbstraction() throws InterruptedException;

	public int getMaxDepth();
	
	public void setMaxDepth(int value);
	
	public int getMaxStates();
	
	public void setMaxStates(int value);
	
	public int getCurrentDepth();
	
	public int getCurrentStates();
	
	public int getStatus();
	
	public IAutomaton getAutomaton();
}
