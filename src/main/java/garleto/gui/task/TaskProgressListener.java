package garleto.gui.task;

/**
 * a listener in the sense of progress events
 */
public interface TaskProgressListener {
    /**
     * get notified when the event is notified.
     * 
     * @param event
     */
    public void notify(final TaskProgressEvent event);
}
