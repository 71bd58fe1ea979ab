package garleto.model.pomset;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.Vector;

import garleto.model.structure.IAgent;
import garleto.model.structure.ICondition;
import garleto.model.structure.IEvent;
import garleto.model.structure.ILabel;
import garleto.model.structure.INamedObject;
import garleto.synthesis.Cut;
import garleto.synthesis.CutTransitioner;
import garleto.synthesis.ICut;

/**
 * Class Lpo - implements Labeled Partial Order (Lpo)
 */
public class Lpo extends BinaryRelation implements INamedObject {

    // TODO: should be private eventually
    Vector label = new Vector();

    /**
     * One BitSet per location, indexed by location id: bit y set in row x means x # y. addLocation
     * appends a row for every new location, so rows and ids stay in step.
     */
    private Vector exclRel;

    private Cut prechart = new Cut();

    /**
     * Holds the events this lpo restricts. It grows with every event-labelled location and may
     * also hold events that label no location.
     */
    private Set alphabet = new HashSet();

    private String name;

    private Set ignored;

    public Lpo() {
        super();
        exclRel = new Vector();
        ignored = new HashSet();
    }

    /**
     * The given set is shared, not copied, so later addLocation calls add events to the caller's
     * set.
     */
    public Lpo(Set alphabet) {
        this();
        this.alphabet = alphabet;
    }

    public void setName(String name) {
        // A null name throws NullPointerException here; project checks for null before calling
        // this.
        this.name = new String(name);
    }

    public String getName() {
        return name;
    }

    public Set getAlphabet() {
        return alphabet;
    }

    public void addAllToAlphabet(Collection events) {
        alphabet.addAll(events);
    }

    public boolean addToAlphabet(IEvent event) {
        return alphabet.add(event);
    }

    public boolean addToIgnored(IEvent event) {
        return ignored.add(event);
    }

    public void addAllToIgnored(Collection events) {
        ignored.addAll(events);
    }

    public Set getIgnored() {
        return ignored;
    }

    /**
     * @param actions
     * @return true if at least one action in actions belongs to this lpo's
     *         alphabet
     */
    public boolean alphabetContainsSome(Collection actions) {
        Iterator iter = actions.iterator();
        IEvent element;
        while (iter.hasNext()) {
            element = (IEvent) iter.next();
            if (alphabet.contains(element))
                return true;
        }
        return false;
    }

    /************************************
     * Elementary services
     ************************************/

    // 1 - service: add a location Location x labeled by lab
    public int addLocation(ILabel lab) {
        // Labels and exclusion rows are both looked up by location id, so each new location
        // appends exactly one of each.
        int newLoc = super.addLocation();
        label.add(lab);

        // if label is an Event, add to alphabet
        if (lab instanceof IEvent) {
            alphabet.add(lab);
        }

        // add a row in exclusion table to cope with this new location
        exclRel.add(new BitSet());
        return newLoc;
    }

    // FIXME: for safety check that all prechart actions are either maxLoc or in
    // prechart as well
    public void addToPrechart(Location x) {
        prechart.add(x);
    }

    // add exclusion between loc x and loc y (x # y)
    // + exclusion beteen all succ of x and y
    private void addExclusion_recursive(int x, int y) {
        // Marks x # y, then spreads the exclusion over the future of x: every successor i of x
        // excludes y and y excludes i.
        getExclusions(x).set(y);
        BitSet succ = getSuccessors(x);
        // succ.size() is the bit capacity, not the number of successors; unset bits are skipped by
        // the get test.
        for (int i = 0; i < succ.size(); i++) {
            if (succ.get(i)) {
                addExclusion_recursive(i, y);
                addExclusion_recursive(y, i);
            }
        }
    }

    public void addExclusion(Location x, Location y) {
        // Each direction is propagated only if it is not already set, so existing pairs do not
        // trigger the recursion again.
        if (!excludes(x.id, y.id))
            addExclusion_recursive(x.getId(), y.getId());
        if (!excludes(y.getId(), x.getId()))
            addExclusion_recursive(y.getId(), x.getId());
    }

    /**
     * @param x
     * @return set of locations excluded by x
     */
    public BitSet getExclusions(Location x) {
        return getExclusions(x.id);
    }

    /**
     * i must be a location id below size(); otherwise Vector.get throws
     * ArrayIndexOutOfBoundsException.
     */
    public BitSet getExclusions(int i) {
        return (BitSet) exclRel.get(i);
    }

