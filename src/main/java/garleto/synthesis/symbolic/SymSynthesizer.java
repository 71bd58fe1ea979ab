/*
 * Searches for a strategy for the controlled events of a specification by turning it into a
 * two-player game over Boolean variables. synthesize allocates named bit ranges in idEnv, then
 * builds one text transition formula over current bits x[i] and next bits x'[i]. That formula
 * combines turn alternation, fairness and reset bookkeeping, and one automaton-derived part per
 * scenario. The formula is parsed into a BDD, split into vertex sets for the two players, and
 * solved as a Streett game. The result is realizable when the fixed initial state lies in player
 * 0's winning region.
 */
package garleto.synthesis.symbolic;

import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import garleto.automata.Automaton;
import garleto.automata.IAutomaton;
import garleto.gui.task.DefaultBusinessTask;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.structure.IEvent;
import garleto.synthesis.IConfiguration;
import garleto.synthesis.IConfigurationTransitioner;
import garleto.synthesis.ISynthesizer;
import garleto.synthesis.SetCutsTransitioner;
import garleto.synthesis.animation.Strategy;

import cynorex.i7.symprog.bdd.BDDException;
import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JVarSet;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.symbolic.BuechiGame;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.SingleStreetGameSym;
import cynorex.i7.symprog.parser.lexer.LexerException;
import cynorex.i7.symprog.parser.parser.ParserException;

public class SymSynthesizer extends DefaultBusinessTask implements ISynthesizer {
	Specification spec;
	/**
	 * Controlled events; position i in this array is message code i on the msg bits.
	 */
	IEvent[] sysEvents;
	/**
	 * Uncontrolled events; position i here is message code sysEvents.length + i, after all
	 * controlled codes.
	 */
	IEvent[] envEvents;
	/**
	 * Shared name-to-bit-range table used by every formula builder. Names must be allocated before
	 * getAddress or getSize is called for them, so init and bddFromLPO run before the fixed-state
	 * formulas are read.
	 */
	IEnvironment idEnv = new Environment();
	private static boolean HUMAN_READABLE = true;
	/**
	 * Multiplying a natural logarithm by this converts it to base 2.
	 */
	private static double invln2 = 1/Math.log(2);
	private String indent(int tab) {
		
		// When HUMAN_READABLE is false, all indentation collapses to the empty string and the
		// formulas lose only their layout.
		if (HUMAN_READABLE) {
			String indent = "";
			for (int i = 0; i < tab; i++)
				indent += " ";
			return indent;
		}
		return "";
	}
	private static int INDENT = 3;
	// number of bits needed to encode val distinct values
	private int widthinbits(int val) {
		// log(1) is 0, so one value still gets one bit. Otherwise, for example, val = 5 gives
		// ceil(2.32) = 3 bits and val = 4 gives exactly 2.
		if (val == 1) return 1;
		return (int) Math.ceil(Math.log(val) * invln2);
	}
	
