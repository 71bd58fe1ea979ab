package garleto.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class should serves to display complex attributes such as results
 * of bench tests or the strategy revealed by the synthesis process
 */

public class AttributesDisplayDialog extends JDialog {
	/** value to display */
	private Map map;
	/** emtpy attribute map */
	private boolean empty;

	public AttributesDisplayDialog(Map values) {
		map = values;
		initGUI();
	}

	/** @param comp JComponent reference component
	 *  @param text text
	 *  @return the text width if appended to the comp component */
	private int computeTextWidth(JComponent comp, String text) {
		assert comp != null;
		FontMetrics fontMetrics = comp.getFontMetrics(comp.getFont());
		return fontMetrics.stringWidth(text);
	}

	/** @param comp JComponent reference component
	 *  @param text text
	 *  @param MAX_WIDTH optimal max width
	 *  @return the text height if appended to the comp component
	 *  under condition that the comp has the MAX_WIDTH (if negative full) */
	private int computeTextHeight(JComponent comp, String text, int MAX_WIDTH) {
		FontMetrics fontMetrics = comp.getFontMetrics(comp.getFont());

		// A negative width means no wrapping limit, so a single line is assumed.
		if (MAX_WIDTH < 0) {
			return fontMetrics.getHeight() + 4;
		}

		// This is a rough line estimate capped at four lines, each font height plus 4. E.g. width
		// 130 with MAX_WIDTH 60 gives 3 lines.
		int width = computeTextWidth(comp, text);
		if (width < MAX_WIDTH) {
			return fontMetrics.getHeight() + 4;
		}
		if (width < 2 * MAX_WIDTH) {
			return 2 * (fontMetrics.getHeight() + 4);
		}
		if (width < 3 * MAX_WIDTH) {
			return 3 * (fontMetrics.getHeight() + 4);
		}
		return 4 * (fontMetrics.getHeight() + 4);
	}

	/** @param comp JComponent reference component
	 *  @param text text
	 *  @return the text height if appended to the comp component  */
	private int computeTextHeight(JComponent comp, String text) {
		return computeTextHeight(comp, text, -1);
	}

	/** Component size */
	private static int TEXT_AREA_WIDTH = 60;

	/** Initializes the graphical user interface */
	private void initGUI() {
		// Two columns with as many rows as needed. Each entry adds a label, then its value, so the
		// adding order keeps them paired.
		getContentPane().setLayout(new GridLayout(0, 2));
		Iterator iter = map.entrySet().iterator();
		int width = 0;
		int height = 0;		
		// This stays true for an empty map, and show then does nothing.
		empty = true;

		while(iter.hasNext()) {
			empty = false;
			Map.Entry entry = (Map.Entry) iter.next();
			JLabel label = new JLabel(entry.getKey().toString());
			int labelWidth = computeTextWidth(label, label.getText());
			int labelHeight = computeTextHeight(label, label.getText());
			label.setSize(labelWidth, labelHeight);
			label.setPreferredSize(new Dimension(labelWidth, labelHeight));
			// The dialog width is the widest label plus the text area width plus 4.
			if(labelWidth + TEXT_AREA_WIDTH > width) {
				width = labelWidth + TEXT_AREA_WIDTH + 4;
			}
			getContentPane().add(label);

			JTextArea textArea = new JTextArea(entry.getValue().toString());
			JScrollPane scrollPane = new JScrollPane(textArea);
			textArea.setEditable(false);
			// TEXT_AREA_WIDTH serves both as the value column width and as the wrapping width for
			// the height estimate.
			int textHeight = computeTextHeight(textArea, textArea.getText(), TEXT_AREA_WIDTH);
			textArea.setSize(TEXT_AREA_WIDTH, textHeight);
			getContentPane().add(scrollPane);

			// Each row adds the taller of label and value plus 4 pixels.
			height += (textHeight > labelHeight) ? textHeight + 4: labelHeight + 4;
		}

		setSize(width, height);
	}

	/** shows the dialog iff the attribute map is not empty */
	@Override
	public void show() {
		if(!empty) {
			super.show();
		}
	}

}
