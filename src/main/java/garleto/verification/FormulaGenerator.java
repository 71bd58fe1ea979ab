package garleto.verification;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import garleto.gui.task.DefaultBusinessTask;
import garleto.gui.task.TaskProgressEvent;
import garleto.model.ltl.ITLFormula;
import garleto.model.ltl.NullEraser;
import garleto.model.ltl.TLAlways;
import garleto.model.ltl.TLAnd;
import garleto.model.ltl.TLImplies;
import garleto.model.ltl.TLNext;
import garleto.model.ltl.TLNot;
import garleto.model.ltl.TLNullFormula;
import garleto.model.ltl.TLOr;
import garleto.model.ltl.TLPropDisjunct;
import garleto.model.ltl.TLProposition;
import garleto.model.ltl.TLUntil;
import garleto.model.pomset.Lpo;
import garleto.model.structure.ICondition;
import garleto.model.structure.IEvent;
import garleto.model.structure.ILabel;
import garleto.synthesis.Cut;
import garleto.synthesis.CutTransitioner;
import garleto.synthesis.ICut;

public class FormulaGenerator extends DefaultBusinessTask {
	Map mainFormulae = null;

	Map prechFormulae = null;

	Lpo lsc;

	CutTransitioner cutTrans;

	ITLFormula negRestrAlphabetFormula;

	IEventToPropositionMapper eventMapper;

	IFluentToPropositionMapper fluentMapper;

	public FormulaGenerator(Lpo lsc, IEventToPropositionMapper eventMapper,
			IFluentToPropositionMapper fluentMapper) {
		this.lsc = lsc;
		this.cutTrans = new CutTransitioner(lsc);
		this.eventMapper = eventMapper;
		this.fluentMapper = fluentMapper;
	}

	private boolean isSetOfIEvents(Set s) {
		Iterator iter = s.iterator();
		boolean t = true;
		while (iter.hasNext() && t) {
			Object element = iter.next();
			t = (element instanceof IEvent);
		}
		return t;
	}

	private void initNegRestrAlphabetFormula() {
		TLPropDisjunct currentFormula = new TLPropDisjunct();
		Set restrAlph = lsc.getAlphabet();
		assert (isSetOfIEvents(restrAlph));
		Iterator iter = restrAlph.iterator();
		while (iter.hasNext()) {
			IEvent ev = (IEvent) iter.next();
			currentFormula.addProposition((TLProposition) eventMapper.map(ev));
		}
		this.negRestrAlphabetFormula = new TLNot(currentFormula);
	}

	/**
	 * Compute the subformula of the prechart which can be weakly satisfied from
	 * the given <code>cut</code>. Results are cached per cut.
	 * 
	 * @param cut -
	 *            the cut where we compute the formula
	 * @return the subformula of the prechart which can be weakly
	 *         satisfied from <code>cut</code>
	 */
	private ITLFormula computePrechartFormulaForCut(ICut cut) {
		if (this.prechFormulae == null)
			this.prechFormulae = new HashMap();
		notifyListeners(new TaskProgressEvent(
				"Computing prechart formula (" + prechFormulae.size()
						+ " cached subformulae)"));
		ITLFormula cachedFormula = (ITLFormula) prechFormulae.get(cut);
		if (cachedFormula == null) {
			if (cutTrans.cutInPrechart(cut)) {
				BitSet enabledLocations = cutTrans.getEnabledLocations(cut);
				CondToTLFormulaTranslater condMapper = new CondToTLFormulaTranslater(
						fluentMapper);
				cachedFormula = new TLNullFormula();
				for (int i = enabledLocations.nextSetBit(0); i >= 0; i = enabledLocations
						.nextSetBit(i + 1)) {
					ICut nextCut = new Cut(cut);
					nextCut.add(i);
					nextCut.add(lsc.getExclusions(i));
					ITLFormula subFormula = null;
					ILabel lab = this.lsc.getLocationLabel(i);
					if (lab instanceof ICondition) {
						subFormula = new TLAnd(
								condMapper
										.getFormulaFromCondition((ICondition) lab),
								computePrechartFormulaForCut(nextCut));
					} else {
						assert lab instanceof IEvent;
						subFormula = new TLAnd(
								this.eventMapper
										.map((IEvent) lab),
								new TLNext(new TLUntil(negRestrAlphabetFormula, computePrechartFormulaForCut(nextCut))));
					}
					cachedFormula = new TLOr(subFormula,
							cachedFormula);
				}
			} else
				cachedFormula = new TLNullFormula();
			prechFormulae.put(cut, cachedFormula);
		}
		return cachedFormula;
	}

