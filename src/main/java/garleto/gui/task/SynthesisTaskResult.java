package garleto.gui.task;

import garleto.automata.IAutomaton;
import garleto.synthesis.animation.Strategy;

public class SynthesisTaskResult extends TaskResult {

    /**
     * indicator for a system-winning synthesis                 <br>
     */
    private boolean sysWinning;

    /**
     * winning strategy in case of a system win
     * <br>
     */
    private Strategy winningStrategy;

    /**
     * @return the sysWinning
     */
    public boolean isSysWinning() {
        return this.sysWinning;
    }

    /**
     * @param sysWinning
     *            the sysWinning to set
     */
    public void setSysWinning(boolean sysWinning) {
        this.sysWinning = sysWinning;
    }

    /**
     * @return the winningStrategy
     */
    public Strategy getWinningStrategy() {
        return this.winningStrategy;
    }

    /**
     * @param winningStrategy
     *            the winningStrategy to set
     */
    public void setWinningStrategy(Strategy winningStrategy) {
        // Not checked against sysWinning. The constructor stores whatever strategy the synthesizer
        // returned.
        this.winningStrategy = winningStrategy;
    }

    /**
     * main ctor.                                   <br>
     * 
     * @param sysWinning
     * @param winningStrategy
     * @param automaton
     */
    public SynthesisTaskResult(boolean sysWinning, Strategy winningStrategy, IAutomaton automaton) {
        // Goes through the setters, so the constructor and later updates set fields the same way.
        super();
        this.setSysWinning(sysWinning);
        this.setWinningStrategy(winningStrategy);
        // Stores the automaton reported by the synthesizer's getUsedAutomaton.
        this.setMemoryAutomaton(automaton);
    }
    
   private IAutomaton memoryAutomaton;

  public IAutomaton getMemoryAutomaton() {
    return memoryAutomaton;
  }
  
  public void setMemoryAutomaton(IAutomaton memoryAutomaton) {
    this.memoryAutomaton = memoryAutomaton;
  }
}
