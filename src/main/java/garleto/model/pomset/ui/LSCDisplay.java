package garleto.model.pomset.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JPanel;

import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

import garleto.model.pomset.Location;
import garleto.model.pomset.Lpo;
import garleto.model.structure.IAgent;
import garleto.model.structure.ICondition;
import garleto.model.structure.IEvent;
import garleto.model.structure.ILabel;
import garleto.synthesis.Cut;
import garleto.synthesis.ICut;
import garleto.synthesis.animation.ui.AgentView;

public class LSCDisplay extends JPanel {
	private Lpo lpo;
	private ICut cut; // the configuration of lpo, if it is a part of a run.
	private List pnf;
	private int prechartBottom;
	private int prechartTop;
	private int mainchartDepth;

	// Constants for agents.
	private static final int AG_HSPACE = 10; // horizontal space before and
												// after agent name.
	private static final int AG_VSPACE = 7; // vertical space before and after
											// agent name
	// Constants that hold information about the location of an agent
	private static final int TOP_OFFSET = 10; // space from the top border of
												// the
	// drawing.
	private static final int AG_OFFSET = 20; // space between lifelines.
												// Incidentally, width of an
												// agent.
	// Constants for messages.
	private static final int MSG_OFFSET = 20; // the offset of the message.
	private static final int ARROW_WIDTH = 5;
	private static final int ARROW_HEIGHT = 5;
	private static final int MSG_HSPACE = 5;
	private static final int MSG_VSPACE = 2;
	// Constants for diagram
	private static final int SEPARATOR_OFFSET = 30; // the space between
													// following items and AG_OFFSET
													// depth
	private static final int HEXAGON_BEND = 6; // The bending of the hexagon
												// around the condition
	private static final int COND_VSPACE = 3;
	private static final int COND_VOFFSET = 10;
	private static int SIDE_MARGIN = 10;
	private static int MAIN_TO_PRECHART = 5;
	private static int PRECHART_TO_ALT = 10;
	private static int ALT_OFFSET = 10;

	/**
	 * Static fields are set in textual order, so this only sums to 5 + 10 + 10 = 25 while it stays
	 * below the three constants it reads.
	 */
	private static int MAIN_OFFSET = MAIN_TO_PRECHART + PRECHART_TO_ALT
			+ ALT_OFFSET;
	private static final int LSC_OFFSET = 10;
	private static final int INNER_OFFSET = 10;
	private static final int ALT_HSPACE = 3;
	private static final int ALT_VSPACE = 2;
	private static final int PRECHART_BEND = 8;
	private static final int PRECHART_HOFFSET = ALT_OFFSET + INNER_OFFSET;
	private static final int PRECHART_TOP_OFFSET = 5;
	private static final int PRECHART_BOTTOM_OFFSET = 5;
	private static final int MAINCHART_TOP_OFFSET = 5;
	private static final int MAINCHART_BOTTOM_OFFSET = 5;

	private int curWidth;
	private int maxDepth;

	/**
	 * Creates an LSCDisplay for given partially ordered multiset.
	 * 
	 * @param lpo
	 *            lpo that should be displayed.
	 * @param config
	 *            the current configuration of <tt>lpo</tt>. All locations that
	 *            were executed will be drawn in blue.
	 */
	public LSCDisplay(Lpo lpo, ICut config) {
		this.lpo = lpo;
		this.pnf = lpo.getPrefixNormalForm();
		this.cut = config;
		buildAgentViews();
	}

	/**
	 * Creates an LSCDisplay for given partially ordered multiset.
	 * 
	 * @param lpo
	 *            lpo that should be displayed.
	 */
	public LSCDisplay(Lpo lpo) {
		this(lpo, null);
	}

	/**
	 * Sets the curWidth to specified value.
	 */
	private void setCurWidth(int w) {
		curWidth = w;
	}

