package garleto.automata;

import java.util.HashSet;
import java.util.Set;

public class OnePairRabinAutomaton
    extends OnePairStreettAutomaton {

    /**
     * The single pair starts with empty finite and infinite sets. addToFinite and addToInfinite
     * insert into whatever the getters return.
     */
    public OnePairRabinAutomaton(Set alphabet) throws Exception {
        super(alphabet);
        addFinalPair(new HashSet(), new HashSet());
    }

    /**
     * This constructor adds no pair itself.
     */
    public OnePairRabinAutomaton() {
        super();
    }

    public Set getFinite() {
    		return getAssumption();
    }

    public void addToFinite(Object state) {
    		getAssumption().add(state);
    }

    public Set getInfinite() {
    		return getGuarantee();
    }

    public void addToInfinite(Object state) {
    		getGuarantee().add(state);
    }
}
