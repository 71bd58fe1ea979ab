package garleto.synthesis;

import garleto.automata.IAutomaton;
import garleto.model.pomset.Specification;
import garleto.synthesis.animation.IStrategyTranslationServer;
import garleto.synthesis.animation.Strategy;

import cynorex.i7.symprog.games.enumerativ.GameResultEnum;
import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;

/**
 * Wraps a built Streett game together with the translater that maps automaton states to game
 * locations; getWinningStrategy stays null until solve has run.
 */
public class RWTHGameSolver implements IGameSolver {

	private SingleStreettGameEnum gg;
	private IStrategyTranslationServer translater;
	
	// This is null as long as solve() is not executed
	private Strategy winningStrategy;
	private IAutomaton automaton;
	private Specification spec;
	
	
	/**
	 * Solves the game with the preferred method.
	 * Sets the winning strategy for the input spec.
	 * @return true if the system player wins from the initial state
	 */
	public boolean solve (){
		GameResultEnum res = gg.solve (Preferences.getPreferredSolvingMethod());
		// The system wins when the env location of the automaton's initial state lies in
		// res.get(0). The strategy then covers controlled events, otherwise uncontrolled ones, and
		// the player index records which side it belongs to.
		if (res.get(0).contains(translater.getEnvLocation(automaton.getInitialState()))){
			winningStrategy = new Strategy(automaton, spec.getControlled(), translater, res.getStrategy());
			winningStrategy.setPlayerIdx(GameGraph.SYSSTATE);
			return true;
		}else{
			winningStrategy = new Strategy(automaton, spec.getUncontrolled(), translater, res.getStrategy());
			winningStrategy.setPlayerIdx(GameGraph.ENVSTATE);
			return false;
		}
	}
	
	/**
	 * 
	 * @return the strategy of the winning player
	 */
	public Strategy getWinningStrategy (){
		return winningStrategy;
	}
	
	public RWTHGameSolver (SingleStreettGameEnum game, IStrategyTranslationServer translater, 
			IAutomaton automaton, Specification sp){
		gg = game;
		this.translater = translater;
		this.automaton = automaton;
		this.spec = sp;
	}
}
