package garleto.gui.task;

import garleto.perfanalysis.IWatchclock;
import garleto.perfanalysis.Watchclock;
import garleto.perfanalysis.WatchclockNotStarted;
import garleto.thirdpartylib.SwingWorker;

/**
 * "model" of the task visualization. is implemented as a swing worker thread so we can do background tasks and report
 * back.
 */
public abstract class Task extends SwingWorker implements TaskProgressListener {

    private String title;

    private TaskResult result;

    private ITaskSupervisor supervisor;

    /**
     * Started only in start(). Until then getTimeElapsed returns -1.
     */
    private IWatchclock watchClock = new Watchclock();

    /**
     * indicates whether a business task was set, which needs to be called in order to get data from it
     */
    private boolean initialized = false;

    /**
     * information about what the task is currently doing
     */
    private String progressDescription;

    /**
     * percentage of the task completed, as reported by the last progress event
     */
    private double percentage;

    public double getPercentage() {
        return percentage;
    }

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
        try {
            return watchClock.getTimeElapsed();
        } catch (WatchclockNotStarted e) {
            // -1 marks a task that has not started.
            return -1L;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TaskResult getResult() {
        return result;
    }

    /**
     * This is the recommended way to set the business logic for the task.
     * It automatically registers this Task as a listener
     * @param bt the new busisness logic
     */
    public void setBusinessTask(final BusinessTask bt) {
        this.initialized = true;
        // notify runs on whatever thread the business task reports from. TaskController reads
        // these fields from its polling timer.
        bt.addTaskProgressListener(this);
    }

    public void setTaskSupervisor(ITaskSupervisor taskSU) {
        this.supervisor = taskSU;
    }

    /**
     * once we finished, we need to extract results from the business logic. subclasses must implement this
     */
    protected abstract TaskResult getResultFromBusinessTask();

    /**
     * management of event, they are notified by the business logic's invocation of the observers
     */
    public void notify(TaskProgressEvent event) {
        // Overwrites the previous values. A percentage of -1 means the event carried none.
        this.progressDescription = event.getProgressDescription();
        this.percentage = event.getPercentage();
    }

    public void start() {
        // Without a business task nothing happens: no clock and no worker. finished also does
        // nothing then, so the supervisor is never told.
        if (this.initialized) {
            // The clock starts before the worker, so the elapsed time covers the whole run.
            this.watchClock.start();
            setProgressDescription("Task started");
            super.start();
        }
    }

    public void finished() {
        if (this.initialized) {
            // The result is stored before the supervisor is told, because
            // TaskController.taskFinished reads getResult.
            this.result = getResultFromBusinessTask();
            // The supervisor must already be set. TaskController's constructor does this.
            this.supervisor.taskFinished();
            System.out.println("Task finished");
        }
    }

}
