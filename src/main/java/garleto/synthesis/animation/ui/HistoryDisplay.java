package garleto.synthesis.animation.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import garleto.model.structure.IEvent;
import garleto.synthesis.animation.Backtrackable;
import garleto.synthesis.animation.Spectator;
import garleto.synthesis.animation.tree.ActionRunNode;
import garleto.synthesis.animation.tree.AnimationNode;
import garleto.synthesis.animation.tree.BranchNode;
import garleto.synthesis.animation.tree.ChoiceRunNode;
import garleto.synthesis.animation.tree.LeafRunNode;
import garleto.synthesis.animation.tree.RunNode;

/**
 * Shows the run tree and highlights the current node. initialNodeIs must be called before any
 * other notification, because the tree is created there.
 */
public class HistoryDisplay extends JScrollPane implements Spectator, Backtrackable {
	
	JTree historyTree;
	RunNode currentNode;
	RunNode root;

	public HistoryDisplay() {
		super();
	}

	public void notifyOfEvent(IEvent event) {}
	
	public void jumpBackTo(ChoiceRunNode node) {
		currentNode = node;
		refreshTree();
	}
	
	/**
	 * reload() redraws the nodes that were changed in place. The current node is then selected and
	 * scrolled into view.
	 */
	private void refreshTree() {
		((DefaultTreeModel)historyTree.getModel()).reload();
		historyTree.setSelectionPath(new TreePath(((DefaultTreeModel)historyTree.getModel()).getPathToRoot(currentNode)));
		historyTree.scrollPathToVisible(historyTree.getSelectionPath());
		historyTree.repaint();
	}
	
	public void currentNodeBecomes(ChoiceRunNode node) {
		currentNode = node;
		refreshTree();
	}

	public void initialNodeIs(ChoiceRunNode node) {
		// The tree must exist before currentNodeBecomes, which refreshes it.
		historyTree = new JTree(node);
		currentNodeBecomes(node);
		historyTree.setCellRenderer(new CellRenderer());
		// A row height of 0 lets each row take its renderer's height, since the cells are panels
		// holding icons.
		historyTree.setRowHeight(0);
		setViewportView(historyTree);
	}

	class CellRenderer extends DefaultTreeCellRenderer {

		ImageIcon envIcon = new ImageIcon("images/actor.gif");
		ImageIcon sysIcon = new ImageIcon("images/machine.gif");
		ImageIcon actionIcon = new ImageIcon("images/action.gif");
		ImageIcon envIconLeaf = new ImageIcon("images/actorleaf.gif");
		ImageIcon sysIconLeaf = new ImageIcon("images/machineleaf.gif");
		
		Color defaultTextColorSelectionBg = UIManager.getColor("Tree.selectionBackground");
		Color defaultTextColorSelectionFg = UIManager.getColor("Tree.selectionForeground");
		Color defaultTextColorNonSelectionBg = UIManager.getColor("Tree.textBackground");
		Color defaultTextColorNonSelectionFg = UIManager.getColor("Tree.textForeground");
		
		Color isomorphicTreesNonSelection = defaultTextColorNonSelectionBg.darker().darker().darker();
		Color isomorphicTreesSelection = defaultTextColorSelectionBg.darker().darker().darker();
		
		JLabel actionLabel;
		JPanel pane;

		
		
		/**
		 * The match is by id and owner, not identity, so a leaf copied from the current node is
		 * underlined too. Closing tags come in reverse order to keep the nesting.
		 */
		private String getHTMLDecoration(RunNode node, boolean isPrefix) {
			String s = "";
			if (isPrefix) {
				s+="<html>";
				if (currentNode.getId().equals(node.getId()) && currentNode.getOwner() == node.getOwner()) s+="<u>";
				if (node instanceof LeafRunNode) s+="<i>";
			} else {
				if (node instanceof LeafRunNode) s+="</i>";
				if (currentNode.getId().equals(node.getId()) && currentNode.getOwner() == node.getOwner()) s+="</u>";
				s+="</html>";
			}
			return s;
		}

		/**
		 * New components are built on every call. A branch shows only its numbering as a plain
		 * label.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			String text = "";
			if (value instanceof BranchNode) {
				text = ((AnimationNode)value).getNumbering().toString();
				return new JLabel(text);
			} else {
				assert (value instanceof RunNode);
				RunNode node = (RunNode)value;
				pane = new JPanel();
				text+=getHTMLDecoration(node, true);
				if (node instanceof ActionRunNode) {
					text +=((AnimationNode)value).getNumbering().toString()+" "+node.getLabel().toString();
					
				} else {
					text +=((AnimationNode)value).getNumbering().toString()+" "+node.getLabel().toString();
				}
				text +=getHTMLDecoration(node, false);
				actionLabel = new JLabel(text);
				pane.add(actionLabel);
				if (selected) {
					pane.setBackground(defaultTextColorSelectionBg);
					actionLabel.setBackground(defaultTextColorSelectionBg);
					actionLabel.setForeground(defaultTextColorSelectionFg);
				} else {
					pane.setBackground(defaultTextColorNonSelectionBg);
					actionLabel.setBackground(defaultTextColorNonSelectionBg);
					actionLabel.setForeground(defaultTextColorNonSelectionFg);
				}
				if (node instanceof ChoiceRunNode) {
					// Owner 0 is shown as the environment and any other owner as the system.
					if (node.getOwner()== 0) {
						pane.setToolTipText("Choice node, belonging to the environment.");
						if (node instanceof LeafRunNode) pane.add(new JLabel(envIconLeaf));
						else pane.add(new JLabel(envIcon));
					} else {
						pane.setToolTipText("Choice node, belonging to the system.");
						if (node instanceof LeafRunNode) pane.add(new JLabel(sysIconLeaf));
						else pane.add(new JLabel(sysIcon));
					}
					if (node instanceof LeafRunNode) pane.setToolTipText(pane.getToolTipText() + "\n This node had already been met before");
				} else if (node instanceof ActionRunNode) {
					pane.setToolTipText("Action played");
					pane.add(new JLabel(actionIcon));
				}


				return pane;
			}
		}
	}

	/**
	 * The display is empty until initialNodeIs is called.
	 */
	public static HistoryDisplay createHistoryDisplayInFrame() {
		JFrame fr = new JFrame("History display");
		HistoryDisplay hist = new HistoryDisplay();
		fr.getContentPane().add(hist, BorderLayout.CENTER);
		fr.setSize(300, 600);
		fr.pack();
		fr.setVisible(true);
		// Closing this window exits the whole application.
		fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return hist;
	}

}