	/**
	 * Gets the minimum X coordinate of all agents.
	 * 
	 * @return minimum col number.
	 */
	private int getMinCoordXForAgents() {
		Iterator iter = agentViews.iterator();
		// TODO initialize wiser.
		int min = curWidth + 1;
		while (iter.hasNext()) {
			AgentView agv = (AgentView) iter.next();

			if (min > agv.column())
				min = agv.column();

		}
		return min;
	}

	/**
	 * Gets the maximum X coordinate of all agents.
	 * 
	 * @return maxumum col number.
	 */
	private int getMaxCoordXForAgents() {
		Iterator iter = agentViews.iterator();
		int max = 0;
		while (iter.hasNext()) {
			AgentView agv = (AgentView) iter.next();

			if (max < agv.column() + agv.width())
				max = agv.column() + agv.width();

		}
		return max;
	}

	/**
	 * Builds the list of agent views.
	 */
	private void buildAgentViews() {
		Iterator iter = lpo.iterator();
		// Agents appear in order of first use, sender before receiver. This order fixes their
		// left-to-right placement.
		while (iter.hasNext()) {
			Location loc = (Location) iter.next();
			ILabel lab = lpo.getLocationLabel(loc);

			if (lab instanceof IEvent) {
				IAgent receiver = ((IEvent) lab).getReceiver();
				IAgent sender = ((IEvent) lab).getSender();

				if (findAgentViewForAgent(sender) == null)
					agentViews.add(new AgentView(sender));

				if (findAgentViewForAgent(receiver) == null)
					agentViews.add(new AgentView(receiver));
			}
		}
	}

	private List agentViews = new Vector(); // list of agent views

	private Map depthByAgent = new HashMap(); // the depth for each agent.

	/**
	 * List of Integers that hold rows of alt boxes.
	 */
	private List altBoxList = new Vector();

	private static final int RIGHT_MARGIN = 40;

	private static final int BOTTOM_MARGIN = 40;

	private static final int RESTRICTS_OFFSET = 40;

	/**
	 * Method findAgentViewForAgent.
	 * 
	 * @param ag
	 * @return AgentView
	 */
	private AgentView findAgentViewForAgent(IAgent ag) {
		for (int i = 0; i < agentViews.size(); i++) {
			AgentView agv = (AgentView) agentViews.get(i);
			if (agv.isViewFor(ag))
				return agv;
		}
		return null;
	}

	/**
	 * Sets the given depth for every agent that already has a depth.
	 * 
	 * @param depth
	 */
	private void setDepthForEveryone(int depth) {
		// Only put is called on keys that already exist, which changes no map structure, so
		// iterating the key set during the loop does not fail.
		Iterator iter = depthByAgent.keySet().iterator();
		while (iter.hasNext()) {
			IAgent ag = (IAgent) iter.next();
			setDepthForAgent(ag, depth);
		}
	}

	/**
	 * Gets the maximum depth of this component.
	 * 
	 * @return max depth.
	 */
	private int getMaxDepth() {
		return maxDepth;
	}

	/**
	 * Method getDepthForAgent.
	 * 
	 * @param ag
	 *            the agent for which the depth is gotten
	 * @return int the depth
	 */
	private int getDepthForAgent(IAgent ag) {
		// Unboxing fails with a NullPointerException for an agent paintAgent has not yet given a
		// depth.
		return ((Integer) depthByAgent.get(ag)).intValue();
	}

	/**
	 * Method setDepthForAgent. Sets the depth of current drawing the given
	 * agent. The depth is the row which won't be interfered by numbers smaller
	 * than depth. If the maxDepth is less than depth, then maxDepth is set to
	 * depth.
	 * 
	 * @param ag
	 * @param depth
	 */
	private void setDepthForAgent(IAgent ag, int depth) {
		// maxDepth only ever grows, so callers can treat it as the lowest row used so far.
		depthByAgent.put(ag, new Integer(depth));
		if (depth > maxDepth)
			maxDepth = depth;
	}