	/**
	 * Compute the subformula of the main chart which can be weakly satisfied
	 * from the given <code>cut</code>. Results are cached per cut.
	 * 
	 * @param cut -
	 *            the cut where we compute the formula
	 * @return the subformula of the main chart which can be weakly
	 *         satisfied from <code>cut</code>
	 */
	private ITLFormula computeMainFormulaForCut(ICut cut) {
		if (this.mainFormulae == null)
			this.mainFormulae = new HashMap();
		notifyListeners(new TaskProgressEvent(
				"Computing main chart formula (" + mainFormulae.size()
						+ " cached subformulae)"));
		ITLFormula cachedFormula = (ITLFormula) mainFormulae.get(cut);
		if (cachedFormula == null) {
			if (!cutTrans.isMaximal(cut)) {
				BitSet enabledLocations = cutTrans.getEnabledLocations(cut);
				CondToTLFormulaTranslater condMapper = new CondToTLFormulaTranslater(
						fluentMapper);
				cachedFormula = new TLNullFormula();
				for (int i = enabledLocations.nextSetBit(0); i >= 0; i = enabledLocations
						.nextSetBit(i + 1)) {
					ICut nextCut = new Cut(cut);
					nextCut.add(i);
					nextCut.add(lsc.getExclusions(i));
					ITLFormula subFormula = null;
					ILabel lab = this.lsc.getLocationLabel(i);
					if (lab instanceof ICondition) {
						subFormula = new TLAnd(
								condMapper
										.getFormulaFromCondition((ICondition) lab),
								computeMainFormulaForCut(nextCut));
					} else {
						assert lab instanceof IEvent;
						subFormula = new TLAnd(
								this.eventMapper
										.map((IEvent) lab),
								new TLNext(new TLUntil(negRestrAlphabetFormula, computeMainFormulaForCut(nextCut))));
					}
					cachedFormula = new TLOr(subFormula,
							cachedFormula);
				}
			} else
				cachedFormula = new TLNullFormula();
			mainFormulae.put(cut, cachedFormula);
		}
		return cachedFormula;
	}

	/**
	 * Get the formula representing the main chart.
	 * 
	 * @return the formula for the main chart from the initial cut
	 */
	private ITLFormula computeMainFormula() {
		notifyListeners(new TaskProgressEvent(
				"Computing formula for main chart"));
		return computeMainFormulaForCut(cutTrans.getInitialCut());
	}

	/**
	 * Get the formula representing the prechart.
	 * 
	 * @return the formula for the prechart from the initial cut
	 */
	private ITLFormula computePrechFormula() {
		notifyListeners(new TaskProgressEvent("Computing formula for prechart"));
		return computePrechartFormulaForCut(cutTrans.getInitialCut());
	}

	/**
	 * Generate the formula for the given LSC
	 * 
	 * @return G(prechart formula -> main chart formula), without null subformulae
	 */
	public ITLFormula getFormula() {
		if (this.negRestrAlphabetFormula == null) {
			notifyListeners(new TaskProgressEvent(
					"Computing formula for restricted events"));
			initNegRestrAlphabetFormula();
		}
		ITLFormula result = NullEraser.getFormulaWithoutNull(new TLAlways(
				new TLImplies(computePrechFormula(), computeMainFormula())));
		return result;
	}

}
