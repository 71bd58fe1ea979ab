package garleto.synthesis;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import garleto.model.pomset.Lpo;
import garleto.model.structure.IEvent;

/**
 * SetCutsTransitioner handles scenario transitions using set of scenario cuts as
 * states of the scenario automaton
 *
 */
public class SetCutsTransitioner implements IConfigurationTransitioner {

	// computed scenario cuts
	ACutTransitioner cutTrans;
	
	// current scenario
	Lpo lpo;
	
	//encoding of the cut sets
	List mapping;

	public SetCutsTransitioner(Lpo lpo) {
		cutTrans = new CutTransitioner(lpo);
		this.lpo = lpo;
		// Each distinct cut gets the next bit index when first seen, and indices are never reused.
		// Bitsets make sense only together with this mapping.
		mapping = new Vector();
	}

	/**
	 * @see IConfigurationTransitioner#getInitialConfiguration()
	 */
	public IConfiguration getInitialConfiguration() {
		BitSet b = new BitSet();
		ICut init = cutTrans.getInitialCut();
		// On a new transitioner the initial cut is registered here, at index 0.
		// getNextConfiguration asserts that it is already registered.
		addCutToSet(init,b);
		assert init != null;
		return new SetCutsConfiguration(b);
	}

	/**
	 * @see IConfigurationTransitioner#getNextConfiguration(IEvent, IConfiguration)
	 */
	public IConfiguration getNextConfiguration(IEvent label, IConfiguration setCuts) {
		return getNextConfiguration(label, setCuts, false);
	}

	private void addCutToSet(ICut nextCut,BitSet nextCuts) {
		// Lookup uses the equals method of ICut and is linear in the number of cuts seen.
		if (mapping.contains(nextCut))
			nextCuts.set(mapping.indexOf(nextCut));
		else {
			int idx = mapping.size();
			mapping.add(nextCut);
			nextCuts.set(idx);
		}			
	}
	
	/**
	 * Compute the next configuration from setCuts by firing transition
	 * label<br/>
	 * 
	 * @param label
	 *            event
	 * @param setCuts
	 *            the current configuration
	 * @param lenient
	 *            if the transitioner shall be lenient w.r.t. scenario failure :
	 *            a cut that cannot take the event is dropped, instead of
	 *            returning null
	 * 
	 */
	public IConfiguration getNextConfiguration(IEvent label, IConfiguration setCuts, boolean lenient) {

		assert (setCuts instanceof SetCutsConfiguration);

		BitSet bs = ((SetCutsConfiguration) setCuts).asBitset();
	
		// Events outside the scenario's alphabet leave the cuts unchanged. A copy is returned so
		// callers may modify it.
		if (!lpo.getAlphabet().contains(label)) {
			BitSet b = new BitSet();
			b.or(bs);
			return new SetCutsConfiguration(b);
		}
		else {
			BitSet nextCuts = new BitSet();
			// The initial cut is always included, so a new instance of the scenario can start with
			// any event of its alphabet.
			int initIdx = mapping.indexOf(cutTrans.getInitialCut());
			assert initIdx>=0;
			nextCuts.set(initIdx);
			// Ignored events also keep every current cut.
			if (lpo.getIgnored().contains(label))
				nextCuts.or(bs);
			// size() is the capacity and is at least the highest set bit plus one, so every set
			// bit is visited.
			for (int i = 0; i < bs.size(); i++) {
				if (bs.get(i)) {
					ICut cut = (ICut)mapping.get(i);
					// Maximal cuts are finished instances and are not carried forward.
					if (cutTrans.isMaximal(cut))
						continue;
					ICut nextCut = cutTrans.getNextCut(label, cut);
					if (nextCut == null) {
						// When not lenient, a cut outside the prechart that cannot take the event
						// makes the result null. Cuts inside the prechart are just dropped.
						if (!lenient) {
							// Nothing to permit this event
							if (!cutTrans.cutInPrechart(cut))
								return null; // scenario gone wrong..
						}
					} else {
						addCutToSet(nextCut, nextCuts);
		 			}
				}
			}
			return new SetCutsConfiguration(nextCuts);
		}
	}

