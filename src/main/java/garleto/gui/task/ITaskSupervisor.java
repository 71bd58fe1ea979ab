package garleto.gui.task;

/**
 * Interface for being notified by a task, separating the contract from the swing worker
 * base class.
 */
public interface ITaskSupervisor {
	/**
	 * informs the supervisor that the task has finished
	 */
	public void taskFinished();
}
