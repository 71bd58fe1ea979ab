package garleto.gui.task;

/**
 * The contract of the library part: not doing anything GUI has to own, just providing an interface for
 * progress state and the like. The notification is done using the observer pattern, as happens when processing events. 
 */
public interface BusinessTask {
    /**
     * Task.setBusinessTask calls this to register the task as a progress listener.
     */
    public void addTaskProgressListener(TaskProgressListener taskProgressListener);
}