    public boolean excludes(int x, int y) {
        return getExclusions(x).get(y);
    }

    public boolean excludes(Location x, Location y) {
        return excludes(x.id, y.id);
    }

    /******************************************
     * Composite Services
     *******************************************/

    @Override
    public void addRelation(Location x, Location y) {
        // Exclusion is inherited along precedence. Once x < y, y excludes whatever x excludes, and
        // each of those locations excludes y back. Both locations must already exist.
        super.addRelation(x, y);

        // y inherits every exclusion of x
        getExclusions(y).or(getExclusions(x));

        // every location excluded by x also excludes y
        for (int i = 0; i < size(); i++) {
            if (excludes(x.id, i)) {
                getExclusions(i).set(y.id);
            }
        }

    }

    /**
     * Selects the locations labeled by a given event
     */
    public BitSet getLocationsLabeledBy(IEvent lab) {
        BitSet s = new BitSet();
        for (int i = 0; i < size(); i++) {
            if (getLocationLabel(i).equals(lab))
                s.set(i);
        }
        return s;
    }

    public ILabel getLocationLabel(int i) {
        return (ILabel) label.elementAt(i);
    }

    public ILabel getLocationLabel(Location l) {
        return getLocationLabel(l.id);
    }

    /**
     * Returns the superclass field itself, so changes made through it change this lpo.
     */
    public BitSet getMaximalLocations() {
        return maxLoc;
    }

    public boolean constrainsAction(Set actions) {
        return alphabetContainsSome(actions);
    }

    @Override
    public String toString() {
        // A symmetric exclusion pair appears twice, once under each of its locations. Condition
        // labels are printed with an "assert " prefix.
        String s = new String();
        s += "\n" + "scenario " + getName() + "\n";

        for (Iterator iter = iterator(); iter.hasNext();) {
            Location loc = (Location) iter.next();
            s += loc.getId() + " (";
            ILabel lab = getLocationLabel(loc);
            if (lab instanceof ICondition)
                s += "assert ";
            s += lab.toString() + ") ";
            s += " > " + getPredecessors(loc);
            s += "\n";

            // print exclusion part
            for (int i = 0; i < nbrLoc; i++) {
                if (excludes(loc.getId(), i))
                    s += loc.getId() + " # " + i + "\n";
            }

        }

        s += "prechart" + getPrechart() + "\n";

        if (!alphabet.isEmpty()) {
            s += "restricts {";
            for (Iterator iter2 = alphabet.iterator(); iter2.hasNext();) {
                ILabel lab = (ILabel) iter2.next();
                s += lab;
                if (iter2.hasNext())
                    s += ", ";
            }
            s += "}+\n";
        }
        s += "end\n";
        return s;
    }

    // Projection on an alphabet

    // adds all successors of loc to the list tbd
    private void addAllSucc(Stack tbd, Location loc) {
        BitSet succ = getSuccessors(loc);
        for (int i = 0; i < succ.size(); i++) {
            if (succ.get(i)) {
                // Locations are rebuilt from ids here and in project, so set and map lookups rely
                // on Location equality and hashing by id.
                tbd.add(new Location(i));
            }
        }
    }

    /**
     * Returns all locations in loc's future whose label is in restrAlph
     * 
     * @return Set<Location>
     */
    protected Set getSuccessorsProj(Set restrAlph, Location loc) {
        // Depth-first walk that stops on each path at the first location whose label is in
        // restrAlph. Example: a < b < c with only a and c kept gives {c} for a. There is no
        // visited set: a location reached by several paths is pushed once per path, and the result
        // set drops the duplicates.
        Set res = new HashSet();
        Stack tbd = new Stack();
        addAllSucc(tbd, loc);
        while (!tbd.isEmpty()) {
            Location succ = (Location) tbd.pop();
            // if succ is one of the locations of the projection,
            if (restrAlph.contains(getLocationLabel(succ)))
                res.add(succ);
            else
                addAllSucc(tbd, succ);
        }
        return res;
    }

