package garleto.gui;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import garleto.model.CodeTraceable;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.pomset.ui.LSCDisplay;
import garleto.model.structure.IAgentType;

/**
 * Spec browser on the left, with editor and graphical scenario tabs on the right.
 */
public class SpecEditor implements IController {

	private SpecBrowser specBrowser;

	private TextEditor textEditor;

	private JSplitPane itsVisualPart;

	private AppController parent;

	private JScrollPane graphicDisplay = new JScrollPane();

	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

	/**
	 * Needs specBrowser and textEditor to exist, which is why the constructor builds them first.
	 */
	private void initializeVisual() {
		itsVisualPart = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		itsVisualPart.setLeftComponent(specBrowser.getVisualPart());
		tabbedPane.add("Editor", textEditor.getVisualPart());
		tabbedPane.add("Visual", graphicDisplay);
		itsVisualPart.setRightComponent(tabbedPane);
		// A proportional divider location only takes effect once the split pane has a size on
		// screen.
		itsVisualPart.setDividerLocation(0.4d);
	}

	public SpecEditor(AppController parent) {
		this.parent = parent;
		specBrowser = new SpecBrowser(this);
		textEditor = new TextEditor(this);
		initializeVisual();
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

	/**
	 * Changed text no longer matches the parsed spec, so the browser tree is cleared.
	 */
	public void setContentEvent(File f) throws IOException {
		textEditor.setContentEvent(f);
		specBrowser.specificationRemovedEvent();
	}

	public void saveFileEvent(File f) throws IOException {
		textEditor.saveEvent(f);
		specBrowser.specificationRemovedEvent();
	}

	public void removeAllContentEvent() {
		textEditor.removeAllContentEvent();
		specBrowser.specificationRemovedEvent();
	}

	public void fileHasChangedEvent() {
		parent.fileHasChangedEvent();
		specBrowser.specificationRemovedEvent();
	}

	public void specBecomes(Specification spec) {
		specBrowser.specificationBecomes(spec);
	}

	public void agentTypeDoubleClickedEvent(IAgentType agentType) {
		// Throws ClassCastException if the agent type does not implement CodeTraceable.
		textEditor.jumpToCoordinatesEvent(((CodeTraceable) agentType).getCharNumber());
	}

	public void scenarioSelectedEvent(Lpo lpo) {
		parent.scenarioSelectedEvent(lpo);

		// A new display is built on every selection, after the parent has been notified.
		graphicDisplay.setViewportView(new LSCDisplay(lpo));
	}

	/**
	 * The event handler that handles the event that some codeTraceable instance
	 * is double-clicked.
	 * 
	 * @param traceable
	 *            a double-clicked code traceable instance.
	 */
	public void codeTraceableDoubleClickedEvent(CodeTraceable traceable) {
		textEditor.jumpToCoordinatesEvent(traceable.getCharNumber());
	}
}
