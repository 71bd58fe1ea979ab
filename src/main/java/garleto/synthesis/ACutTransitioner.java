package garleto.synthesis;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import garleto.model.pomset.Lpo;
import garleto.model.structure.ICondition;
import garleto.model.structure.IEvent;
import garleto.model.structure.ILabel;

/*
 * This class provides the functionality of an "LPO-with-state"
 * */
public abstract class ACutTransitioner implements ICutTransitioner {
	private Lpo lpo;
  
	/**
	 * Repeats until a pass adds nothing, because adding one condition can enable a later condition
	 * location. Each pass adds a new location, so there are at most lpo.size() passes.
	 */
	private void addAllVerifiedConditions(Lpo lpo, ICut cut, FluentValuation val) {
    boolean hasChanged = true;
		while(hasChanged) {
      hasChanged = addOneVerifiedCondition(cut, val);
		} 
		
	}
  
  /**
   * @param cut
   * @param val
   * @return true if we could verify a condition and have added it to the cut
   */
  private boolean addOneVerifiedCondition(ICut cut, FluentValuation val) {
    // Takes the first enabled location (not in the cut, all predecessors in it) whose label is a
    // condition true under val. It returns right after adding it so the next pass rescans the
    // changed cut.
    for (int i = 0; i < lpo.size(); i++) {
      if ((!cut.contains(i)) &&
          (cut.containsAll(getLpo().getPredecessors(i)))) {

        ILabel labi = lpo.getLocationLabel(i);
        if ((labi instanceof ICondition) &&
            (FluentEvaluator.evaluate((ICondition)labi, val))) {
          cut.add(i);
          // The exclusions of i enter the cut too, so they are never seen as enabled again.
          cut.add(lpo.getExclusions(i));
          return true;
        }
      }
    }
    return false;
  }
 
  
	public ICut closure(ICut c, FluentValuation val) {
		ICut nc = new Cut(c);
		addAllVerifiedConditions(getLpo(), nc, val);
		return nc;
	}
  
  /**
   * @param cut The current set of locations
   * @param ev The event to be taken
   * @return The next set of locations in the scenario
   */
  public abstract ICut next(ICut cut, IEvent ev);
	/**
	 * @return The lpo
	 */
	public Lpo getLpo() {
		return lpo;
	}
	/**
	 * @param lpo The new lpo to set
	 */
	public void setLpo(Lpo lpo) {
		this.lpo = lpo;
	}
	/**
	 * @param cut The current cut/state in the scenario
	 * @param ev The event to be taken
	 * @return Whether or not cut forbids event
	 */
	public boolean cutForbids(ICut cut, IEvent ev) {
		// Only alphabet events that are not ignored can be forbidden, and only once the prechart
		// is passed and before the end cut. An event the cut can take is never forbidden.
		if (getLpo().getAlphabet().contains(ev) && (!getLpo().getIgnored().contains(ev)) &&
        (!cutInPrechart(cut)) &&
				(!cutRequires(cut, ev))&&
				(!isMaximal(cut)))
			{
        return true;
			}
		return false;
	}
	/**
	 * Checks whether cut is in prechart in transer.
	 * @param cut
	 * @return Whether cut is in the prechart (i.e., definitely not final cut)
	 */
	public boolean cutInPrechart(ICut cut) {
		// True while any prechart location is missing; with an empty prechart no cut is in the
		// prechart.
		return !(cut.containsAll(lpo.getPrechart()));
	}
	/**
	 * @param cut
	 * @return Whether the cut is maximal, i.e., the end cut.
	 */
	public boolean isMaximal(ICut cut) {
		assert(lpo!=null);
		assert(cut!=null);
		// For an empty lpo the empty cut is already maximal.
		return cut.containsAll(lpo.getMaximalLocations());
	}
  
  /**
   * @param cut The cut to be checked
   * @return All forbidden events in a cut (on the lpo in this transitioner)
   */
  public Set getForbiddenEvents(ICut cut) {
    Iterator iter = lpo.getAlphabet().iterator();
    Set forbidden = new HashSet();
    while (iter.hasNext()) {
      IEvent lab = (IEvent)(iter.next());
      if (cutForbids(cut, lab)) 
        forbidden.add(lab);
    }
   return forbidden;
  }
	/**
	 * Checks whether the cut requires the symbol given.
	 * @param cut
	 * @param lab The label that is checked for requirement in the cut.
	 * @return true if the symbol can be taken from the cut and we are not in the prechart, false otherwise.
	 */
	public boolean cutRequires(ICut cut, IEvent lab) {
		// Within the prechart nothing is required, even an event that can be taken.
		if ((!cutInPrechart(cut)) &&
        (getNextCut(lab, cut) != null))
			{
        return true;
			}
		return false;
	}
  /**
   * @param cut Checks for required events in this cut
   * @return All required events in cut
   */
  public Set getRequiredEvents(ICut cut) {
    Iterator iter = lpo.getAlphabet().iterator();
    Set required = new HashSet();
    while (iter.hasNext()) {
      IEvent lab = (IEvent)(iter.next());
      if (cutRequires(cut, lab)) 
        required.add(lab);
    }
    return required;
  }
  
	protected abstract ICut initCut();

	public ICut getInitialCut() {
		return initCut();
	}
  
	/**
	 * @param ev The symbol to be transited over
	 * @param cut The current cut-state of the scenario
   * @return The next cut/state of the scenario
	 */
	public ICut getNextCut(IEvent ev, ICut cut) {
		ICut c = next(cut, ev);
		return c;
	}

  /**
   * Same enabledness test as in addOneVerifiedCondition, without looking at labels.
   */
  public BitSet getEnabledLocations(ICut cut) {
    BitSet res = new BitSet(lpo.size());
    for (int i = 0; i < lpo.size(); i++) {
      if (!cut.contains(i) && cut.containsAll(lpo.getPredecessors(i)))
        res.set(i);
    }
    return res;
  }
}
