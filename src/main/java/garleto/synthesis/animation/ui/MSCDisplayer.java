/*
 * Paints a message sequence chart from the controller's agent views and message list. Each repaint
 * resets the running depth curdepth, lays agent boxes left to right along the top, then draws each
 * message one step lower, and finally draws lifelines whose length depends on the final depth.
 * curdepth and curx are shared between the paint methods, so agents must be laid out before
 * messages, and messages before lifelines. Whenever the drawing outgrows the preferred size, the
 * panel enlarges it and revalidates.
 */
package garleto.synthesis.animation.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JPanel;

import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

import garleto.model.structure.IEvent;

/**
 * Paints the controller contents as a message sequence chart.
 */
class MSCDisplayer
    extends JPanel {
  /**
   * Supplies agentViews, messages and findAgentViewForAgent; this class only reads them.
   */
  private final MSCController controller;


  private static final int AG_HSPACE = 10; //horizontal space inside agent box
  private static final int AG_VSPACE = 7; //vertical space inside agent box
  private static final int TOP_OFFSET = 10; //vertical space before agent
  private static final int AG_OFFSET = 20; //vertical space after agent
  private static final int MSG_OFFSET = 20; //vertical space before each message
  private static final int ARROW_WIDTH = 5;
  private static final int ARROW_HEIGHT = 5;
  private static final int MSG_HSPACE = 5; //horizontal space for message name
  private static final int MSG_VSPACE = 2; //vertical space for message name
  private static final int LEFT_MARGIN = 10; //space before first agent

  MSCDisplayer(MSCController controller) {
    this.controller = controller;
  }

  /**
   * Y coordinate of the lowest content drawn so far; messages are stacked below it.
   */
  private int curdepth = 0;
  /**
   * Left edge for the next agent box, advanced after each box is placed.
   */
  int curx = LEFT_MARGIN;

  private void setCurdepth(int y) {
    curdepth = y;
    // Grows the preferred height only when the depth exceeds it by more than 30, never shrinking
    // it; e.g. height 100 and depth 131 give a new height of 161.
    if (curdepth > getPreferredSize().height + 30) {
      setPreferredSize(new Dimension(getPreferredSize().width, curdepth + 30));
      revalidate();
    }
  }

  private void setCurwidth(int x) {
    curx = x;
    // Same rule as setCurdepth, applied to the width.
    if (curx > getPreferredSize().getWidth() + 30) {
      setPreferredSize(new Dimension(curx + 30, getPreferredSize().height));
      revalidate();
    }
  }

  public void init() {
    setBackground(Color.WHITE);
    setForeground(Color.BLACK);
  }

  public void paintLifeline(Graphics g, AgentView agv) {
    Graphics2D g2 = (Graphics2D) g;
    // The lifeline runs from the bottom of the agent box to a point AG_OFFSET plus the final depth
    // below it.
    g2.drawLine(agv.getColumnCoordinate(),
                agv.row() + agv.height(),
                agv.getColumnCoordinate(),
                agv.row() + agv.height() + AG_OFFSET + curdepth);
  }

  public void paintMessage(Graphics g, IEvent l) {
    AgentView sender = controller.findAgentViewForAgent(l.getSender());
    AgentView receiver = controller.findAgentViewForAgent(l.getReceiver());

    if (sender == null || receiver == null) {
      return;
    }

    // Each message starts MSG_OFFSET below the previous content.
    setCurdepth(curdepth + MSG_OFFSET);

    Graphics2D g2 = (Graphics2D) g;

    FontMetrics fontMetrics = g2.getFontMetrics();
    // Mode 0 means sender and receiver share a column (a self-message), 2 means the arrow points
    // right, and 1 means it points left.
    int mode;

    //calc mode
    if (sender.getColumnCoordinate() == receiver.getColumnCoordinate()) {
      mode = 0;
    }
    else if (sender.getColumnCoordinate() < receiver.getColumnCoordinate()) {
      mode = 2;
    }
    else {
      mode = 1;
    }

    //paint one line
    g2.drawLine(sender.getColumnCoordinate(),
                curdepth,
                receiver.getColumnCoordinate(),
                curdepth);

    if (mode == 2) {
      // The label sits just right of the sender, above the line, and the arrowhead at the receiver
      // opens leftward.
      g2.drawString(l.getName(), sender.getColumnCoordinate() + MSG_HSPACE,
                    curdepth - MSG_VSPACE);
      g2.drawLine(receiver.getColumnCoordinate() - ARROW_WIDTH, curdepth -
                  ARROW_HEIGHT,
                  receiver.getColumnCoordinate(), curdepth);
      g2.drawLine(receiver.getColumnCoordinate() - ARROW_WIDTH, curdepth +
                  ARROW_HEIGHT,
                  receiver.getColumnCoordinate(), curdepth);
      setCurdepth(curdepth + fontMetrics.getHeight());
    }
    else if (mode == 1) {
      String s = l.getName();
      // Subtracting the string width right-aligns the label so it ends MSG_HSPACE left of the
      // sender.
      g2.drawString(s,
                    sender.getColumnCoordinate() - MSG_HSPACE -
                    fontMetrics.stringWidth(s),
                    curdepth - MSG_VSPACE);
      g2.drawLine(receiver.getColumnCoordinate() + ARROW_WIDTH, curdepth -
                  ARROW_HEIGHT,
                  receiver.getColumnCoordinate(), curdepth);
      g2.drawLine(receiver.getColumnCoordinate() + ARROW_WIDTH, curdepth +
                  ARROW_HEIGHT,
                  receiver.getColumnCoordinate(), curdepth);
      setCurdepth(curdepth + fontMetrics.getHeight());
    }
    else {
      // A self-message draws a loop 10 px wide and font height plus MSG_VSPACE tall back to the
      // sender column; with font height 15 and curdepth 60 the loop spans 60 to 77 and the next
      // depth is 97.
      int[] x = new int[4], y = new int[4];
      x[0] = sender.getColumnCoordinate();
      x[1] = x[0] + 10;
      x[2] = x[1];
      x[3] = x[0];
      y[0] = curdepth;
      y[1] = y[0];
      y[2] = y[0] + fontMetrics.getHeight() + MSG_VSPACE;
      y[3] = y[2];
      g2.drawPolyline(x, y, 4);
      g2.drawLine(x[3], y[3], x[3] + ARROW_WIDTH, y[3] + ARROW_HEIGHT);
      g2.drawLine(x[3], y[3], x[3] + ARROW_WIDTH, y[3] - ARROW_HEIGHT);
      g2.drawString(l.getName(), x[1] + MSG_HSPACE, y[0] + (y[2] - y[0]) / 2);
      setCurdepth(y[3] + MSG_OFFSET);
    }

  }

  /**
   * Stores the box position and size on the AgentView, sizing it from the name's width and font
   * height, then lifts curdepth to the box bottom so messages start below it.
   */
  public void paintAgent(Graphics2D g2, AgentView agv, int curx) {
    FontMetrics fontMetrics = g2.getFontMetrics();
    agv.setColumn(curx);
    agv.setRow(TOP_OFFSET);
    g2.drawString(agv.getName(), agv.column() + AG_HSPACE,
                  agv.row() + AG_VSPACE + fontMetrics.getHeight());
    agv.setWidth(fontMetrics.stringWidth(agv.getName()) + 2 * AG_HSPACE);
    agv.setHeight(fontMetrics.getHeight() + 2 * AG_VSPACE);
    g2.draw(new Rectangle2D.Double(agv.column(),
                                   agv.row(),
                                   agv.width(),
                                   agv.height()));

    if (agv.row() + agv.height() > curdepth) {
      curdepth = agv.row() + agv.height();
    }

  }

  public void paintAgents(Graphics g) {
    /*
         paint agent boxes
     */
    Graphics2D g2 = (Graphics2D) g;
    Iterator iter = controller.agentViews.iterator();

    // Resets curx to 20, and each later box starts 20 px right of the previous box's right edge.
    setCurwidth(LEFT_MARGIN * 2);

    while (iter.hasNext()) {
      AgentView agv = (AgentView) iter.next();

      paintAgent(g2, agv, curx);

      setCurwidth(agv.column() + agv.width() + LEFT_MARGIN * 2);
    }
  }

  /**
   * Forwards straight to paintComponent, so JPanel's border and child painting are skipped.
   */
  public void paint(Graphics g) {
    paintComponent(g);
  }

  public void paintComponent(Graphics g) {
    // Background clearing is skipped for EPS output.
    if (!(g instanceof EpsGraphics2D)) {
      super.paintComponent(g);
    }

    // Restarts layout from the top on every repaint.
    curdepth = 0;

    paintAgents(g);

    Iterator iter = controller.messages.iterator();
    while (iter.hasNext()) {
      IEvent lab = (IEvent) iter.next();
      paintMessage(g, lab);
    }
    // Lifelines come last because their length depends on the depth reached by all messages.
    iter = controller.agentViews.iterator();
    while (iter.hasNext()) {
      AgentView agv = (AgentView) iter.next();
      paintLifeline(g, agv);
    }
  }
}
