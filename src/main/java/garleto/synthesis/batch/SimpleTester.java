package garleto.synthesis.batch;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import garleto.model.pomset.Specification;
import garleto.synthesis.ISynthesizer;
import garleto.synthesis.Preferences;
import garleto.synthesis.Synthesizer;

import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;

/**
 * basic tester which merely uses a synthesizer to solve the single specification	
 *  which was passed at construction-time.
 */
public class SimpleTester extends SerialTester {

	/**
	 * Parallel lists: entry i of syn is described by entry i of synDescr.
	 */
	List syn = new Vector();
	List synDescr = new Vector();
	
	/**
	 * The suite is just the given spec.
	 */
	public Collection prepareTest(Specification spec) {
		List l = new Vector();
		l.add(spec);
		return l;
	}

	public SimpleTester(Specification spec) {
		super(spec);
		// Only methods selected in Preferences when the tester is constructed are included; later
		// preference changes have no effect on this tester.
		for (int i = 0; i < SingleStreettGameEnum.getNumberofAvailableMethods();
		i++) {
			if (Preferences.isMethodSelectedForPerfTest(i)) {
				// built in Voege as special case!
				if (SingleStreettGameEnum.getMethodDescription(i).indexOf(
						"Voege") >= 0) {
					// A method whose description contains "Voege" runs on a plain Synthesizer
					// rather than an RWTHParamSynthesizer.
					syn.add(new Synthesizer());
				} else {
					syn.add(new RWTHParamSynthesizer(i));
				}
				synDescr.add(SingleStreettGameEnum.getMethodDescription(i));
			}
		}
	}	

	
	/**
	 * @see garleto.synthesis.batch.SerialTester#getSynthesizer(int)
	 */
	public ISynthesizer getSynthesizer(int index) {
		assert syn != null;
		assert index >= 0;
		assert index < syn.size();		
		return (ISynthesizer)syn.get(index);
	}

	/**
	 * @see garleto.synthesis.batch.SerialTester#getSynthesizerDescription(int)
	 */
	public String getSynthesizerDescription(int index) {
		assert synDescr != null;
		assert index >= 0;
		assert index < synDescr.size();		
		return (String)synDescr.get(index);
		
	}

	/**
	 * @see garleto.synthesis.batch.SerialTester#getNumberSynthesizers()
	 */
	public int getNumberSynthesizers() {
		return syn.size();
	}
}
