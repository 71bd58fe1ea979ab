package garleto.automata;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import garleto.model.structure.Event;
import garleto.model.structure.IEvent;

public class BuechiAutomaton 
    extends  Automaton implements IAbstractBuechiAutomaton, IBuechiAutomaton {

    public BuechiAutomaton(Set vocabulary, int mode) {
        super(vocabulary, mode);
    }

    /**
     * Replaces each of [ ] ! ? _ with 'a'; for example "p!m?q" becomes "pamaq".
     */
    private String convertToFSP(String s) {
        String fsplab = s;
        char dummychar = 'a';
        fsplab = fsplab.replace('[',dummychar);
        fsplab = fsplab.replace(']',dummychar);
        fsplab = fsplab.replace('!',dummychar);
        fsplab = fsplab.replace('?',dummychar);
        fsplab = fsplab.replace('_',dummychar);
        return fsplab;
    }

    /**
     * Writes the automaton as FSP process text. States are named L1, L2 and so on in iteration
     * order, and accepting states carry an @ suffix. Each transition is labelled
     * sender!payload?receiver after passing through convertToFSP. The writer is closed at the end.
     */
    public void toFSP(Writer w, String ProcessName) 
        throws IOException {

        // Map the states and give them labels Lx
        Map map = new HashMap();
        Iterator iter = stateIterator();
        int i=0;
        while(iter.hasNext()) {
            Object state = iter.next();
            i++;
            String name = new String("L");
            name += i;
            map.put(state,name);
        }

        // Process name
        w.write(convertToFSP(ProcessName.toUpperCase())+" = "+map.get(getInitialState())+",\n");

        // Write down the states
        iter = stateIterator();
        Iterator alphiter;
        while(iter.hasNext()) {
            Object state = iter.next();
            String name = (String) map.get(state);

            if(isAccepting(state))
                name += "@";

            w.write(name + " =  ( \t ");

            alphiter = getOutLabels(state).iterator();
            while(alphiter.hasNext()) {
                Event lab = (Event) alphiter.next();
                String fsplab =
                    lab.getSender() + "!" + lab.getPayload() + "?" + lab.getReceiver();
                fsplab = convertToFSP(fsplab);
                w.write("\t" + fsplab + " -> " + map.get(getNextState(state,lab)));
                if(alphiter.hasNext())
                    w.write(" | \n");
                else
                    w.write(") \n");
            }
            // The choices of one state are joined with |, state definitions are separated by
            // commas, and the last definition ends with a period.
            if(iter.hasNext())
                w.write(", \n");
            else
                w.write(". \n");
        }
        w.close();
    }

    /** This function generates the buchi product between several automata
     @param automata is a Vector of BuchiAutoma.
    */
    public static IBuechiAutomaton buechiProduct(Vector automata) {
        // A product state is a Vector [counter, s1, ..., sk], where si is the state of automaton
        // i. With one automaton, that automaton itself is returned.
        int k = automata.size();
        if(k==1)
            return (IBuechiAutomaton) automata.elementAt(0);

        Set newAlph = new HashSet();
        Iterator iter = automata.iterator();
        Vector initState = new Vector();
        // The counter starts at 0, so the initial product state is not accepting.
        initState.add(new Integer(0));
        while(iter.hasNext()) {
            Automaton aut = (Automaton) iter.next();
            newAlph.addAll(aut.getAlphabet());
            initState.add(aut.initState);
        }

        BuechiAutomaton prod = new BuechiAutomaton(newAlph);

        Vector tbd = new Vector();
        tbd.add(initState);
        prod.addState(initState);
        prod.markInitial(initState);

        while(!tbd.isEmpty()) {
            Vector currentState = (Vector) tbd.remove(0);

            // Compute the possible transitions
            Iterator iterAlph = newAlph.iterator();
            while(iterAlph.hasNext()) {
                Event letter = (Event) iterAlph.next();

                Vector nextState = new Vector();


                // Compute the next counter value
                int currentIdx = ((Integer) currentState.elementAt(0)).intValue();
                int nextIdx;
                if(currentIdx==k) // We come back to the beginning
                    nextIdx = 0;
                else {
                    if(((IBuechiAutomaton) automata.elementAt(currentIdx)).
                       isAccepting(currentState.elementAt(currentIdx+1)))
                        nextIdx = currentIdx + 1;
                    else
                        nextIdx = currentIdx;
                }
                nextState.add(new Integer(nextIdx));

                boolean enabledTrans = true;
                for(int i=0;i<automata.size() && enabledTrans ;i++) {
                    IAutomaton curaut = (IAutomaton) automata.elementAt(i);
                    // An automaton whose alphabet lacks the letter keeps its state. Every
                    // automaton that has the letter must move, and one missing transition blocks
                    // the letter in the product.
                    if(curaut.getAlphabet().contains(letter)) {
                        Object curautstate = currentState.elementAt(i+1);
                        Object nextautstate = null;
                        nextautstate = curaut.
                            getNextState(curautstate,letter);
                        if(nextautstate != null)
                            nextState.add(nextautstate);
                        else
                            enabledTrans = false; // No transition in aut i for letter
                    }
                    else
                        nextState.add(currentState.elementAt(i+1));
                }

                if(enabledTrans) {
                    // Vector equality is element-wise, so a combination reached before is found
                    // here and not queued again. tbd is used as a FIFO work list.
                    if(!prod.contains(nextState)) {
                        prod.addState(nextState);
                        tbd.add(nextState);
                    }
                    prod.addTransition(currentState,letter,nextState);
                    if(nextIdx==k)
                        prod.markAccepting(nextState);
                }
            }
        }
        return prod;
    }

    public boolean isAccepting(Object state) {
        return finalStates.contains(state);
    }
    public void markAccepting(Object state) {
        finalStates.add(state);
    }

    /**<p>Generate the fairness automaton which forces every actions in controlled
     to be executed infinitely often in the case where the action is enabled infinitely
     often</p>
     */
    public static IBuechiAutomaton fairnessAutomaton(Set alphabet, Set controlled) {
        // The result is deterministic and complete over alphabet: a letter in controlled leads to
        // unfair and any other letter leads to fair, from either state. An infinite word is
        // therefore accepted exactly when letters outside controlled occur in it infinitely often.
        BuechiAutomaton fair = new BuechiAutomaton(alphabet);

        // Add fair state
        Object fairState = new String("fair");
        fair.addState(fairState);
        fair.markAccepting(fairState);
        fair.markInitial(fairState);

        // Add unfair state
        Object unfairState = new String("unfair");
        fair.addState(unfairState);
        Iterator alphiter = alphabet.iterator();
        while(alphiter.hasNext()) {
            Event a = (Event) alphiter.next();
            if(controlled.contains(a)) { // if a is controlled
                fair.addTransition(fairState,a,unfairState);
                fair.addTransition(unfairState,a,unfairState);
            }
            else {
                fair.addTransition(fairState,a,fairState);
                fair.addTransition(unfairState,a,fairState);
            }
        }

        return fair;
    }

    /**
     * Orders (block index, event) pairs by index, then by event. The TreeSet also uses it for
     * equality, so a pair is queued at most once, and first() returns the lowest block index.
     */
    private class EquivalenceLabelPairComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            assert o1 instanceof List;
            assert o2 instanceof List;

            Integer idx1 = (Integer) ((List) o1).get(0);
            Integer idx2 = (Integer) ((List) o2).get(0);
            int cmp = idx1.compareTo(idx2);

            if(cmp == 0) {
                // Compare the events
                Event l1 = (Event) ((List) o1).get(1);
                Event l2 = (Event) ((List) o2).get(1);
                return l1.compareTo(l2);
            }
            else
                return cmp;
        }
    }

    /**
     * Moves every state of block q0_idx whose a-successor lies in block q1_idx into a new block
     * appended to partitions. It keeps group in step and returns the new index. The new block is
     * appended even if no state moves. group must map every successor to its block index.
     */
    private int split(Map group, List partitions, int q0_idx, int q1_idx, Event a) {
        List q0 = (List) partitions.get(q0_idx);
        int oldsize = q0.size();

        int newidx = partitions.size();
        Integer Newidx = new Integer(newidx);
        List newpart = new Vector();
        partitions.add(newpart);

        for(int i=0; i<q0.size(); ) {
            Object p = q0.get(i);
            Object next_p = getNextState(p,a);
            if(next_p != null) {
                int next_p_part = ((Integer) group.get(next_p)).intValue();
                if(next_p_part == q1_idx) {
                    // There is no increment after the remove, because the next state has shifted
                    // into index i.
                    q0.remove(i);
                    newpart.add(p);
                }
                else
                    ++i;
            }
            else {
                assert false; // the automaton is complete, so every state has a successor
                ++i;
            }
        }

        // group is updated only after the scan. When q0 and q1 are the same block, the test above
        // therefore still sees that block's original members.
        for(int j=0; j<newpart.size(); j++)
            group.put(newpart.get(j),Newidx);

        assert oldsize == q0.size() + newpart.size();
        return newidx;
    }

    /**
     * Returns true only if block q0_idx has at least one state whose a-successor lies in q1_idx
     * and one whose successor does not. An empty or one-state block never qualifies. A missing
     * successor counts as leading outside q1.
     */
    private boolean isSplittable(Map group, List partitions, int q0_idx, int q1_idx, Event a) {
        // Check whether we can spilt partition q0 w.r.t. to the transition a leading to q1
        boolean splittable = false;
        int status = 0; //0 means no element seen yet, 1 means an element leads outside q1, 2 means an element leads into q1

        List q0 = (List) partitions.get(q0_idx);

        for(int p_idx=0; p_idx<q0.size() && !splittable; p_idx++) {
            Object p = q0.get(p_idx);
            Object next_p = getNextState(p,a);

            int next_p_part;
            if(next_p != null){
                assert next_p != null : "Automaton shall be complete but "+
                    "there is no transition labeled "+a+" from "+p;
                next_p_part = ((Integer) group.get(next_p)).intValue();
            }
            else {
                assert false; // the automaton is complete, so every state has a successor
                next_p_part = q1_idx + 1; //to force splitting
            }

            if(status ==  1) { // we already have an element leading outside q1
                if(next_p_part == q1_idx) // the element leads into q1
                    splittable = true;
            }
            else if(status == 2) { // we already have an element leading into q1
                if(next_p_part!=q1_idx) // the element leads outside q1
                    splittable = true;
            }
            else if(status == 0) { // we have no element in the partition
                if(next_p_part!=q1_idx) // the element leads outside q1
                    status = 1;
                else
                    status = 2;
            }
        }
        return splittable;
    }

    /**
     * Partition refinement that starts from accepting versus non-accepting states. It calls
     * complete() first, so this automaton itself gains the sink state and its transitions. States
     * of the result are Integer block indices.
     */
    public IBuechiAutomaton minimize_hopcroft() {
        IBuechiAutomaton minAut = new BuechiAutomaton(getAlphabet());

        complete();

        // Construct the partitions
        Map group = new HashMap();
        List partitions = new Vector();
        // Holds the pending (block index, letter) splitters. As a sorted set it is processed in
        // index order, not insertion order.
        SortedSet tbd  = new TreeSet(new EquivalenceLabelPairComparator());
        Set partShouldBeSplit = new HashSet();

        Vector f_part = new Vector(); // Accepting states
        Vector q_minus_f_part = new Vector();

        // Constants
        Integer One = new Integer(1);
        Integer Zero = new Integer(0);
        // Index 0 is the non-accepting block and index 1 the accepting one. The values put into
        // group must match these positions.
        partitions.add(q_minus_f_part);
        partitions.add(f_part);

        // Group states
        Iterator iter = stateIterator();
        while(iter.hasNext()) {
            Object state = iter.next();
            if(isAccepting(state)) {
                f_part.add(state);
                group.put(state,One);
            }
            else {
                q_minus_f_part.add(state);
                group.put(state,Zero);
            }
        }
        assert group.keySet().equals(states.keySet());

        // Select the smallest part
        Iterator alphiter;
        // Only the smaller of the two initial blocks is queued as a splitter. On a tie, the
        // non-accepting block 0 is used.
        if(f_part.size() < q_minus_f_part.size()) {
            alphiter = getAlphabet().iterator();
            while(alphiter.hasNext()) {
                Event b = (Event) alphiter.next();
                List pair = new Vector();
                pair.add(One);
                pair.add(b);
                tbd.add(pair);
            }
        }
        else {
            alphiter = getAlphabet().iterator();
            while(alphiter.hasNext()) {
                Event b = (Event) alphiter.next();
                List pair = new Vector();
                pair.add(Zero);
                pair.add(b);
                tbd.add(pair);
            }
        }

        int maxsize = 0;
        long nbriter = 0;
        assert tbd.size() == getAlphabet().size();
        while(!tbd.isEmpty()) {
            nbriter += 1;
            if(tbd.size() > maxsize) {
                maxsize = tbd.size();
                System.out.println("New maxsize: " + maxsize);
            };

            List curpair = (List) tbd.first();
            tbd.remove(tbd.first());
            // This is read before any splitting, so blocks created in this round are not tested
            // until a later pair.
            int nbrpart = partitions.size();
            int q1_idx = ((Integer) curpair.get(0)).intValue();
            Event a = (Event) curpair.get(1);
            partShouldBeSplit.clear();

            for(int i=0; i<nbrpart; i++)
                if(isSplittable(group,partitions,i,q1_idx,a))
                    partShouldBeSplit.add(new Integer(i));

            System.out.println("Should be split : " + partShouldBeSplit);

            iter = partShouldBeSplit.iterator();
            while(iter.hasNext()) {
                Integer idx = (Integer) iter.next();
                if(idx.intValue() != q1_idx) {
                    // Partition idx should be splitted

                    // Try to apply the simple size rule
                    int newpart_idx = split(group,partitions,idx.intValue(),q1_idx,a);
                    alphiter = alphabet.iterator();
                        while(alphiter.hasNext()) {
                            Event b = (Event)  alphiter.next();
                            List pair = new Vector();
                            pair.add(idx);
                            pair.add(b);
                            List pair2 = new Vector();
                            pair2.add(new Integer(newpart_idx));
                            pair2.add(b);
                            // If (idx, b) is still pending, it now covers only the states left in
                            // idx, so the new half is queued as well. Otherwise only one half is
                            // queued for each letter.
                            if(tbd.contains(pair)) {
                                tbd.add(pair2);
                                    System.out.println("---------- Branch 1");
                            } else {
                                if(((List) partitions.get(newpart_idx)).size() > ((List) partitions.get(idx.intValue())).size()) {
                                    tbd.add(pair2);
                                    tbd.remove(pair);
                                    System.out.println("--------------- Branch 2");
                                } else {
                                    tbd.add(pair);
                                    System.out.println("--------------- Branch 3");
                                }
                            }
                        }
                }
            }

            // q1 is split last. The other blocks were tested and split against q1 as it stood, and
            // splitting q1 earlier would change which states count as leading into it.
            if(partShouldBeSplit.contains(new Integer(q1_idx))) {
                // we try to split q1
                split(group,partitions,q1_idx,q1_idx,a);
                alphiter = alphabet.iterator();
                while(alphiter.hasNext()) {
                    Event b = (Event)  alphiter.next();
                    List pair = new Vector();
                    pair.add(new Integer(q1_idx));
                    pair.add(b);
                    List pair2 = new Vector();
                    pair2.add(new Integer(partitions.size()-1));
                    pair2.add(b);
                    if(tbd.contains(pair)) {
                        System.out.println("---------- Branch 1");
                        tbd.add(pair2);
                    } else {
                        if(((List) partitions.get(partitions.size()-1)).size() > ((List) partitions.get(q1_idx)).size()) {
                            tbd.add(pair2);
                            tbd.remove(pair);
                System.out.println("--------------- Branch 2");
                        } else {
                System.out.println("--------------- Branch 3");
                            tbd.add(pair);
                        }
                    }
                }

            }
        }

        // Create the minimal automaton
        for(int i=0; i<partitions.size(); i++) {
            // Refinement leaves behind blocks that are no longer used. Empty blocks get no state.
            if(((List) partitions.get(i)).isEmpty())
                continue;
            Object state = new Integer(i);
            minAut.addState(state);
            // By construction, there are no partition containing
            // final and non final states
            if(isAccepting(((List) partitions.get(i)).get(0)))
                minAut.markAccepting(state);
        }
        minAut.markInitial(group.get(getInitialState()));

        iter = partitions.iterator();
        for(int i=0; i<partitions.size(); i++){
            List part = (List) partitions.get(i);
            if(part.isEmpty())
                continue;
            // Pick a representative state
            Object representative = part.get(0);
            // Any member works as representative: after refinement, all members of a block have
            // successors in the same block for each letter.
            alphiter = getOutLabels(representative).iterator();
            while(alphiter.hasNext()) {
                IEvent a = (IEvent) alphiter.next();
                minAut.addTransition(new Integer(i),a,group.get(getNextState(representative,a)));
            }
        }
        System.out.println("Nbr iter = " + nbriter);
        return minAut;
    }

    /** Complete the automaton with an infinite sink state */
    public void complete() {
        // Create the sinkState
        Object sinkState = new String("sinkstate");
        // The sink is identified by the string "sinkstate", so a repeated call reuses it. The sink
        // is added even when no transition is missing, and it is not marked accepting.
        if(!contains(sinkState))
            addState(sinkState);

        // The sink is part of this iteration too, so it receives a self-loop on every letter.
        Iterator iter = stateIterator();
        while(iter.hasNext()) {
            Object state = iter.next();
            Iterator alphiter = alphabet.iterator();
            while(alphiter.hasNext()) {
                Event symbol = (Event) alphiter.next();
                if(getNextState(state,symbol) == null)
                    addTransition(state,symbol,sinkState);
            }
        }
    }

    /** Output dot format */
    private void toDotParam(Writer dotFile, boolean withLabels) throws IOException {
        dotFile.write("digraph {\n");
        Iterator iter = stateIterator();
        Map stateIds = new HashMap();
        int cnt = 0;
        while(iter.hasNext()) {
        Object state = iter.next();
            stateIds.put(state,new Integer(cnt));
            dotFile.write(new Integer(cnt).toString());
            if(isAccepting(state))
                dotFile.write(" [shape=doublecircle");
            else
                dotFile.write(" [shape=circle");
            if(withLabels)
                dotFile.write(",label=\""+state.toString()+"\"");
            if (isInitial(state))
                dotFile.write(",color=red");
            dotFile.write("];\n");
            cnt++;
        }

        iter = stateIterator();
        while(iter.hasNext()) {
            Object state = iter.next();
            Iterator iter2 = alphabet.iterator();

            // Letters with the same target share one edge, labelled with their payloads joined by
            // commas. Missing transitions gather under the null key and are not drawn.
            Map symbolmap = new HashMap();
            while(iter2.hasNext()) {
                Event symbol = (Event) iter2.next();
                Object nextState = getNextState(state,symbol);
                if(symbolmap.containsKey(nextState))
                    symbolmap.put(nextState,(String) symbolmap.get(nextState) + "," + symbol.getPayload());
                else
                    symbolmap.put(nextState, symbol.getPayload());
            }

            iter2 = symbolmap.keySet().iterator();
            while(iter2.hasNext()) {
                Object s = iter2.next();
                if(s != null)
                    dotFile.write(
                            stateIds.get(state) + " -> " +
                            stateIds.get(s)+"[label=\""+(String) symbolmap.get(s)+"\"];\n");
            }
        }
        dotFile.write("}\n");
        dotFile.close();
    }

    public int nbrAcceptingStates() {
        return finalStates.size();
    }


    public void toDotNoLabel(Writer dotFile) throws IOException{
        toDotParam(dotFile, false);
    }

    public void toDot(Writer dotFile) throws IOException{
        toDotParam(dotFile, true);
    }

    public BuechiAutomaton(Set alphabet) {
        super(alphabet);
    }

    public IBuechiAutomaton intersection(IBuechiAutomaton with) {
        Vector v = new Vector();
        v.add(this);
        v.add(with);
        return buechiProduct(v);
    }

    /**
     * States not in the automaton are ignored.
     */
    public void addAllToAccepting(Collection states) {
        Iterator iter = states.iterator();
        while(iter.hasNext()) {
            Object o = iter.next();
            if(contains(o))
                markAccepting(o);
        }
    }

    public void removeAllAccepting(Collection states) {
        finalStates.removeAll(states);
    }

    public void unmarkAccepting(Object s) {
        finalStates.remove(s);
    }


    //Abstract BA methods
    private Set abstractStates = new HashSet();
    /**
     * Returns the live set, so changes made by the caller affect this automaton.
     */
    public Set getAbstractStates() {
        return abstractStates;
    }
    public void makeAbstract(Object s) {
        abstractStates.add(s);
    }
    public void makeAbstract(Collection s) {
        abstractStates.addAll(s);
    }
    public boolean isAbstract(Object s) {
        return getAbstractStates().contains(s);
    }
    public void makeConcrete(Object s) {
        abstractStates.remove(s);
    }
    public void makeConcrete(Collection s) {
        abstractStates.removeAll(s);
    }

    /**
     * Each abstract state marks its group in minAut as abstract, and states without a group are
     * skipped. minAut must implement IAbstractBuechiAutomaton.
     */
    protected void minimize_build_markings(IBuechiAutomaton minAut, Map group) {
        super.minimize_build_markings(minAut, group);
        for(Iterator iter = abstractStates.iterator(); iter.hasNext();) {
            Object st = iter.next();
            Object gr = group.get(st);
            if (gr != null) {
                ((IAbstractBuechiAutomaton) minAut).makeAbstract(gr);
            }
        }
    }
    /**
     * The initial groups are 1 for accepting, 2 for abstract non-accepting and 3 for the rest.
     * Accepting takes precedence over abstract, so an accepting abstract state starts in the same
     * group as the other accepting states.
     */
    protected void minimize_init(Map group) {
        for(Iterator iter = stateIterator(); iter.hasNext();) {
            Object state = iter.next();
            if(finalStates.contains(state))
                group.put(state,new Integer(1));
            else if (abstractStates.contains(state))
                group.put(state,new Integer(2));
            else
                group.put(state,new Integer(3));
        }
    }
}
