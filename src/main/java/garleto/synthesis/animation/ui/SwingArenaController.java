package garleto.synthesis.animation.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import garleto.synthesis.animation.AnimationException;
import garleto.synthesis.animation.Arena;
import garleto.synthesis.animation.Backtracker;
import garleto.synthesis.animation.tree.ChoiceRunNode;

/**
 * ArenaController with a viewable button to trigger a round (one click = one round)
 */
public class SwingArenaController
extends ArenaController
{
  JButton playNextButton;
  JButton changeLAFButton;
  /**
   * Gates requestBacktrackTo only. disableAll and enableAll toggle the button and leave this flag
   * unchanged.
   */
  boolean enabled = true;

  public SwingArenaController(Arena a) {
    super(a);
    init();
  }

  public SwingArenaController(Backtracker b, Arena a) {
    super(b, a);
    init();
  }

  private void init() {
    playNextButton = new JButton("Play next round");
    add(playNextButton, BorderLayout.CENTER);

    MyActionListener al = new MyActionListener();
    playNextButton.addActionListener(al);
  }

  public static void createSwingArenaInFrame(Arena a) {
    JFrame frame = new JFrame("Controller");

    // pack() below replaces this size with the preferred size.
    frame.setSize(80, 25);
    frame.getContentPane().add(new SwingArenaController(a));
    frame.pack();
    // Closing the controller window exits the whole JVM.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

  class MyActionListener
    implements ActionListener {
public void actionPerformed(ActionEvent e) {
    if (e.getSource() == playNextButton) {
      // One click plays exactly one round.
      playRound();
    }
    else if (e.getSource() == changeLAFButton) {
      // Returns the chosen LookAndFeelInfo, or null if the dialog is cancelled.
      UIManager.LookAndFeelInfo i =
          (UIManager.LookAndFeelInfo)
          JOptionPane.showInputDialog(
          null,
          "Choose the new Look&Feel",
          "Look and Feel switcher",
          JOptionPane.QUESTION_MESSAGE,
          null,
          UIManager.getInstalledLookAndFeels(),
          null);
      if (i != null) {
        try {
          // Affects components created afterwards; existing components keep their current UI until
          // it is updated. On any failure the stack trace is printed and the current look stays.
          UIManager.setLookAndFeel(i.getClassName());
        }
        catch (ClassNotFoundException ex) {
          ex.printStackTrace();
        }
        catch (InstantiationException ex) {
          ex.printStackTrace();
        }
        catch (IllegalAccessException ex) {
          ex.printStackTrace();
        }
        catch (UnsupportedLookAndFeelException ex) {
          ex.printStackTrace();
        }
      }
    }
  }

}
  public void disableAll() {
    playNextButton.setEnabled(false);
  }

  public void requestBacktrackTo(ChoiceRunNode node) {
  if (enabled) {
    super.requestBacktrackTo(node);
  }
  }

  public void enableAll() {
    playNextButton.setEnabled(true);
  }

/**
 * A modal dialog with no parent, centred on screen; the calling thread blocks until it is
 * dismissed.
 */
public void treatException(AnimationException e) {
  JOptionPane.showMessageDialog(null,
                                e.getMessage(),
                                "Animation error",
                                JOptionPane.ERROR_MESSAGE);
}

}