	/**
	 * Method paintLifeline.
	 * 
	 * @param g
	 * @param agv
	 */
	public void paintLifeline(Graphics g, AgentView agv) {
		Graphics2D g2 = (Graphics2D) g;
		// This must run after paintMainChart, so that lifelines extend AG_OFFSET below the final
		// depth.
		g2.drawLine(agv.getColumnCoordinate(), agv.row() + agv.height(), agv
				.getColumnCoordinate(), getMaxDepth() + AG_OFFSET);
	}

	public void paintMessage(Graphics g, IEvent l) {
		int mode; // 0 - sender is receiver,
		// 1 - right to left,
		// 2 - left to right
		AgentView sender = findAgentViewForAgent(l.getSender());
		AgentView receiver = findAgentViewForAgent(l.getReceiver());

		if (sender == null || receiver == null)
			return; // nothing to paint.

		// the current pair of agents have new depth, so the depth of both
		// (sender and receiver) has to be adjusted.

		int curdepth;
		// The message is placed MSG_OFFSET below the deeper of its two agents. For depths 60 and
		// 80 it lands on row 100.
		if (getDepthForAgent(sender.getAgent()) > getDepthForAgent(receiver
				.getAgent()))
			curdepth = getDepthForAgent(sender.getAgent()) + MSG_OFFSET;
		else
			curdepth = getDepthForAgent(receiver.getAgent()) + MSG_OFFSET;

		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fontMetrics = g2.getFontMetrics();
		if (sender.getColumnCoordinate() == receiver.getColumnCoordinate())
			mode = 0;
		else if (sender.getColumnCoordinate() < receiver.getColumnCoordinate())
			mode = 2;
		else
			mode = 1;

		g2.drawLine(sender.getColumnCoordinate(), curdepth, receiver
				.getColumnCoordinate(), curdepth);
		// For a left-to-right message from x=100, the label starts at x=105, 2 pixels above the
		// line, and the arrowhead opens leftwards from the receiver.
		if (mode == 2) {
			g2.drawString(l.getName(), sender.getColumnCoordinate()
					+ MSG_HSPACE, curdepth - MSG_VSPACE);
			g2.drawLine(receiver.getColumnCoordinate() - ARROW_WIDTH, curdepth
					- ARROW_HEIGHT, receiver.getColumnCoordinate(), curdepth);
			g2.drawLine(receiver.getColumnCoordinate() - ARROW_WIDTH, curdepth
					+ ARROW_HEIGHT, receiver.getColumnCoordinate(), curdepth);
			curdepth += fontMetrics.getHeight();
		} else if (mode == 1) {
			// mode == 1
			String s = l.getName();
			g2.drawString(s, sender.getColumnCoordinate() - MSG_HSPACE
					- fontMetrics.stringWidth(s), curdepth - MSG_VSPACE);
			g2.drawLine(receiver.getColumnCoordinate() + ARROW_WIDTH, curdepth
					- ARROW_HEIGHT, receiver.getColumnCoordinate(), curdepth);
			g2.drawLine(receiver.getColumnCoordinate() + ARROW_WIDTH, curdepth
					+ ARROW_HEIGHT, receiver.getColumnCoordinate(), curdepth);
			curdepth += fontMetrics.getHeight();
		} else {
			// mode is 0: draw a loop back to the same lifeline.
			int[] x = new int[4];
			int[] y = new int[4];
			x[0] = sender.getColumnCoordinate();
			x[1] = x[0] + AG_OFFSET / 2;
			x[2] = x[1];
			x[3] = x[0];

			y[0] = curdepth;
			y[1] = y[0];
			y[2] = y[0] + fontMetrics.getHeight() + MSG_VSPACE;
			y[3] = y[2];

			g2.drawPolyline(x, y, 4);
			g2.drawLine(x[3], y[3], x[3] + ARROW_WIDTH, y[3] + ARROW_HEIGHT);
			g2.drawLine(x[3], y[3], x[3] + ARROW_WIDTH, y[3] - ARROW_HEIGHT);

			g2.drawString(l.getName(), x[1] + MSG_HSPACE, y[0]
					+ (y[2] - y[0]) / 2);
			curdepth = y[3] + AG_OFFSET;
		}

		// All lifelines move to the row below this message, so no two messages share a row even
		// between unrelated agents.
		setDepthForEveryone(curdepth);

	}

