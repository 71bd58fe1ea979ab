package cynorex.i7.symprog.swinggui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;

/**
 * The jobs of the games tool, run from its window as SymProg.main builds it. The game graph:
 * nodes 0..3 over x[0], x[1] (n = 2 variables, a parameter); player 0 owns 0 and 2, player 1
 * owns 1 and 3; moves 0->1, 0->2, 1->0, 1->3, 2->2, 3->3.
 */
public class SymProgTest extends TestCase {
	/**
	 * Nodes are numbered x[0] + 2·x[1]. The first disjunct sends node 0 to 1 or 2 (x'[0]<>x'[1]),
	 * the second sends node 1 to 0 or 3 (x'[0]=x'[1]), and the third keeps nodes 2 and 3 in place.
	 */
	private static final String TRANS = "(!x[0]&!x[1]&(x'[0]<>x'[1]))|(x[0]&!x[1]&(x'[0]=x'[1]))|(x[1]&(x'[0]=x[0])&x'[1])";
	/**
	 * One window serves every test; it is built once in the suite setup.
	 */
	private static SymProg prog;
	private static JTabbedPane games;

	public static Test suite() {
		return new TestSetup(new TestSuite(SymProgTest.class)) {
			protected void setUp() throws Exception {
				edt(() -> prog = SymProg.start());
				games = pane("Results");
			}

			protected void tearDown() throws Exception {
				edt(() -> prog.dispose());
				// The BDD manager is closed only after the window is gone, and only once for the
				// whole suite.
				JBDDManager.getInstance().done();
			}
		};
	}

	/**
	 * Because the window is shared, each test starts from this same game: n = 2, player 0 on
	 * !x[0], player 1 on the rest, and the moves of TRANS.
	 */
	protected void setUp() throws Exception {
		tab(prog.folder, "Games");
		tab(games, "Input");
		click(button(prog, "symbolic"));
		combo("combined with:", 0, 0);
		combo("Game:", 0, 0);
		set(field(games, "Number of variables:", 0), "n");
		params("n", "2");
		set(field(games, "Nodes player 0:", 0), "!x[0]");
		// "Remaining" fills player 1's nodes with the complement, which reads "!(!x[0])" after
		// loading.
		click(button(prog, "Remaining"));
		set(field(games, "Transitions:", 0), TRANS);
	}

	protected void tearDown() throws Exception {
		edt(() -> {
			// Closes dialogs and automaton windows a test left open, so a later dialog search
			// cannot find them.
			for (Window w : Window.getWindows())
				if (w != prog)
					w.dispose();
		});
	}

	public void testSaveAndLoadGame() throws Exception {
		// Only a unique path is wanted; Save writes the file itself.
		File file = File.createTempFile("symprog", ".game");
		file.delete();
		file.deleteOnExit();
		acc(0, "x[1]&!x[0]");
		click(button(prog, "Save game as"));
		choose(file);
		// Saving stores the chosen path in the file name field.
		assertEquals(file.getPath(), prog.FileName.getText());
		set(field(games, "Number of variables:", 0), "");
		set(field(games, "Nodes player 0:", 0), "");
		// Everything is cleared first, so the asserts below pass only if Load restores it.
		params();
		acc(0, "");
		click(button(prog, "Load game"));
		choose(file);
		assertEquals("n", text(games, "Number of variables:"));
		assertEquals("!x[0]", text(games, "Nodes player 0:"));
		assertEquals("!(!x[0])", text(games, "Nodes player 1:"));
		assertEquals(TRANS, text(games, "Transitions:"));
		// Column 2 of the parameter table holds the value of n.
		assertEquals("2", find(prog, null, JTable.class, 0).getValueAt(0, 2));
		// With target node 2, player 0 wins from 0 (moving to 2) and from 2. Player 1 keeps 1 and
		// 3 by moving to 3, giving "2 2".
		assertEquals("2 2", solve());
		// 4 nodes, 2 owned by each player, and 6 moves.
		assertEquals("4 (2, 2)", text(games, "Number of nodes:"));
		assertEquals("6", text(games, "Number of transitions:"));
	}

