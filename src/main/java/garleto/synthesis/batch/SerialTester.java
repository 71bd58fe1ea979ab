package garleto.synthesis.batch;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import garleto.gui.task.DefaultBusinessTask;
import garleto.gui.task.TaskProgressEvent;
import garleto.model.pomset.Specification;
import garleto.synthesis.ISynthesizer;
import garleto.synthesis.Preferences;

/**
 * a serial tester consists of a "Specification --> Collection(Specifications)"
 * method which blows a single input specification up in a list of
 * specifications by applying some criterion. The list of blown-up
 * specifications is considered as a test suite which is executed by each
 * synthesizer performing a complete run on each of the specifications in the
 * suite, one after another. The statistics of all runs are collected as
 * performance data.
 */
public abstract class SerialTester extends DefaultBusinessTask {

	
	/**
	 * Set at construction; runTest requires it to be non-null.
	 */
	Specification originalSpec;

	public SerialTester(Specification specification) {
		originalSpec = specification;
	}

	public abstract Collection prepareTest(Specification spec);

	abstract public ISynthesizer getSynthesizer(int index);

	abstract public String getSynthesizerDescription(int index);

	abstract public int getNumberSynthesizers();

	/**
	 * runs the test on the specification which was configured at construction
	 * time.
	 */
	public PerformanceData runTest() throws InterruptedException {

		assert originalSpec != null;
		
		List result = new Vector();

		super.notifyListeners(new TaskProgressEvent("Preparing tests"));
		
		Collection testSuite = prepareTest(originalSpec);
		assert testSuite != null;

		System.out.println(Preferences.getNumberOfPerfMeasures());
		
		// Each measurement round reruns the whole suite with every synthesizer, so 2 rounds, 3
		// specs and 2 synthesizers yield 12 rows; zero rounds yields empty data.
		for ( int j = 0 ; j < Preferences.getNumberOfPerfMeasures() ; j++ ) {
			Iterator testIter = testSuite.iterator();
			while (testIter.hasNext()) {
				super.notifyListeners(new TaskProgressEvent(0L,"Synthesizing"));
	
				Specification spec = (Specification) testIter.next();
				// Read before synthesis, so the row holds the spec's statistics as they were
				// before the run.
				Map specStats = spec.getStats();
	
				for (int i = 0; i < getNumberSynthesizers(); i++) {
	
					// Interruption is checked only between synthesizer runs; isInterrupted leaves
					// the flag set.
					if (Thread.currentThread().isInterrupted()) {
						System.out.println("Exception thrown");
						throw new InterruptedException();
					}
					System.out.print("Synthesizing with "
							+ getSynthesizerDescription(i));
	
					super.notifyListeners(new TaskProgressEvent(0L,
							"Synthesizing with "
									+ getSynthesizerDescription(i)));
	
					// The boolean result is not recorded; a row is added whatever the outcome.
					getSynthesizer(i).synthesize(spec);
	
					System.out.println("... done");
	
					Map data = new HashMap();
					data.put("Method", getSynthesizerDescription(i));
					// Later puts win on duplicate keys: feedback overrides spec stats, which
					// override "Method".
					data.putAll(specStats);
					data.putAll(getSynthesizer(i).getFeedback());
					result.add(data);
				}
			}
		}
		return new PerformanceData(result);
	}
}
