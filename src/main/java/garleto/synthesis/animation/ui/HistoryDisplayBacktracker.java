package garleto.synthesis.animation.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import garleto.synthesis.animation.Backtracker;
import garleto.synthesis.animation.tree.ChoiceRunNode;
import garleto.synthesis.animation.tree.RunNode;

/**
 * Shows the run history and lets the user backtrack: a left double-click on a choice node opens a
 * popup whose only item asks the Backtracker to go back to that node.
 */
public class HistoryDisplayBacktracker extends HistoryDisplay {
  private Backtracker backtracker;
  private BacktrackPopup popupMenu = new BacktrackPopup();
  /**
   * The choice node picked by the last qualifying double-click. The popup item always backtracks
   * to this node, and it stays set until another choice node is double-clicked.
   */
  ChoiceRunNode select = null;

  public HistoryDisplayBacktracker(Backtracker backtracker) {
    this.backtracker = backtracker;
  }

  public void initialNodeIs(ChoiceRunNode node) {
    super.initialNodeIs(node);
    // Each call to initialNodeIs attaches one more listener to historyTree.
    historyTree.addMouseListener(new RightClickReaction());
  }

  class RightClickReaction extends MouseAdapter {
    boolean popupShown = false;

    public void mouseClicked(MouseEvent e) {
      if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
        RunNode node =
          (RunNode) historyTree.getSelectionPath().getLastPathComponent();

        System.out.println(node);
        if (node instanceof ChoiceRunNode) {
          popupMenu.show(e.getComponent(),
                         e.getX(), e.getY());
          // Setting this right after show still comes before any menu action, because the item can
          // only fire once the user clicks it.
          select = (ChoiceRunNode) node;
        }
      }

    }

  }

  class BacktrackPopup
      extends JPopupMenu
      implements ActionListener {
    JMenuItem bktrk =
      new JMenuItem("Backtrack to this choice node");

    BacktrackPopup() {
      bktrk.addActionListener(this);
      add(bktrk);
    }

    public void actionPerformed(ActionEvent e) {
      if (e.getSource().equals(bktrk)) {
        backtracker.requestBacktrackTo(select);
        System.out.println("Backtrack to " + select);
      }
    }
  }

  public static HistoryDisplay
      createHistoryDisplayInFrame(Backtracker backtracker) {
    final JFrame fr = new JFrame("History display (with backtrack)");
    HistoryDisplayBacktracker hist = new HistoryDisplayBacktracker(backtracker);

    fr.getContentPane().add(hist, BorderLayout.CENTER);
    fr.pack();
    fr.setSize(new Dimension(120, 600));
    fr.setVisible(true);
    // Closing this window exits the whole JVM, not just this frame.
    fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    return hist;
  }

}
