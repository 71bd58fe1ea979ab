package garleto.synthesis.animation.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.pomset.ui.LSCDisplay;
import garleto.synthesis.CentralizedImplBuilderFactory;
import garleto.synthesis.ICut;
import garleto.synthesis.animation.Arena;
import garleto.synthesis.animation.Backtracker;
import garleto.synthesis.animation.SpecFeedback;
import garleto.synthesis.animation.SpecTracker;

/**
 * Class AnimationFrame. (class kind: UI Class)
 */
public class AnimationFrame extends JPanel {

	JTabbedPane leftTabbedPane;
	MSCController msc;
	SwingArenaController arenaController;
	FeedbackDisplay feedbackDisplay;
	PrintToPostscriptButton psButton;

	JSplitPane splitPane;

	/**
	 * Stays empty until displayCutEvent sets its view.
	 */
	JScrollPane lscDisplay = new JScrollPane();
	public JScrollPane selectedDisplay;

	/**
	 * Method getMSCDisplayComponent.
	 * A method to get more easily the component shown in the
	 * currently selected display, or null if there is none.
	 *
	 */
	public Component getMSCDisplayComponent() {
		if (selectedDisplay != null) {
			if (selectedDisplay.getComponentCount()>0) {
				return selectedDisplay.getViewport().getView();
			}
		} 
		return null;
	}

	/**
	 * Adds every child component, so it must run after the constructor has built them all.
	 */
	private void initialize() {
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);
		splitPane.setLeftComponent(leftTabbedPane);
		splitPane.setRightComponent(msc);
		// A proportional divider location only takes effect once the split pane has a size.
		splitPane.setDividerLocation(0.33);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// The split pane spans the full width over rows 0 to 4. Its weighty of 1 against 0.2 for
		// the feedback row gives it most of the extra height.
		constraints.gridheight = 5;
		constraints.weightx = 1;
		constraints.weighty = 1;
		add(splitPane);
		// The same constraints object is reused, which works because GridBagLayout stores a copy
		// of it.
		layout.setConstraints(splitPane, constraints);
		constraints.gridheight = GridBagConstraints.REMAINDER;
		// The feedback display fills row 5 up to the column next to the last, leaving column 9 for
		// the controls.
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		
		constraints.gridy = 5;
		constraints.gridx = 0;
		constraints.weightx = 1;
		constraints.weighty = 0.2;
		add(feedbackDisplay);
		layout.setConstraints(feedbackDisplay, constraints);
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		
		constraints.gridy = 5;
		constraints.gridx = 9;
		constraints.weightx = 0;
		constraints.weighty = 0;
		add(arenaController);
		layout.setConstraints(arenaController, constraints);
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		
		constraints.gridy = 6;
		constraints.gridx = 9;
		constraints.weightx = 0;
		constraints.weighty = 0;
		add(psButton);
		layout.setConstraints(psButton, constraints);
	}

	/**
	 * Constructor for AnimationFrame.
	 */
	public AnimationFrame(Specification spec, Backtracker backtracker, Arena arena) {
		// With no listener, the postscript button prints the MSC controller.
		this(spec, backtracker, arena, null);
	}

	public AnimationFrame(Specification spec, Backtracker backtracker, Arena arena, ActionListener psButtonActionListener) {

		msc = new MSCController(spec.getAgents());
		// Matches the History tab, which is selected first.
		selectedDisplay = msc;
		if (psButtonActionListener != null) {
			psButton = new PrintToPostscriptButton(psButtonActionListener);
		} else {
			psButton = new PrintToPostscriptButton(msc);
		}
		leftTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		leftTabbedPane.addChangeListener(new TabbedPaneChangeListener());
		HistoryDisplayBacktracker history = new HistoryDisplayBacktracker(backtracker);
		history.setSize(100, history.getHeight());
		feedbackDisplay = new FeedbackDisplay();
		SpecTracker specTracker = new SpecFeedback(spec, new CentralizedImplBuilderFactory(spec), feedbackDisplay);
		SpecTrackerViewer specTrackerViewer = new SpecTrackerViewer(this, specTracker);
		specTrackerViewer.setSize(100, specTrackerViewer.getHeight());
		arenaController = new SwingArenaController(backtracker, arena);

		// The tab order is fixed because TabbedPaneChangeListener maps index 0 to the MSC view and
		// index 1 to the LSC view.
		leftTabbedPane.add("History",history);
		leftTabbedPane.add("Current state",specTrackerViewer);
		
		// Once registered, these three are notified as the arena plays.
		arena.addSpectator(msc);
		arena.addSpectator(history);
		arena.addSpectator(specTracker);

		initialize();
	}
	
	/**
	 * Method displayCutEvent.
	 * @param lpo
	 * @param cut
	 */
	public void displayCutEvent(Lpo lpo, ICut cut) {
		lscDisplay.setViewportView(new LSCDisplay(lpo, cut));
	}
	
	class TabbedPaneChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Adding the first tab fires a change before initialize has created splitPane.
			if (splitPane != null) {
				if (leftTabbedPane.getSelectedIndex() == 0) { // History tab selected: MSC display
						selectedDisplay = msc;
						splitPane.setRightComponent(msc);
						splitPane.validate();
				} else if (leftTabbedPane.getSelectedIndex() == 1) { // Current state tab selected: LSC display
						selectedDisplay = lscDisplay;
						splitPane.setRightComponent(lscDisplay);
						splitPane.validate();
				}
			}
		}
	}

	public static void createAnimationFrameInFrame(Specification spec, Backtracker bktrk, Arena arn) {
		AnimationFrame fr = new AnimationFrame(spec, bktrk, arn);
		JFrame frame = new JFrame();
		frame.setContentPane(fr);
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// The height becomes 80% of the screen. Dividing first truncates, e.g. 1085 gives 108 * 8
		// = 864.
		dimension.height = dimension.height/10*8;
		dimension.width = dimension.width;
		frame.setSize(dimension);
		frame.validate();
		frame.pack();
		frame.show();
	}


}
