package garleto.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.joshy.common.swing.xp.XPFactory;

import garleto.gui.task.ErrorTaskResult;
import garleto.gui.task.FormulaGenerationTask;
import garleto.gui.task.FormulaGenerationTaskResult;
import garleto.gui.task.PerformanceTestTask;
import garleto.gui.task.PerformanceTestTaskResult;
import garleto.gui.task.PostscriptOutputTask;
import garleto.gui.task.SynthesisTask;
import garleto.gui.task.SynthesisTaskResult;
import garleto.gui.task.TaskResult;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.structure.IAgent;
import garleto.synthesis.CentralizedImplBuilderFactory;
import garleto.synthesis.IBuilderFactory;
import garleto.synthesis.IMemory;
import garleto.synthesis.Preferences;
import garleto.synthesis.SpecAutomaton;
import garleto.synthesis.animation.PlayOutPlayer;
import garleto.synthesis.animation.Player;
import garleto.synthesis.animation.ui.PostscriptOutput;
import garleto.synthesis.animation.ui.SwingPlayer;
import garleto.synthesis.exceptions.BadParameterException;
import garleto.synthesis.parser.LpoParsingException;
import garleto.synthesis.parser.parser;
import garleto.thirdpartylib.VTextIcon;

/** This is the application controler. It centralizes all the controle
 *  informations and decides delegators
 */

public class AppController implements IController {

    private MenuController menuController;
    private SpecEditor specEditor;
    private AnimationController animator;
    private TaskManager taskManager;
    private Lpo selectedScenario;
    private PerfDataDisplayController perfDataDisplay;
    private JFrame perfDataFrame;
    private String currentFile;

    private JFrame itsVisualPart;
    private JTabbedPane mainTabbedPane;
    // states
    private boolean fileLoaded;
    /**
     * These flags gate the actions. Parsing needs a loaded and saved file, and synthesis, formula
     * generation and batch tests need a parsed spec.
     */
    private boolean fileSaved;
    private boolean specParsed;
    private boolean strategySynthesized;
    
    private SynthesisTaskResult lastSynthesisResult;
    private Specification spec;
    DialogManager dlgManager = new DialogManager();
    
    
    /** A new LPO control spec asks to create a new empty file
     */
    public void newFileEvent() {
    		// try to open the file
  		File file = dlgManager.openFile(itsVisualPart, DialogManager.LPO_FILE_FILTER);
  		// This uses an open dialog. The file counts as loaded but unsaved, and the editor is
  		// emptied. If getCanonicalPath fails, nothing changes.
  		if (file != null) {
  			try {
  				currentFile = file.getCanonicalPath();
  				fileLoaded = true;
  				specEditor.removeAllContentEvent();
  			}
  			catch (IOException e) {}
  		}       
    }

    /** A new LPO control spec asks to load to be loaded from a file
     */
    public void loadFileEvent() {
        // try to open the file
        File file = dlgManager.openFile(itsVisualPart,
                                      DialogManager.LPO_FILE_FILTER);
        if (file != null) {
            try {
                // currentFile is updated before loading, so a failed load leaves the new path set
                // without fileLoaded.
                currentFile = file.getCanonicalPath();
                specEditor.setContentEvent(file);
                fileLoaded = true;
                fileSaved = true;
                specParsed = false;
            }
            catch (IOException e) {
              e.printStackTrace();
            }
        }
    }

    /** Saves the last modifications to the spec editor */
    public void saveFileEvent() {
    	try {
    		// This expects currentFile to have been set by an earlier new, load or save-as.
    		File f = new File(currentFile);
    		specEditor.saveFileEvent(f);
    		// Only reached when the editor wrote the file.
    		fileSaved = true;
    	} catch (IOException e) {
    		dlgManager.displayErrorMessage(e.getMessage());
    	}    
    }

