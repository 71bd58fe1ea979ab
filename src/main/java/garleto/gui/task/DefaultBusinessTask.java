package garleto.gui.task;

import java.util.List;
import java.util.Vector;

public class DefaultBusinessTask implements BusinessTask {

    /**
     * Raw list. Null entries and entries that are not listeners are skipped when notifying.
     */
    private List listeners = new Vector();

    /**
     * Listeners run on the caller's thread while the lock is held, so add and remove block during
     * a notification.
     */
    public synchronized void notifyListeners(TaskProgressEvent event) {
        Object entry;
        for (int i = 0; i < listeners.size(); i++) {
            entry = listeners.get(i);
            if (entry != null && entry instanceof TaskProgressListener) {
                ((TaskProgressListener) entry).notify(event);
            }
        }
    }

    public synchronized void addTaskProgressListener(TaskProgressListener listener) {
        listeners.add(listener);
    }

    public synchronized boolean removeTaskProgressListener(TaskProgressListener listener) {
        // Removes only the first matching entry. Returns false if the listener was not registered.
        return listeners.remove(listener);
    }
}
