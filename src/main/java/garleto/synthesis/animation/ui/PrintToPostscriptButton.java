package garleto.synthesis.animation.ui;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A button that triggers the print of an MSC onto Postscript.
 */
public class PrintToPostscriptButton
    extends JPanel {
  public PrintToPostscriptButton(final ActionListener listener) {
    this(listener, "Postscript export");
  }

  public PrintToPostscriptButton(final ActionListener listener,
                                 final String title) {
    super();
    JButton psButton = new JButton(title);
    psButton.addActionListener(listener);
    add(psButton);
  }

  /**
   * Unlike the listener constructors, this one wires the button to an MSCListener for the given
   * controller.
   */
  public PrintToPostscriptButton(MSCController mscController, String title) {
    JButton psButton = new JButton(title);
    psButton.addActionListener(new MSCListener(mscController,
                                               psButton));
    add(psButton);
  }

  public PrintToPostscriptButton(MSCController mscController) {
    this(mscController, "Postscript export");
  }
}
