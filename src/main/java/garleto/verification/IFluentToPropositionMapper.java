package garleto.verification;

import garleto.model.ltl.ITLFormula;
import garleto.model.structure.Fluent;

/**
 * An interface for classes that map fluents to propositions.
 */
public interface IFluentToPropositionMapper {
    /**
     * The result may be any formula; the condition translator embeds it directly.
     */
    public ITLFormula map(Fluent fl);
}
