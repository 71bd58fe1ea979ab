package garleto.gui.task;

import java.util.HashMap;
import java.util.Map;

/**
 * result of the task, is filled by e.g. a synthesizer to give information about the
 * results of an analysis
 */
public abstract class TaskResult {

    /**
     * map for feedback from the synthesizer. Maybe upgrade to a typesafe construct?
     */
    private Map feedback = new HashMap();

    /**
     * Returns the live map, so changes through it alter this result.
     */
    public Map getFeedback() {
        return feedback;
    }

    /**
     * A missing key and a key mapped to null both return null.
     */
    public Object getValue(Object key) {
        return this.feedback.get(key);
    }

    public void storeValue(Object key, Object value) {
        this.feedback.put(key, value);
    }

    public void setFeedback(Map map) {
        // Copies the entries into a new map. A null map throws NullPointerException.
        this.feedback = new HashMap(map);
    }
}