    /**
     * Returns the lpo restricted to a given alphabet
     * 
     * In case of several successive unnaffected locations, projection adds one
     * precedence relation for each pair of affected locations, e.g. linked by
     * an unnaffected location.
     * 
     * Exclusion is preserved under projection.
     */
    public Lpo project(Set alphabet) {
        // Keeps only events that are both requested and in this lpo's alphabet; the argument set
        // is not modified. Example: alphabet {a,b,c} and argument {b,c,d} give {b,c}.
        Set restralph = new HashSet(alphabet);
        restralph.retainAll(getAlphabet());
        Lpo proj = new Lpo(restralph);
        // Maps each kept location to its copy in proj. A location may first be met either as a
        // source or as a successor, so both places create the copy on demand.
        Map map = new HashMap();
        for (Iterator iter = iterator(); iter.hasNext();) {
            Location loc = (Location) iter.next();
            if (restralph.contains(getLocationLabel(loc))) {
                Location loc_proj;
                if (!map.containsKey(loc)) {
                    loc_proj = new Location(proj.addLocation(getLocationLabel(loc)));
                    map.put(loc, loc_proj);
                    if (prechart.contains(loc))
                        proj.addToPrechart(loc_proj);
                }
                else
                    loc_proj = (Location) map.get(loc);
                Iterator succIter = getSuccessorsProj(restralph, loc).iterator();
                while (succIter.hasNext()) {
                    Location succloc = (Location) succIter.next();
                    Location succloc_proj;
                    if (!map.containsKey(succloc)) {
                        succloc_proj = new Location(proj.addLocation(getLocationLabel(succloc)));
                        map.put(succloc, succloc_proj);
                        if (prechart.contains(succloc))
                            proj.addToPrechart(succloc_proj);
                    }
                    else
                        succloc_proj = (Location) map.get(succloc);
                    // All relations are added before any exclusion, so the second pass can push
                    // each exclusion onto successors that already exist in proj.
                    proj.addRelation(loc_proj, succloc_proj);
                }
            }
        }

        // adding exclusion constraint
        for (Iterator iter = iterator(); iter.hasNext();) {
            Location loc = (Location) iter.next();
            BitSet set = getExclusions(loc);
            Location loc_proj = (Location) map.get(loc);
            // process only if element loc still exists in the projection
            if (loc_proj != null)
                for (int i = 0; i < set.size(); i++) {
                    if (set.get(i)) {
                        Location exloc_proj = (Location) map.get(new Location(i));
                        // An excluded location whose label was dropped has no copy and is skipped.
                        if (exloc_proj != null)
                            proj.addExclusion(loc_proj, exloc_proj);
                    }
                }
        }

        if (this.getName() != null)
            proj.setName(this.getName());

        return proj;

    }

    // set of events which may occur from the beginning and labeled
    // by events or conditions.
    // closely parallels concept of initial cut but initial cut is fully
    // determined
    // without further knowledge of the (partial) execution
    public Cut getPrechart() {
        // Returns the live cut, not a copy.
        return prechart;
    }

    /**
     * @return true iff the LPO's prechart does not contain any exclusion
     */
    protected boolean prechartWithoutExclusion() {
        boolean result = true;
        ICut cut = getPrechart();
        for (int i = 0; i < cut.getLocations().size() && result; i++) {
            // Any exclusion of a prechart location counts, even one against a location outside the
            // prechart.
            if (cut.contains(i) && !getExclusions(i).isEmpty()) {
                result = false;
            }
        }
        return result;

    }

    /**
     * @param l
     * @param lang
     * @return an enlarged version of lang by prepending l before each trace
     */
    private Set appendLoc(Location l, Set lang) {
        Set res = new HashSet();
        for (Iterator iter = lang.iterator(); iter.hasNext();) {
            List lin = (List) iter.next();
            // Each trace is copied before l is inserted, so the input traces stay unchanged.
            List exp = new Vector(lin);
            exp.add(0, l);
            res.add(exp);
        }
        return res;
    }

    /**
     * @param cut
     * @return a set of linearizations (each linearization is a Vector of
     *         locations).
     * 
     * Exclusions are kept: the location(s) excluded by what has just been
     * executed are removed.
     */
    public Set getAllLinearizations(ICut cut) {
        // Recursive enumeration. From cut, any location not yet in it whose predecessors are all
        // in it may come next. Its exclusions are added to the next cut as if already done, so
        // excluded branches never run. The empty trace is added once all maximal locations are
        // covered. A cut with no enabled location that does not cover them adds nothing. Example:
        // a and b unordered give {[a,b],[b,a]}; with a # b they give {[a],[b]}. The cost grows
        // with the number of traces, up to n! for n unordered locations.
        Set result = new HashSet();

        // first of all check if we reached the end
        if (cut.containsAll(getMaximalLocations()))
            result.add(new Vector());

        for (int i = 0; i < size(); i++) {
            if (!cut.contains(i))
                if (cut.containsAll(getPredecessors(i))) {
                    // The cut is copied so that sibling branches all start from the same cut.
                    ICut nextCut = new Cut(cut);
                    nextCut.add(i);
                    nextCut.add(getExclusions(i));
                    Set tailSet = getAllLinearizations(nextCut);
                    result.addAll(appendLoc(new Location(i), tailSet));
                }
        }
        return result;
    }

