package garleto.synthesis.animation.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Holds the controller and the Postscript button it was created for.
 */
class MSCListener implements ActionListener {
  private final MSCController controller;

  JComponent button;

  public MSCListener(MSCController controller, JComponent postscriptButton) {
    button = postscriptButton;
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent e) {
    e.getSource();
  }
}
