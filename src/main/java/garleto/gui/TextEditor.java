package garleto.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.PlainDocument;

/**
 * Text editor for plain starched text spec
 */
public class TextEditor implements IController {

	private PlainDocument doc;

	private SpecEditor parent;

	private JScrollPane itsVisualPart;

	private JEditorPane editorPane;

	private DefaultEditorKit editor;

	private void initializeVisual() {
		editorPane = new JEditorPane();
		editor = new DefaultEditorKit();
		// The cast relies on DefaultEditorKit creating a PlainDocument.
		doc = (PlainDocument) editor.createDefaultDocument();
		// Every change, including loading and clearing a file, is reported to the parent.
		doc.addDocumentListener(new SimpleChangeWatcher());
		editorPane.setDocument(doc);
		editor.install(editorPane);
		itsVisualPart = new JScrollPane(editorPane);
	}

	public TextEditor(SpecEditor par) {
		parent = par;
		initializeVisual();
	}

	public JComponent getVisualPart() {
		return itsVisualPart;
	}

	public IController getParent() {
		return parent;
	}

	public boolean isRoot() {
		return false;
	}

	public void setContentEvent(File f) throws IOException {
		try {
			// Clears the document first so the read text replaces it. Reading inserts at offset 0,
			// and both steps fire change events.
			this.doc.remove(0, this.doc.getLength());
			this.editor.read(new FileInputStream(f), this.doc, 0);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void saveEvent(File f) throws IOException {
		try {
			// Writes the whole document, from offset 0 to its current length.
			this.editor.write(new FileWriter(f), this.doc, 0, this.doc.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void removeAllContentEvent() {
		try {
			this.doc.remove(0, this.doc.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument is used as a character offset into the document. setCaretPosition throws
	 * IllegalArgumentException if it is outside 0..length.
	 */
	public void jumpToCoordinatesEvent(int rowNumber) {
		this.editorPane.setCaretPosition(rowNumber);

	}

	/**
	 * All three kinds of change report the same event to the parent, with no distinction between
	 * them.
	 */
	class SimpleChangeWatcher implements DocumentListener {

		public void changedUpdate(DocumentEvent e) {
			parent.fileHasChangedEvent();
		}

		public void insertUpdate(DocumentEvent e) {
			parent.fileHasChangedEvent();

		}

		public void removeUpdate(DocumentEvent e) {
			parent.fileHasChangedEvent();
		}

	}

}