	/**
	 * Explores the scenario's configurations depth-first from the initial configuration; the Stack
	 * named queue gives LIFO order. Each event of the specification alphabet is tried in every
	 * reached configuration. Events outside the LPO's alphabet become self-loops, so the scenario
	 * ignores them. Events inside it lead to the next configuration unless the configuration
	 * forbids them. A configuration is pushed only when first added, so each is expanded once, but
	 * every edge into an already known state is still recorded.
	 */
	public IAutomaton getAutomatonFromLPO(Lpo lpo, IConfigurationTransitioner setCuts) {
		IAutomaton aut = new Automaton(spec.getAlphabet());
		Stack queue = new Stack();
		IConfiguration currentState = setCuts.getInitialConfiguration();
		queue.push(currentState);
		aut.addState(currentState);
		aut.markInitial(currentState);
		
		while (!queue.isEmpty()) {
			currentState  = (IConfiguration) queue.pop();
			for (Iterator alphiter = aut.getAlphabet().iterator(); alphiter.hasNext();) {
				IEvent symbol = (IEvent) alphiter.next();
				if (lpo.getAlphabet().contains(symbol)) {
					if (!setCuts.configurationForbids(currentState, symbol)) {
						Object nextState = setCuts.getNextConfiguration(symbol, currentState);
						if (!aut.contains(nextState)) {
							aut.addState(nextState);
							queue.push(nextState);
						}
						aut.addTransition(currentState, symbol, nextState);
					}
				}
				else
					aut.addTransition(currentState, symbol, currentState);
			}
		}
		
		return aut;
	}
	
	
	/**
	 * Builds a disjunction starting from false, with one term per event that has a successor from
	 * this state. Each term has the form bin(current index on cfg bits) & bin'(message code) &
	 * bin'(successor index). A state's index is its position in stateIndices. For example, with 3
	 * controlled events, uncontrolled event 1 is encoded as message code 4.
	 */
	public String bddTransitionForState(IAutomaton aut, Object state, List stateIndices, String scenId, int tab) throws EnvironmentException {
		String s = indent(tab) + "(\n";
		tab += 2;
		int stateIndex = stateIndices.indexOf(state);
		assert(stateIndex >= 0);
		s += indent(tab) + "false\n";
		for (int i=0; i < sysEvents.length; i++) {
			IEvent symbol = sysEvents[i];
			Object nextState = aut.getNextState(state, symbol);
			if (nextState != null) {
				int nextStateIndex= stateIndices.indexOf(nextState);
				assert(nextStateIndex >= 0);
				s += indent(tab) + "| ( bin(" + stateIndex + ","
							+ idEnv.getAddress(scenId) + "," + idEnv.getSize(scenId) + ")" ;
				s += "& bin'("+ i +"," + idEnv.getAddress("msg") + "," + idEnv.getSize("msg") + ")";
				s += "& bin'(" + nextStateIndex + "," + idEnv.getAddress(scenId) + "," + idEnv.getSize(scenId) + ")";
				s+=")\n";
			}
		}
		for (int i=0; i < envEvents.length; i++) {
			IEvent symbol = (IEvent) envEvents[i];
			Object nextState = aut.getNextState(state, symbol);
			if (nextState != null) {
				int nextStateIndex= stateIndices.indexOf(nextState);
				assert(nextStateIndex >= 0);
				s += indent(tab) + "| ( bin(" + stateIndex + ","
								+ idEnv.getAddress(scenId) + "," + idEnv.getSize(scenId) + ")";
				s +="& bin'("+ (i+sysEvents.length) +"," + idEnv.getAddress("msg") + "," + idEnv.getSize("msg") + ")";
				s+= "& bin'(" + nextStateIndex + "," + idEnv.getAddress(scenId) + "," + idEnv.getSize(scenId) + ")";
				s+=")\n";
			}
		}
		tab -= INDENT;
		s+=indent(tab) + ")\n";
		return s;
	}
	
