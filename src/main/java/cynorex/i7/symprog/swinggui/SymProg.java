package cynorex.i7.symprog.swinggui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.swinggui.game.GuiGamesAdmin;

/**
 * The main window of the games tool: the tab pane with the OmegaDet and the Games tab
 * and the name of the current file.
 */
public class SymProg extends JFrame {

	private static final long serialVersionUID = 1L;

	private static SymProg instance;

	/** the main tab pane: OmegaDet (index 0), Games (index 1) */
	public JTabbedPane folder = new JTabbedPane();

	/** path of the current file, shared by both tabs */
	public JTextField FileName = new JTextField();

	private JFileChooser chooser;

	private SymProg()
	{
		super("SymProg");
	}

	public static SymProg getInstance()
	{
		if (instance == null)
			instance = new SymProg();
		return instance;
	}

	/** Starts the BDD package and builds and shows the window. */
	static SymProg start()
	{
		JBDDManager.getInstance().init(1000000, 10000);
		SymProg prog = getInstance();

		GuiGamesAdmin admin = GuiGamesAdmin.getInstance();
		admin.registerGames();
		// AbstractGuiGame returns to the Games tab as index 1
		prog.folder.addTab("OmegaDet", new OmegaDet().getVisualPart());
		prog.folder.addTab("Games", admin.getVisualPart());
		prog.folder.setSelectedIndex(1);
		admin.choose(0, 0, false);

		JPanel file = new JPanel(new BorderLayout());
		file.add(new JLabel("File: "), BorderLayout.WEST);
		file.add(prog.FileName, BorderLayout.CENTER);
		prog.getContentPane().add(prog.folder, BorderLayout.CENTER);
		prog.getContentPane().add(file, BorderLayout.SOUTH);
		prog.pack();
		prog.setVisible(true);
		return prog;
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				start().addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						JBDDManager.getInstance().done();
						System.exit(0);
					}
				});
			}
		});
	}

	public void errorReport(String msg)
	{
		JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/** @return true, after an error report with msg, if value is empty */
	public boolean checkIfEmpty(String value, String msg)
	{
		if (value.trim().length() > 0)
			return false;
		errorReport(msg);
		return true;
	}

	public void createLabel(Container panel, String text, int row, GridBagConstraints c)
	{
		createLabel(panel, text, row, 0, c);
	}

	/** Adds a label at (col, row); c keeps these settings for the next component of the row. */
	public void createLabel(Container panel, String text, int row, int col, GridBagConstraints c)
	{
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		panel.add(new JLabel(text), c);
	}

	public GridBagConstraints setConstraints(int row, int col, boolean grow, GridBagConstraints c)
	{
		return setConstraints(row, col, grow, GridBagConstraints.REMAINDER, c);
	}

	/** grow: the component takes the free space in both directions, else only horizontally */
	public GridBagConstraints setConstraints(int row, int col, boolean grow, int gridwidth, GridBagConstraints c)
	{
		c.gridy = row;
		c.gridx = col;
		c.gridwidth = gridwidth;
		c.weightx = 1;
		c.weighty = grow ? 1 : 0;
		c.fill = grow ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		return c;
	}

	/**
	 * @param mode FileDialog.LOAD or FileDialog.SAVE
	 * @return the chosen file (on saving with the extension ext), null on cancel
	 */
	public File useFileDialog(int mode, String title, String ext, String description)
	{
		if (chooser == null)
			chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.resetChoosableFileFilters();
		chooser.setFileFilter(new FileNameExtensionFilter(description + " (*." + ext + ")", ext));
		int res = (mode == FileDialog.LOAD) ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
		if (res != JFileChooser.APPROVE_OPTION)
			return null;
		File file = chooser.getSelectedFile();
		if (mode == FileDialog.SAVE && !file.getName().endsWith("." + ext))
			file = new File(file.getPath() + "." + ext);
		return file;
	}
}