    // transform a locList into normal form
    private void putInNormalForm(List lin) {
        // Swaps adjacent locations when prev is not a predecessor of cur and prev's label string
        // sorts after cur's, then restarts from the front. Equal label strings are never swapped.
        // Example: unordered [b, a] becomes [a, b]. The list is changed in place.
        int curIdx = 1;
        while (curIdx < lin.size()) {
            Location prev = (Location) lin.get(curIdx - 1);
            Location cur = (Location) lin.get(curIdx);
            if (!getPredecessors(cur).get(prev.getId())) // no precedence
            {
                ILabel labPrev = getLocationLabel(prev);
                ILabel labCur = getLocationLabel(cur);
                // order unrelated neighbours by label name
                if (labPrev.toString().compareTo(labCur.toString()) > 0) {
                    // swap
                    lin.set(curIdx - 1, cur);
                    lin.set(curIdx, prev);
                    curIdx = 1;
                }
                else {
                    curIdx++;
                }
            }
            else {
                curIdx++;
            }
        }
    }

    public Set getRepresentative() {
        ICut emptyCut = new Cut();
        Set allLin = getAllLinearizations(emptyCut);

        Set representatives = new HashSet();

        for (Iterator iter = allLin.iterator(); iter.hasNext();) {
            List locList = (List) iter.next();
            // Each list is normalised before it goes into the set, so its hash matches its final
            // content. Traces that differ only by such swaps collapse into one entry.
            putInNormalForm(locList);
            representatives.add(locList);
        }

        return representatives;
    }

    /**
     * @param lin
     * @return true if for every two actions in lin belonging to the same agent,
     *         their order in lin is respected within the LPO.
     */
    protected boolean orderAlongAgents(List lin) {
        // A pair loc < succ that both occur in lin passes if loc is in the prechart and succ is
        // not, if succ is a condition, or if the two events share an agent as sender or receiver.
        // Condition locations are not checked as sources. The first failing pair ends the check.
        Iterator iter = lin.iterator();
        boolean ordered = true;
        while (iter.hasNext() && ordered) {
            Location loc = (Location) iter.next();
            ILabel lab = getLocationLabel(loc);
            Iterator iterSucc = getSuccIterator(loc);
            if (lab instanceof ICondition)
                continue;

            while (iterSucc.hasNext() && ordered) {
                Location succ = (Location) iterSucc.next();
                if (lin.contains(succ)) {
                    ILabel succLab = getLocationLabel(succ);
                    // loc is in prechart, but not succ
                    ordered = getPrechart().contains(loc) && !getPrechart().contains(succ);
                    ordered = ordered || succLab instanceof ICondition;
                    if (!ordered && succLab instanceof IEvent) {
                        IAgent sender1 = ((IEvent) lab).getSender();
                        IAgent receiver1 = ((IEvent) lab).getReceiver();
                        IAgent sender2 = ((IEvent) succLab).getSender();
                        IAgent receiver2 = ((IEvent) succLab).getReceiver();
                        assert lab instanceof IEvent;
                        ordered = sender1.equals(sender2);
                        ordered = ordered || sender1.equals(receiver2);
                        ordered = ordered || receiver1.equals(sender2);
                        ordered = ordered || receiver1.equals(receiver2);
                    }
                }
            }
        }
        return ordered;
    }

    /**
     * True for an empty set. Otherwise true only when no list has an element at index i.
     */
    private boolean allListsOverflow(Set s, int i) {
        Iterator iter = s.iterator();
        boolean allOverflow = true;
        while (iter.hasNext() && allOverflow) {
            List list = (List) iter.next();
            allOverflow = list.size() <= i;
        }
        return allOverflow;
    }

    /**
     * Reads index i from whichever list the iterator yields first. This only makes sense after
     * allListsAgreeOnIndex has confirmed that every list holds an equal object there.
     */
    private Object getObjectAtIndex(Set s, int i) {
        assert (i >= 0);
        if (s.isEmpty())
            return null;

        Iterator iter = s.iterator();
        assert iter.hasNext();
        List list = (List) iter.next();
        if (i < list.size()) {
            return list.get(i);
        }
        else
            return null;
    }

