package garleto.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import garleto.gui.task.ITaskSupervisor;
import garleto.gui.task.InterruptedTaskResult;
import garleto.gui.task.Task;

/**
 * next part of MVC, combining tasks and their visualizations
 */
public class TaskController implements ITaskSupervisor, IController {

    private TaskManager parent;

    private Task model;

    private JPanel itsVisualPart;

    private JProgressBar progressBar;

    private JLabel informationLabel;
    
    private JButton stopButton;
    
    private Timer timer;

    /**
     * Registers itself as the task's supervisor, so Task.finished reaches taskFinished here. The
     * visual part is built afterwards because it reads the model's title.
     */
    public TaskController(Task model, TaskManager parent) {
        super();
        this.parent = parent;
        this.model = model;
        this.model.setTaskSupervisor(this);
        this.initializeVisual();
    }

    private void initializeVisual() {
        this.itsVisualPart = new JPanel();
        this.progressBar = new JProgressBar();
        // Indeterminate because only the elapsed seconds are shown. The task's percentage is never
        // displayed.
        this.progressBar.setIndeterminate(true);
        this.informationLabel = new JLabel();
        this.stopButton = new JButton("Stop");
        this.stopButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                endTask();
            }
        });
        this.itsVisualPart.add(informationLabel);
        this.itsVisualPart.add(progressBar);
        this.itsVisualPart.add(stopButton);
        // The tab pane uses the component name as the tab title, because TaskManager adds the
        // panel without an explicit title.
        this.itsVisualPart.setName(this.model.getTitle());
    }

    /**
     * starts the task
     */
    public void startTask() {
        this.model.start();
        // javax.swing.Timer fires on the event dispatch thread, so the label and bar are updated
        // there every 500 ms.
        timer = new Timer(500,new TaskPollingListener());
        timer.start();
    }
    
    /**
     * may be called externally through user interaction (stop button)
     *  
     */
    public void endTask(){
        // The timer is still null if endTask runs before startTask.
        if(timer != null && timer.isRunning()){
            timer.stop();
        }
        System.out.println("\ninterrupting thread");        
        model.interrupt();
        // Always reports an InterruptedTaskResult, whatever the task itself would have produced.
        parent.taskFinished(new InterruptedTaskResult(),this);
    }

    public JComponent getVisualPart() {
        return itsVisualPart;
    }

    public IController getParent() {
        return this.parent;
    }

    public boolean isRoot() {
        return false;
    }

    public void taskFinished() {
        // Reached through Task.finished. This relies on startTask having created the timer.
        timer.stop();
        parent.taskFinished(model.getResult(),this);
    }

    class TaskPollingListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            informationLabel.setText(model.getProgressDescription());
            // Whole seconds, for example 12345 ms gives "12s.". Before the watch clock starts,
            // -1/1000 is 0, so it shows "0s.".
            progressBar.setString(
                    new StringBuilder(
                            Long.toString(model.getTimeElapsed()/1000))
                            .append("s.").toString());            
            progressBar.setStringPainted(true);
        }
    }
   
}