	/**
	 * @see IConfigurationTransitioner#closure(IConfiguration, FluentValuation)
	 */
	public IConfiguration closure(IConfiguration setCuts, FluentValuation val) {
		
		assert (setCuts instanceof SetCutsConfiguration);
		
		// Unlike getNextConfiguration, closure does not add the initial cut again. Cuts that
		// become maximal are dropped.
		BitSet nextSet = new BitSet();
		BitSet bs = ((SetCutsConfiguration) setCuts).asBitset();
		for (int i = 0; i < bs.size(); i++) {
			if (bs.get(i)) {
				ICut cut = (ICut)mapping.get(i);
				ICut nextCut = cutTrans.closure(cut, val);
				if (!(cutTrans.isMaximal(nextCut))) {
					addCutToSet(nextCut, nextSet);
				}
			}
		}
		return new SetCutsConfiguration(nextSet);
	}

	/**
	 * @see IConfigurationTransitioner#configurationForbids(IConfiguration, IEvent)
	 */
	public boolean configurationForbids(IConfiguration setCuts, IEvent lab) {
		
		assert (setCuts instanceof SetCutsConfiguration);
		
		BitSet bs = ((SetCutsConfiguration) setCuts).asBitset();
		for (int i = 0; i < bs.size(); i++) {
			if (bs.get(i)) {
				// The mapping must hold Cut instances here, not just ICut.
				Cut cut = (Cut)mapping.get(i);
				if (cutTrans.cutForbids(cut, lab))
					return true;
			}
		}
		return false;
	}

	/**
	 * @see IConfigurationTransitioner#configurationRequires(IConfiguration, IEvent)
	 */
	public boolean configurationRequires(IConfiguration setCuts, IEvent lab) {
		
		assert (setCuts instanceof SetCutsConfiguration);
		
		BitSet bs = ((SetCutsConfiguration) setCuts).asBitset();
		
		// Looping to mapping.size() is enough, since no bit at or above it is ever set.
		for (int i = 0; i < mapping.size(); i++) {
			if (bs.get(i)) {
				Cut cut = (Cut)mapping.get(i);
				if (cutTrans.cutRequires(cut, lab))
					return true;
			}
		}
		return false;
	}

	/**
	 * @see IConfigurationTransitioner#getRequiredEvents(IConfiguration)
	 */
	public Set getRequiredEvents(IConfiguration setCuts) {
		// Only events of this scenario's alphabet are tested.
		Iterator iter = lpo.getAlphabet().iterator();
		Set req = new HashSet();
		while (iter.hasNext()) {
			IEvent symbol = (IEvent) iter.next();
			if (configurationRequires(setCuts, symbol)) {
				req.add(symbol);
			}
		}
		return req;
	}

	/**
	 * @see IConfigurationTransitioner#getForbiddenEvents(IConfiguration)
	 */
	public Set getForbiddenEvents(IConfiguration setCuts) {
		Iterator iter = lpo.getAlphabet().iterator();
		Set forb = new HashSet();
		while (iter.hasNext()) {
			IEvent symbol = (IEvent) iter.next();
			if (configurationForbids(setCuts, symbol)) {
				forb.add(symbol);
			}
		}
		return forb;
	}

	/**
	 * An empty label set gives false.
	 */
	private boolean setCutsRequireAmong(IConfiguration setCuts, Set labels) {
		Iterator iter = labels.iterator();
		while (iter.hasNext()) {
			IEvent lab = (IEvent) iter.next();
			if (configurationRequires(setCuts, lab))
				return true;
		}
		return false;
	}

	/**
	 * return the cut represented by 'i', where i corresponds to a position in
	 * the internal representation of the configuration
	 */
	public ICut getCutFromIndex(int idx) {
		return (ICut)mapping.get(idx);
	}

	/**
	 * @see garleto.synthesis.IConfigurationTransitioner#getSourceName()
	 */
	public String getScenarioName() {
		return lpo.getName();
	}

	public Lpo getScenario() {
		return lpo;
	}
	
	public String getSourceName() {
		return this.lpo.getName();
	}	
	
}
