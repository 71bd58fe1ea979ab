package garleto.gui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import garleto.model.CodeTraceable;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.model.structure.Fluent;
import garleto.model.structure.IAgent;
import garleto.model.structure.IAgentType;
import garleto.model.structure.INamedObject;

/**
 * Tree view of the parsed specification. The root is labelled with the spec name and has Agents,
 * Fluents and Scenarios children. Selections and double-clicks are forwarded to the owning
 * SpecEditor.
 */
public class SpecBrowser implements IController {
	private JTree treeSpec;

	private JScrollPane itsVisualPart;

	private Specification spec;

	private SpecEditor parent;

	public JComponent getVisualPart() {
		return itsVisualPart;
	}

	public SpecBrowser(SpecEditor parent) {
		this.parent = parent;
		itsVisualPart = new JScrollPane();
		initializeVisual();
	}

	/**
	 * Groups agents under one node per agent type, using the type as a HashMap key. Type order
	 * follows map iteration, so it is not stable between builds. An empty set gives a bare
	 * "Agents" node.
	 */
	private MutableTreeNode getAgentsTree(Set agents) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode("Agents");
		Map typeToInstance = new HashMap();
		Iterator iter = agents.iterator();
		while (iter.hasNext()) {
			IAgent ag = (IAgent) iter.next();
			if (!typeToInstance.containsKey(ag.getType())) {
				typeToInstance.put(ag.getType(), new HashSet());
			}
			Set s = (Set) typeToInstance.get(ag.getType());
			s.add(ag);
		}
		Iterator tyIter = typeToInstance.keySet().iterator();
		while (tyIter.hasNext()) {
			IAgentType type = (IAgentType) tyIter.next();
			DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(type);
			treeNode.add(typeNode);
			Set agentsOfType = (Set) typeToInstance.get(type);
			assert agentsOfType != null;
			Iterator agIter = agentsOfType.iterator();
			while (agIter.hasNext()) {
				IAgent curAgent = (IAgent) agIter.next();
				typeNode.add(new DefaultMutableTreeNode(curAgent));
			}
		}
		return treeNode;
	}

	/**
	 * Convert the fluents to be represented by a treeNode.
	 * 
	 * @param fluents
	 *            the set of fluents
	 * @return the treeNode that corresponds to fluents
	 */
	private MutableTreeNode getFluentsAsTree(Set fluents) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode("Fluents");
		Iterator iter = fluents.iterator();
		while (iter.hasNext()) {
			Fluent element = (Fluent) iter.next();
			treeNode.add(new DefaultMutableTreeNode(element));
		}
		return treeNode;
	}

	/**
	 * Convert the specification to tree node
	 * 
	 * @param spec
	 *            the specification.
	 * @return the tree node holding the agents, fluents and scenarios of the
	 *         specification.
	 */
	private MutableTreeNode getSpecificationAsTree(Specification spec) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(spec.getName());
		treeNode.add(getAgentsTree(spec.getAgents()));
		treeNode.add(getFluentsAsTree(spec.getFluents()));
		treeNode.add(getScenariosAsTree(spec.getScenarios()));
		return treeNode;
	}

	private MutableTreeNode getScenariosAsTree(Set scenarios) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode("Scenarios");
		Iterator iter = scenarios.iterator();
		while (iter.hasNext()) {
			Lpo scenario = (Lpo) iter.next();
			treeNode.add(new DefaultMutableTreeNode(scenario));
		}
		return treeNode;
	}

	private void initializeVisual() {
		treeSpec = new JTree();
		// Single selection makes the last selected path component the one selected node.
		treeSpec.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		TreeCellRenderer rdr = new SpecBrowserCellRenderer();
		treeSpec.setCellRenderer(rdr);
		System.out.println(rdr);
		// Only scenario (Lpo) selections are passed on. Category and agent nodes are ignored.
		treeSpec.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				Object selectedNode = treeSpec.getLastSelectedPathComponent();
				if (!(selectedNode instanceof DefaultMutableTreeNode)) {
					return;
				}
				Object obj = ((DefaultMutableTreeNode) selectedNode).getUserObject();
				if (obj instanceof Lpo) {
					parent.scenarioSelectedEvent((Lpo) obj);
				}
			}
		});
		treeSpec.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Works from the current selection, not from the row under the pointer. A press
				// with nothing selected does nothing.
				TreePath selPath = treeSpec.getSelectionPath();
				if (selPath == null) {
					return;
				}
				if (!(selPath.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
					return;
				}
				Object selectedObject = ((DefaultMutableTreeNode) selPath.getLastPathComponent()).getUserObject();
				if (selectedObject == null) {
					return;
				}
				if (e.getClickCount() == 2) {
					if (selectedObject instanceof CodeTraceable) {
						parent.codeTraceableDoubleClickedEvent((CodeTraceable) selectedObject);
					}
				}
			}
		});
		// Replaces JTree's built-in sample model with a placeholder before the tree is first
		// shown.
		specificationRemovedEvent();
		itsVisualPart.setViewportView(treeSpec);
	}

	public void newSpecEvent(Specification spec) {
		treeSpec.setModel(new DefaultTreeModel(getSpecificationAsTree(spec)));
	}

	public IController getParent() {
		return parent;
	}

	public boolean isRoot() {
		return false;
	}

	public void specificationRemovedEvent() {
		// Needs treeSpec to exist, so within initializeVisual it may only be called after the tree
		// is built.
		assert treeSpec != null;
		treeSpec.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("No parsed specification")));
		itsVisualPart.validate();
	}

	public void specificationBecomes(Specification spec) {
		treeSpec.setModel(new DefaultTreeModel(getSpecificationAsTree(spec)));
		itsVisualPart.validate();
	}

	/**
	 * Shows getName() for INamedObject user objects instead of toString(). Plain string labels are
	 * shown as they are.
	 */
	class SpecBrowserCellRenderer extends DefaultTreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			Object valueToBeDisplayed = value;
			if (value instanceof DefaultMutableTreeNode) {
				Object val = ((DefaultMutableTreeNode) value).getUserObject();
				if (val instanceof INamedObject) {
					valueToBeDisplayed = ((INamedObject) val).getName();
				}
			}
			return super.getTreeCellRendererComponent(tree, valueToBeDisplayed, selected, expanded, leaf, row,
					hasFocus);
		}
	}
}
