package garleto.model.pomset;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import garleto.model.AbstractCodeTraceable;
import garleto.model.automata.AgentAutomaton;
import garleto.model.structure.IEvent;

/**
 * Class Specification - implements the "output" of the parsing phase, a single
 * gsr consists of: - a name - list of sorts - a vocabulary - a set of Lpos -
 * list of the fluents
 * 
 */
public class Specification extends AbstractCodeTraceable {

    // instance variable
    String name = null;

    Set vocabulary = new HashSet();

    Set scenarios = new HashSet();

    Set controlled = new HashSet();

    Set reactive = new HashSet();

    Set agents = new HashSet();

    Set fluents = new HashSet();
    
    Set processes = new HashSet();

    public Specification(String name, Collection sc, Collection controlled,
            Collection reactive, Collection vocabulary, Collection agents,
            Collection fluents) {
    		this(sc, controlled, reactive, vocabulary, agents, fluents);
            this.name =  new String (name);
	}

    public Specification(String name, Collection sc, Collection controlled,
            Collection reactive, Collection vocabulary, Collection agents) {
        this (sc, controlled, reactive, vocabulary, agents);
        this.name =  new String (name);        
	}

    // in case we add a single scenario to an empty spec
    public Specification(Lpo sc) {
        // Only the scenario is set. Every other set stays empty and name stays null.
        scenarios.add(sc);
    }

    public Specification(Collection sc, Collection controlled,
            Collection reactive, Collection vocabulary, Collection agents) {
        this(sc, controlled, reactive, vocabulary, agents, new TreeSet());
    }

    public Specification(Collection sc, Collection controlled,
            Collection reactive, Collection vocabulary, Collection agents, Collection fluents) {

        scenarios.addAll(sc);
        // Each collection is copied into this object's own set, so later changes to the caller's
        // collections do not reach the specification.
        this.controlled.addAll(controlled);
        this.vocabulary.addAll(vocabulary);
        this.reactive.addAll(reactive);
        this.agents.addAll(agents);
        this.fluents.addAll(fluents);
    }

    public void addScenario(Lpo lpo) {
        scenarios.add(lpo);
    }

    public Set getAlphabet() {
        // Returns the live vocabulary set. It is not derived from the scenarios' alphabets.
        return vocabulary;
    }

    public Iterator scenarios() {
        return scenarios.iterator();
    }

    public boolean isReactive(IEvent symbol) {
        return reactive.contains(symbol);
    }

    @Override
    public String toString() {
        String s = new String();
        if (name != null) {
            s += "SPEC " + name + "\n";
        }

        s += "agents= " + agents.toString() + "\n";
        s += scenarios.toString() + "\n";

        s += "controlled events= " + controlled.toString() + "\n";
        s += "reactive events= " + reactive.toString() + "\n";
        s += "fluents= " + fluents.toString() + " \n";

        return s;
    }

    public Set getControlled() {
        // A copy, unlike the other getters, which return live sets.
        return new HashSet(controlled);
    }

    /**
     * @return the alphabet of uncontrolled actions
     */
    public Set getUncontrolled() {
        // The vocabulary minus the controlled events; controlled events outside the vocabulary
        // have no effect. Example: vocabulary {a,b,c} and controlled {b,d} give {a,c}.
        Set unc = new HashSet(vocabulary);
        unc.removeAll(controlled);
        return unc;
    }

    public Set getAgents() {
        return agents;
    }

    public Set getScenarios() {
        return scenarios;
    }

    public Lpo getScenarioByName(String name) {
        Iterator iter = scenarios();
        Lpo result = null;
        while (iter.hasNext() && result == null) {
            Lpo lpo = (Lpo) iter.next();
            // Every scenario must have a name, or this throws NullPointerException. Matching
            // ignores case and takes the first hit in set order. Returns null if nothing matches.
            if (lpo.getName().equalsIgnoreCase(name))
                result = lpo;
        }        
        return result;
    }

    public Iterator automata() {
        return processes.iterator();
    }

	public void addAutomaton(AgentAutomaton automaton) {
		processes.add(automaton);		
	}
    
    public void addAutomata (Collection automata) {
        processes.addAll(automata);
    }
    
    public Set getAutomata() {
        return processes;
    }
 
    public Set getFluents() {
        return fluents;
    }
    
    public List getScenarioNames() {
        Iterator iter = scenarios();
        List result = new Vector();
        while (iter.hasNext()) {
            Lpo lpo = (Lpo) iter.next();
            result.add(lpo.getName());
        }       
        return result;
    }

	public String getName() {
		return name;
	}

	public IEvent getSysStutter() {
		// Returns the first controlled event whose name contains "epsilon", or null if there is
		// none. If several match, the choice depends on set order.
		assert !controlled.isEmpty();
		Iterator iter = controlled.iterator();
		IEvent ev;
		while (iter.hasNext()) {
			ev = (IEvent)iter.next();
			if (ev.getName().indexOf("epsilon")>=0)
				return ev;
		}
		return null;
	}

    private int maxScenarioLength(){
    	Iterator iter = scenarios();
		Lpo element;
		int max = 0;
    	while (iter.hasNext()) {
			element = (Lpo) iter.next();
        	if (element.size() > max)
        		max = element.size();
    	}
    	return max;    	
    }
    
    private int maxLinearization(){
    	Iterator iter = scenarios();
		Lpo element;
		int max = 0;
    	while (iter.hasNext()) {
			element = (Lpo) iter.next();
			// Enumerates all linearizations of every scenario, which makes this the costly part of
			// getStats.
			int nbrLin = element.getNumberLinearizations();
        	if (nbrLin > max)
        		max = nbrLin;
    	}
    	return max;    	
    }
    
    private int totalNbrLoc(){
    	int sum = 0;
    	
    	Iterator iter = scenarios();
		Lpo element;
    	while (iter.hasNext()) {
			element = (Lpo) iter.next();
        	sum += element.size();
    	}
    	return sum;    	
    }
    
    public Map getStats() {
    	Map stats = new HashMap();
    	
    	stats.put("SpecName", getName());
    	stats.put("Scenarios", new Integer(scenarios.size()));
    	stats.put("Alphabet", new Integer(getAlphabet().size()));
		stats.put("Controlled", new Integer(getControlled().size()));
    	stats.put("TotLoc", new Integer(totalNbrLoc()));
    	stats.put("MaxLoc", new Integer(maxScenarioLength()));
    	stats.put("MaxLin", new Integer(maxLinearization()));
    	
    	return stats;
	}
    
    /**
	 * @return Returns the reactive.
	 */
	public Set getReactive() {
		return reactive;
	}
 
}
