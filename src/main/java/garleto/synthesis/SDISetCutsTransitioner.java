package garleto.synthesis;

import java.util.Set;

import garleto.model.pomset.Lpo;
import garleto.model.structure.IEvent;

public class SDISetCutsTransitioner extends SetCutsTransitioner {

	Set outActions;
	
	public SDISetCutsTransitioner(Lpo lpo, Set outActions) {
		super(lpo);
		this.outActions = outActions;
	}
	
	@Override
	public IConfiguration getNextConfiguration(IEvent ev,
			IConfiguration curSoc,boolean lenient) {
		final IConfiguration nextSoc=super.getNextConfiguration(ev, curSoc, lenient);
		// Null comes only from the base class when it is not lenient.
		if (nextSoc==null)
			return null;
		assert ev!=null;
		assert this.outActions!=null;
		assert (nextSoc instanceof SetCutsConfiguration);
		// An uncontrolled event sent by a reactor and inside this scenario's alphabet clears the
		// initial cut. The scenario is then not restarted by that event.
		if (! this.outActions.contains(ev)) {
			if (ev.getSender().isReactor() &&
					this.lpo.getAlphabet().contains(ev))
				((SetCutsConfiguration)nextSoc).asBitset()
						.clear(mapping.indexOf(cutTrans.getInitialCut()));
		}
		return nextSoc;
	}
	
}