    /** Saves the specification to a new proposed file name */
    public void saveFileAsEvent() {
        File file = dlgManager.saveAsFile(itsVisualPart, DialogManager.LPO_FILE_FILTER);
        if (file != null) {
            try {
                currentFile = file.getCanonicalPath();
                // Writes to the path just chosen.
                saveFileEvent();
            }
            catch (IOException e) {};
        }
    }

    /** Returns null because the AppController is the root */
    public IController getParent() {
    	return null;
    }

    /** Indeed, this IS the root of 'controle' */
    public boolean isRoot() {
    	return true;
    }
	
		
		/** Parses the Specification */
  	public void parseEvent() {
  		if(fileLoaded)
  		{
  			// The user is asked only when there are unsaved edits. If they decline, fileSaved
  			// stays false and parsing is skipped.
  			if(!fileSaved && dlgManager.doYouWantToSaveFile())
  			{
  				saveFileEvent();
  				fileSaved = true;
  			}
  			if(fileSaved)
  			{
  				try {
  					// The parser reads the file on disk, not the editor buffer, which is why the
  					// spec must be saved first.
  					spec = parser.parseSpecification(currentFile);
  					// A newly parsed spec invalidates the previous synthesis result for animation.
  					strategySynthesized = false;
  					specParsed = true;
  					specEditor.specBecomes(spec);
  				}
  				catch(LpoParsingException e)
  				{
  					e.printStackTrace();
  				}
  				catch(Exception e)
  				{
  				  e.printStackTrace();
  				}
  			}
  		}
  	}
  	
		/** Generates the formula of the Sce specified */
  	public void generateLTLEvent() {
  		// A formula needs both a parsed spec and a selected scenario.
  		if(specParsed && selectedScenario != null)
  		{
  			FormulaGenerationTask fgt = new FormulaGenerationTask(selectedScenario);
  			taskManager.createTaskEvent(fgt);
  		}
  	}

  	/** Runs a synthesis task on the spectification */
  	public void synthesizeEvent() {
  		if(specParsed)
  		{
  			SynthesisTask synthesisTask = new SynthesisTask(spec);
  			taskManager.createTaskEvent(synthesisTask);
  		}
  		else
  		{
  			System.out.println("Spec not parsed");
  		}
  	}

  	/** Distributed synthesis; does nothing */
  	public void distributedSynthesisEvent() {
  	}



    /** Animates the strategy synthesized */
    public void animateSynthesizedEvent() {
        if(strategySynthesized)
        {
            Player sysPlayer, envPlayer;
            assert lastSynthesisResult != null;

            // The winning side is driven by the strategy. The user plays the other side through a
            // SwingPlayer restricted to that side's events.
            if(lastSynthesisResult.isSysWinning())
            {
                sysPlayer = lastSynthesisResult.getWinningStrategy();
                envPlayer = new SwingPlayer(lastSynthesisResult.getMemoryAutomaton(), spec.getUncontrolled(), false);
            }
            else
            {
                envPlayer = lastSynthesisResult.getWinningStrategy();
                sysPlayer = new SwingPlayer(lastSynthesisResult.getMemoryAutomaton(), spec.getControlled(), true);
            }

            animator.animateEvent(spec, sysPlayer, envPlayer, lastSynthesisResult.getMemoryAutomaton());
            assert mainTabbedPane != null;
            mainTabbedPane.setSelectedComponent(animator.getVisualPart());
        }
        else
        {
            System.out.println("No synthesized strategy to animate.");
        }
    }

    /** Animates the built in strategy */
    public void animateEvent() {
        if(specParsed)
        {
            assert spec != null;
            // The built-in strategy drives the system through PlayOutPlayer, and the user plays
            // the environment.
            IBuilderFactory factory = new
                CentralizedImplBuilderFactory(spec);

            IMemory memory = new SpecAutomaton(spec, factory);

            Player sysPlayer = new PlayOutPlayer(spec, factory);

            Player envPlayer = new SwingPlayer(memory, spec.getUncontrolled());

            animator.animateEvent(spec, sysPlayer, envPlayer, memory);

            assert mainTabbedPane != null;
            mainTabbedPane.setSelectedComponent(animator.getVisualPart());
        }
    }