	// every entry of the "Game" list, symbolically and enumeratively
	public void testSolveEveryGame() throws Exception {
		// Row i lists the acceptance formulas of game i, and won[i] is its expected "|W0| |W1|",
		// the same for both techniques.
		String[][] acc = { { "x[1]&!x[0]" }, { "!x[1]" }, { "x[0]&x[1]", "x[1]&!x[0]", "!x[1]" },
				{ "!x[1]", "x[1]&!x[0]", "x[0]" }, { "x[0]&!x[1]", "x[1]&!x[0]" }, { "x[0]" }, { "x[0]", "!x[1]" },
				{ "x[0]&x[1]", "x[1]&!x[0]", "!x[1]" }, { "x[1]&!x[0]" }, { "x[1]&!x[0]", "x[0]&x[1]" } };
		String[] won = { "2 2", "0 4", "3 1", "1 3", "3 1", "3 1", "0 4", "3 1", "2 2", "2 2" };
		// The arrays must cover the whole list, so a new game entry fails here until it is added.
		assertEquals(acc.length, combo("Game:", 0, -1).getItemCount());
		for (int i = 0; i < acc.length; i++) {
			combo("Game:", 0, i);
			acc(0, acc[i]);
			for (String tech : new String[] { "symbolic", "enumerativ" }) {
				click(button(prog, tech));
				String name = combo("Game:", 0, -1).getSelectedItem() + " " + tech;
				// Games 8 and 9 have no symbolic solver; the error ends the case and nothing is
				// solved.
				if (i >= 8 && tech.equals("symbolic")) {
					assertEquals(name, "Not all selected games supports the current methods.", solveError());
					continue;
				}
				assertEquals(name, won[i], solve());
				// generalized Buechi and request-response (symbolic) offer "Avoid unneeded states"
				if (i == 6 || i == 4 && tech.equals("symbolic")) {
					// This is the third combo box after "Game:", set to option 1.
					combo("Game:", 2, 1);
					assertEquals(name, "Avoid unneeded states", combo("Game:", 2, -1).getSelectedItem());
					assertEquals(name, won[i], solve());
				}
			}
		}
		// with 25 variables each region holds 2^24 nodes, a count written out in full
		combo("Game:", 0, 0);
		acc(0, acc[0]);
		click(button(prog, "symbolic"));
		params("n", "25");
		assertEquals("16777216 16777216", solve());
	}

	public void testStrategy() throws Exception {
		acc(0, "x[1]&!x[0]");
		assertEquals("2 2", solve());
		set(field(games, "Node:", 0), "!x[0]&!x[1]");
		click(button(games, "Calculate"));
		// The formulas are compared as BDDs, so any equivalent formula passes.
		same("!x[0]&x[1]", text(games, "Possible successor nodes according to the winning strategy:"));
	}

	// reach node 2, then generalized Buechi on the winning region {0, 2} of player 0;
	// the second game stays through a switch to enumerativ and back, and through Save and Load
	public void testChainTwoGames() throws Exception {
		acc(0, "x[1]&!x[0]");
		combo("combined with:", 0, 7);
		assertEquals("Generalized Buechi game", combo("combined with:", 0, -1).getSelectedItem());
		assertEquals("Avoid unneeded states", combo("combined with:", 2, -1).getItemAt(1));
		// The second game's sets are x[1] = {2, 3} and !x[0] = {0, 2}.
		acc(1, "x[1]", "!x[0]");
		// Only the 2 nodes of player 0's first winning region {0, 2} take part in the second game,
		// and player 0 wins both.
		assertEquals("2 0", solve());
		// Both of these nodes belong to player 0.
		assertEquals("2 (2, 0) (8)", text(games, "Number of nodes:"));
		// Switching technique and back must keep the second game's choice.
		click(button(prog, "enumerativ"));
		click(button(prog, "symbolic"));
		assertEquals("Generalized Buechi game", combo("combined with:", 0, -1).getSelectedItem());
		assertEquals("2 0", solve());
		File file = File.createTempFile("symprog", ".game");
		file.delete();
		file.deleteOnExit();
		click(button(prog, "Save game as"));
		choose(file);
		click(button(prog, "Load game"));
		choose(file);
		assertEquals("Generalized Buechi game", combo("combined with:", 0, -1).getSelectedItem());
		assertEquals("2 0", solve());
	}