	/**
	 * Recurses once with the arguments swapped so that the loop always walks the smaller
	 * collection and probes the larger one. If either collection is empty, the result is false.
	 */
	private boolean containsSome(Collection s, Collection t) {
		if (t.size() < s.size()) return containsSome(t,s);
		for(Iterator iter = s.iterator(); iter.hasNext();) {
			Object el = iter.next();
			if (t.contains(el))
				return true;
		}
		return false;
	}
	/**
	 * The next message will be one from the set
	 * @param restrictedEvents: the set from which we want the next message to be from
	 * @param tab: the indentation
	 * @return the formula
	 * @throws EnvironmentException
	 */
	public String nextMessageInSet(Set restrictedEvents, int tab) throws EnvironmentException {
		// A disjunction of bin' terms for the next message. The codes follow the same
		// controlled-then-uncontrolled numbering as bddTransitionForState. When no event of the
		// set is known, only false remains.
		String s = indent(tab) + "false\n";
		for (int i=0; i < sysEvents.length; i++) {
			IEvent symbol = sysEvents[i];
			if (restrictedEvents.contains(symbol))
				s+=indent(tab) + "| bin'(" + i +"," + idEnv.getAddress("msg") + "," + idEnv.getSize("msg") +")\n";
		}
		for (int i=0; i < envEvents.length; i++) {
			IEvent symbol = envEvents[i];
			if (restrictedEvents.contains(symbol))			
				s+=indent(tab) + "| bin'(" + (sysEvents.length +i) +"," + idEnv.getAddress("msg") + "," + idEnv.getSize("msg") +")\n";
		}
		return s;
	}
	/**
	 * Updates the request bit reqId of one scenario. When the reset bit is set, the request is
	 * cleared in the next step. Otherwise the next request value equals the current one ORed with
	 * two conditions. The first is that the next message lies in the LPO's alphabet. The second is
	 * that the current configuration (cfgId bits) has required events that share nothing with the
	 * given events set.
	 */
	public String livenessUpdate(Lpo lpo, IConfigurationTransitioner setCuts, List states, String cfgId, String reqId, String resetId, Set events, int tab) throws EnvironmentException {
		String live = new String();
		live += indent(tab) + "( \n";
		tab += INDENT;
		live += indent(tab) + "( \n";
		tab += INDENT;
		live +=   indent(tab) + "x["	+ idEnv.getAddress(resetId) + "]" + " & "
				+ "!x'[" + idEnv.getAddress(reqId) + "]\n";
		tab -= INDENT;
		live += indent(tab) + ")\n";
		live += indent(tab) + "| " + "(\n";
		tab += INDENT;
		live += indent(tab) + "!x["	+ idEnv.getAddress(resetId) + "]" + " &" +"\n";
		live += indent(tab) + "(\n";
		tab += INDENT;
		live += indent(tab) + "x'[" 	+ idEnv.getAddress(reqId) + "] = "
							+ "x[" + idEnv.getAddress(reqId) + "] |"    + "\n";
		live += indent(tab) + "("+ "\n";
		tab += INDENT;
		live +=   indent(tab) + "(\n";
		tab += INDENT;
		// First disjunct: the upcoming message is one of the scenario's own events.
		live = live + nextMessageInSet(lpo.getAlphabet(),tab);
		tab -= INDENT;
		live += indent(tab) + ")\n";
		live += indent(tab) + "|"+ "\n";
		live += indent(tab) + "(";

		tab += INDENT;
		live +=   indent(tab) + "false \n";
		// Second disjunct: lists the indices of configurations in which none of the required
		// events belong to the given player's set. The index i must match the position used for
		// the same state in bddFromLPO.
		for (int i = 0; i < states.size(); i++) {
            IConfiguration curstate = (IConfiguration) states.get(i);
			if (!containsSome(events, setCuts.getRequiredEvents(curstate)))
							live += indent(tab) + "| " + "bin(" + i + ","
									+ idEnv.getAddress(cfgId) + "," + idEnv.getSize(cfgId) + ")"
									+ "\n";
		}
		tab -= INDENT;
		live += indent(tab) + ")\n";
		
		tab -= INDENT;
		live += indent(tab) + ")\n";
		tab-=INDENT;
		live += indent(tab) + ")\n";
		tab-=INDENT;
		live += indent(tab) + ")\n";
		tab -= INDENT;
		live += indent(tab) + ")\n";
		return live;
	}
	
