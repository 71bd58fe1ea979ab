package garleto.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.joshy.common.swing.xp.XPFactory;
import org.joshy.common.swing.xp.XPHelper;

public class MenuController implements IController {
    /**
     * The helper supplies platform-specific menu items and the copy, cut and paste actions.
     */
    private XPHelper xp = XPFactory.getXPHelper();
    protected AppController parent;
    private JComponent itsVisualPart;
    private JMenu fileMenu,editMenu,analyzeMenu;
    
    private JMenuItem newFileMenuItem,loadFileMenuItem,saveFileAsMenuItem,saveFileMenuItem, exitFileMenuItem;
    private JMenuItem cutMenuItem, copyMenuItem, pasteMenuItem,preferencesMenuItem;
    private JMenuItem parseMenuItem, synthesizeMenuItem,generateLTLMenuItem,distributedSynthesisMenuItem, batchTestMenuItem;
    
    private JMenu animationMenu;
    private JMenuItem animateSynthesizedMenuItem, playoutMenuItem;

    private Action newFileAction = new NewFileAction();
    /**
     * The FileAction constructor calls getAttachedMenuItem before this subclass's own fields are
     * set. Overrides must therefore build what they need locally and not read instance fields.
     */
    private Action openFileAction = new FileAction() {
        protected JMenuItem getAttachedMenuItem() {
            XPHelper xp = XPFactory.getXPHelper();
            return xp.getOpenMenu();
        }
        // The parent is read only when the action fires, after the constructor has assigned it.
        // These actions are created as field initializers, before that assignment happens.
        public void actionPerformed(ActionEvent e) {
            parent.loadFileEvent();
        }
    };

    private Action saveFileAction = new FileAction() {
        protected JMenuItem getAttachedMenuItem() {
            return XPFactory.getXPHelper().getSaveMenu();
        }
        public void actionPerformed(ActionEvent e) {
            parent.saveFileEvent();
        }
    };
    private Action saveFileAsAction = new FileAction() {
        protected JMenuItem getAttachedMenuItem() {
            // A plain item supplies only the label, so this action gets no icon and mnemonic 0
            // (none).
            JMenuItem men = new JMenuItem("Save as ...");
            return men;
        }
        public void actionPerformed(ActionEvent e) {
            parent.saveFileAsEvent();
        }
    };

    private Action exitAction = new FileAction() {
        protected JMenuItem getAttachedMenuItem() {
            return XPFactory.getXPHelper().getQuitMenu();
        }
        public void actionPerformed(ActionEvent e) {
            parent.exitEvent();
        }
    };

    private Action copyAction;
    private Action cutAction;
    private Action pasteAction;

    private Action preferencesAction = new AbstractAction("Preferences") {
        public void actionPerformed(ActionEvent e) {
            parent.preferencesEvent();
        }
    };

    private Action parseAction = new AbstractAction("Parse") {
        public void actionPerformed(ActionEvent e) {
            parent.parseEvent();
        }
    };
    
    private Action synthesizeAction = new AbstractAction("Synthesize") {
        public void actionPerformed(ActionEvent e) {
                System.out.println("Synthesis clicked");
                parent.synthesizeEvent();
            }
    };
    private Action generateLTLAction = new AbstractAction("Generate formula") {
        public void actionPerformed(ActionEvent e) {
                parent.generateLTLEvent();
            }
    };
    private Action distributedSynthesisAction = new AbstractAction("Distributed synthesis") {
        public void actionPerformed(ActionEvent e) {
                parent.distributedSynthesisEvent();
            }
    };
    private Action  animateSynthesizedAction = new AbstractAction("Animate synthesized implementation") {
        public void actionPerformed(ActionEvent e) {
            parent.animateSynthesizedEvent();
        }
    };

    private Action  animateAction = new AbstractAction("Animate specification") {
        public void actionPerformed(ActionEvent e) {
                parent.animateEvent();
            }
    };

    private Action  batchSynthesisAction = new AbstractAction("Performance Test") {
        public void actionPerformed(ActionEvent arg0) {
            parent.batchTestEvent();
        }
    
    };