	public void testDiagnostics() throws Exception {
		// Prefix for the BDD files; it is deleted so that only files named prefix.ext get created.
		File prefix = File.createTempFile("symprog", "");
		prefix.delete();
		// Saved BDD files take their names from the file name field.
		edt(() -> prog.FileName.setText(prefix.getPath()));
		String[] options = { "Show intermediate results", "Show winning regions as formulas",
				"Save all created BDDs to files", "Show Parser page" };
		try {
			for (String o : options)
				check(o, true);
			combo("Game:", 0, 5);
			acc(0, "x[0]");
			// For Buechi on x[0] (nodes 1 and 3), only node 2 is lost, since its only move is the
			// loop 2->2.
			assertEquals("3 1", solve());
			assertEquals("!x[0]", text(page(games, "Parser"), "Nodes player 0:"));
			assertEquals("Buechi game", find(page(games, "Intermediate results"), null, JTree.class, 0).getModel().getRoot().toString());
			assertTrue(find(page(games, "Log"), null, JTextComponent.class, 0).getText().contains("Computation started"));
			same("!x[0]&x[1]", text(games, "Winning region player 1:"));
			for (String ext : new String[] { "p0", "p1", "trans", "win0", "win1", "strat" }) {
				File f = new File(prefix.getPath() + "." + ext);
				// The files are written asynchronously, so this waits until each one has content.
				waitFor(() -> f.length() > 0);
				f.delete();
			}
		} finally {
			// the parser page stays: a game switched after unticking it throws in AbstractGuiGame.deselect
			for (int i = 0; i < 3; i++)
				check(options[i], false);
		}
	}

