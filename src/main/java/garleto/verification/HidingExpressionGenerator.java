package garleto.verification;

import java.util.Iterator;
import java.util.Set;

import garleto.model.structure.IEvent;

/**
 * Produces a FSP expression for hiding a set of events from a given process.
 * The structure of the expression is:
 * "||HiddenSys = #{process name}\{ #{alphabet, separated by commas}\}"
 */
public class HidingExpressionGenerator {
    private IEventToPropositionMapper mapper;

    public HidingExpressionGenerator (IEventToPropositionMapper map) {
        this.mapper = map;
    }

    public String getHidingExpression(String processname, Set alphabet) {
        // The doubled backslash in the Java literal produces a single backslash in the output.
        String res = "||HiddenSys = " + processname + "\\{ ";
        Iterator iter = alphabet.iterator();
        while(iter.hasNext()) {
            // Every element must be an IEvent; anything else raises ClassCastException.
            IEvent event = (IEvent) iter.next();
            res = res + mapper.map(event);
            // Separators go only between names. An empty alphabet gives "||HiddenSys = p\{ \}" for
            // process p.
            if(iter.hasNext())
                res = res + ", ";
        }
        res = res + "\\}";
        return res;
    }
}
