package cynorex.i7.symprog.swinggui.game;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.parser.analysis.ReplaceVarNormalizer;
import cynorex.i7.symprog.parser.analysis.Simplifier;
import cynorex.i7.symprog.parser.analysis.VarPair;
import cynorex.i7.symprog.parser.lexer.Lexer;
import cynorex.i7.symprog.parser.node.AElemTerm;
import cynorex.i7.symprog.parser.node.AElemVarindex;
import cynorex.i7.symprog.parser.node.ANumberVarindexelem;
import cynorex.i7.symprog.parser.node.AVarTermelem;
import cynorex.i7.symprog.parser.node.Node;
import cynorex.i7.symprog.parser.node.Start;
import cynorex.i7.symprog.parser.parser.Parser;
import cynorex.i7.symprog.swinggui.Parameters;
import cynorex.i7.symprog.swinggui.SymProg;

public class GuiGamesAdmin implements Runnable, ChangeListener, ActionListener, ItemListener, Logable {

	private static GuiGamesAdmin instance;

	private SymProg prog;
	
	private Vector<AbstractGuiGame> games;
	private AbstractGuiGame game;
	/**
	 * This is the previously selected tab index. It starts at -1 so that the first change event
	 * never counts as leaving the Input tab.
	 */
	private int last = -1;
	
	
	/** 1=symbol   2=enum */
	private int tech = 1;
	/**
	 * Passed to the BDD manager's autoreorder. The constructor sets it to 2.
	 */
	private int reorder_method;
	
	/** gamegraph in chosen tech */
	public GameGraphSym gamegraph;
	
	/** external parameters */
	public Parameters parameters;
	
	/** a parser page is shown */
	public boolean parserpage;
	/**
	 * Whether the results page shows winning regions as formulas. It is reused whenever that page
	 * is rebuilt.
	 */
	boolean showwr;
	
	/** a debug page is shown */
	private boolean debugpage;
	
	/** log is activated */
	private boolean logactive = true;

	/** created BDDs should be saved to files */
	boolean saveBDDs = false;
	
	/** method combo box in the two inputs and one output */
	JComboBox[] gamecombo = new JComboBox[2], method = new JComboBox[3];
	/** optimization combo box in the two inputs and one output */
	JComboBox[] optimize = new JComboBox[3];
	/** game is minimized in inputs */
	JCheckBox[] minimized = new JCheckBox[2];

	JTabbedPane detail;
	
	// Folders
	private JTabbedPane gamefolder;
	
	// Tables
	private JTable table;
	
	// Result fields
	JTextField mwin0, mwin1, zustaende, transitionen, time, node, nodesucc;
	private JTextField var, parstime;

	JTextArea win0, win1, strategy, successor;
	
	// Input, log and parser fields
	private JTextArea nodes0, nodes1, trans, logmemo,
					  pnodes0, pnodes1, ptrans;
	
	// Side pages
	JPanel parser;
	JTree debugTree;
	
	// Buttons
	JButton calculate;
	private JButton save;
	
	// Check Boxes
	private JCheckBox showwin, saveBDD;
	
	
	
	
	private GuiGamesAdmin()
	{
		this.prog = SymProg.getInstance();
		reorder_method = 2;
		parameters = new Parameters(prog, this);
	}
	
	/**
	 * The single instance is created on the first call.
	 */
	public static GuiGamesAdmin getInstance()
	{
		if (GuiGamesAdmin.instance == null)
		{
			GuiGamesAdmin.instance = new GuiGamesAdmin();
		}
			return GuiGamesAdmin.instance;
	}
	
	/**
	 * Registration order defines the indices used by both game combo boxes and by
	 * getClassByGameIndex. This must run before getVisualPart, which builds the combo boxes from
	 * these names.
	 */
	public void registerGames()
	{
		games = new Vector<AbstractGuiGame>();
		games.add(new ExistenceGuiGame());
		games.add(new SafetyGuiGame());
		games.add(new WeakParityGuiGame());
		games.add(new StaigerWagnerGuiGame());
		games.add(new RequestResponseGuiGame());
		games.add(new BuechiGuiGame());
		games.add(new GenBuechiGuiGame());
		games.add(new ParityGuiGame());
		games.add(new MullerGuiGame());
		games.add(new StreettGuiGame());
	}
	
	public Component getVisualPart()
	{
		gamefolder = new JTabbedPane();
		gamefolder.addChangeListener(this);
		
		// create input side
		createGameInputPage(gamefolder);
		
		// create result side
		createGameResultPage(false);
		
		return gamefolder;
	}
	