	/**
	 * Paints agent name.
	 * 
	 * @param g2
	 * @param agv
	 * @param curx
	 */
	public void paintAgent(Graphics2D g2, AgentView agv, int curx) {
		FontMetrics fontMetrics = g2.getFontMetrics();
		agv.setColumn(curx);
		agv.setRow(TOP_OFFSET);
		g2.drawString(agv.getName(), agv.column() + AG_HSPACE, agv.row()
				+ AG_VSPACE + fontMetrics.getHeight());
		// The box is the name width plus AG_OFFSET, leaving AG_HSPACE before the name.
		agv.setWidth(fontMetrics.stringWidth(agv.getName()) + AG_OFFSET);
		agv.setHeight(fontMetrics.getHeight() + AG_VSPACE * 2);

		g2.draw(new Rectangle2D.Double(agv.column(), agv.row(), agv.width(), agv
				.height()));
		setDepthForAgent(agv.getAgent(), agv.row() + agv.height());
		// The prechart begins PRECHART_TOP_OFFSET below the tallest agent box.
		if (agv.row() + agv.height() + PRECHART_TOP_OFFSET > prechartTop)
			prechartTop = agv.row() + agv.height() + PRECHART_TOP_OFFSET;
	}

	/**
	 * Repaints agents.
	 * 
	 * @param g
	 */
	public void paintAgents(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Iterator iter = agentViews.iterator();
		// This local shadows the field. The first agent starts at x = 25 + 10 = 35, and each next
		// one starts AG_OFFSET right of the previous box's right edge.
		int curWidth = MAIN_OFFSET + SIDE_MARGIN;
		while (iter.hasNext()) {
			AgentView agv = (AgentView) iter.next();
			paintAgent(g2, agv, curWidth);
			curWidth = agv.column() + agv.width() + AG_OFFSET;
		}
		setCurWidth(curWidth);
	}

	private void insertAltBox() {
		int curdepth = getMaxDepth();
		// The current bottom row is recorded as a boundary, then SEPARATOR_OFFSET of space is left
		// before the next item.
		altBoxList.add(new Integer(curdepth));
		setDepthForEveryone(curdepth + SEPARATOR_OFFSET);
	}

	public void paintAltBoxes(Graphics2D g2) {
		if (altBoxList.size() < 1)
			return;

		// The first entry is the top edge of the box. The box reaches down to the current
		// maxDepth, so this must run after paintPNF and before paintMainChart deepens the drawing.
		int topY = ((Integer) altBoxList.get(0)).intValue();
		int leftX = SIDE_MARGIN + MAIN_OFFSET - ALT_OFFSET;

		int lineWidth = getMaxCoordXForAgents() + ALT_OFFSET - leftX;
		g2.drawRect(leftX, topY, lineWidth, getMaxDepth() - topY);
		g2.drawString("ALT", leftX + ALT_HSPACE, topY + ALT_VSPACE
				+ g2.getFontMetrics().getHeight());

		for (int i = 1; i < altBoxList.size(); i++) {
			int y = ((Integer) altBoxList.get(i)).intValue();
			g2.drawLine(leftX, y, leftX + lineWidth, y);
		}

	}

