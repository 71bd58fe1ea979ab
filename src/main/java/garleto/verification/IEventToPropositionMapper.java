package garleto.verification;

import garleto.model.ltl.ITLFormula;
import garleto.model.structure.IEvent;

/**
 * An interface for classes that map events to propositions.
 */
public interface IEventToPropositionMapper {
    /**
     * FormulaGenerator casts the result to TLProposition when it builds the alphabet formula.
     */
    public ITLFormula map(IEvent ev);
}