	/**
	 * Builds an implication whose premise is a disjunction of three cases and whose conclusion is
	 * x'[reqId]. The cases are: the request is already set; it is unset and the next message is in
	 * the LPO alphabet; or it is unset and the configuration needs none of the given events. The
	 * text is built but the nesting of tab here only affects layout.
	 */
	public String getLivenessUpdate(Lpo lpo, IConfigurationTransitioner setCuts, List states, String cfgId, String reqId, Set events, int tab) throws EnvironmentException {
		String assumeFormula = indent(tab) + "(\n" ;
		tab += INDENT;
		assumeFormula += indent(tab) +"(\n";
		tab += INDENT;
		assumeFormula += indent(tab) +"x["	+ idEnv.getAddress(reqId) + "]\n";
		assumeFormula += indent(tab) +"|!x["	+ idEnv.getAddress(reqId) + "] & "+"(\n";
		tab +=INDENT;
		assumeFormula += nextMessageInSet(lpo.getAlphabet(), tab+2);
		tab -= INDENT;
		assumeFormula += indent(tab) + ")\n";
		assumeFormula += indent(tab) +"|!x["	+ idEnv.getAddress(reqId) + "] & "+"(\n";
		tab +=INDENT;		
 
		assumeFormula += indent(tab)+"false \n"; 
        for (int i = 0; i < states.size(); i++) { 
			IConfiguration curstate = (IConfiguration) states.get(i); 
			if (!containsSome(events, setCuts.getRequiredEvents(curstate))) 
				assumeFormula += indent(tab) + "| " + "bin(" + i + ","
						+ idEnv.getAddress(cfgId) + "," + idEnv.getSize(cfgId) + ")" 
						+ "\n"; 
		}
		tab -=INDENT;
		assumeFormula += indent(tab)+")\n"; 		
		tab -=INDENT;
		assumeFormula +=indent(tab) +")\n"; 		
		assumeFormula += indent(tab) + " -> x'[" + idEnv.getAddress(reqId) + "]\n";
		tab-=INDENT;
		assumeFormula +=indent(tab)+")\n";
		return assumeFormula;
	}
	/**
	 * Encodes one scenario. It builds the automaton, stores its state count in scensizes[idx], and
	 * allocates bits named cfg<idx> wide enough for that count. It then conjoins three parts: the
	 * per-state transition disjunction, an assumption update on reqe<idx> reset by resete over
	 * uncontrolled events, and a guarantee update on reqs<idx> reset by resets over controlled
	 * events.
	 */
	public String bddFromLPO(int idx, Lpo lpo, int[] scensizes, int tab) throws EnvironmentException {
		String transFormula ="";
		IConfigurationTransitioner setCutsTrans = new SetCutsTransitioner(lpo);
		IAutomaton aut = getAutomatonFromLPO(lpo, setCutsTrans);
        assert (aut.nbrStates() != 0);
        scensizes[idx] = aut.nbrStates();        
        String scenId =  "cfg" + idx;
        idEnv.allocate(scenId, widthinbits(aut.nbrStates()));        
        if (this.widthinbits(aut.nbrStates()) == 0)System.out.println(aut);
        // States are numbered in the automaton's iteration order. The same list gives the binary
        // codes in every formula part for this scenario.
        Iterator stateIter = aut.stateIterator();
        List stateIndices = new Vector();
        while (stateIter.hasNext()) {
        	Object state = stateIter.next();
        	stateIndices.add(state);
        }        
        transFormula += indent(tab) + "(\n";
		tab += INDENT;
		stateIter = aut.stateIterator();
		transFormula += indent(tab) + "false\n";
		while (stateIter.hasNext()) {
			Object state = stateIter.next();
			int stateIndex = stateIndices.indexOf(state);
			assert(stateIndex >= 0);
			transFormula += indent(tab) + "|(\n";
			tab+=INDENT;
			transFormula += bddTransitionForState(aut, state, stateIndices, scenId,tab);
			tab -=INDENT;
			transFormula += indent(tab) + ")\n";
		}
			
		tab -= INDENT;
		transFormula += indent(tab) + ")\n";
		transFormula+= indent(tab) + "& (\n";
		tab += INDENT;
		String assumeFormula = livenessUpdate(lpo, setCutsTrans, stateIndices, scenId,  "reqe" + idx,  "resete",
				spec.getUncontrolled(), tab);
		transFormula+= assumeFormula;
		tab -= INDENT;
		transFormula+= indent(tab) + ")\n";
		transFormula += indent(tab) + "& (\n";
		tab += INDENT;
		String guaranteeFormula = livenessUpdate(lpo, setCutsTrans, stateIndices, scenId, "reqs" + idx,  "resets",
				spec.getControlled(), tab);
		transFormula+= guaranteeFormula;
		tab -= INDENT;
		transFormula+= indent(tab) + ")\n";		
		return transFormula;
	}
	/**
	 * The reset bit rises exactly when it is not set now and, in the next step, fairs and every
	 * request bit var0 through var(nbr-1) are all set. With nbr = 0, only fairs is needed. Because
	 * the current value must be false, a reset lasts one step and then drops.
	 */
	private String resetLiveness(String res, String var, int nbr) throws EnvironmentException {
	    String s = "(x'[" + idEnv.getAddress(res) + "] = (";        		
	    s+= "!x[" +idEnv.getAddress(res) + "] &";
	    s+=   "x'[" + idEnv.getAddress("fairs") + "] ";
		for (int i = 0; i < nbr; i++)
			s+= "& x'[" + idEnv.getAddress(var + i) + "]";
		s+=") )\n";
		return s;
	}
	