    /** Initializes the visual part */
  private void initializeVisual() {

    // An existing frame is reused. Closing it ends the whole application.
    if (itsVisualPart == null) {
			itsVisualPart = new JFrame("GarleTo");
			itsVisualPart.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
    }

    createVisualPart(itsVisualPart.getContentPane());

    Dimension d;

	d = Toolkit.getDefaultToolkit().getScreenSize();
	// The frame takes 90% of screen width and 80% of height. Integer division comes first, e.g.
	// 1920x1080 gives 1728x864.
	d.width = (d.width / 10) * 9;
	d.height = (d.height / 10)* 8;
	itsVisualPart.setSize(d);

	// The menu controller's visual part must be a JMenuBar.
	itsVisualPart.setJMenuBar((JMenuBar) menuController.getVisualPart());
  }

	
	
	/** fills the given visual component with all subcomponents */
	private void createVisualPart(Container parent)
	{
		GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constr = new GridBagConstraints();
        constr.fill = GridBagConstraints.BOTH;
	    parent.setLayout(layout);
        
        // The tab pane spans rows 0 to 3 and takes all extra space. The task panel sits at row 4
        // with weighty 0, so it keeps its own height.
        constr.gridheight = 4;
        constr.gridwidth = GridBagConstraints.REMAINDER;
        constr.weightx = 1;
        constr.weighty = 1;        
    
        mainTabbedPane = new JTabbedPane(JTabbedPane.LEFT);
        // Check whether this is not Mac OS
        Object editorText;
  	    Object animatorText;
        // Left-side tabs get rotated text icons. On Mac, plain titles are used and the pane is
        // replaced by a top-tabbed one before anything is added.
        if (!XPFactory.getXPHelper().isMac()) {
                editorText = new VTextIcon(mainTabbedPane, "Editor", VTextIcon.ROTATE_LEFT);
                animatorText = new VTextIcon(mainTabbedPane, "Animator", VTextIcon.ROTATE_LEFT);
        }
        else {
            editorText = "Editor";
            animatorText = "Animator";
            mainTabbedPane = new JTabbedPane(JTabbedPane.TOP);						
        }
  	    mainTabbedPane.add(specEditor.getVisualPart(), editorText);
		mainTabbedPane.add(animator.getVisualPart(), animatorText);
        parent.add(mainTabbedPane);		
  	    layout.setConstraints(mainTabbedPane, constr);
  	    constr.gridheight = 1;
        constr.gridwidth = GridBagConstraints.REMAINDER;
        constr.gridx = 0;
        constr.gridy = 4;
        constr.weightx = 1;
        constr.weighty = 0;        
  	    parent.add(taskManager.getVisualPart());
  	    layout.setConstraints(taskManager.getVisualPart(), constr);
	}

  /** Gets the visual representation for the whole application */
  public JComponent getVisualPart() {
  	// A new panel is built on each call around the same child components. A Swing component has
  	// one parent, so they move out of any earlier container.
  	JPanel panel = new JPanel();
    createVisualPart(panel);
    return panel;
  }

	/** Set the scenario selected for derivation */
  public void scenarioSelectedEvent(Lpo scenario) {
  	selectedScenario = scenario;
  }

	public void agentSelectedEvent(IAgent agent) {
	
	}