	public void paintPNF(Graphics2D g2, List pnf) {
		Iterator iter = pnf.iterator();
		ICut alreadyDrawn = new Cut();
		while (iter.hasNext()) {
			Object element = iter.next();

			if (element instanceof Location) {
				alreadyDrawn.add((Location) element);
				// check whether used in animation
				Color previousColor = g2.getColor();
				// Locations contained in the configuration are drawn in blue. The previous color
				// is restored afterwards so each location starts with the caller's color.
				if (cut != null && cut.contains((Location) element))
					g2.setColor(Color.BLUE);

				ILabel lab = lpo.getLocationLabel((Location) element);
				if (lab instanceof IEvent)
					paintMessage(g2, (IEvent) lab);
				else if (lab instanceof ICondition)
					paintCondition(g2, (ICondition) lab);

				g2.setColor(previousColor);

				// after the evrything is painted, I can check whether it's the
				// last element of prechart

				if (alreadyDrawn.equals(lpo.getPrechart())) {
					int curDepth = getMaxDepth();
					curDepth += PRECHART_BOTTOM_OFFSET;
					prechartBottom = curDepth;

					curDepth += MAINCHART_TOP_OFFSET;
					setDepthForEveryone(curDepth);
				}
			} else if (element instanceof List) {
				// paint the ALT block.
				insertAltBox();
				// Every nested list adds one row to altBoxList. All of them are drawn later as
				// separators inside a single ALT box.
				paintPNF(g2, (List) element);
			}
		}
	}

	public void paintMainChart(Graphics2D g2) {
		int x = SIDE_MARGIN;
		// paintPNF already moved the depth down by MAINCHART_TOP_OFFSET past prechartBottom, so
		// the box top lines up with the first main-chart row.
		int y = prechartBottom + MAINCHART_TOP_OFFSET;
		int width = getMaxCoordXForAgents() + MAIN_OFFSET - x;
		int height = getMaxDepth() - y + MAINCHART_BOTTOM_OFFSET;
		g2.drawRect(x, y, width, height);

		setDepthForEveryone(y + height);
	}

	/**
	 * Gets the restricts clause that contains all events that are not already
	 * in Lpo.
	 * 
	 * @return additional restricts.
	 */
	private Set getRestrictsClause() {
		// This works on a copy, so removing labels here leaves the alphabet of lpo unchanged.
		Set res = new HashSet(lpo.getAlphabet());
		Iterator lociter = lpo.iterator();

		while (lociter.hasNext()) {
			Location loc = (Location) lociter.next();
			res.remove(lpo.getLocationLabel(loc));
		}
		return res;
	}

	public void paintRestrictsClause(Graphics2D g2) {
		Set additionalRestr = getRestrictsClause();
		FontMetrics fontMetrics = g2.getFontMetrics();

		int curline = getMaxDepth() + RESTRICTS_OFFSET;

		if (!additionalRestr.isEmpty()) {
			String s = "restricts";
			g2.drawString(s, SIDE_MARGIN, curline);
			int tab1 = SIDE_MARGIN + fontMetrics.stringWidth(s) + MSG_HSPACE;

			s = "{";
			g2.drawString(s, tab1, curline);
			int tab2 = tab1 + fontMetrics.stringWidth(s) + MSG_HSPACE;

			Iterator iter = additionalRestr.iterator();
			while (iter.hasNext()) {
				// Every label in the alphabet that is not used at a location must be an IEvent, or
				// this cast fails.
				IEvent ev = (IEvent) iter.next();
				s = ev.toString();
				// Each event gets its own line, with a comma after all but the last. The closing
				// brace goes on the line below the last event.
				if (iter.hasNext())
					s += ",";
				g2.drawString(s, tab2, curline);
				curline = curline + fontMetrics.getHeight() + MSG_HSPACE;
			}

			s = "}";
			g2.drawString(s, tab1, curline);
		}
		// The depth is updated even when nothing is listed, so getSize always leaves
		// RESTRICTS_OFFSET below the chart.
		setDepthForEveryone(curline);
	}

