package garleto.automata;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;

/**
 * A Büchi automaton accepts an infinite run that visits accepting states infinitely often.
 */
public interface IBuechiAutomaton extends IAutomaton {
    public boolean isAccepting(Object a);
    public void markAccepting(Object s);
    public void unmarkAccepting(Object s);
    public void complete();
    public int nbrAcceptingStates();
    public IBuechiAutomaton intersection(IBuechiAutomaton with);
    public void toFSP(Writer w,String processName) throws IOException;
    public void addAllToAccepting(Collection states);
    public void removeAllAccepting(Collection states);
}
