package garleto.gui;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import garleto.gui.task.Task;
import garleto.gui.task.TaskResult;

/**
 * a controller that manages several tasks. it is the "middle" layer, between AppController and TaskController.
 */
public class TaskManager implements IController {

	private AppController parent;

	private JTabbedPane itsVisualPart;

	public TaskManager(AppController controller) {
		this.parent = controller;
		initializeVisual();
	}

	/**
	 * The first call creates the tab pane. Later calls only clear its tabs.
	 */
	private void initializeVisual() {
		if (itsVisualPart == null) {
			itsVisualPart = new JTabbedPane(JTabbedPane.TOP);
		} else {
			itsVisualPart.removeAll();
		}

	}

	public JComponent getVisualPart() {
		return itsVisualPart;
	}

	public IController getParent() {
		return parent;
	}

	public boolean isRoot() {
		return false;
	}

	public void taskFinished(TaskResult result, TaskController sender) {
		// The task's tab is removed before the result is passed up to the AppController.
		itsVisualPart.remove(sender.getVisualPart());
		parent.taskFinished(result);
	}

	public void createTaskEvent(Task t) {
		TaskController newChild = new TaskController(t, this);
		// The tab is added and laid out before the task starts, so it is visible when polling
		// begins. Its title comes from the panel name.
		itsVisualPart.add(newChild.getVisualPart());
		itsVisualPart.validate();
		newChild.startTask();
		System.out.println("Task started");
	}

}