	public void testOmegaDet() throws Exception {
		tab(prog.folder, "OmegaDet");
		JTabbedPane aut = (JTabbedPane) prog.folder.getComponentAt(0);
		tab(aut, "Input");
		String[] nba = { "2", "ab", "1", "0 a 0\n0 a 1\n1 b 1" };
		// The four text fields following "Number of states:" take the entries of nba in order.
		for (int i = 0; i < 4; i++)
			set(field(aut, "Number of states:", i), nba[i]);
		check("Breakpoint Construction", true);
		File file = File.createTempFile("symprog", ".nba");
		// There is no deleteOnExit here; this file and the files derived from it are removed at
		// the end of the test.
		file.delete();
		click(button(aut, "SaveAs"));
		choose(file);
		set(field(aut, "Number of states:", 0), "");
		click(button(aut, "Load"));
		choose(file);
		assertEquals("2", text(aut, "Number of states:"));
		// The loaded transition list comes back with a trailing newline.
		assertEquals(nba[3] + "\n", field(aut, "Number of states:", 3).getText());

		click(button(aut, "Complete computation"));
		// The folder stays disabled while the computation runs.
		waitFor(() -> prog.folder.isEnabled());
		Container cc = page(aut, "Complete Computation");
		for (String alg : new String[] { "Safra", "Muller/Schupp", "Improved Muller/Schupp", "Breakpoint construction" })
			assertEquals(alg, "4 states computed.", find(cc, alg, JLabel.class, 0).getText());
		click(button(cc, "Show"));
		JTextComponent shown = null;
		// The title of the shown automaton's window names the .saf file derived from the .nba
		// path.
		for (Window w : Window.getWindows())
			if (w instanceof JFrame && ((JFrame) w).getTitle().equals("Automaton: " + file.getPath().replace(".nba", ".saf")))
				shown = find((JFrame) w, null, JTextComponent.class, 0);
		assertTrue(shown.getText().startsWith("Safra (OmegaDet stand-in: subset construction), 4 states"));

		// an abort (here after the end, as the stand-in is quick) does not stop the next computation
		AbstractButton abort = button(cc, "Abort");
		edt(() -> {
			abort.setEnabled(true);
			abort.doClick();
		});
		tab(aut, "Input");
		click(button(aut, "Complete computation"));
		// Waiting for Abort to go disabled as well marks the second computation as finished, not
		// just started.
		waitFor(() -> prog.folder.isEnabled() && !abort.isEnabled());

		tab(aut, "Input");
		click(button(aut, "Interactive Simulation"));
		Container is = page(aut, "Interactive Simulation");
		// There is one pane per algorithm, and all start in state 0.
		assertEquals("[0]|[0]|[0]|{0}", states(is));
		key(is, KeyEvent.VK_A, 'a');
		// Reading a: state 0 goes to 0 and 1.
		assertEquals("[0, 1]|[0, 1]|[0, 1]|{0, 1}", states(is));
		JTextPane safra = find(is, null, JTextPane.class, 0);
		assertEquals(Color.green, StyleConstants.getForeground(safra.getStyledDocument().getCharacterElement(0).getAttributes()));
		key(is, KeyEvent.VK_B, 'b');
		// Reading b: only state 1 has a b move, to itself.
		assertEquals("[1]|[1]|[1]|{1}", states(is));
		assertEquals("ab", find(is, "States after reading word:", JLabel.class, 0).getText());
		// Backspace drops the last letter and returns to the states after "a".
		key(is, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("[0, 1]|[0, 1]|[0, 1]|{0, 1}", states(is));
		assertEquals("a", find(is, "States after reading word:", JLabel.class, 0).getText());
		click(button(is, "Reset"));
		assertEquals("[0]|[0]|[0]|{0}", states(is));
		click(button(is, "Stop"));
		// Stop ends the simulation and enables the folder again.
		assertTrue(prog.folder.isEnabled());
		// Removes the input file and every automaton file saved next to it.
		for (String ext : new String[] { "nba", "saf", "ms", "ms+", "brk" })
			new File(file.getPath().replace(".nba", "." + ext)).delete();
	}

	// the mistakes: an empty number of variables, parameters that are no integer or defined twice
	public void testMistakes() throws Exception {
		set(field(games, "Number of variables:", 0), " ");
		// Blank input counts as not specified.
		assertEquals("Number of variables not specified", solveError());
		set(field(games, "Number of variables:", 0), "n");
		params("n", "two");
		assertEquals("Value of parameter n is not an integer", solveError());
		params("n", "2", "n", "3");
		assertEquals("Parameter n defined twice", solveError());
	}

	// helpers

	private static void edt(Runnable r) throws Exception {
		// Blocks until r has run on the event thread.
		SwingUtilities.invokeAndWait(r);
	}

	/** runs r on the event thread; returns when it is done or shows a modal dialog */
	private static void later(Runnable r) throws Exception {
		// r is queued, not waited on, so a modal dialog it opens does not block the test. The
		// empty task queued after it runs once r ends, or while the dialog shows, because a modal
		// dialog keeps pumping events.
		SwingUtilities.invokeLater(r);
		edt(() -> {
		});
	}

	/**
	 * Depth-first, each container before its children; find relies on this order for "after the
	 * label".
	 */
	private static List<Component> all(Container c, List<Component> list) {
		for (Component k : c.getComponents()) {
			list.add(k);
			if (k instanceof Container)
				all((Container) k, list);
		}
		return list;
	}

	/** the k-th component of type after the label with text label (from the start if label is null) */
	private static <T> T find(Container root, String label, Class<T> type, int k) {
		// seen is updated only after the check, so the label itself is never counted, and k counts
		// down only over matches after it. Returns null if fewer than k + 1 matches follow.
		boolean seen = label == null;
		for (Component c : all(root, new ArrayList<Component>())) {
			if (seen && type.isInstance(c) && k-- == 0)
				return type.cast(c);
			// The label text is compared after trim.
			seen |= c instanceof JLabel && ((JLabel) c).getText().trim().equals(label);
		}
		return null;
	}

	/**
	 * Returns the first button in component order with exactly this text, or null.
	 */
	private static AbstractButton button(Container root, String text) {
		for (Component c : all(root, new ArrayList<Component>()))
			if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text))
				return (AbstractButton) c;
		return null;
	}

	private static JTabbedPane pane(String title) {
		for (Component c : all(prog.getContentPane(), new ArrayList<Component>()))
			if (c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab(title) >= 0)
				return (JTabbedPane) c;
		return null;
	}

	private static Container page(JTabbedPane p, String title) {
		// An unknown title gives index -1, and getComponentAt throws.
		return (Container) p.getComponentAt(p.indexOfTab(title));
	}

	private static void tab(JTabbedPane p, String title) throws Exception {
		later(() -> p.setSelectedIndex(p.indexOfTab(title)));
	}

	private static void click(AbstractButton b) throws Exception {
		later(() -> b.doClick());
	}

	private static void check(String text, boolean on) throws Exception {
		// Clicks only when the state differs, so the button's listeners run as they would for a
		// user.
		if (button(prog, text).isSelected() != on)
			click(button(prog, text));
	}

	/** the k-th combo box after the label; selects index unless it is -1 */
	private static JComboBox combo(String label, int k, int index) throws Exception {
		JComboBox c = find(prog, label, JComboBox.class, k);
		if (index != -1)
			later(() -> c.setSelectedIndex(index));
		return c;
	}

	private static JTextComponent field(Container root, String label, int k) {
		return find(root, label, JTextComponent.class, k);
	}

	private static void set(JTextComponent f, String text) throws Exception {
		edt(() -> f.setText(text));
	}

	private static String text(Container root, String label) throws Exception {
		// The empty task flushes pending events, so the read sees updates made on the event
		// thread.
		edt(() -> {
		});
		return field(root, label, 0).getText();
	}

	/** the external parameters: name, value, ... */
	private static void params(String... cells) throws Exception {
		// The first table in the window is the parameter table.
		JTable t = find(prog, null, JTable.class, 0);
		edt(() -> {
			// The spinner sets the row count at two cells per row. Cell i goes to row i/2, column
			// 1 + i%2: names in column 1, values in column 2. For example, ("n", "2", "n", "3")
			// fills two rows, and params() leaves none.
			find(prog, "Number:", JSpinner.class, 0).setValue(cells.length / 2);
			for (int i = 0; i < cells.length; i++)
				t.setValueAt(cells[i], i / 2, 1 + i % 2);
		});
	}

	/** the acceptance condition of the game at pos: its formula, or its table's formulas row by row */
	private static void acc(int pos, String... cells) throws Exception {
		// Page pos + 1 of "Game graph" belongs to game pos.
		Container page = (Container) pane("Game graph").getComponentAt(pos + 1);
		JTable t = find(page, null, JTable.class, 0);
		edt(() -> {
			// An acceptance condition without a table takes the single formula cells[0].
			if (t == null) {
				find(page, null, JTextField.class, 0).setText(cells[0]);
				return;
			}
			// Every column but three holds a formula; cell i lands at row i/cols, column 1 +
			// i%cols.
			int cols = t.getColumnCount() - 3;
			find(page, null, JSpinner.class, 0).setValue(cells.length / cols);
			for (int i = 0; i < cells.length; i++)
				t.setValueAt(cells[i], i / cols, 1 + i % cols);
		});
	}

	/** solves the game by leaving the input page; returns "|W0| |W1|" */
	private static String solve() throws Exception {
		// Leaving Input for Results starts the solving.
		tab(games, "Input");
		tab(games, "Results");
		// The 2nd and 3rd text fields after "Number of transitions:" show the sizes of the two
		// winning regions.
		JTextField w0 = find(games, "Number of transitions:", JTextField.class, 1);
		JTextField w1 = find(games, "Number of transitions:", JTextField.class, 2);
		AbstractButton calculate = button(games, "Calculate");
		// Solving is done once W1 shows a size and Calculate, if present, is enabled again.
		waitFor(() -> w1.getText().length() > 0 && (calculate == null || calculate.isEnabled()));
		return w0.getText() + " " + w1.getText();
	}

	/** solves the game, expecting an error report; nothing is solved */
	private static String solveError() throws Exception {
		tab(games, "Input");
		tab(games, "Results");
		// The error dialog is closed first; then the pane returns to its first tab.
		String error = error();
		waitFor(() -> games.getSelectedIndex() == 0);
		// No region size is shown after an error.
		assertEquals("", find(games, "Number of transitions:", JTextField.class, 2).getText());
		return error;
	}

	/** the first component of type in a shown modal dialog, waiting up to tries times 100 ms */
	private static <T> T dialog(Class<T> type, int tries) throws Exception {
		// 100 tries take about 10 s; returns null if no such dialog appears.
		for (int i = 0; i < tries; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, null, type, 0) != null)
					return find(w, null, type, 0);
			Thread.sleep(100);
		}
		return null;
	}

	/** closes the error dialog and returns its message */
	private static String error() throws Exception {
		JOptionPane p = dialog(JOptionPane.class, 100);
		assertNotNull("no error report", p);
		// Setting the value closes the option pane's dialog, as pressing OK would.
		edt(() -> p.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(p.getMessage());
	}

	private static void choose(File file) throws Exception {
		JFileChooser c = dialog(JFileChooser.class, 100);
		edt(() -> {
			c.setSelectedFile(file);
			c.approveSelection();
		});
		// Lets the save or load triggered by the approval finish before the test goes on.
		edt(() -> {
		});
	}

	/** a formula of the game graph's variables */
	private static void same(String expected, String formula) throws Exception {
		// Two variables, as in the game graph; equal BDDs mean equivalent formulas.
		assertEquals(formula, new JBDD(expected, 2), new JBDD(formula, 2));
	}

	private static void waitFor(BooleanSupplier ok) throws Exception {
		// Waits up to 120 s; an error dialog ends the wait at once, failing with its message.
		for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end && !ok.getAsBoolean();) {
			if (dialog(JOptionPane.class, 1) != null)
				fail(error());
			Thread.sleep(100);
		}
		assertTrue("timed out", ok.getAsBoolean());
	}

	/** types a key into the interactive simulation */
	private static void key(Container is, int code, char c) throws Exception {
		// The OmegaDet key listener sits on the Stop button; the event goes to it directly,
		// without depending on focus.
		AbstractButton stop = button(is, "Stop");
		edt(() -> {
			for (KeyListener l : stop.getKeyListeners())
				if (l instanceof OmegaDet)
					l.keyPressed(new KeyEvent(stop, KeyEvent.KEY_PRESSED, 0, 0, code, c));
		});
	}

	/** the states shown by the interactive simulation, one per algorithm */
	private static String states(Container is) throws Exception {
		edt(() -> {
		});
		// Joins the text of each pane in component order with "|".
		StringBuffer s = new StringBuffer();
		for (Component c : all(is, new ArrayList<Component>()))
			if (c instanceof JTextPane)
				s.append(s.length() > 0 ? "|" : "").append(((JTextPane) c).getText().trim());
		return s.toString();
	}
}
