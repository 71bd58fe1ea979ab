package garleto.gui;

import javax.swing.JComponent;

/**
 * A GUI controller that exposes its Swing component and its parent controller.
 */
public interface IController {
    JComponent getVisualPart();
    IController getParent();
    boolean isRoot();
}