    /**
     * True for an empty set. False as soon as one list has no element at index i.
     */
    private boolean allListsAgreeOnIndex(Set s, int i) {
        Object pos = null;
        boolean allAgree = true;
        for (Iterator iter = s.iterator(); iter.hasNext() && allAgree;) {
            List l = (List) iter.next();
            if (l.size() > i) {
                if (pos == null)
                    pos = l.get(i);
                else
                    allAgree = pos.equals(l.get(i));
            }
            else
                allAgree = false;
        }
        return allAgree;
    }

    /**
     * Gives one tail per trace, starting at index j; a trace with no element at j gives an empty
     * tail. The result is a list, so duplicate tails are kept.
     */
    private List getAllTails(Set lang, int j) {
        List container = new Vector();
        for (Iterator iter = lang.iterator(); iter.hasNext();) {
            List list = (List) iter.next();
            List newList;
            if (j < list.size())
                newList = new Vector(list.subList(j, list.size()));
            else
                newList = new Vector();
            container.add(newList);
        }
        return container;
    }

    /**
     * The result is the common prefix as single locations, followed by one tail list per trace if
     * the traces diverge. Example: [a,b,c] and [a,c,b] give [a, [b,c], [c,b]]; [a] and [a,b] give
     * [a, [], [b]].
     */
    private List putInPrefixNormalForm(Set lang) {

        Object[] tmp = lang.toArray();
        List[] langArray = new List[tmp.length];
        List res = new Vector();
        for (int i = 0; i < tmp.length; i++) {
            langArray[i] = (List) tmp[i];
        }

        Vector toReorder = new Vector();
        boolean inNF = true;
        boolean finished = false;
        int j = 0;
        while (inNF && !finished) {
            if (allListsAgreeOnIndex(lang, j)) {
                Object nextObj = getObjectAtIndex(lang, j);
                if (nextObj != null) {
                    // res holds exactly j elements here, so this appends.
                    res.add(j, nextObj);
                    j++;
                }
            }
            else if (allListsOverflow(lang, j)) {
                finished = true;
            }
            else {
                inNF = false;
            }
        }

        if (!finished) {
            // compute all tails
            List allTails = getAllTails(lang, j);
            for (Iterator iterator = allTails.iterator(); iterator.hasNext();) {
                List el = (List) iterator.next();
                res.add(el);
            }
            return res;
        }
        return res;
    }

    /**
     * @return a list of locations.
     * 
     * A LPO is in prefix normal form if for any position i, all traces are
     * either finished or all traces agree on position i
     */
    public List getPrefixNormalForm() {
        Set rep = getRepresentative();
        return putInPrefixNormalForm(rep);
    }

    /**
     * @param l
     * @return an ordered set of locations
     * 
     * Build an ordered set containing l and adding successively predecessors of
     * l until a location labelled by an event in which "ag" is involved is
     * returned.
     */
    private Set getOrderedLocationsAgent(boolean goingDown, Location l, IAgent ag) {
        Stack st = new Stack();
        // keep track of already seen locations
        Set alreadyMet = new TreeSet();
        Set result = new TreeSet();
        result.add(l);
        alreadyMet.add(l);

        Location jointPoint = null;

        while (!st.isEmpty() && jointPoint == null) {
            Location loc = (Location) st.pop();
            Iterator nextIter;
            if (goingDown)
                nextIter = getPrecIterator(loc);
            else
                nextIter = getSuccIterator(loc);
            while (nextIter.hasNext() && jointPoint == null) {
                Location nextLoc = (Location) nextIter.next();

                if (getLocationLabel(nextLoc) instanceof IEvent) {
                    if (((IEvent)getLocationLabel(nextLoc)).getSender().equals(ag)
                            || ((IEvent)getLocationLabel(nextLoc)).getReceiver().equals(ag)) {
                        jointPoint = nextLoc;
                    }

                }

                if (jointPoint == null)
                    if (!alreadyMet.contains(nextLoc))
                        alreadyMet.add(nextLoc);
            }
        }
        result.addAll(getOrderedLocationsAgent(goingDown, jointPoint, ag));
        return result;
    }

    private Set getOrderedLocationsAgent(Location l, IAgent ag) {

        return new HashSet();
    }

    public int getNumberLinearizations() {
        // Counts the traces from CutTransitioner's initial cut. This enumerates every
        // linearization, and identical traces count once because the result is a set.
        return getAllLinearizations(new CutTransitioner(this).getInitialCut()).size();
    }

}