	public void paintPrechart(Graphics2D g2) {
		int[] x = new int[6];
		int[] y = new int[6];

		// Dashed stroke, 10 pixels on and 5 off. It is reset to solid below because the main chart
		// and lifelines are drawn afterwards with the same Graphics.
		float[] dashPattern = { 10, 5 };
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10, dashPattern, 0));

		// With the current constants the left edge is at 10 + 25 - 20 = 15, and the bent tip sits
		// 8 pixels further left.
		x[0] = SIDE_MARGIN + MAIN_OFFSET - PRECHART_HOFFSET;
		y[0] = prechartTop;

		x[1] = getMaxCoordXForAgents() + PRECHART_HOFFSET;
		y[1] = y[0];

		x[2] = x[1] + PRECHART_BEND;
		y[2] = prechartTop + (prechartBottom - prechartTop) / 2;

		x[3] = x[1];
		y[3] = prechartBottom;

		x[4] = x[0];
		y[4] = y[3];

		x[5] = x[0] - PRECHART_BEND;
		y[5] = y[2];

		g2.drawPolygon(x, y, 6);
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));

	}

	/**
	 * Paints condition as a hexagon with text.
	 * 
	 * @param g2
	 * @param cond
	 *            condition to paint.
	 */
	public void paintCondition(Graphics2D g2, ICondition cond) {
		int[] x = new int[6];
		int[] y = new int[6];

		String condText = cond.toString();
		// Condition text longer than 20 characters is cut to its first 20.
		if (condText.length() > 20)
			condText = condText.substring(0, 20);

		FontMetrics fontMetrics = g2.getFontMetrics();
		int textWidth = fontMetrics.stringWidth(condText);
		int textHeight = fontMetrics.getHeight();

		x[0] = getMinCoordXForAgents() + HEXAGON_BEND;
		y[0] = getMaxDepth() + COND_VOFFSET;

		x[1] = getMaxCoordXForAgents() - HEXAGON_BEND;
		y[1] = y[0];

		x[3] = x[1];
		y[3] = y[0] + HEXAGON_BEND + textHeight;

		x[2] = x[1] + HEXAGON_BEND;
		y[2] = y[0] + (y[3] - y[0]) / 2;

		x[4] = x[0];
		y[4] = y[3];

		x[5] = x[0] - HEXAGON_BEND;
		y[5] = y[2];

		// The text is centered between the two side tips, which span from the leftmost agent
		// column to the rightmost agent edge.
		int textx = x[5] + (x[2] - x[5] - textWidth) / 2;
		assert textx > 0;
		int texty = y[0] + (y[3] - y[0]) / 2 + textHeight / 2;

		g2.drawString(condText, textx, texty);

		g2.drawPolygon(x, y, 6);

		setDepthForEveryone(y[3] + AG_OFFSET);

	}

	@Override
	public void paint(Graphics g) {
		// Calls paintComponent directly, skipping the default painting of border and children.
		paintComponent(g);
	}

	@Override
	public void paintComponent(Graphics g) {
		// These are reset on each paint so depths restart at the top. Entries in depthByAgent are
		// not cleared but are overwritten by paintAgent before any message reads them.
		maxDepth = 0;
		curWidth = 0;
		altBoxList.clear();
		// Background clearing is skipped when painting into EpsGraphics2D.
		if (!(g instanceof EpsGraphics2D))
			super.paintComponent(g);

		if (!(g instanceof Graphics2D))
			throw new UnsupportedOperationException(
					"Graphics2D must be used to display LSC");

		setBackground(Color.WHITE);
		setForeground(Color.BLACK);

		// Order matters here. paintAgents sets every agent's column and starting depth, which
		// paintMessage reads; paintPNF fixes prechartBottom and the final event depth, which the
		// boxes, lifelines and size depend on.
		paintAgents(g);
		paintPNF((Graphics2D) g, pnf);

		paintAltBoxes((Graphics2D) g);
		paintPrechart((Graphics2D) g);
		paintMainChart((Graphics2D) g);

		for (int i = 0; i < agentViews.size(); i++)
			paintLifeline(g, (AgentView) agentViews.get(i));

		setCurWidth(getMaxCoordXForAgents() + SIDE_MARGIN + MAIN_OFFSET);

		paintRestrictsClause((Graphics2D) g);
	}

	/**
	 * @see javax.swing.JComponent#getSize()
	 */
	@Override
	public Dimension getSize() {
		// The size reflects the last paint. Before the first paint it is only the margins, 40 by
		// 40.
		return new Dimension(curWidth + RIGHT_MARGIN, getMaxDepth()
				+ BOTTOM_MARGIN);
	}

	/**
	 * @see java.awt.Component#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		return getSize();
	}

}