	/** Creates the controleur, building the main window if createVisual is set */
	public AppController(boolean createVisual) {
		//try to set a nice look and feel
		try {
			// A failure only prints the stack trace, and the default look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch(ClassNotFoundException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		// Sub-controllers must exist before initializeVisual, which places their visual parts.
		menuController = new MenuController(this);
		specEditor = new SpecEditor(this);
		animator = new AnimationController(this);
		taskManager = new TaskManager(this);
		perfDataDisplay = new PerfDataDisplayController(this);

		if(createVisual)
			initializeVisual();
	}

    /** displays the main window */
    public void display() {
	    // Requires construction with createVisual true; otherwise there is no frame.
	    this.itsVisualPart.validate();
	    this.itsVisualPart.show();
    }

	public static final void main(String[] argv)
		throws BadParameterException
	{
	    // Parameters are parsed before any window is built, and a bad parameter aborts start-up.
	    Preferences.parseParameters(argv);

	    AppController ctrl = new AppController(true);
	    ctrl.display();
	}

	/** Exits the application */
	public void exitEvent() {
		System.exit(0);
	}

	public void fileHasChangedEvent() {
		// Any edit forces a new save and parse before synthesis or animation of the built-in
		// strategy.
		fileSaved = false;
		specParsed = false;
	}

    /** Sends the postscript document to tasker */
	public void printToPostscriptEvent(Component mscDisplay) {
		File f = dlgManager.saveAsFile(itsVisualPart, DialogManager.EPS_FILE_FILTER);
		try {
			if (f != null) {
				String fileName = f.getCanonicalPath();
				String title = "screenshot (untitled)";
				// This title is used when no spec has been parsed.
				if (spec != null) title = spec.getName();
				PostscriptOutputTask psOutputTask =
					new PostscriptOutputTask(new PostscriptOutput(mscDisplay, fileName, title));
				taskManager.createTaskEvent(psOutputTask); 
			}
		}
		catch (IOException e) {
			dlgManager.displayErrorMessage(e.getMessage());
		}
	}

    /** Receives information from a task which has finished its execution */
    public void taskFinished(TaskResult result) {
        if(result != null) {
            if(result instanceof SynthesisTaskResult) {
                // Only a synthesis result enables animateSynthesizedEvent.
                strategySynthesized = true;
                SynthesisTaskResult res = (SynthesisTaskResult) result;
                if(res.isSysWinning()) {
                    dlgManager.displayInformationMessage("Specification is consistent\n"+
                    	"An implementation is ready to be animated");
			     } else {
                    dlgManager.displayInformationMessage("Specification is not consistent\n"+
                        "A sabotage plan is ready to be animated\n"+
                        "You will play the role of the system");
                }
                lastSynthesisResult = res;

                AttributesDisplayDialog attDisplay = new AttributesDisplayDialog(res.getFeedback());
                System.out.println(res.getFeedback());
                attDisplay.show();
            }
            else if(result instanceof ErrorTaskResult) {
                dlgManager.displayErrorMessage(((ErrorTaskResult) result)
                    .getMessage());
            }
            else if(result instanceof FormulaGenerationTaskResult) {
                dlgManager.displayLongText(((FormulaGenerationTaskResult)
                    result).getFormula().toString());
            }
            else if(result instanceof PerformanceTestTaskResult) {
                perfDataDisplay.addPerformanceDataEvent(((PerformanceTestTaskResult)
                    result).getPerformanceData());
                // The frame is built once and reused. New performance data is added to the same
                // display.
                if(this.perfDataFrame == null) {
                    perfDataFrame = new JFrame();
                    perfDataFrame.getContentPane().add(perfDataDisplay
                        .getVisualPart());
                    perfDataFrame.pack();
                }
                perfDataFrame.setVisible(true);
            }          
        }
    }

	public void preferencesEvent() {
		PreferenceEditor prefEd = new PreferenceEditor(itsVisualPart);
		prefEd.show();
	}
	
	/** Run a batch test on the specification */
	public void batchTestEvent() {
  		if(specParsed)
  		{
  			PerformanceTestTask task = new PerformanceTestTask(spec);
  			taskManager.createTaskEvent(task);
  		}
  	}
  	
  	public JMenuBar getMenuBar() {
  		return (JMenuBar) menuController.getVisualPart();
  	}
  
}
