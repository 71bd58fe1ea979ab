package garleto.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garleto.synthesis.Preferences;

/**
 * Dialog that edits the synthesis preferences. Every widget is filled from the current Preferences
 * values, and each edit is written straight back to Preferences by its listener, so there is no
 * separate apply or cancel step.
 */
public final class PreferenceEditor extends JDialog {

	private JTabbedPane jTabbedPane1;

	private JPanel synthesisOptionPanel;

	private JPanel dsiaPanel;

	private JCheckBox multiMethodCheckBox;

	private JLabel stateLabel;

	private JTextField stateSizeTextField;

	private JLabel depthLabel;

	private JTextField depthTextField;

	private JPanel incrementalSearchSelectionPanel;

	private JCheckBox incrSearchCheckBox;

	private JPanel incrementalSearchPanel;

	private JRadioButton jurdzinskiRadioButton;

	private ButtonGroup multiMethodButtonGroup;

	private JRadioButton zielonkaRadioButton;

	private JRadioButton voegeRadioButton;

	private JRadioButton wallmeierRadioButton;

	private JPanel multiMethodSelectionPanel;

	private JPanel multiMethodPanel;

	private JLabel dsiaLocationLabel;

	private JButton fileSearchButton;

	private JTextField dsiaLocation;

	private DialogManager dlg = new DialogManager();

	private JComboBox multiMethodComboBox;

	private JCheckBox powerSetTesting;

	private JPanel powerSet;

	private JTextField nbrOfMeasures;