      public JComponent getVisualPart() {
            return itsVisualPart;
          }
        private void initializeVisual() {
            itsVisualPart = new JPanel();
            JMenuBar menuBar = new JMenuBar();

            // file menu
            fileMenu = new JMenu("File");
            newFileMenuItem = xp.getNewMenu();
            // setAction overwrites the item's text, icon and mnemonic with the action's values,
            // which were copied from an equivalent helper item.
            newFileMenuItem.setAction(newFileAction);
            loadFileMenuItem = xp.getOpenMenu();
            loadFileMenuItem.setAction(openFileAction);
            saveFileAsMenuItem = new JMenuItem("Save as ...");
            saveFileAsMenuItem.setAction(saveFileAsAction);
            saveFileMenuItem = xp.getSaveMenu();
            saveFileMenuItem.setAction(saveFileAction);
            // On Mac the quit item is left out of the File menu, and exitFileMenuItem stays null
            // there.
            if (!xp.isMac()) {
                exitFileMenuItem = xp.getQuitMenu();
                exitFileMenuItem.setAction(exitAction);
            }
            fileMenu.add(newFileMenuItem);
            fileMenu.add(loadFileMenuItem);
            fileMenu.add(new JSeparator());
            fileMenu.add(saveFileAsMenuItem);
            fileMenu.add(saveFileMenuItem);
            if (!xp.isMac()) {
           
                fileMenu.add(new JSeparator());
                fileMenu.add(exitFileMenuItem);
            }

            // edit menu
            editMenu = new JMenu("Edit");
            // Copy, cut and paste are taken straight from the helper.
            editMenu.add(new JMenuItem(xp.getCopyAction()));
            editMenu.add(new JMenuItem(xp.getCutAction()));
            editMenu.add(new JMenuItem(xp.getPasteAction()));
            editMenu.add(new JSeparator());
            preferencesMenuItem = new JMenuItem("Preferences...");
            preferencesMenuItem.setAction(preferencesAction);
            editMenu.add(preferencesMenuItem);

            // analyze menu
            analyzeMenu = new JMenu("Analysis");
            
            analyzeMenu.add(new JMenuItem(parseAction));
            analyzeMenu.add(new JMenuItem(synthesizeAction));
            analyzeMenu.add(new JMenuItem(generateLTLAction));
            analyzeMenu.add(new JMenuItem(distributedSynthesisAction));
            analyzeMenu.add(new JSeparator());
            analyzeMenu.add(new JMenuItem(animateSynthesizedAction));
            analyzeMenu.add(new JMenuItem(animateAction));
            analyzeMenu.add(new JMenuItem(batchSynthesisAction));
    
            menuBar.add(fileMenu);
            menuBar.add(editMenu);
            menuBar.add(analyzeMenu);
            // The menu bar replaces the JPanel assigned at the start, so getVisualPart returns the
            // JMenuBar.
            itsVisualPart = menuBar;
        }
        /**
         * The parent must be assigned before initializeVisual runs, and every menu action forwards
         * its event to it.
         */
        public MenuController(AppController parent) {
            this.parent = parent;
            initializeVisual();
        }
        public IController getParent() {
            return parent;
        }
        public boolean isRoot() {
            return false;
        }

    /**
     * Builds the action's name, icon and mnemonic from a menu item supplied by the subclass. This
     * keeps the labels consistent with the platform's own menu items.
     */
    abstract class FileAction extends AbstractAction
    {
        protected abstract JMenuItem getAttachedMenuItem();
        public FileAction() {
            super();
            JMenuItem attachedMenuItem = getAttachedMenuItem();
            putValue(Action.NAME, attachedMenuItem.getText());
            putValue(Action.SMALL_ICON, attachedMenuItem.getIcon());
            // A mnemonic of 0 means the item has no keyboard mnemonic.
            putValue(Action.MNEMONIC_KEY, new Integer(attachedMenuItem.getMnemonic()));
        }
        public FileAction(String text, ImageIcon icon,
                          String desc, Integer mnemonic) {
            // Here the caller supplies the values directly, so getAttachedMenuItem is not called.
            super(text, icon);
            putValue(SHORT_DESCRIPTION, desc);
            putValue(MNEMONIC_KEY, mnemonic);
        }
    }

 
    class NewFileAction extends FileAction
    {
            protected JMenuItem getAttachedMenuItem() {
                XPHelper xp = XPFactory.getXPHelper();
                return xp.getNewMenu();
            }
            public void actionPerformed(ActionEvent e) {
                parent.newFileEvent();
            }
    }

    /**
     * Menu items bound to these actions follow their enabled state, so this greys out both save
     * entries together.
     */
    public void enableSaveEvent(boolean en) {
        this.saveFileAction.setEnabled(en);
        this.saveFileAsAction.setEnabled(en);
    }
    
    public void enableParseEvent(boolean en) {
    	
    }

    @SuppressWarnings("synthetic-access")
    class ParseAction extends AbstractAction
    {
         public void actionPerformed(ActionEvent e) {
             parent.parseEvent();
         }

         ParseAction() {
             super("Parse");
        }
    }

}
