package garleto.synthesis.animation.ui;

import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Class FeedbackDisplay. (class kind: Basic)
 * 
 */
public class FeedbackDisplay extends JScrollPane {

	DefaultListModel model;
	JList jlist;
	JFrame frame;

	/**
	 * Constructor for FeedbackDisplay. 
	 */
	public FeedbackDisplay() {
		super();
		model = new DefaultListModel();
		frame = new JFrame();
		jlist = new JList(model);
		jlist.setCellRenderer(new DefaultListCellRenderer());
		setViewportView(jlist);
	}
	
	/**
	 * Method displayFeedback.
	 * @param feedback
	 */
	public void displayFeedback(List feedback) {
		// Each call replaces the whole list, so an empty list clears the display. feedback must
		// not be null.
		model.clear();
		for (int i = 0; i < feedback.size(); i++) {
			model.addElement(feedback.get(i));
		}
		// The feedback is also printed to standard output, but only when non-empty.
		if (!feedback.isEmpty()) System.out.println(feedback);
		jlist.revalidate();
	}

}
