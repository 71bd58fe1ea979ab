package garleto.gui.task;

/**
 * Marker result for success with no data, as returned by PostscriptOutputTask.
 */
public class NullTaskResult extends TaskResult {
}
