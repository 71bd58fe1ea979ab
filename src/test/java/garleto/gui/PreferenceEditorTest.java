package garleto.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import garleto.synthesis.Preferences;

public class PreferenceEditorTest extends TestCase {

	private static boolean shows(Container c, String text) {
		for (Component comp : c.getComponents())
			if (comp instanceof JTextField && text.equals(((JTextField) comp).getText()) || comp instanceof Container && shows((Container) comp, text))
				return true;
		return false;
	}

	// the dialog on its own shows the current settings, the DSIA location first
	public void testMain() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// invokeAndWait returns only after main has run, so the loop below can find the
				// dialog.
				PreferenceEditor.main(new String[0]);
			}
		});
		for (Window w : Window.getWindows())
			if (w instanceof PreferenceEditor && w.isShowing()) {
				assertTrue(shows(w, Preferences.getDSIA()));
				// Disposing the owner also disposes the dialog it owns.
				w.getOwner().dispose();
				return;
			}
		fail("no preferences dialog");
	}
}
