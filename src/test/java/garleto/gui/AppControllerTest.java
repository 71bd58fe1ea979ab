/*
 * Drives the application's main window from a JUnit test thread much as a user would, through menu
 * clicks, file choosers and option panes. It checks the files written, the editor text, preference
 * values, and what dialogs, tables and trees show. setUp resets the static Preferences, launches
 * the application with a stub solver path and an example file, and picks out its frame; tearDown
 * disposes every window. Component lookups walk the Swing tree by class or by exact text. Clicks
 * are posted with invokeLater, and an empty invokeAndWait acts as a barrier, so the test reads
 * state only after the events queued before it have run. Polling loops wait up to 60 s for dialogs
 * and background tasks.
 */
package garleto.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import junit.framework.TestCase;

import garleto.model.CodeTraceable;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.ui.LSCDisplay;
import garleto.synthesis.ICut;
import garleto.synthesis.Preferences;
import garleto.synthesis.animation.ui.AnimationFrame;
import garleto.synthesis.animation.ui.HistoryDisplay;
import garleto.synthesis.animation.ui.MSCController;
import garleto.synthesis.animation.ui.SpecTrackerViewer;

/** The jobs of GarleTo's window, driven through its menus and dialogs (needs a display: xvfb-run). */
public class AppControllerTest extends TestCase {

	/**
	 * Read from the basedir system property, falling back to the current directory; example files
	 * and stub paths are resolved against it.
	 */
	static final File BASE = new File(System.getProperty("basedir", ".")).getAbsoluteFile();

	/**
	 * Set by setUp, and most helpers search from it. It stays null if no showing frame has the
	 * expected title.
	 */
	JFrame frame;