	/**
	 * Turn structure of the game. When playerflag is true, the next message is uncontrolled; when
	 * it is false, the next message is controlled. The conjunct x' = !x makes the flag flip on
	 * every step, so the two players alternate.
	 */
	private String basicTransFormula(int tab) throws EnvironmentException {
		String s = "";
		s+=indent(tab)+"(\n";
		tab +=2;
		s+=indent(tab)+"(\n";
		tab +=2;
		s+= indent(tab)+ "(\n";
		tab +=2;
		s+=indent(tab)+"x["+	idEnv.getAddress("playerflag")+"] & \n";
		s+=indent(tab)+"(\n";
		tab += INDENT;
		s+= nextMessageInSet(spec.getUncontrolled(),tab);
		tab -=2;
		s+=indent(tab)+")\n";
		tab-=INDENT;
		s+=indent(tab)+")\n";
		s+=indent(tab)+"|\n";
		s+=indent(tab)+"(\n";
		tab +=2;
		s+=indent(tab)+"!x["+	idEnv.getAddress("playerflag")+"] & \n";
		s+=indent(tab)+"(\n";
		tab += INDENT;
		s+= nextMessageInSet(spec.getControlled(),tab);
		tab -=2;
		s+=indent(tab)+")\n";
		tab-=INDENT;
		s+=indent(tab)+")\n";
		tab-=INDENT;
		s+=indent(tab)+")\n";
		s+=indent(tab) + "&(\n";
		tab+=INDENT;
		s+=indent(tab) + "x'[" + idEnv.getAddress("playerflag") + "] = !x[" + idEnv.getAddress("playerflag") + "]\n";
		tab-=INDENT;
		s+=indent(tab) + ")\n";
		tab-=INDENT;
		s+=indent(tab) + ")\n";
		return s;
	}
	/**
	 * Fixes the layout of the shared bits before any scenario bits are added. The msg width covers
	 * all events, so 3 controlled plus 2 uncontrolled events, 5 codes in total, need 3 bits. One
	 * reqs and one reqe bit are reserved per scenario index, matching the names read by
	 * resetLiveness and bddFromLPO.
	 */
	private void init() throws EnvironmentException {
		sysEvents = (IEvent[]) spec.getControlled().toArray(new IEvent[spec.getControlled().size()]);
		envEvents = (IEvent[]) spec.getUncontrolled().toArray(new IEvent[spec.getUncontrolled().size()]);
		int msg_size = widthinbits(sysEvents.length+ envEvents.length);

		idEnv.allocate("playerflag", 1);
		idEnv.allocate("msg", msg_size);
		idEnv.allocate("resets", 1);
		idEnv.allocate("resete", 1);
		idEnv.allocate("fairs",1);
		for (int i = 0; i< spec.getScenarios().size(); i++) {
			idEnv.allocate("reqs" +i,1);
			idEnv.allocate("reqe" +i,1);
		}
	}
	/**
	 * Disjunction of bin terms for values valmin up to valmax, excluding valmax itself. An empty
	 * range yields false.
	 */
	private String valuesInRange(String varname, int valmin, int valmax, int tab) throws EnvironmentException {
		String s = indent(tab) + "(\n"; 
		tab += INDENT;
		s+= indent(tab) + "false\n";
		for (int i = valmin; i < valmax; i++) {
			s+= "| bin(" + i +"," + idEnv.getAddress(varname)+ "," + idEnv.getSize(varname) + ") \n";
		}
		tab-=INDENT;
		s+= ")\n";
		return s;
	}
	/**
	 * Conjunction of the single bits named varname+i for i from bmin up to bmax, excluding bmax.
	 * An empty range yields true.
	 */
	private String generatebigbitconjunct(String varname, int bmin, int bmax, int tab) throws EnvironmentException {
		String s = indent(tab)+"(\n";
		tab += INDENT;
		s+= indent(tab) +"true\n";
		for (int i=bmin ; i < bmax; i++) {
			s+= indent(tab)+"& x["+ idEnv.getAddress(varname + i) +"]\n";
		}
		tab-=INDENT;
		s+= ")\n";
		return s;

	}



