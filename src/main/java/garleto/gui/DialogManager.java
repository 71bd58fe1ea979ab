package garleto.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

/**
 * A helper class for spawning dialog boxes 
 *
 */
public class DialogManager {
	/**
	 * One chooser serves every open and save call, so its directory and selected filter carry over
	 * from one dialog to the next.
	 */
	private JFileChooser fileChooser;
	private JDialog dialog;
	
	public DialogManager() {
		fileChooser = new JFileChooser();
	}
	
	/**
	 * Creates a dialog box for displaying long text in a scrollable window 
	 * @param text text to display
	 */
	private void initTextDisplayDialog(String text) {
		// Each call builds a new dialog and replaces the field, so the field holds only the most
		// recent text window.
		dialog = new JDialog();
		dialog.setSize(100,250);
		JTextArea textArea = new JTextArea(text);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(true);
		JScrollPane stuff = new JScrollPane(textArea);

		dialog.getContentPane().add(stuff);
	}
	
	/**
	 * A FileFilter implementation for the CSV file format 
	 */
	public static FileFilter CSV_FILE_FILTER =new FileFilter() {
		// Directories pass so the user can browse into them. Only files ending in ".csv", in any
		// letter case, can be selected.
		public boolean accept(File f) {
			if(f != null && f.isFile()) {
				String name = f.getName();
				return name.toLowerCase().endsWith(".csv");
			} else if (f.isDirectory()) {
				return true;
			} else {
				return false;
			}
		}
		public String getDescription() {
			return "Comma-Separated Value (.csv)";
		}
	};
	
	/**
	 * A FileFilter implementation for the LPO file format 
	 */
	public static FileFilter LPO_FILE_FILTER =new FileFilter() {
		public boolean accept(File f) {
			if(f != null && f.isFile()) {
				return f.getName().toLowerCase().endsWith(".lpo");
			} else if (f.isDirectory()) {
				return true;
			} else {
				return false;
			}
		}
		public String getDescription() {
			return "Labeled Partial Order Specification (.lpo)";
		}
	};
	
	/**
	 * A FileFilter implementation for the Postscript file format 
	 */
	public static FileFilter EPS_FILE_FILTER =new FileFilter() {
		public boolean accept(File f) {
			if(f != null && f.isFile()) {
				// Both ".eps" and ".ps" names pass, so one filter covers both Postscript variants.
				if(f.getName().endsWith(".eps") ||
				   f.getName().endsWith(".ps"))
					return true;
				else
					return false;
			} else if (f.isDirectory()) {
				return true;
			} else {
				return false;
			}
		}
		public String getDescription() {
			return "Postscript/Encapsulated Postscript (.ps,.eps)";
		}
	};
	
	/**
	 * File filter that accepts any extension on *NIX systems, and .exe on Windows platforms
	 */
	public static FileFilter EXECUTABLE_FILE_FILTER =new FileFilter() {
		// On Windows only ".exe" names pass. Elsewhere every file passes, because the name does
		// not show whether a file is executable. The OS name is read again on every call.
		public boolean accept(File f) {
			if(f.isDirectory()) return true;
			if (System.getProperty("os.name").toLowerCase().startsWith("win"))
				return f.getName().toLowerCase().endsWith(".exe");
			else			
				return true;
		}
		public String getDescription() {
			return "Executable files";
		}
	};
	
	/**
	 * Prompt user for an open file 
	 * @param parent parent component
	 * @param filter a file filter to apply in selection. May be null.
	 * @return selected file, null if user canceled the operation
	 */
	public File openFile(Component parent, FileFilter filter) {
		
		// The "All Files" choice stays available next to the given filter. A null filter keeps
		// whichever filter the shared chooser had selected before.
		fileChooser.setAcceptAllFileFilterUsed(true);
		if (filter != null)
			fileChooser.setFileFilter(filter);

		// This blocks until the dialog closes. Cancel, closing the window or an error all give
		// null.
		int returnVal = fileChooser.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = fileChooser.getSelectedFile();
			return f;
			
		} else {		
			return null;
		}
	}
	
	/**
	 * Prompt user to select a file to save under 
	 * @param parent parent component
	 * @param filter a file filter to apply in selection. May be null.
	 * @return selected file where the doc should be saved
	 */
	public File saveAsFile(Component parent,FileFilter filter) {
		fileChooser.setAcceptAllFileFilterUsed(true);
		if (filter != null)
			fileChooser.setFileFilter(filter);
   		
		int returnVal = fileChooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = fileChooser.getSelectedFile();
			return f;
		} else {
			return null;
		}
	}

	/**
	 * Conveneince function for asking Yes/No questions 
	 * @param title name of the dialog 
	 * @param question question to ask
	 * @return true if yes, false if no
	 */
	public boolean askQuestion(String title, String question) {
		int result = JOptionPane.showConfirmDialog(null, question,
		title, JOptionPane.YES_NO_OPTION);
		// Closing the window without answering counts as "no".
		if (result == JOptionPane.YES_OPTION)
		{
		  return true;
		} else {
			return false;
		}
	}

	/**
	 * Asks whether user wants to save the doc
	 * @return  true if yes, false if no
	 */
	public boolean doYouWantToSaveFile() {
		return askQuestion("File save", "The current file has been modified.\n Do you want to save it?");
	}

	public void displayInformationMessage(String s) {
		JOptionPane.showMessageDialog(null,s,"Information",JOptionPane.INFORMATION_MESSAGE);		
	}

	public void displayErrorMessage(String message) {
		 JOptionPane.showMessageDialog(null,message,"Information",JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Displays a long message in a scrollable window 
	 * @param text text to display
	 */
	public void displayLongText(String text) {
		// Each call opens a new window. Earlier windows are not reused.
		initTextDisplayDialog(text);
		dialog.setVisible(true);
		dialog.show();
	}
}