	private void createGameInputPage(JTabbedPane folder)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		
		JPanel input = new JPanel(new GridBagLayout());
		folder.addTab("Input", input);
		folder.setMnemonicAt(0, KeyEvent.VK_N);
		
		JPanel group = new JPanel();
		group.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Game"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		c.gridx = 0;
		c.gridy = 0;
		input.add(group, c);
		
		JPanel game = new JPanel(new GridLayout(0,1));
		
		// load game
		JButton load = new JButton("Load game");
		load.setMnemonic('L');
		load.setActionCommand("load");
		load.addActionListener(this);
		game.add(load);
		
		// save game
		save = new JButton("Save game");
		save.setEnabled(false);
		save.setMnemonic('S');
		save.setActionCommand("save");
		save.addActionListener(this);
		game.add(save);
		
		// save game as
		JButton saveas = new JButton("Save game as");
		saveas.setMnemonic('a');
		saveas.setActionCommand("saveas");
		saveas.addActionListener(this);
		game.add(saveas);
		
		group.add(game);
		
		JPanel groupgame = new JPanel(new GridBagLayout());
		groupgame.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Game type:"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		// combo boxes for games
		groupgame.add(new JLabel("Game:"), c);
		
		// The listener is added only after the initial selection, so building the combo box does
		// not trigger choose.
		gamecombo[0] = new JComboBox(getGameNames());
		gamecombo[0].setSelectedIndex(0);
		gamecombo[0].setActionCommand("choose0");
		gamecombo[0].addActionListener(this);
		c.gridx = 1;
		groupgame.add(gamecombo[0], c);
		
		method[0] = new JComboBox();
		method[0].setActionCommand("method0");
		method[0].addActionListener(this);
		c.gridx = 2;
		groupgame.add(method[0], c);
		
		optimize[0] = new JComboBox();
		c.gridx = 3;
		groupgame.add(optimize[0], c);
		
		minimized[0] = new JCheckBox("Minimize Strategy");
		c.gridx = 4;
		groupgame.add(minimized[0], c);
		
		c.gridy = 1;
		c.gridx = 0;
		groupgame.add(new JLabel("combined with:"), c);
		
		gamecombo[1] = new JComboBox(getGameNames());
		// The extra entry at 0 shifts every game index in this combo box up by one.
		gamecombo[1].insertItemAt("no second game", 0);
		gamecombo[1].setSelectedIndex(0);
		gamecombo[1].setActionCommand("choose1");
		gamecombo[1].addActionListener(this);
		c.gridx = 1;
		groupgame.add(gamecombo[1], c);
		
		method[1] = new JComboBox();
		// Second-game controls stay hidden until a second game is chosen.
		method[1].setVisible(false);
		method[1].addActionListener(this);
		method[1].setActionCommand("method1");
		c.gridx = 2;
		groupgame.add(method[1], c);
		
		optimize[1] = new JComboBox();
		optimize[1].setVisible(false);
		c.gridx = 3;
		groupgame.add(optimize[1], c);
		
		minimized[1] = new JCheckBox("Minimized");
		minimized[1].setVisible(false);
		c.gridx = 4;
		groupgame.add(minimized[1], c);
		
		c.gridy = 2;
		c.gridx = 0;
		groupgame.add(new JLabel("method:"), c);
		
		final ButtonGroup groupb = new ButtonGroup();
		JRadioButton t = new JRadioButton("symbolic", true);
		t.setActionCommand("symbolic");
		t.addActionListener(this);
		c.gridx = 1;
		groupgame.add(t, c);
		groupb.add(t);

		t = new JRadioButton("enumerativ");
		t.setActionCommand("enumerativ");
		t.addActionListener(this);
		c.gridx = 2;
		groupgame.add(t, c);
		groupb.add(t);
		
		group.add(groupgame);
		
		group = new JPanel(new GridBagLayout());
		group.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Options"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JCheckBox parserpage = new JCheckBox("Show Parser page");
		parserpage.addItemListener(this);
		c.gridx = 0;
		c.gridy = 0;
		group.add(parserpage, c);
		
		final JCheckBox logactive = new JCheckBox("Activate log", true);
		logactive.addItemListener(this);
		c.gridx = 1;
		group.add(logactive, c);
		
		JCheckBox debugpage = new JCheckBox("Show intermediate results");
		debugpage.addItemListener(this);
		c.gridx = 0;
		c.gridy = 1;
		group.add(debugpage, c);
		
