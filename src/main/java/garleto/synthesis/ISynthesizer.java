package garleto.synthesis;

import java.util.Map;

import garleto.automata.IAutomaton;
import garleto.gui.task.BusinessTask;
import garleto.model.pomset.Specification;
import garleto.synthesis.animation.Strategy;

public interface ISynthesizer extends BusinessTask{
	
	/**
	 * Returns whether the specification is consistent. Main then gives the winning strategy to the
	 * system if true, else to the environment.
	 */
	public boolean synthesize(Specification spec) throws InterruptedException;
	
	public Strategy getWinningStrategy();
	
	public IAutomaton getUsedAutomaton();
	
	public Map getFeedback();

}
