package garleto.verification;

import garleto.model.ltl.ITLFormula;
import garleto.model.ltl.TLProposition;
import garleto.model.structure.Fluent;
import garleto.model.structure.IEvent;

/**
 * A mapper that translates any fluent and event into an {@link garleto.model.ltl.TLProposition}
 * with the same name. This implementation is probably not very useful for any serious verification purpose.
 * It is mainly useful for debugging the verification module.
 */
public class IdMapper implements IFluentToPropositionMapper, IEventToPropositionMapper {

	public ITLFormula map(Fluent fl) {
		// Two fluents with the same string form map to the same proposition.
		return new TLProposition(fl.toString());
	}

	public ITLFormula map(IEvent ev) {
		// Same as for fluents: the name is taken from toString.
		return new TLProposition(ev.toString());	
	}
	
}
