package garleto.synthesis.animation.ui;

import garleto.model.structure.Agent;
import garleto.model.structure.IAgent;

/**
 * AgentView is a one-column display for asynchronous agent activities.
 */
public class AgentView {

  private int x1;
  private int x2;

  private int y1;
  private int y2;

  /**
   * Middle of the box, e.g. x1 = 10 and x2 = 60 give 35.
   */
  public int getColumnCoordinate() {
    return (x1+x2)/2;
  }

  /**
   * Method getName.
   * @return String
   */
  public String getName() {
    return ag.getType().getName() + "::" + ag.getName();
  }

  /**
   * Both constructors overwrite this default agent.
   */
  private IAgent ag = new Agent("noag");

  /**
   * Constructor for AgentView.
   * @param ag
   */
  public AgentView(IAgent ag) {
    this.ag = ag;
  }

  /**
   * Constructor for AgentView.
   * @param ag
   * @param x
   * @param y
   */
  public AgentView(IAgent ag, int x, int y) {
    // The default box is 50 wide and 20 high, starting at (x, y).
    this.x1 = x;
    this.x2 = x+50;
    this.y1 = y;
    this.y2 = y+20;
    this.ag = ag;
  }

  /**
   * Method width.
   * @return int
   */
  public int width() {
    return x2-x1;
  }

  /**
   * Method height.
   * @return int
   */
  public int height() {
    return y2-y1;
  }

  /**
   * Method row.
   * @return int
   */
  public int row() {
    return y1;
  }

  /**
   * Method column.
   * @return int
   */
  public int column() {
    return x1;
  }

  /**
   * Method isViewFor.
   * Recognizes an agent view based on its agent.
   * @param ag
   * @return boolean
   */
  public boolean isViewFor(IAgent ag) {
    // ag must not be null, since equals is called on it.
    return ag.equals(this.ag);
  }
  /**
   * Sets the width.
   * @param width The width to set
   */
  public void setWidth(int width) {
    this.x2 = x1 + width;
  }

  /**
   * Sets the height.
   * @param height The height to set
   */
  public void setHeight(int height) {
    this.y2 = y1 + height;
  }

  /**
   * Sets the column.
   * @param column The column to set
   */
  public void setColumn(int column) {
    // Only x1 moves, so the width changes: with x1 = 0 and x2 = 50, setColumn(10) leaves a width
    // of 40. Call setWidth afterwards to restore it.
    x1 = column;
  }

  /**
   * Sets the row.
   * @param row The row to set
   */
  public void setRow(int row) {
    // Like setColumn, this changes the height unless setHeight follows.
    this.y1 = row;
  }
  
  /**
   * Returns the agent which is represented by this agent view.
   * @return IAgent
   */
  public IAgent getAgent() {
    return ag;
  }

}
