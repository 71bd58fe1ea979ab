package garleto.verification;

import garleto.model.ltl.ITLFormula;
import garleto.model.ltl.TLProposition;
import garleto.model.structure.IEvent;

public class LTSAMapper implements IEventToPropositionMapper {
	public ITLFormula map(IEvent ev) {
		// The name is sender.event.receiver. For example, sender A, event m and receiver B give
		// "A.m.B".
		TLProposition prop = new TLProposition(ev.getSender().getName() + "."
				+ ev.getName() + "." + ev.getReceiver().getName());
		return prop;
	}
}
