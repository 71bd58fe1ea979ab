package garleto.synthesis.animation.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import garleto.model.structure.Agent;
import garleto.model.structure.IAgent;
import garleto.model.structure.IEvent;
import garleto.synthesis.animation.Backtrackable;
import garleto.synthesis.animation.Spectator;
import garleto.synthesis.animation.tree.AnimationNode;
import garleto.synthesis.animation.tree.BranchNode;
import garleto.synthesis.animation.tree.ChoiceRunNode;
import garleto.synthesis.animation.tree.RunNode;

/**
 * The <CODE>MSCController</CODE> displays the path to an animation node
 * as a message sequence chart. It is a <CODE>Spectator</CODE>,
 * which means it will be able to follow the execution of a <Arena>
 * simulation.
 *
 */
public class MSCController
    extends JScrollPane
    implements Spectator, Backtrackable {

  /**
   * Agent views in insertion order. Painting walks this list, so it also fixes the left-to-right
   * column order.
   */
  List/*AgentViews*/ agentViews =
    new Vector();

  /**
   * Event labels along the path to the current node, oldest first. showPathToNode replaces the
   * list rather than clearing it.
   */
  List/*IEvents*/ messages =
    new Vector();

  private MSCDisplayer mscdisplay = new MSCDisplayer(this);

  public MSCDisplayer getMSCDisplayer() {
    return mscdisplay;
  }


  //ctors with args

  /**
   * create from a set<IAgent>
   */
  public MSCController(Set agents) {
    super();
    addAgents(agents);
    mscdisplay.init();
    setViewportView(mscdisplay);
    mscdisplay.setPreferredSize(getSize());
  }

  /**
   * create an MSC controller with the given scroll bar policies
   */
  public MSCController(int vsbPolicy, int hsbPolicy) {
    super(vsbPolicy, hsbPolicy);
    mscdisplay.init();
    mscdisplay.setPreferredSize(getSize());
    setViewportView(mscdisplay);
  }

  /**
   * create scrollpane and enclose the argument component
   */
  public MSCController(Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
  }

  /**
   * create controller and scroll pane for set<IAgent>
   */
  public MSCController(Set agents, Component view, int vsbPolicy, int hsbPolicy) {
    super(view, vsbPolicy, hsbPolicy);
    addAgents(agents);
    mscdisplay.init();
  }

  public MSCController() {
    mscdisplay.init();
  }

  public void addAgent(IAgent ag) {
	  AgentView av = new AgentView(ag);
    agentViews.add(av);
  }

  /**
   * Every element must be an Agent, or the cast throws ClassCastException. An empty set adds no
   * columns.
   */
  public void addAgents(Set agents) {
    Iterator iter = agents.iterator();
    while (iter.hasNext()) {
      Agent ag = (Agent) iter.next();
      addAgent(ag);
    }
  }

  /**
   * Walks from node back toward the root and prepends each choice node's label, so messages ends
   * up in path order. A choice node steps to its previous sibling if it has one, otherwise to its
   * parent. A branch node steps to its parent. The walk stops when getParent returns null.
   */
  public void showPathToNode(AnimationNode node) {
    messages = new Vector();
    while (node != null) {
      if (node instanceof ChoiceRunNode) {
        messages.add(0, ((RunNode) node).getLabel());
        if (((DefaultMutableTreeNode) node).getPreviousSibling() != null) {
          node = (AnimationNode)
              ( (DefaultMutableTreeNode) node).getPreviousSibling();
        }
        else {
          node = (AnimationNode) node.getParent();
        }
      }
      else {
        assert node instanceof BranchNode;
        // A branch node's parent must be a RunNode or null, otherwise the cast throws.
        node = (RunNode) node.getParent();
      }
    }
    Dimension d = this.getSize();
    setPreferredSize(d);
    // Only the display is repainted. It reads messages again in paintComponent.
    mscdisplay.repaint();
  }


   public static MSCController createMSCControllerInFrame(String title) {
    // Starts with no agent columns. Any message whose sender or receiver has no view is skipped
    // when painting.
    return createMSCControllerInFrame(title,new HashSet());
  }

  public static MSCController
      createMSCControllerInFrame(String title, Set agents) {
    final JFrame frame = new JFrame(title);
    final MSCController ctrl = new MSCController(agents);

    // "Center" and "South" are BorderLayout constraint names, which the content pane uses by
    // default.
    frame.getContentPane().add("Center", ctrl);
    JButton psButton = new JButton("Postscript");
    psButton.addActionListener(new MSCListener(ctrl, psButton));
    frame.getContentPane().add("South", psButton);
    frame.pack();
    frame.setSize(new Dimension(550, 250));
    frame.show();
    return ctrl;
  }


  /**
   * FIXME: make an index on Agent to AgentView
   * @param ag IAgent
   * @return AgentView
   */
  AgentView findAgentViewForAgent(IAgent ag) {
    Iterator iter = agentViews.iterator();
    AgentView agv = null;
    if (ag == null) {
      return null;
    }
    while (iter.hasNext() && agv == null) {
      AgentView agvcurs = (AgentView) iter.next();
      if (agvcurs.isViewFor(ag)) {
        agv = agvcurs;
      }
    }
    return agv;
  }

  public void notifyOfEvent(IEvent event) {
  }

  public void jumpBackTo(ChoiceRunNode node) {
    showPathToNode(node);
  }

  public void currentNodeBecomes(ChoiceRunNode node) {
    showPathToNode(node);
  }

  public void initialNodeIs(ChoiceRunNode node) {}

  /**
   * Errors opening or writing the file are printed to stderr and not passed to the caller.
   */
  public void printToPostscript(String title, String filename) {
	    PostscriptOutput psOut = new PostscriptOutput(mscdisplay,
	                                             filename, title);

	    try {
	      psOut.print();
	    }
	    catch (FileNotFoundException e1) {
	      e1.printStackTrace();
	    }
	    catch (IOException e1) {
	      e1.printStackTrace();
	    }
	  }

}
