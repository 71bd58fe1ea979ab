package garleto.gui.task;

/**
 * Marker result with no data. It is reported by endTask and by tasks that catch
 * InterruptedException.
 */
public class InterruptedTaskResult extends TaskResult {
}