	/**
	 * Main method to display this JDialog
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		PreferenceEditor inst = new PreferenceEditor(frame);
		inst.setVisible(true);
	}

	public PreferenceEditor(JFrame frame) {
		super(frame);
		initGUI();
	}

	private void initGUI() {
		{
			dsiaPanel = new JPanel();
			dsiaPanel.setLayout(new FlowLayout());
			{
				dsiaLocationLabel = new JLabel("DSIA Location");
			}
			{
				dsiaLocation = new JTextField(Preferences.getDSIA());
				dsiaLocation.setSize(180, dsiaLocation.getHeight());
				dsiaLocation.setPreferredSize(new Dimension(180, 19));
				// Runs only when Enter is pressed in the field. A path that does not exist shows
				// an error and leaves the stored DSIA unchanged. Otherwise the canonical form of
				// the path is stored, not the raw text.
				dsiaLocation.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String fileName = dsiaLocation.getText();
						File f = new File(fileName);
						if (!f.exists()) {
							dlg.displayErrorMessage(fileName + " does not exist");
							return;
						}
						try {
							Preferences.setDSIA(f.getCanonicalPath());
							System.out.println("dsia value set to " + Preferences.getDSIA());
						} catch (IOException ex) {
							dlg.displayErrorMessage(ex.getMessage());
						}
					}
				});
			}
			{
				fileSearchButton = new JButton("...");
				fileSearchButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						File f = dlg.openFile(null, DialogManager.EXECUTABLE_FILE_FILTER);
						if (f != null) {
							try {
								dsiaLocation.setText(f.getCanonicalPath());
								ActionListener[] alists = dsiaLocation.getActionListeners();
								if (alists.length > 0) {
									// setText does not fire action events, so the field's own
									// listeners are called by hand. The chosen file then goes
									// through the same existence check and canonical-path storing
									// as a path typed in and confirmed with Enter.
									ActionEvent ev = new ActionEvent(dsiaLocation, ActionEvent.ACTION_LAST, "validation");
									for (int i = 0; i < alists.length; i++) {
										alists[i].actionPerformed(ev);
									}
								}
							} catch (IOException e1) {
								dlg.displayErrorMessage(e1.getMessage());
							}
						}
					}
				});
			}
			dsiaPanel.add(dsiaLocationLabel);
			dsiaPanel.add(dsiaLocation);
			dsiaPanel.add(fileSearchButton);
			dsiaPanel.setBorder(new TitledBorder("External program"));
		}
		{
			multiMethodCheckBox = new JCheckBox("Use multi-method to solve games", Preferences.isMultiMethodMode());
			// Button change events also fire on rollover and press. Because the value written is
			// always isSelected(), repeated events store the same value again.
			multiMethodCheckBox.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// The combo box is only created further down, after this listener is
					// registered, so an early change event must not touch it.
					if (multiMethodComboBox != null) {
						multiMethodComboBox.setEnabled(multiMethodCheckBox.isSelected());
					}
					Preferences.setMultiMethodMode(multiMethodCheckBox.isSelected());
				}
			});
		}
		// Combo entries and performance-test check boxes are both indexed by method number. Entry
		// i is the method Preferences knows by index i.
		String[] methods = new String[cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum
				.getNumberofAvailableMethods()];
		for (int i = 0; i < cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum
				.getNumberofAvailableMethods(); i++) {
			methods[i] = cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum.getMethodDescription(i);
		}
		multiMethodComboBox = new JComboBox(methods);
		// A stored method outside 0..count-1 is not applied, so the combo keeps its default
		// selection and the stored value is left as it is.
		if (Preferences.getPreferredSolvingMethod() >= 0
				&& Preferences.getPreferredSolvingMethod() < cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum
						.getNumberofAvailableMethods()) {
			multiMethodComboBox.setSelectedIndex(Preferences.getPreferredSolvingMethod());
		}
		multiMethodComboBox.setEnabled(Preferences.isMultiMethodMode());
		multiMethodComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selIdx = multiMethodComboBox.getSelectedIndex();
				// An index of -1 means nothing is selected. Indices at or past the method count
				// are ignored, so only valid method numbers reach Preferences.
				assert selIdx >= 0;
				if (selIdx >= cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum
						.getNumberofAvailableMethods()) {
					return;
				}
				Preferences.setPreferredSolvingMethod(selIdx);
			}
		});
		{
			multiMethodPanel = new JPanel();
			multiMethodPanel.setLayout(new FlowLayout());
			multiMethodPanel.add(multiMethodCheckBox);
			multiMethodPanel.add(multiMethodComboBox);
			multiMethodPanel.setBorder(new TitledBorder("Streett game solving"));
		}
		{
			synthesisOptionPanel = new JPanel();
			// Four rows for the four panels added below. Rows fill top to bottom in the order of
			// the add calls.
			GridLayout synthesisOptionPanelLayout = new GridLayout(4, 1);
			synthesisOptionPanel.setLayout(synthesisOptionPanelLayout);
			{
				incrementalSearchPanel = new JPanel();
				GridBagLayout incrementalSearchPanelLayout = new GridBagLayout();
				incrementalSearchPanel.setLayout(incrementalSearchPanelLayout);
				incrementalSearchPanel.setBorder(new TitledBorder("Incremental search"));
				{
					powerSetTesting = new JCheckBox("Use PowerSet in Perf. test",
							Preferences.isPerformanceTestWithPowerset());
					powerSetTesting.addChangeListener(new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							Preferences.setPerformanceTestWithPowerset(powerSetTesting.isSelected());
						}
					});
				}
				{
					powerSet = new JPanel();

					GridLayout layout = new GridLayout(methods.length + 1, 1);
					powerSet.setLayout(new FlowLayout());
					powerSet.add(powerSetTesting);
					for (int i = 0; i < methods.length; i++) {
						JCheckBox checkBox = new JCheckBox(methods[i]);
						checkBox.setSelected(Preferences.isMethodSelectedForPerfTest(i));
						checkBox.addChangeListener(new DummyChangeListener(i, checkBox));
						powerSet.add(checkBox);
					}
					nbrOfMeasures = new JTextField(Integer.toString(Preferences.getNumberOfPerfMeasures()));
					// Applied only on Enter. Text that is not an integer shows the parse error and
					// keeps the old count. Any integer, including 0 or a negative one, is passed
					// on unchecked.
					nbrOfMeasures.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent arg0) {
							try {
								int val = Integer.parseInt(nbrOfMeasures.getText());
								System.out.println("New number of measures = " + val);
								Preferences.setNumberOfPerfMeasures(val);
							} catch (NumberFormatException ex) {
								dlg.displayErrorMessage(ex.getMessage());
							}
						}
					});
					JLabel nbrOfMeasuresLabel = new JLabel("Number of runs");
					powerSet.add(nbrOfMeasuresLabel);
					powerSet.add(nbrOfMeasures);
					powerSet.setBorder(new TitledBorder("Performance test"));
				}

				synthesisOptionPanel.add(dsiaPanel);
				synthesisOptionPanel.add(multiMethodPanel);
				synthesisOptionPanel.add(incrementalSearchPanel);
				synthesisOptionPanel.add(powerSet);
				{
					incrSearchCheckBox = new JCheckBox("Enable incremental search");
					incrSearchCheckBox.setSelected(Preferences.isIncrementalSearchAllowed());
					incrementalSearchPanel.add(incrSearchCheckBox,
							new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
									GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					incrSearchCheckBox.addChangeListener(new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							boolean newState = incrSearchCheckBox.isSelected();
							// The depth and state fields and labels are created after this
							// listener is registered, so each one is checked for null before it is
							// enabled or disabled.
							if (depthTextField != null) {
								depthTextField.setEnabled(newState);
							}
							if (stateSizeTextField != null) {
								stateSizeTextField.setEnabled(newState);
							}
							if (depthLabel != null) {
								depthLabel.setEnabled(newState);
							}
							if (stateLabel != null) {
								stateLabel.setEnabled(newState);
							}
							Preferences.setIncrementalSearchAllowed(newState);
						}
					});
				}
				{
					incrementalSearchSelectionPanel = new JPanel();
					incrementalSearchPanel.add(incrementalSearchSelectionPanel, new GridBagConstraints(0, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					// Zero rows means any number of rows with two columns. Components therefore
					// have to be added in label, field order to stay paired.
					incrementalSearchSelectionPanel.setLayout(new GridLayout(0, 2));
					{
						depthLabel = new JLabel("Depth step (threshold)");
						incrementalSearchSelectionPanel.add(depthLabel);
					}
					{
						depthTextField = new JTextField();
						depthTextField.setText(Integer.toString(Preferences.getDepthStep()));
						incrementalSearchSelectionPanel.add(depthTextField);
						depthTextField.setPreferredSize(new java.awt.Dimension(19, 30));
						depthTextField.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								try {
									// Text that is not an integer is dropped without a message.
									// The field keeps showing it, while Preferences keeps the
									// previous depth step.
									int newDepth = Integer.parseInt(depthTextField.getText());
									Preferences.setDepthStep(newDepth);
								} catch (NumberFormatException e1) {
									// Ignore it
								}
							}
						});
						depthTextField.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						stateLabel = new JLabel("State step (threshold)");
						incrementalSearchSelectionPanel.add(stateLabel);
					}
					{
						stateSizeTextField = new JTextField();
						stateSizeTextField.setText(Integer.toString(Preferences.getStateStep()));
						incrementalSearchSelectionPanel.add(stateSizeTextField);
						stateSizeTextField.setPreferredSize(new java.awt.Dimension(19, 30));
						stateSizeTextField.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								try {
									// Same rule as the depth field: non-integer text leaves the
									// stored state step unchanged.
									int newDepth = Integer.parseInt(stateSizeTextField.getText());
									Preferences.setStateStep(newDepth);
								} catch (NumberFormatException e1) {
									// Ignore it
								}
							}
						});
						stateSizeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
					}
				}
			}
		}
		{
			// Fixed dialog size; the layout is not packed to fit its content.
			this.setSize(384, 338);
			this.validate();
			getContentPane().add(synthesisOptionPanel);
		}
	}

	/**
	 * Connects one check box to method index idx. Every change event stores that box's current
	 * selection for that index.
	 */
	class DummyChangeListener implements ChangeListener {
		int idx;

		JCheckBox owner;

		DummyChangeListener(int idx, JCheckBox owner) {
			this.idx = idx;
			this.owner = owner;
		}

		public void stateChanged(ChangeEvent arg0) {
			Preferences.setMethodSelectedForPerfTest(idx, owner.isSelected());
			System.out.println("method selected " + idx);
		}

	}

	/**
	 * Only checks that the field parses as an integer. The value is neither kept nor stored. Falls
	 * back to "this field" when the component has no name.
	 */
	class NumberVerifyActionListener implements ActionListener {
		private JTextField parent;

		public NumberVerifyActionListener(JTextField parent) {
			this.parent = parent;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				@SuppressWarnings("unused")
				int val = Integer.parseInt(parent.getText());
			} catch (NumberFormatException ex) {
				String name = "this field";
				if (parent.getName() != null) {
					name = parent.getName();
				}
				dlg.displayErrorMessage("The value entered in " + name + " is not an integer.");
			}
		}
	}
}
