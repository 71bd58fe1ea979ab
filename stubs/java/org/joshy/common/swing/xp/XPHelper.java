/*
 * Stand-in for org.joshy.common.swing.xp.XPHelper (Joshua Marinacci's
 * cross-platform Swing helpers, not in any registry): the File menu items
 * and the clipboard actions of GarleTo's menus.
 */
package org.joshy.common.swing.xp;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

public class XPHelper {

    public boolean isMac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    public JMenuItem getNewMenu() {
        return new JMenuItem("New", KeyEvent.VK_N);
    }

    public JMenuItem getOpenMenu() {
        return new JMenuItem("Open...", KeyEvent.VK_O);
    }

    public JMenuItem getSaveMenu() {
        return new JMenuItem("Save", KeyEvent.VK_S);
    }

    public JMenuItem getQuitMenu() {
        return new JMenuItem("Exit", KeyEvent.VK_X);
    }

    /** the text actions act on the focused text component */
    public Action getCopyAction() {
        return named(new DefaultEditorKit.CopyAction(), "Copy");
    }

    public Action getCutAction() {
        return named(new DefaultEditorKit.CutAction(), "Cut");
    }

    public Action getPasteAction() {
        return named(new DefaultEditorKit.PasteAction(), "Paste");
    }

    private static Action named(Action a, String name) {
        a.putValue(Action.NAME, name);
        return a;
    }
}