		showwin = new JCheckBox("Show winning regions as formulas");
		showwin.addItemListener(this);
		c.gridx = 1;
		c.gridy = 1;
		group.add(showwin, c);
		
		c.gridy = 2;
		c.gridx = 0;
		c.gridwidth = 2;
		group.add(new JLabel("(both should be activated only by small examples)"), c);
		
		saveBDD = new JCheckBox("Save all created BDDs to files");
		saveBDD.addItemListener(this);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		group.add(saveBDD, c);
				
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.VERTICAL;
		input.add(group, c);
		
		detail = new JTabbedPane();
		createGameGraph(detail);
		input.add(detail, prog.setConstraints(1, 0, true, c));
	}
	
	private void createGameGraph(JTabbedPane detail)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		
		JPanel comp = new JPanel(new BorderLayout());
		detail.addTab("Game graph", comp);
		detail.setMnemonicAt(0, KeyEvent.VK_G);
		
		// defined parameter
		JPanel exVar = new JPanel(new GridBagLayout());
		exVar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("External parameter"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		prog.createLabel(exVar, "Number:", 0, c);
		JSpinner spinner = new JSpinner(parameters.getModel());
		spinner.addChangeListener(parameters);
		c.gridx = 1;
		c.fill = GridBagConstraints.NONE;
		exVar.add(spinner, c);
		table = new JTable(parameters);
        table.setPreferredScrollableViewportSize(new Dimension(130, 500));
		table.getColumnModel().getColumn(0).setPreferredWidth(25);
		table.getColumnModel().getColumn(1).setPreferredWidth(40);
		table.getColumnModel().getColumn(2).setPreferredWidth(40);
        exVar.add(new JScrollPane(table), prog.setConstraints(1, 0, true, c));
        comp.add(exVar, BorderLayout.WEST);
		
		JPanel gg = new JPanel(new GridBagLayout());
		gg.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Game graph"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		prog.createLabel(gg, "Number of variables:", 0, c);
		var = new JTextField(20);
		var.setText("1");
		gg.add(var, prog.setConstraints(0, 1, false, c));
		
		prog.createLabel(gg, "Nodes player 0:", 1, c);
		nodes0 = new JTextArea();
		gg.add(new JScrollPane(nodes0), prog.setConstraints(2, 0, true, c));
		
		prog.createLabel(gg, "Nodes player 1:", 3, c);
		
		c.gridx = 1;
		c.fill = GridBagConstraints.NONE;
		JButton rest = new JButton("Remaining");
		rest.setActionCommand("remain");
		rest.addActionListener(this);
		gg.add(rest, c);
		
		nodes1 = new JTextArea();
		gg.add(new JScrollPane(nodes1), prog.setConstraints(4, 0, true, c));

		prog.createLabel(gg, "Transitions:", 5, c);
		trans = new JTextArea();
		gg.add(new JScrollPane(trans), prog.setConstraints(6, 0, true, c));
		comp.add(gg, BorderLayout.CENTER);
	}

	private void createGameParserPage()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		
		parser = new JPanel(new GridBagLayout());
		// The parser tab is always inserted directly after the Input tab.
		gamefolder.insertTab("Parser", null, parser, "", 1);
		gamefolder.setMnemonicAt(2, KeyEvent.VK_P);
		
		JPanel gg = new JPanel(new GridBagLayout());
		gg.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Game graph"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		prog.createLabel(gg, "Nodes player 0:", 0, c);
		pnodes0 = new JTextArea();
		pnodes0.setLineWrap(true);
		gg.add(new JScrollPane(pnodes0), prog.setConstraints(0, 1, true, c));

		prog.createLabel(gg, "Nodes player 1:", 1, c);
		pnodes1 = new JTextArea();
		pnodes1.setLineWrap(true);
		gg.add(new JScrollPane(pnodes1), prog.setConstraints(1, 1, true, c));

		prog.createLabel(gg, "Transitions:", 2, c);
		ptrans = new JTextArea();
		ptrans.setLineWrap(true);
		gg.add(new JScrollPane(ptrans), prog.setConstraints(2, 1, true, c));
		
		c.gridx = 0;
		c.gridy = 0;
		parser.add(gg, c);
	}

	private void createGameDebugPage()
	{
		// The intermediate results tab goes right after Input, or after the Parser tab when that
		// tab is shown.
		int i = 1;
		if (parserpage)
			i++;
		
		JPanel structure = new JPanel(new BorderLayout());
		gamefolder.insertTab("Intermediate results", null, structure, "", i);
		gamefolder.setMnemonicAt(i, KeyEvent.VK_T);
		
		debugTree = new JTree();
		structure.add(new JScrollPane(debugTree), BorderLayout.CENTER);
	}

	private void createGameResultPage(boolean formula)
	{
		int row = 0;

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		
		JPanel result = new JPanel(new GridBagLayout());
		gamefolder.addTab("Results", result);
		// The mnemonic is looked up by component because the tab's index depends on which optional
		// tabs exist.
		gamefolder.setMnemonicAt(gamefolder.indexOfComponent(result), KeyEvent.VK_R);

		JPanel gg = new JPanel(new GridBagLayout());
		gg.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Game graph"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 0;
		result.add(gg, c);
		prog.createLabel(gg, "Number of nodes:", row, c);
		zustaende = new JTextField();
		gg.add(zustaende, prog.setConstraints(row, 1, false, c));
		
		prog.createLabel(gg, "Number of transitions:", ++row, c);
		transitionen = new JTextField();
		gg.add(transitionen, prog.setConstraints(row, 1, false, c));

		JPanel gb = new JPanel(new GridBagLayout());
		gb.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Winning regions"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1;
		c.weighty = 0;
		result.add(gb, c);
		
		if (formula)
		{
			prog.createLabel(gb, "Winning region player 0:", ++row, c);
			win0 = new JTextArea();
			win0.setLineWrap(true);
			gb.add(new JScrollPane(win0), prog.setConstraints(row, 1, true, c));
			prog.createLabel(gb, "Power of it:", ++row, c);
			mwin0 = new JTextField();
			gb.add(mwin0, prog.setConstraints(row, 1, false, c));
			
			prog.createLabel(gb, "Winning region player 1:", ++row, c);
			win1 = new JTextArea();
			win1.setLineWrap(true);
			gb.add(new JScrollPane(win1), prog.setConstraints(row, 1, true, c));
			prog.createLabel(gb, "Power of it:", ++row, c);
			mwin1 = new JTextField();
			gb.add(mwin1, prog.setConstraints(row, 1, false, c));
		}
		else
		{
			prog.createLabel(gb, "Power of winning region player 0", ++row, c);
			mwin0 = new JTextField();
			gb.add(mwin0, prog.setConstraints(row, 1, false, c));
			
			prog.createLabel(gb, "Power of winning region player 1", ++row, c);
			mwin1 = new JTextField();
			gb.add(mwin1, prog.setConstraints(row, 1, false, c));
		}

		prog.createLabel(gb, "Time of solving game:", ++row, c);
		time = new JTextField();
		gb.add(time, prog.setConstraints(row, 1, false, c));
		
		prog.createLabel(gb, "Time of creating BDDs:", ++row, c);
		parstime = new JTextField();
		gb.add(parstime, prog.setConstraints(row, 1, false, c));

		JPanel strat = new JPanel(new GridBagLayout());
		strat.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Winning strategy"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		result.add(strat, c);
		
		if (tech == 1)
		{
			prog.createLabel(strat, "Node:", 0, c);
			c.gridx = 1;
			c.weightx = 1;
			node = new JTextField();
			strat.add(node, c);
			
			c.gridx = 2;
			c.weightx = 0;
			calculate = new JButton("Calculate");
			calculate.setActionCommand("strategy");
			calculate.addActionListener(this);
			strat.add(calculate, c);
		}
		
		strat.add(new JLabel("Possible successor nodes according to the winning strategy:"), prog.setConstraints(1, 0, false, c));
		strategy = new JTextArea();
		strat.add(new JScrollPane(strategy), prog.setConstraints(2, 0, true, c));
	}
	
	private void createGameLogPage()
	{
		logmemo = new JTextArea();
		JScrollPane logpage = new JScrollPane(logmemo);
		gamefolder.addTab("Log", logpage);
		gamefolder.setMnemonicAt(gamefolder.indexOfComponent(logpage), KeyEvent.VK_L);
	}
	
	/**
	 * On a parse error the message is reported and null is returned. Callers abort the computation
	 * on null.
	 */
	private JBDD checkBDD(String value, String errMsg, int varnum, VarPair[] vars)
	{
		try
		{
			JBDD bdd = new JBDD(value, varnum, vars);
			
			return bdd;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			prog.errorReport(errMsg+": "+e.getLocalizedMessage());
			return null;
		}
	}
	
	
	public int parseValue(String string)
	{
		int result = -1;
		
		// The text is wrapped as a variable index "x[...]" so the term grammar can parse it. A
		// number comes out only if the term, after parameter replacement and simplification, is
		// still a single variable with a numeric index. Any other shape returns -1 without an
		// error message.
		final Lexer lexer = new Lexer( new PushbackReader( new StringReader("x["+string+"]")));
		final Parser parser = new Parser (lexer);
		Node ast = null;
		try
		{
			ast = parser.parse();
		}
		catch (Exception e)
		{
			prog.errorReport(e.getLocalizedMessage());
			return -1;
		}
		// Parameter names are replaced only when parameters are defined.
		if (parameters.getParams() != null)
			ast.apply(new ReplaceVarNormalizer(parameters.getParams()));
		ast.apply(new Simplifier());
		
		if ((((Start)ast).getPTerm() instanceof AElemTerm) )
		{
			Node node = ((Start)ast).getPTerm();
			if (((AElemTerm)node).getTermelem() instanceof AVarTermelem)
			{
				node = ((AElemTerm)node).getTermelem();
				if (((AVarTermelem)node).getVarindex() instanceof AElemVarindex)
				{
					node = ((AVarTermelem)node).getVarindex();
					if (((AElemVarindex)node).getVarindexelem() instanceof ANumberVarindexelem)
					{
						node = ((AElemVarindex)node).getVarindexelem();
						
						try
						{
							result = Integer.parseInt(node.toString().trim());
						}
						catch (NumberFormatException e)
						{
							prog.errorReport(e.getLocalizedMessage());
							return -1;
						}
					}
				}
			}
		}
		return result;
	}

	private boolean checkGameGraph()
	{
		JBDDManager bddman = JBDDManager.getInstance();
		int varnumber = -1;
		
		// Rejects the run if any game in the chain does not support the current method.
		if (!getGame().supportAll(tech))
		{
			prog.errorReport("Not all selected games supports the current methods.");
			return false;
		}
		
		// Evaluation stops at the first empty field, so at most one missing-field message is
		// reported.
		if (!prog.checkIfEmpty(var.getText(), "Number of variables not specified") &&
			!prog.checkIfEmpty(nodes0.getText(), "Nodes of player 0 not specified") &&
			!prog.checkIfEmpty(nodes1.getText(), "Nodes of player 1 not specified") &&
			!prog.checkIfEmpty(trans.getText(), "Transitions not specified"))
		{
			if (!parameters.check())
				return false;
			
			varnumber = parseValue(var.getText());
			if (varnumber == -1)
				return false;
			
			// two BDD variables per game variable (current and next node)
			if (bddman.varnum() < varnumber*2)
			{
				bddman.setvarnum(varnumber*2);
				bddman.clrvarblocks();
				bddman.varblockall();
			}
			
			// Reordering stays on while the input BDDs are built and the acceptance condition is
			// checked. run switches it off afterwards.
			bddman.autoreorder(reorder_method);
			
			log("Computation started");
			
			JBDD nod0 = checkBDD(nodes0.getText(), "Nodes of player 0", varnumber, parameters.getParams());
			if ((nod0) == null)
				return false;
			log("Nodes of player 0 parsed");
			
			JBDD nod1 = checkBDD(nodes1.getText(), "Nodes of player 1", varnumber, parameters.getParams());
			if ((nod1) == null)
				return false;
			log("Nodes of player 1 parsed");
			
			JBDD tran = checkBDD(trans.getText(), "Transitions", varnumber, parameters.getParams());
			if ((tran) == null)
				return false;
			log("Transitions parsed");
			
			// These calls are only requests to the JVM. No later step relies on them having run.
			System.gc();
			System.runFinalization();
			log("System cleaned");
			
			try
			{
				gamegraph = new GameGraphSym(varnumber, nod0, nod1, tran);
			}
			catch (GameGraphException e)
			{
				prog.errorReport(e.getLocalizedMessage());
				return false;
			}
			getGame().setGameGraph(gamegraph);
			return true;
		}
		else
			return false;
	}
	

	/**
	 * win0 and win1 exist only after a results page with formulas has been built.
	 */
	public void clearResults()
	{
		zustaende.setText("");
		transitionen.setText("");
		if (win0!=null)
			win0.setText("");
		mwin0.setText("");
		if (win1!=null)
			win1.setText("");
		mwin1.setText("");
		time.setText("");
		parstime.setText("");
		node.setText("");
		strategy.setText("");
	}
	
	public void stateChanged(ChangeEvent e)
	{
		int selection = gamefolder.getSelectedIndex();
		// A computation starts only when the selection moves from the Input tab (index 0) to
		// another tab. Moving between the other tabs does not restart it. It runs on a separate
		// thread, and old results are cleared first.
		if (last == 0 && selection > 0)
		{
			if (logmemo!=null)
				logmemo.setText("");
			calculate.setEnabled(false);
			node.setEnabled(false);
			clearResults();
			Thread t = new Thread(this);
			t.start();
		}
		last = selection;
	}

	public int countGames()
	{
		return games.size();
	}
	
	/**
	 * An index past the end yields an empty name.
	 */
	public String getGameName(int i)
	{
		if (i < games.size())
			return games.get(i).getName();
		else
			return "";
	}
	
	public String[] getGameNames()
	{
		String[] result = new String[countGames()];
		for (int i=0; i<countGames(); i++)
			result[i] = getGameName(i);
		return result;
	}
	
	private Class getClassByGameIndex(int index)
	{
		return games.get(index).getClass();
	}
	
	/**
	 * Returns the first game whose save name matches, or null if none matches. choose then rejects
	 * null with a RuntimeException.
	 */
	private Class getClassByGameSaveName(String name)
	{
		for (int i=0; i<games.size(); i++)
		{
			String s = games.get(i).getSaveName();
			if (s.equals(name))
				return games.get(i).getClass();
		}
		return null;
	}
	
	
	public void loadGame(File file)
	{
		FileInputStream fin; 
		try
		{
			fin = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			prog.errorReport(e.getLocalizedMessage());
			return;
		}
		
		DataInputStream in = new DataInputStream(fin);

		resetGame(game);
		// Clearing the game forces choose(0, ...) to build a fresh game with no chained successor,
		// instead of reselecting the current one.
		game = null;
		
		try
		{
			// load first game
			choose(0, in.readUTF(), tech==2);
			
			// load game graph
			var.setText(in.readUTF());
			nodes0.setText(in.readUTF());
			nodes1.setText(in.readUTF());
			trans.setText(in.readUTF());
			
			parameters.load(in);
			
			// load game parameters
			game.loadAcc(in);
			
			// check for second game
			if (in.available()>0)
			{
				// second game exists
				choose(1, in.readUTF(), tech==2);
				
				// load second game parameters
				game.getNext().loadAcc(in);
			}
			
			in.close();
		}
		catch (IOException e)
		{
			if (e.getLocalizedMessage()!=null)
				prog.errorReport(e.getLocalizedMessage());
			else
				prog.errorReport("Error loading game");
		}
	}
	
	public void saveGame(File file)
	{
		FileOutputStream fout;
		// Only an explicit No keeps the existing file. Any other answer overwrites it.
		if (file.exists())
		{
			int n = JOptionPane.showConfirmDialog(null,
					"File '"+file.getName()+"' allready exists.\nShould it be replaced?", "Save game",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (n==JOptionPane.NO_OPTION)
				return;
		}
		
		try
		{
			// Opening with append set to false truncates an existing file.
			fout = new FileOutputStream(file, false);
		}
		catch (FileNotFoundException e)
		{
			prog.errorReport(e.getLocalizedMessage());
			return;
		}
		DataOutputStream out = new DataOutputStream(fout);
		
		// The field order written here must match the order read in loadGame. The order is: save
		// name, variable count, nodes of player 0, nodes of player 1, transitions, parameters,
		// acceptance data, then optionally the second game's save name and acceptance data.
		// writeUTF fails for any string whose encoded form exceeds 65535 bytes, and that failure
		// is reported by the catch below.
		try
		{
			// save first game
			out.writeUTF(game.getSaveName());
			
			// save game graph
			out.writeUTF(var.getText());
			out.writeUTF(nodes0.getText());
			out.writeUTF(nodes1.getText());
			out.writeUTF(trans.getText());
			
			parameters.save(out);
			
			// save game parameters
			game.saveAcc(out);
			
			if (game.getNext()!=null)
			{
				// save second game
				out.writeUTF(game.getNext().getSaveName());

				// save second game parameters
				game.getNext().saveAcc(out);
			}
			
			out.flush();
			out.close();
		}
		catch (IOException e)
		{
			if (e.getLocalizedMessage()!=null)
				prog.errorReport(e.getLocalizedMessage());
			else
				prog.errorReport("Error saving game");
		}
	}

	public void choose(int pos, int index, boolean enumerative)
	{
		// An index of -1 at position 1 means the "no second game" entry. Choosing it unlinks and
		// deselects the second game and hides its controls.
		if (index == -1 & pos == 1) // no second game
		{
			final AbstractGuiGame prev = game.get(pos-1);
			if (prev.getNext()!=null)
				prev.getNext().deselect();
			prev.setNext(null);
			method[pos].setVisible(false);
			optimize[pos].setVisible(false);
			minimized[pos].setVisible(false);
		}
		else
			choose(pos, getClassByGameIndex(index), enumerative);
	}
	
	public void choose(int pos, String name, boolean enumerative)
	{
		choose(pos, getClassByGameSaveName(name), enumerative);
	}
	
	public void choose(int pos, Class cls, boolean enumerative)
	{
		if (cls == null)
			throw new RuntimeException("Internal Error: Empty Class!");
		
		// If the same class already sits at this position, it is only reselected and keeps its
		// settings.
		if (game != null && game.get(pos) != null && game.get(pos).getClass().equals(cls))
		{
			game.get(pos).select(pos, enumerative, false);
			return;
		}

		// Replacing the first game keeps the chained second game attached to the new one.
		if (pos == 0)
		{
			AbstractGuiGame next = null;
			if (game != null)
			{
				next = game.getNext();
				game.deselect();
			}

			game = createGameByClass(cls);
			game.select(pos, enumerative, true);
			
			game.setNext(next);
		}
		else
		{
			// Replacing a later game keeps whatever game followed it in the chain.
			final AbstractGuiGame prev = game.get(pos-1);
			AbstractGuiGame next = null;
			if (prev.getNext()!=null)
			{
				prev.getNext().deselect();
				next = prev.getNext().getNext();
			}

			prev.setNext(createGameByClass(cls));
			prev.getNext().setNext(next);
			prev.getNext().select(pos, enumerative, true);
		}
	}
	
	/**
	 * Deselects the whole chain, deepest game first.
	 */
	private void resetGame(AbstractGuiGame game)
	{
		if (game.getNext() != null)
			resetGame(game.getNext());
		game.deselect();
		game = null;
	}
	
	private AbstractGuiGame createGameByClass(Class klasse)
	{
		AbstractGuiGame res = null;
		
		try {
			// The first public constructor is called with no arguments. On failure the trace is
			// printed and null is returned.
			res = (AbstractGuiGame)klasse.getConstructors()[0].newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public AbstractGuiGame getGame()	
	{
		return game;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if ("load".equals(e.getActionCommand()))
		{
			File file = prog.useFileDialog(FileDialog.LOAD, "Load game", "game", "Games");
			if (file!=null)
			{
				loadGame(file);
				prog.FileName.setText(file.getAbsolutePath());
				save.setEnabled(true);
			}
		}
		else
		if ("saveas".equals(e.getActionCommand()))
		{
			File file = prog.useFileDialog(FileDialog.SAVE, "Save game as", "game", "Games");
			if (file!=null)
			{
				saveGame(file);
				prog.FileName.setText(file.getAbsolutePath());
				save.setEnabled(true);
			}
		}
		else
		if ("save".equals(e.getActionCommand()))
		{
			saveGame(new File(prog.FileName.getText()));
		}
		else
	 	if ("choose0".equals(e.getActionCommand()))
		{
			choose(0, gamecombo[0].getSelectedIndex(), tech==2);
		}
		else
	 	if ("choose1".equals(e.getActionCommand()))
		{
			// One is subtracted because entry 0 of this combo box is "no second game".
			choose(1, gamecombo[1].getSelectedIndex()-1, tech==2);
		}
		else
	 	if ("symbolic".equals(e.getActionCommand()))
		{
			tech = 1;
			showwin.setText("Show winning regions as formulas");
			saveBDD.setEnabled(true);
			choose(0, gamecombo[0].getSelectedIndex(), false);
			if (gamecombo[1].getSelectedIndex()>0)
				choose(1, gamecombo[1].getSelectedIndex()-1, false);
			// The results page is rebuilt because its layout depends on the method (the Calculate
			// field exists only for symbolic) and on showwr.
			gamefolder.remove(gamefolder.indexOfTab("Results"));
			createGameResultPage(showwr);
		}
		else
	 	if ("enumerativ".equals(e.getActionCommand()))
		{
			tech = 2;
			showwin.setText("Show winning regions as sets and strategies");
			saveBDD.setEnabled(false);
			choose(0, gamecombo[0].getSelectedIndex(), true);
			if (gamecombo[1].getSelectedIndex()>0)
				choose(1, gamecombo[1].getSelectedIndex()-1, true);
			gamefolder.remove(gamefolder.indexOfTab("Results"));
			createGameResultPage(showwr);
		}
		else
	 	if ("method0".equals(e.getActionCommand()))
		{
			games.get(gamecombo[0].getSelectedIndex()).setOpt(method[0].getSelectedIndex(), 0, tech==2);
		}
		else
	 	if ("method1".equals(e.getActionCommand()))
		{
			games.get(gamecombo[1].getSelectedIndex()-1).setOpt(method[1].getSelectedIndex(), 1, tech==2);
		}
		else
		if ("method2".equals(e.getActionCommand()))
		{
			games.get(gamecombo[2].getSelectedIndex()).setOpt(method[2].getSelectedIndex(), 2, tech==2);
		}
		else
		if ("remain".equals(e.getActionCommand()))
		{
			// Player 1's nodes are set to the negation of player 0's formula. Nothing happens
			// while player 0's field is empty.
			if (!nodes0.getText().equals(""))
				nodes1.setText("!("+nodes0.getText()+")");
		}
		else
		if ("strategy".equals(e.getActionCommand()))
		{
			getGame().calculateStrat();
		}
		else
		if ("successor".equals(e.getActionCommand()))
		{
			getGame().calculateSucc();
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		JCheckBox cb = (JCheckBox)e.getItemSelectable();
		// Check boxes are told apart by their label text, so renaming a label breaks this
		// dispatch. showwin is compared by reference because its text changes with the method.
		if (cb.getText().equals("Show Parser page"))
		{
			parserpage = (e.getStateChange()==ItemEvent.SELECTED);
			if (parserpage)
			{
				createGameParserPage();
			}
			else
			{
				gamefolder.remove(parser);
				parser = null;
			}
		}
		else
		if (cb.getText().equals("Show intermediate results"))
		{
			debugpage = (e.getStateChange()==ItemEvent.SELECTED);
			if (e.getStateChange()==ItemEvent.SELECTED)
			{
				createGameDebugPage();
			}
			else
			{
				gamefolder.remove(gamefolder.indexOfTab("Intermediate results"));
			}
		}
		else
		if (cb.equals(showwin))
		{
			// The choice is kept so that switching the method rebuilds the results page with the
			// same layout.
			showwr = (e.getStateChange()==ItemEvent.SELECTED);
			gamefolder.remove(gamefolder.indexOfTab("Results"));
			createGameResultPage(e.getStateChange()==ItemEvent.SELECTED);
		}
		else
		if (cb.getText().equals("Activate log"))
		{
			logactive = (e.getStateChange()==ItemEvent.SELECTED);
		}
		else
		if (cb.equals(saveBDD))
		{
			saveBDDs = (e.getStateChange()==ItemEvent.SELECTED);
		}
	}
	
	
	public void run()
	{
		// The method must be set before the game graph and acceptance condition are checked.
		getGame().setTech(tech);
		// The time shown as "Time of creating BDDs" covers parsing, building the game graph and
		// checking the acceptance condition.
		long before = System.currentTimeMillis();
		if (checkGameGraph())
		{
			if (getGame().checkAcc(debugpage))
			{
				// Reorder off
				JBDDManager.getInstance().autoreorder(0);
				
				long diff = System.currentTimeMillis()-before;
				// Milliseconds are zero-padded to three digits, so 12345 ms shows as "12,345
				// seconds" and 1005 ms as "1,005 seconds".
				StringBuffer s = new StringBuffer(String.valueOf(diff%1000));
				while (s.length()<3)
					s.insert(0, "0");
				parstime.setText(String.valueOf(diff/1000)+","+s+" seconds");
				
				if (nodesucc!=null)
					nodesucc.setText("");
				if (successor!=null)
					successor.setText("");
				
				if (debugpage)
				{
					debugTree.removeAll();
				}
				
				if (parserpage)
				{
					pnodes0.setText(gamegraph.getNodes0().toString());
					pnodes1.setText(gamegraph.getNodes1().toString());
					ptrans.setText(gamegraph.getTransitions().toString());
				}
				
				getGame().setGameGraph(gamegraph);
				getGame().run();
			}
			else
				gamefolder.setSelectedIndex(0);
		}
		else
			gamefolder.setSelectedIndex(0);
	}

	
	public void log(String value)
	{
		// When logging is off, messages reach neither the console nor the log page.
		if (!logactive)
			return;
		
		value = DateFormat.getDateTimeInstance().format(new Date())+" "+value;
		System.out.println(value);
		// The log tab is created only when the first message is logged.
		if (logmemo == null)
		{
			createGameLogPage();
		}
		logmemo.append(value+"\r\n");
	}
}
