package garleto.synthesis;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import garleto.automata.OnePairStreettAutomaton;
import garleto.model.pomset.Location;
import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;

import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.enumerativ.GameGraphEnum;
import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;

/**
 * Builds a SingleStreettGameEnum from a one-pair Streett automaton, giving each automaton state
 * one environment vertex and one system vertex.
 */
public class RWTHGameSolverFactory implements IGameSolverFactory {

	/**
	 * Runs the check of the game graph
	 * @param gg 
	 * @return the result of gg.check()
	 */
	private boolean allVertexHaveOneSuccessor (GameGraphEnum gg) throws GameGraphException{
		return gg.check();
	}

	/**
	 * Adds a state to the game graph. 
	 * @param state
	 * @param automaton
	 * @param translater
	 * @param gg
	 * @param assume
	 * @param guarantee
	 */
	private void addState (Object state, OnePairStreettAutomaton automaton, RWTHStrategyTranslater translater, 
			GameGraphEnum gg, Set assume, Set guarantee){
		translater.addState(state);
		Location envLoc =translater.getEnvLocation(state);
		Location sysLoc = translater.getSysLocation(state);
		try{
			// Env vertex is added with true, sys vertex with false; both take ids assigned by the
			// translater.
			gg.addState(envLoc, true);
			gg.addState(sysLoc, false);
		}catch (GameGraphException exc){
			assert false;
			exc.printStackTrace();
		}
		// Both locations of a state join the assume and guarantee sets, so acceptance does not
		// depend on which player is to move.
		if (automaton.getAssumption().contains(state)){
			assume.add(envLoc);
			assume.add(sysLoc);
		}
		if (automaton.getGuarantee().contains(state)){
			guarantee.add(envLoc);
			guarantee.add(sysLoc);
		}
	}

	/**
	 * Constructs the game graph from the automaton. Each state gets an env
	 * location and a sys location:
	 * 		* a controlled event gives an arc sys loc = f(state1) -> env loc = f(state2)
	 * 		* an uncontrolled event gives the arcs env loc = f(state1) -> env loc = f(state2)
	 * 		  and env loc = f(state1) -> sys loc = f(state2)
	 * Assumption states go to the assume set, 
	 * guarantee states go to the guarantee set.
	 * 
	 * @param automaton
	 * @param spec
	 * @return
	 */
	public IGameSolver buildGame(OnePairStreettAutomaton automaton, Specification spec){
		// Like every assert here, this runs only when assertions are enabled.
		assert (automaton.isConnected(spec.getControlled(), spec.getUncontrolled()));
		RWTHStrategyTranslater translater = new RWTHStrategyTranslater();
		GameGraphEnum gg = new GameGraphEnum();
		Set assume = new TreeSet();
		Set guarantee = new TreeSet();
		//record every state
		Iterator stateIter = automaton.stateIterator();
		while (stateIter.hasNext()){
			Object state = stateIter.next();
			// A state may already be registered as the successor of an earlier state; registering
			// it again would give it a second index.
			if (! translater.contains(state)){
				addState (state, automaton, translater, gg, assume, guarantee);
			}//if the state has not been visited before
			Location curEnvLoc = translater.getEnvLocation(state);
			Location curSysLoc = translater.getSysLocation(state);
			//record every arc
			Iterator alphiter = automaton.getOutLabels(state).iterator();
			boolean hasControlled = false;
			boolean hasUncontrolled = false;
			while(alphiter.hasNext()){
				IEvent symbol = (IEvent) alphiter.next();		
				Object nextState = automaton.getNextState(state, symbol);
				if (! translater.contains(nextState)){
					addState (nextState, automaton, translater, gg, assume, guarantee);
				}//if the next state has not been visited before
				Location nextEnvLoc = translater.getEnvLocation(nextState);
				// Controlled events give only sys -> env arcs. Uncontrolled events give env -> env
				// and env -> sys, so the environment may keep moving or hand the turn to the
				// system.
				if (spec.getControlled().contains(symbol)){
					hasControlled = true;
					gg.addTransition(curSysLoc, nextEnvLoc);
				}else{
					hasUncontrolled = true;
					Location nextSysLoc = translater.getSysLocation(nextState);
					gg.addTransition(curEnvLoc, nextEnvLoc);
					gg.addTransition(curEnvLoc, nextSysLoc);					
				}//from the env, we can go to both locations of the next state
			}//for all events at this state
			// Each state needs both kinds of event, or its sys or env vertex would have no
			// outgoing arc.
			assert hasControlled && hasUncontrolled;
		}//for all states
		try{
			//check the game graph
			assert allVertexHaveOneSuccessor(gg);
		}catch (Exception e){
			e.printStackTrace();
		}
		SingleStreettGameEnum game = new SingleStreettGameEnum(gg, guarantee, assume);
		IGameSolver solver = new RWTHGameSolver(game, translater, automaton, spec);		
		return solver;
	}

}
