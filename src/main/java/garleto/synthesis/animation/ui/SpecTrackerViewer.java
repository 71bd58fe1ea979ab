package garleto.synthesis.animation.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import garleto.model.pomset.Lpo;
import garleto.synthesis.ICut;
import garleto.synthesis.animation.LocationTreeNode;
import garleto.synthesis.animation.SpecTracker;

/**
 * Scrollable view of a SpecTracker's tree model. Selecting a cut node shows that cut in the parent
 * AnimationFrame.
 */
public class SpecTrackerViewer
    extends JScrollPane {
  JTree tree;
  SpecTracker tracker;
  /**
   * Null when built with the one-argument constructor. In that case selecting a cut displays
   * nothing.
   */
  AnimationFrame parent;

  public SpecTrackerViewer(AnimationFrame parent, SpecTracker tracker) {
    super();
    this.parent = parent;
    tree = new JTree(tracker.getTreeModel());
    // A row height of 0 makes JTree ask the renderer for each row's height, so the panel-based
    // location rows size themselves.
    tree.setRowHeight(0);

    //set cell renderer
    tree.setCellRenderer(new StateTreeCellRenderer());
    //set selection model
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    //set selection listener
    tree.addTreeSelectionListener(new StateTreeSelectionListener());
    setViewportView(tree);
  }

  public SpecTrackerViewer(SpecTracker tracker) {
    this(null, tracker);
  }

  public static void createSpecTrackerViewerInFrame(SpecTracker tracker) {
    SpecTrackerViewer viewer = new SpecTrackerViewer(tracker);
    JFrame fr = new JFrame("State display");

    fr.getContentPane().add(viewer, BorderLayout.CENTER);
    fr.pack();
    fr.setSize(new Dimension(120, 600));
    // No close operation is set, so closing only hides this frame (the JFrame default).
    fr.setVisible(true);
  }

  /**
   * TreeCellRenderer describing how nodes are rendered.
   * Location nodes are rendered with the tree text background (un-reached)
   * or the tree selection background (reached)
   */
  class StateTreeCellRenderer
      extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(final JTree tree,
                                                  final Object value,
                                                  final boolean selected,
                                                  final boolean expanded,
                                                  final boolean leaf,
                                                  final int row,
                                                  final boolean hasFocus) {
      // The assert is checked only when assertions are enabled. Any value that is not a
      // LocationTreeNode is cast to DefaultMutableTreeNode below, so other node types throw there.
      assert value instanceof MutableTreeNode;
      if (value != null && value instanceof LocationTreeNode) {
        JPanel result = new JPanel();
        LocationTreeNode val = (LocationTreeNode) value;

        String s = "";
        // Prechart labels are wrapped in HTML italics. Main-chart labels stay plain text.
        if (val.isInPrechart()) {
          s += "<html><i>";
          result.setToolTipText("This location belongs to the prechart");
        }
        s += val.getLabel().toString();

        if (val.isInPrechart()) {
          s += "</i></html>";
        }
        else {
          result.setToolTipText("This location belongs to the main chart");
        }

        result.add(new JLabel(s));

        // For location rows, selected and hasFocus are ignored; the background shows cut
        // membership instead. The reached status is appended to the tooltip.
        if (val.isInCut()) {
          result.setBackground(UIManager.getColor("Tree.selectionBackground"));
          result.setToolTipText(result.getToolTipText() +
                                "\nThis location has been reached (is in this cut)");
        }
        else {
          result.setBackground(UIManager.getColor("Tree.textBackground"));
          result.setToolTipText(result.getToolTipText() +
                                "\nThis location has not been reached yet");
        }

        return result;
      } else {
        Object val = ((DefaultMutableTreeNode) value).getUserObject();
        // Cut nodes always show the fixed text "cut", Lpo nodes show their name, and anything else
        // uses the default rendering.
        if (val instanceof ICut) { //this should be a cut
          return super.getTreeCellRendererComponent(tree, "cut", selected,
              expanded, leaf, row, hasFocus);
        } else if (val instanceof Lpo) {
          return super.getTreeCellRendererComponent(tree,
                                                    ((Lpo) val).getName(),
                                                    selected, expanded,
                                                    leaf, row, hasFocus);
        } else {
          return super.getTreeCellRendererComponent(tree, value, selected,
              expanded, leaf, row, hasFocus);
        }
      }
    }
  }

  /**
   * Tree selection listener that listens to cut selection and displays it in the
   * DiagramEvent area of AnimationFrame
   */
  class StateTreeSelectionListener
      implements TreeSelectionListener {
    /**
     * getUserObjectPath runs from root to node, so scanning from the end finds the Lpo nearest the
     * selection. Returns null if there is none.
     */
    private Lpo findFirstLpo(Object[] path) {
      for (int i = path.length - 1; i >= 0; i--)
        if (path[i] instanceof Lpo) {
          return (Lpo) path[i];
        }
      return null;
    }

    public void valueChanged(TreeSelectionEvent e) {
      Object selectedNode = tree.getLastSelectedPathComponent();
      if (selectedNode instanceof DefaultMutableTreeNode) {
        Object obj = ((DefaultMutableTreeNode) selectedNode).getUserObject();
        if (obj instanceof ICut) {
          Lpo lpo = findFirstLpo( ( (DefaultMutableTreeNode) selectedNode).
                                 getUserObjectPath());
          // Nothing is displayed without a parent frame or without an Lpo above the cut.
          if (parent != null && lpo != null) {
            parent.displayCutEvent(lpo, (ICut) obj);
          }
        }
      }
    }
  }
}