	/**
	 * Player 0 owns the vertices with playerflag false, which are the states that choose a
	 * controlled message in basicTransFormula. Player 1 owns those with playerflag true.
	 */
	private String getPlayerVerticesFormula(int playerIdx) throws EnvironmentException {
		String s = "";
		if (playerIdx == 0) s+= "!";
		s+= "x["+idEnv.getAddress("playerflag") + "]\n";
		return s;
	}
	/**
	 * The fairs bit is cleared in the step after an environment reset. Otherwise it latches once a
	 * state with playerflag false has been seen, so it records a system turn since the last
	 * resete.
	 */
	private String basicFairness() throws EnvironmentException {
		String s = "(";
		s+= "(x["+ idEnv.getAddress("resete") + "] -> !x'[" + idEnv.getAddress("fairs") + "])";
		s+= "& (!x["+ idEnv.getAddress("resete") + "] -> (x'["+ idEnv.getAddress("fairs") +"] = ";
		s+= "(x["+ idEnv.getAddress("fairs") + "] | !x[" + idEnv.getAddress("playerflag") + "])";
		s+= ")))";
		return s;
	}
	/** 
	 * @return the initial state formula 
	 * @throws EnvironmentException 
	 */
	public String getInitialState() throws EnvironmentException {
		// Sets every allocated bit false except playerflag, so the first move is uncontrolled.
		// Scenario configuration bits therefore start at index 0 and request bits start unset.
		String s = "true\n";		
		for (int i = 0; i < idEnv.getMaxAddress(); i++) 
		  if (i == idEnv.getAddress("playerflag"))	  
			  s+= "& x[" + idEnv.getAddress("playerflag") + "]\n";
		  else s+="& !x["+i +"]\n";
		return s;
	}
	public boolean synthesize(Specification spec) {
		this.spec = spec;
		try {
            // Must run first: all later formula builders resolve names through the addresses
            // allocated here.
            init();
            int tab = 0;
            System.out.println(idEnv);
            System.out.println(Arrays.asList(sysEvents));
            System.out.println(Arrays.asList(envEvents));
            String transFormula = basicTransFormula(tab);
            transFormula+="\n&"+basicFairness() + "\n";
            // resete waits on the assumption requests reqe*, and resets waits on the guarantee
            // requests reqs*.
            transFormula+= "& " +resetLiveness("resete", "reqe", spec.getScenarios().size());
            transFormula+= "& " +resetLiveness("resets", "reqs", spec.getScenarios().size());
            // conjunction of the transition formulas of all scenarios
            int idx = 0;
            int[] scensizes = new int[spec.getScenarios().size()];
            // idx names the scenario for bddFromLPO. It increases with the iterator, so scenario i
            // uses cfg<i>, reqe<i> and reqs<i> allocated by init.
            for (Iterator iter = spec.scenarios(); iter.hasNext();idx++) {
            	Lpo lpo = (Lpo) iter.next();
            	transFormula +=indent(tab) + "& (\n";
            	tab+=INDENT;
            	transFormula += bddFromLPO(idx, lpo, scensizes, tab);
            	tab-=INDENT;
            	transFormula += indent(tab) + ")\n";
            }
            System.out.println(idEnv);
            System.out.println("We obtained a formula of length " + transFormula.length());
            System.out.println("# Scenarios = " + spec.getScenarios().size());
            System.out.println(idEnv);           
            System.out.println("Transition formula = \n" + transFormula);
            System.out.println("Building the BDD for transition formula");
            JBDDManager bddMan = JBDDManager.getInstance();
            bddMan.init(1000000,10000);            
            // Read only after all scenarios have allocated their cfg bits, so the variable count
            // covers every name in the formula. Twice that many BDD variables are set so that each
            // bit has an unprimed and a primed copy.
            int nbrVar = idEnv.getMaxAddress();
            bddMan.setvarnum( 2 * nbrVar );
            JBDD trans= new JBDD(transFormula);
            // primed variables follow the unprimed ones
            int[] primedvars = new int[idEnv.getMaxAddress()] ;
            // Bit i's primed copy is BDD variable i + max, matching the layout described above.
            for (int i=0; i < idEnv.getMaxAddress(); i++) primedvars[i] = i+idEnv.getMaxAddress();
            JVarSet varSet = new JVarSet(primedvars);
            System.out.println(trans);
            // Removing the next-state variables leaves the states that have at least one outgoing
            // transition. Conjoining the player flag then splits them into V0 and V1.
            JBDD nodes0= (JBDD) trans.exist(varSet);	
            System.out.println(nodes0);
            nodes0 = (JBDD) nodes0.and(new JBDD(getPlayerVerticesFormula(0)));         
            System.out.println("V0 = " + nodes0);
            JBDD nodes1= (JBDD) trans.exist(varSet);	
            nodes1 =(JBDD) nodes1.and(new JBDD(getPlayerVerticesFormula(1)));
            System.out.println("V1 = " + nodes1);
            JBDD eSet = new JBDD("x["+ idEnv.getAddress("resete") + "]"), 
            		fSet =  new JBDD("x["+ idEnv.getAddress("resets") + "]",idEnv.getMaxAddress());
            System.out.println("E = " + eSet);                         
            System.out.println("F = " + fSet);
           
            System.out.println("\nCreating the game graph Streett(V0,V1,trans,E,F)");
            new BuechiGame(new GameGraphSym(idEnv.getMaxAddress(), nodes0,nodes1,trans), eSet, false, new MyLogger(false));
            // The game is solved with fSet, the resets states, and eSet, the resete states, as its
            // two acceptance sets.
            SingleStreetGameSym streettGame = new SingleStreetGameSym(new GameGraphSym(idEnv.getMaxAddress(), nodes0,nodes1,trans), fSet, eSet);
            System.out.println("\nSolving the game");
            GameResult res = streettGame.solve(); 
            System.out.println ("W0 size = " + res.count(0));
            System.out.println ("W1 size = " + res.count(1));
            JBDD step = new JBDD(getInitialState());
            // Realizable when the single initial state meets player 0's winning region res.get(0).
            boolean realizable = !step.and((JBDD) res.get(0)).isFalse();
            new JBDD(getInitialState(), 2*idEnv.getMaxAddress());
            System.out.println ("\n Printing a trace of length 10, from a fixed initial state");            
            int i;
            // Applies the strategy image ten times from the initial state and prints steps 0
            // through 10.
            for (i = 0; i < 10; i++) {
            	System.out.println("Step(" + i + ") = " + step);
            	step = (JBDD) res.strategy(step);
            }
            System.out.println("Step(" + i + ") = " + step);
            return realizable;
		} catch(EnvironmentException ex) {
			ex.printStackTrace();
		} catch (BDDException e) {
			e.printStackTrace();
		} catch (LexerException e) {
			e.printStackTrace();
		} catch (ParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GameGraphException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null; synthesize uses the solved strategy only for the printed trace and keeps no
	 * Strategy object.
	 */
	public Strategy getWinningStrategy() {
		return null;
	}

	public IAutomaton getUsedAutomaton() {
		return null;
	}

	public Map getFeedback() {
		return null;
	}

}