	protected void setUp() throws Exception {
		// These setters are static, so each test starts from the same values even after an earlier
		// test in this JVM changed them; testSynthesize, for one, turns multi-method mode on.
		Preferences.setMultiMethodMode(false);
		Preferences.setIncrementalSearchAllowed(false);
		Preferences.setPerformanceTestWithPowerset(false);
		Preferences.setNumberOfPerfMeasures(1);
		// Passes the stub solver path after -d, then the example file to load at start.
		AppController.main(new String[] {"-d", new File(BASE, "stubs/c-parity-obda").getPath(), example("request.lpo")});
		// If more than one showing frame has the title, the last one found is kept.
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "GarleTo".equals(f.getTitle()))
				frame = (JFrame) f;
	}

	protected void tearDown() throws Exception {
		// Disposal runs on the event thread. Disposed windows no longer show, so the next setUp's
		// title search and await skip them.
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void edt(Runnable r) throws Exception {
		// Blocks the test thread until r has run on the event thread. With an empty r, it returns
		// once everything queued before it has been processed.
		SwingUtilities.invokeAndWait(r);
	}

	/** the components under c (menus included) of the class key, or the buttons and labels whose text is key */
	static List<Component> all(Container c, Object key) {
		// The search is depth-first with the parent before its children, so find and await return
		// the first match in that order.
		List<Component> r = new ArrayList<Component>();
		// A JMenu keeps its items in its popup rather than among its children, so
		// getMenuComponents is used to reach them.
		for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			String text = k instanceof AbstractButton ? ((AbstractButton) k).getText() : k instanceof JLabel ? ((JLabel) k).getText() : null;
			// Text must match exactly, so "Save" does not match "Save as ...". Components other
			// than buttons and labels can match only by class.
			if (key instanceof Class ? ((Class) key).isInstance(k) : key.equals(text))
				r.add(k);
			if (k instanceof Container)
				r.addAll(all((Container) k, key));
		}
		return r;
	}

	static <T> T find(Container c, Object key) {
		List<Component> l = all(c, key);
		// An empty result fails the test with the key in the message instead of raising an index
		// error.
		assertFalse("no " + key, l.isEmpty());
		// The cast to T is unchecked, so a wrong expected type surfaces as a ClassCastException at
		// the caller.
		return (T) l.get(0);
	}

	/** the first component matching key in a showing window, waiting for it up to 60 s */
	static <T> T await(Object key) throws Exception {
		// 600 polls 100 ms apart make the 60 s limit. Every showing window is searched each time,
		// because a modal dialog is a window of its own.
		for (int i = 0; i < 600; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(w, key).isEmpty())
					return (T) all(w, key).get(0);
		// The return after fail is never reached; it only satisfies the compiler.
		fail("no " + key);
		return null;
	}

	/** clicks later on the event thread, as a click may open a modal dialog */
	static void click(Container c, String text) throws Exception {
		AbstractButton b = find(c, text);
		// With invokeAndWait, the test thread would wait until a modal dialog closed, yet only the
		// test thread closes it.
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	void menu(String text) throws Exception {
		click(frame, text);
		// The barrier lets the click, and any events it posts, run before the caller goes on.
		edt(() -> {});
	}

	/** picks f in the next file chooser */
	static void choose(File f) throws Exception {
		// Waits for the chooser that the previous click opened, then selects and approves the file
		// on the event thread.
		JFileChooser fc = await(JFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		edt(() -> {});
	}

	/** closes the next option pane with value, choosing the selection value shown as input; returns its message */
	static String answer(Object value, String input) throws Exception {
		JOptionPane p = await(JOptionPane.class);
		edt(() -> {
			// Selection values are matched by toString, so a move is named by its text, for
			// example "Client ! req ? Server". A null input selects nothing.
			for (Object o : input == null ? new Object[0] : p.getSelectionValues())
				if (o.toString().equals(input))
					p.setInputValue(o);
			// Setting the value closes the pane's dialog with that option.
			p.setValue(value);
		});
		edt(() -> {});
		// The message is read after the dialog has closed; the pane still holds it.
		return p.getMessage().toString();
	}

	static String example(String name) {
		return new File(BASE, "examples/" + name).getPath();
	}

	static File temp(String suffix) throws Exception {
		File f = File.createTempFile("garleto", suffix);
		// The file is removed when the JVM exits, so runs leave no temp files behind.
		f.deleteOnExit();
		return f;
	}

	void open(String example) throws Exception {
		menu("Open...");
		choose(new File(example(example)));
	}

	/** opens and parses example, then selects its first scenario in the spec tree */
	JTree parse(String example) throws Exception {
		open(example);
		menu("Parse");
		JTree t = find(frame, JTree.class);
		// The selection is made on the event thread; path returns null if the parse produced no
		// Lpo node.
		edt(() -> t.setSelectionPath(path(t, Lpo.class)));
		return t;
	}

	/** the path to the first node of t whose user object is a k */
	static TreePath path(JTree t, Class k) {
		// The search is breadth-first, so the matching node nearest the root wins; null is
		// returned when none matches.
		for (Object n : Collections.list(((DefaultMutableTreeNode) t.getModel().getRoot()).breadthFirstEnumeration()))
			if (k.isInstance(((DefaultMutableTreeNode) n).getUserObject()))
				return new TreePath(((DefaultMutableTreeNode) n).getPath());
		return null;
	}

	static void mouse(JTree t, TreePath p, int id) throws Exception {
		edt(() -> {
			// The event goes to a point 2 px inside the top left corner of the row's bounds.
			Rectangle r = t.getPathBounds(p);
			// The arguments give time 0, no modifiers, a click count of 2 and button 1.
			// dispatchEvent delivers the event straight to the tree.
			t.dispatchEvent(new MouseEvent(t, id, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
		});
	}

	static boolean working() {
		// A background task counts as running while any thread has a frame of that SwingWorker
		// class on its stack, found by the class name in the stack text.
		for (StackTraceElement[] t : Thread.getAllStackTraces().values())
			if (Arrays.toString(t).contains("garleto.thirdpartylib.SwingWorker"))
				return true;
		return false;
	}

	/** waits until the task strip is empty and no task runs */
	void idle() throws Exception {
		// Takes the content pane's second component to be the tab strip of running tasks;
		// testPostscript checks that the pane has two components.
		JTabbedPane strip = (JTabbedPane) frame.getContentPane().getComponent(1);
		// The loop polls up to 600 times, 100 ms apart; the asserts below then fail if tasks
		// remain after 60 s.
		for (int i = 0; i < 600 && (strip.getTabCount() > 0 || working()); i++)
			Thread.sleep(100);
		assertEquals(0, strip.getTabCount());
		assertFalse(working());
	}

	/** plays one round of the animator; the user's move, if any, is input */
	void round(String input) throws Exception {
		click(frame, "Play next round");
		if (input != null) {
			// A user move brings up two dialogs in turn: the move is picked and confirmed with OK,
			// then the offer to play the next move is refused with NO.
			assertEquals("Choose your next move", answer(JOptionPane.OK_OPTION, input));
			assertEquals("Do you want to play the next move?", answer(JOptionPane.NO_OPTION, null));
		}
		edt(() -> {});
	}

	public void testFile() throws Exception {
		// f gets a copy of the example, so saving never changes the file under examples; g and h
		// start empty.
		File f = temp(".lpo"), g = temp(".lpo"), h = temp(".lpo");
		Files.copy(new File(example("request.lpo")).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		menu("Open...");
		choose(f);
		JEditorPane ed = find(frame, JEditorPane.class);
		assertEquals(new String(Files.readAllBytes(f.toPath())), ed.getText());
		edt(() -> {
			ed.select(0, 0);
			ed.replaceSelection("// edited\n");
		});
		// Save writes back to f, the file that was opened. The expected text begins with the
		// inserted line, followed by the example's own first line.
		menu("Save");
		String text = new String(Files.readAllBytes(f.toPath()));
		assertTrue(text.startsWith("// edited\n// request.lpo"));
		menu("Save as ...");
		choose(g);
		assertEquals(text, new String(Files.readAllBytes(g.toPath())));
		menu("New");
		// New asks for a file through a chooser and clears the editor, so the save that follows
		// leaves h empty.
		choose(h);
		assertEquals("", ed.getText());
		menu("Save");
		assertEquals(0, h.length());
	}

	public void testEdit() throws Exception {
		JEditorPane ed = find(frame, JEditorPane.class);
		edt(() -> {
			ed.setText("abc");
			ed.requestFocusInWindow();
			ed.select(0, 1);
		});
		// Traced: Copy puts "a" on the clipboard. Cut of "b" replaces it and leaves "ac". Pasting
		// at position 2, the end, gives "acb", so Paste uses the text that was cut, not the one
		// copied.
		menu("Copy");
		edt(() -> ed.select(1, 2));
		menu("Cut");
		assertEquals("ac", ed.getText());
		edt(() -> ed.setCaretPosition(2));
		menu("Paste");
		assertEquals("acb", ed.getText());

		menu("Preferences");
		// The preferences panel is taken to be the grandparent of its DSIA Location label.
		Container prefs = ((Component) await("DSIA Location")).getParent().getParent();
		List<Component> boxes = all(prefs, JCheckBox.class), fields = all(prefs, JTextField.class);
		// The detour through stubs/.. checks that the stored path comes out canonical, as the
		// first assertion below expects.
		String[] values = {new File(BASE, "stubs/../stubs/c-parity-obda").getPath(), "7", "50", "3"};
		edt(() -> {
			// All of the first seven check boxes are set except index 5.
			for (int i = 0; i < 7; i++)
				((JCheckBox) boxes.get(i)).setSelected(i != 5);
			((JComboBox) find(prefs, JComboBox.class)).setSelectedIndex(3);
			// postActionEvent fires each field's action listeners, as pressing Enter would.
			for (int i = 0; i < 4; i++) {
				((JTextField) fields.get(i)).setText(values[i]);
				((JTextField) fields.get(i)).postActionEvent();
			}
		});
		assertEquals(new File(BASE, "stubs/c-parity-obda").getCanonicalPath(), Preferences.getDSIA());
		assertTrue(Preferences.isMultiMethodMode() && Preferences.isIncrementalSearchAllowed() && Preferences.isPerformanceTestWithPowerset());
		assertTrue(Preferences.isMethodSelectedForPerfTest(3) && !Preferences.isMethodSelectedForPerfTest(2));
		assertEquals(3, Preferences.getPreferredSolvingMethod());
		assertEquals(7, Preferences.getDepthStep());
		assertEquals(50, Preferences.getStateStep());
		assertEquals(3, Preferences.getNumberOfPerfMeasures());
		edt(() -> ((JTextField) fields.get(0)).setText("/nowhere"));
		// Posted without waiting, because the error it raises is shown as a modal message.
		SwingUtilities.invokeLater(() -> ((JTextField) fields.get(0)).postActionEvent());
		assertEquals("/nowhere does not exist", answer(JOptionPane.OK_OPTION, null));
	}

	public void testParse() throws Exception {
		JTree t = parse("request.lpo");
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) t.getModel().getRoot();
		assertEquals("Request", root.getUserObject());
		assertEquals("[Agents, Fluents, Scenarios]", Collections.list(root.children()).toString());
		assertNotNull(find(frame, LSCDisplay.class));
		TreePath p = path(t, Lpo.class);
		// Pressing the mouse on the scenario node should move the editor caret to the node's char
		// number; caret > 0 rules out a caret left at the start.
		mouse(t, p, MouseEvent.MOUSE_PRESSED);
		int caret = ((JEditorPane) find(frame, JEditorPane.class)).getCaretPosition();
		assertEquals(((CodeTraceable) ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject()).getCharNumber(), caret);
		assertTrue(caret > 0);
	}

	public void testSynthesize() throws Exception {
		open("request.lpo");
		menu("Parse");
		menu("Synthesize");
		// request.lpo is expected to be consistent and conflict.lpo not; the second run uses
		// multi-method mode with method 2 preferred.
		assertEquals("Specification is consistent\nAn implementation is ready to be animated", answer(JOptionPane.OK_OPTION, null));
		assertNotNull(await("Consist."));
		Preferences.setMultiMethodMode(true);
		Preferences.setPreferredSolvingMethod(2);
		open("conflict.lpo");
		menu("Parse");
		menu("Synthesize");
		assertTrue(answer(JOptionPane.OK_OPTION, null).startsWith("Specification is not consistent\n"));
		// Waits for background work from the second synthesis to finish before tearDown disposes
		// the windows.
		idle();
	}

	public void testGenerateFormula() throws Exception {
		parse("request.lpo");
		menu("Generate formula");
		assertEquals("[] (Client.req.Server -> (Client.req.Server && (X ((! {Client.req.Server,Server.ack.Client}) U Server.ack.Client))))", ((JTextArea) await(JTextArea.class)).getText());
	}

	public void testAnimate() throws Exception {
		open("request.lpo");
		menu("Parse");
		menu("Synthesize");
		answer(JOptionPane.OK_OPTION, null);
		menu("Animate synthesized implementation");
		// The first round plays the user's request move; the second is the system's turn and asks
		// nothing.
		round("Client ! req ? Server");
		round(null);
		JTree history = find(find(frame, HistoryDisplay.class), JTree.class);
		// The first leaf of the history tree is the choice node where the request was chosen.
		TreePath req = new TreePath(((DefaultMutableTreeNode) history.getModel().getRoot()).getFirstLeaf().getPath());
		assertEquals("Server ! ack ? Client->[11, 14]", history.getSelectionPath().getLastPathComponent().toString());
		edt(() -> history.setSelectionPath(req));
		// Clicking the selected node brings up the backtrack action, which is then found in
		// whatever window shows it.
		mouse(history, req, MouseEvent.MOUSE_CLICKED);
		click(SwingUtilities.getWindowAncestor(await("Backtrack to this choice node")), "Backtrack to this choice node");
		round(null); // the system's turn again: it answers without asking the user
		// Every window is checked, since a modal pane would be a window of its own.
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && !all(w, JOptionPane.class).isEmpty());
		assertEquals("Server ! ack ? Client->[11, 14]", history.getSelectionPath().getLastPathComponent().toString());

		menu("Animate specification");
		round("Client ! req ? Server");
		round(null);
		AnimationFrame af = find(frame, AnimationFrame.class);
		JTree state = find(find(af, SpecTrackerViewer.class), JTree.class);
		edt(() -> {
			((JTabbedPane) find(af, JTabbedPane.class)).setSelectedIndex(1);
			state.setSelectionPath(path(state, ICut.class));
		});
		assertNotNull(find(af, LSCDisplay.class));
	}

	public void testPostscript() throws Exception {
		open("request.lpo");
		menu("Parse");
		menu("Animate specification");
		round("Client ! req ? Server");
		File eps = temp(".eps");
		click(frame, "Postscript export");
		choose(eps);
		// The export runs as a background task, so the file is read only after idle.
		idle();
		String ps = new String(Files.readAllBytes(eps.toPath()));
		// Checks the EPS header, the specification's title and at least one drawing operator.
		assertTrue(ps.startsWith("%!PS-Adobe-3.0 EPSF-3.0") && ps.contains("%%Title: Request") && ps.contains("lineto"));
		assertEquals(2, frame.getContentPane().getComponentCount());
	}

	// a chart larger than its view widens and lengthens the view, which then scrolls
	public void testChartScrolls() throws Exception {
		open("request.lpo");
		menu("Parse");
		menu("Animate specification");
		round("Client ! req ? Server");
		round(null);
		JViewport v = ((MSCController) find(frame, MSCController.class)).getViewport();
		edt(() -> {
			// At 250 by 200 the chart after two rounds is expected to outgrow the view in both
			// directions.
			frame.setSize(250, 200);
			frame.validate();
			// Painting into a throwaway 1 by 1 image runs the view's paint code off screen; the
			// barrier that follows lets queued layout finish before the sizes are read.
			v.getView().paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		edt(() -> {});
		assertTrue(v.getViewSize() + " in " + v.getExtentSize(), v.getViewSize().height > v.getExtentSize().height && v.getViewSize().width > v.getExtentSize().width);
	}

	public void testPerformance() throws Exception {
		open("conflict.lpo");
		menu("Parse");
		// Method indices 0 to 3 are all selected, giving one table row each.
		for (int i = 0; i < 4; i++)
			Preferences.setMethodSelectedForPerfTest(i, true);
		menu("Performance Test");
		JTable table = await(JTable.class);
		assertEquals(4, table.getRowCount());
		File csv = temp(".csv");
		click(SwingUtilities.getWindowAncestor(table), "Save...");
		choose(csv);
		List<String> lines = Files.readAllLines(csv.toPath());
		// A header line plus the four method rows.
		assertEquals(5, lines.size());
		// The fourth line, the third data row, is expected to name the Zielonka reduction.
		assertTrue(lines.get(0).contains("Method") && lines.get(3).contains("Parity reduction: Zielonka"));

		Preferences.setPerformanceTestWithPowerset(true);
		menu("Performance Test");
		idle();
		// The four earlier rows stay, and the powerset run adds 4 subsets times 4 methods, 16
		// rows, for 20 in all.
		assertEquals(4 + 4 * 4, table.getRowCount()); // the four subsets of the two scenarios, the empty one too

		// So many measures keep the test running long enough for Stop to be pressed while it
		// works.
		Preferences.setNumberOfPerfMeasures(100000);
		menu("Performance Test");
		AbstractButton stop = await("Stop");
		// The Stop button sits in the task strip tab named after the test and the specification.
		assertEquals("Perf. Test (Conflict)", stop.getParent().getName());
		edt(() -> stop.doClick());
		idle();
	}

	/** what the menu item text prints to standard output */
	String printed(String text) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// With autoflush on, each println reaches the buffer at once; the finally puts the real
		// stdout back even if the click fails.
		System.setOut(new PrintStream(buf, true));
		try {
			menu(text);
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	public void testSynthesizeBeforeParse() throws Exception {
		// The missing parse is reported on standard output, not in a dialog.
		assertTrue(printed("Synthesize").contains("Spec not parsed"));
		idle();
	}

	// a new parse drops the strategy synthesized for the specification before
	public void testAnimateAfterReparse() throws Exception {
		open("request.lpo");
		menu("Parse");
		menu("Synthesize");
		answer(JOptionPane.OK_OPTION, null);
		open("conflict.lpo");
		menu("Parse");
		// The synthesis dialog is answered before conflict.lpo is opened, so a strategy existed
		// when the new parse ran.
		assertTrue(printed("Animate synthesized implementation").contains("No synthesized strategy to animate."));
	}
}
