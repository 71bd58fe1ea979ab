package garleto.gui.task;

import garleto.model.pomset.Specification;
import garleto.synthesis.Preferences;
import garleto.synthesis.batch.PowerSetTester;
import garleto.synthesis.batch.SerialTester;
import garleto.synthesis.batch.SimpleTester;

public class PerformanceTestTask extends Task {

    Specification spec;

    SerialTester tester;

    PerformanceTestTaskResult result;

    public PerformanceTestTask(Specification spec) {
        this.spec = spec;
        // The preference is read once, here. Changing it later does not affect this task.
        if (Preferences.isPerformanceTestWithPowerset()) {
            this.tester = new PowerSetTester(spec);
        } else {
            this.tester = new SimpleTester(spec);
        }
        super.setBusinessTask(tester);
        // For a spec named "demo" the title is "Perf. Test (demo)".
        this.setTitle(new StringBuilder("Perf. Test (").append(spec.getName()).append(")").toString());
    }

    /**
     * Returns the field, which stays null if runTest was interrupted, even though construct then
     * returned an InterruptedTaskResult.
     */
    protected TaskResult getResultFromBusinessTask() {
        return result;
    }

    public Object construct() {
        try {
            this.result = new PerformanceTestTaskResult(this.tester.runTest());
            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new InterruptedTaskResult();
        }

    }

}
