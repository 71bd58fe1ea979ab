package garleto.gui.task;

/**
 * event for progress information
 */
public class TaskProgressEvent {

    /**
     * -1 marks an unknown time, as set by the shorter constructors.
     */
    private long timeElapsed;

    private String progressDescription;

    private double percentage;

    /**
     * "real" ctor
     * 
     * @param timeElapsed
     * @param progressDescription
     * @param percentage
     */
    public TaskProgressEvent(long timeElapsed, String progressDescription, double percentage) {
        super();
        this.setTimeElapsed(timeElapsed);
        this.setProgressDescription(progressDescription);
        this.setPercentage(percentage);
    }

    /**
     * ctor without percentage
     * 
     * @param timeElapsed
     * @param progressDescription
     */
    public TaskProgressEvent(long timeElapsed, String progressDescription) {
        // A percentage of -1 marks that none was given.
        this(timeElapsed, progressDescription, -1);
    }

    /**
     * ctor without time and percentage
     * 
     * @param progressDescription
     */
    public TaskProgressEvent(String progressDescription) {
        // Both time and percentage are -1, meaning unknown.
        this(-1, progressDescription, -1);
    }

    public double getPercentage() {
        return percentage;
    }

    /**
     * No range check. Task copies the value as it is.
     */
    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getProgressDescription() {
        return progressDescription;
    }

    public void setProgressDescription(String progressDescription) {
        this.progressDescription = progressDescription;
    }

    public long getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

}
