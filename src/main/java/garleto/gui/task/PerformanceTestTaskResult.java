package garleto.gui.task;

import garleto.synthesis.batch.PerformanceData;

/**
 * The constructor is package-private, so results are created only within garleto.gui.task. The
 * data can still be replaced through the setter.
 */
public class PerformanceTestTaskResult extends TaskResult {

    /**
     * the real moment of Performance Truth.                                    <br>
     */
    PerformanceData data;

    /**
     * ctor.                                                     <br>
     * @param data
     */
    PerformanceTestTaskResult(PerformanceData data) {
        this.data = data;
    }

    /**
     * get method.                                               <br>
     * @return Returns the performanceData.
     */
    public PerformanceData getPerformanceData() {
        return this.data;
    }

    /**
     * set method.                                               <br>
     * @param data The performanceData to set.
     */
    public void setPerformanceData(PerformanceData data) {
        this.data = data;
    }

}
