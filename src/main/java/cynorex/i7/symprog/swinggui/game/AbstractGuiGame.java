package cynorex.i7.symprog.swinggui.game;

import java.awt.GridBagConstraints;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.games.AbstractGame;
import cynorex.i7.symprog.games.AbstractGameGraph;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.GameGraphListener;
import cynorex.i7.symprog.games.GameResult;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.ReducedGame;
import cynorex.i7.symprog.games.enumerativ.AbstractGameEnum;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;
import cynorex.i7.symprog.games.symbolic.GameResultSym;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.accept.Acceptance;

/**
 * Abstract Class for games
 * This class handles the creation of Games, to show needed parameters in the GUI <br>
 * The class collects all needed information for solving and displaying   
 *
 */
public abstract class AbstractGuiGame implements Runnable, GameGraphListener {
	/**
	 * Stays null until run() has solved this game; getResult, calculateStrat and the chaining in
	 * run() all read it.
	 */
	private GameResult gameresult;
	private JPanel page; // Seite, auf der Ergebnisse angezeigt werden
							// (Detailregister)
	private JPanel group; // normaler reiter
	/**
	 * Next game in a chain; run() solves it on the part of this game's graph that player 0 wins.
	 */
	private AbstractGuiGame next;

	private String name; // Name des Spiels
	private String savename; // Name to save
	protected String[] enummethods; // methods available for enumerative solving
	protected String[] symmethods; // methods available for symbolic solving
	protected int[] enumopt; // optimizations available for given method
	protected int[] symopt; // optimizations available for given method
	protected boolean enummin; // minimization possible?
	protected boolean symmin; // minimization possible?
	protected AbstractGame game; // Instance of this game
	protected Acceptance acc;
	protected GameGraphSym gg;
	protected GuiGamesAdmin gamesAdmin; // display
	protected Class symg; // Symbolic class of game
	protected Class enumg; // Enumerative class of game
	private int pos; // Postition in the sub-GUI GamesAdmin
	private int supportedTech; // technologies supported (see GameTypeChooser)
	protected int currentTech; // currently selected technology (see GameTypeChooser)

	/**
	 * Class Game is a class for handling games<br>
	 * This class is abstract, every method has to be implementet propperly.<br>
	 * In this class the accesses to the admin - class are bundled.<br> 
	 *
	 * @param acc Acceptance condition
	 * @param savename Name of the acceptancecondition while saving
	 * @param name Name of the game
	 * @param enumg AbstractGameEnum class to load
	 * @param symg AbstractGameSym class to load
	 */
	@SuppressWarnings("unchecked")
	public AbstractGuiGame(Acceptance acc, String savename, String name,
			Class enumg, Class symg) {
		this.acc = acc;
		this.savename = savename;
		this.name = name;
		this.enumg = enumg;
		this.symg = symg;
		gamesAdmin = GuiGamesAdmin.getInstance();

		// Bitmask: enumerative adds 2 and symbolic adds 1. Both give 3, enumerative only gives 2.
		supportedTech = 0;

		if (enumg != null) {
			supportedTech += 2;
			// Reflection errors are only printed. Construction goes on with whatever arrays were
			// already filled.
			try { // use reflection to get some informations about methods and
					// optimizations
				int i = ((Integer) enumg.getMethod("getNumberofAvailableMethods")
						.invoke(null)).intValue();
				enumopt = new int[i];
				enummethods = new String[i];
				Method mname = enumg.getMethod("getMethodDescription", int.class);
				Method opt = enumg.getMethod("hasOptimizations", int.class, int.class);
				Method min = enumg.getMethod("hasAMinimization");
				enummin = ((Boolean) min.invoke(null)).booleanValue();
				for (int j = 0; j < i; j++) {
					enummethods[j] = (String) mname.invoke(null, new Integer(j));
					// Enumerative classes are asked with second argument 1; symbolic ones, below,
					// with 0.
					enumopt[j] = ((Integer) opt.invoke(null, new Integer(j),
							new Integer(1))).intValue();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else { // Technology not supported
			// A one-entry fallback keeps index 0 valid in select and setOpt. Zero optimizations
			// hides the optimization list.
			enumopt = new int[1];
			enumopt[0] = 0;
			enummethods = new String[1];
		}

		if (symg != null) {
			supportedTech++;
			try { // use reflection to get some informations about methods and
					// optimizations
				int i = ((Integer) symg.getMethod("getNumberofAvailableMethods")
						.invoke(null)).intValue();
				symopt = new int[i];
				symmethods = new String[i];
				Method mname = symg.getMethod("getMethodDescription", int.class);
				Method opt = symg.getMethod("hasOptimizations", int.class, int.class);
				Method min = symg.getMethod("hasAMinimization");
				symmin = ((Boolean) min.invoke(null)).booleanValue();
				for (int j = 0; j < i; j++) {
					symmethods[j] = (String) mname.invoke(null, new Integer(j));
					
					// Second argument 0 here, unlike the enumerative branch above.
					symopt[j] = ((Integer) opt.invoke(null, new Integer(j),
							new Integer(0))).intValue();
				}
			} catch (Exception ex) {
				System.err.println("Class: " + symg.getName());
				ex.printStackTrace();
			}
		} else { // Technology not supported
			symopt = new int[1];
			symopt[0] = 0;
			symmethods = new String[1];
		}
	}

	/**
	 * 
	 * @param i int (GameTypeChooser.ENUM or GameTypeChooser.SYM or
	 *          GameTypeChooser.RED)
	 * @return false if technology is not supported, else true
	 */
	public boolean support(int i) {
		// True only if every bit of i is set. With supportedTech 2, support(1) and support(3) are
		// false.
		if ((supportedTech & i) == i)
			return true;
		else
			return false;
	}

	/**
	 * Check if all games support technology i
	 * 
	 * @param i Technology 
	 * @return true or false
	 */
	public boolean supportAll(int i) {
		// A chain supports a technology only if every game in it does.
		if (next != null)
			return (next.supportAll(i) && support(i));
		return support(i);
	}

	/**
	 * @param choice int technology, see GameTypeChooser. The current technology is
	 *               stored in currentTech and will be set by this method
	 */
	public void setTech(int choice) {
		// Passed down the whole chain so every game builds its solver for the same technology.
		currentTech = choice;
		if (next != null)
			next.setTech(choice);
	}

	/**
	 * displays the game in the given position
	 * @param pos position 
	 * @param enumerative true for enumerative solving
	 * @param createPage just display in admin class
	 */
	public void select(int pos, boolean enumerative, boolean createPage) {
		// Uses reference comparison, so only the same String instance as name is found.
		for (int x = 0; x < gamesAdmin.gamecombo[pos].getItemCount(); x++)
			if (gamesAdmin.gamecombo[pos].getItemAt(x) == name)
				if (gamesAdmin.gamecombo[pos].getSelectedIndex() != x)
					gamesAdmin.gamecombo[pos].setSelectedIndex(x);

		gamesAdmin.method[pos].removeAllItems(); // load all methods available
		String[] methods;
		if (enumerative)
			methods = enummethods;
		else
			methods = symmethods;
		for (int j = 0; j < methods.length; j++)
			gamesAdmin.method[pos].addItem(methods[j]);
		// Needs at least one entry, or JComboBox rejects index 0. The fallback arrays make sure
		// there is one.
		gamesAdmin.method[pos].setSelectedIndex(0); // initial first method
		gamesAdmin.method[pos].setVisible(methods.length > 1); // show list only if there are more than one method

		if (createPage) { // create page for results in Gui 
			createPage(pos);
			// Only set together with the page. run() and setGameGraph use it as the admin row and
			// layout index.
			this.pos = pos;
		}
	}

	/** 
	 * sets the optimization for the given method in the given position
	 * @param methode number of method 
	 * @param pos position
	 * @param enumerative true for enumerative solving
	 */
	public void setOpt(int methode, int pos, boolean enumerative) {
		// -1 is the combo box index for "no selection"; there is no method to load optimizations
		// for.
		if (methode == -1)
			return;
		gamesAdmin.optimize[pos].removeAllItems();
		gamesAdmin.minimized[pos].setSelected(false);
		String[] methods = (String[]) null;
		if (enumerative) {			
			gamesAdmin.optimize[pos].setVisible(enumopt[methode] > 0);
			gamesAdmin.minimized[pos].setVisible(enummin);
			if (enumopt[methode] > 0) { // there are any optimizations
				methods = new String[enumopt[methode]];				
				try {
					Method name = enumg.getMethod("getOptimizationDescription",
							int.class, int.class);
					for (int x = 0; x < enumopt[methode]; x++)
						methods[x] = (String) name.invoke(null, new Integer(
								methode), new Integer(x));
				} catch (Exception ex) {
					System.err.println("Class: " + enumg.getName());
					ex.printStackTrace();
				}
			}
		} else {
			gamesAdmin.optimize[pos].setVisible(symopt[methode] > 0);
			gamesAdmin.minimized[pos].setVisible(symmin);
			if (symopt[methode] > 0) { //there are any optimizations
				methods = new String[symopt[methode]];				
				try {
					Method name = symg.getMethod("getOptimizationDescription",
							int.class, int.class);
					for (int x = 0; x < symopt[methode]; x++)
						methods[x] = (String) name.invoke(null, new Integer(
								methode), new Integer(x));
				} catch (Exception ex) {
					System.err.println("Class: " + symg.getName());
					ex.printStackTrace();
				}
			}
		}
		// "None" is index 0, so optimization x is shown at x + 1. refreshResultPage passes the
		// selected index straight on.
		if (methods != null) {
			// load optimizations into list 
			gamesAdmin.optimize[pos].addItem("None");
			for (int j = 0; j < methods.length; j++)
				gamesAdmin.optimize[pos].addItem(methods[j]);
			gamesAdmin.optimize[pos].setSelectedIndex(0); //'None' by default initially
		}
	}

	/**
	 * Dieselect the game and remove the game tabs of that game 
	 */
	public void deselect() {
		// Nulling the fields lets a later select or setGameGraph create new panels.
		if (page != null) {
			gamesAdmin.detail.remove(page);
			page = null;
		}
		if (group != null) {
			gamesAdmin.parser.remove(group);
			group = null;
		}
	}

	// Game-Graph (symbolic) has been generated and is set
	/**
	 * give the solvers that game graph
	 * @param gg symbolic game graph
	 */
	public void setGameGraph(GameGraphSym gg) {
		this.gg = gg;
		// Only one group per game. It stays until deselect clears it.
		if (gamesAdmin.parserpage && group == null) {
			createGroup();

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = pos + 1;
			c.weightx = 1.0;
			c.weighty = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			// Adding again moves the group already added in createGroup to this grid cell. Row pos
			// + 1 keeps games in their admin order.
			gamesAdmin.parser.add(group, c);
			gamesAdmin.parser.revalidate();
		}
		// Shown as "total (player 0, player 1)". computationFinished may append the expanded
		// graph's count.
		gamesAdmin.zustaende.setText(Integer.toString(gg.countNodes()) + " ("
				+ Integer.toString(gg.countNodes0()) + ", "
				+ Integer.toString(gg.countNodes1()) + ")");
		gamesAdmin.transitionen.setText(Integer.toString(gg.countTransitions()));
		gamesAdmin.log("Number of nodes and transitions computed");
	}

	// create output tabitem for results
	private void createPage(int pos) {
		page = new JPanel();
		// Tab index pos + 1, so tabs at indices up to pos must already exist.
		gamesAdmin.detail.insertTab(name, null, page, Integer.toString(pos), pos + 1);
		acc.createPage(page);
	}

	private void createGroup() {
		group = new JPanel();
		group.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(name), BorderFactory.createEmptyBorder(5, 5, 5,
				5)));
		acc.createGroup(group);
		gamesAdmin.parser.add(group);
	}

	// Has to be Implementet
	protected abstract boolean checkAccInt(boolean game, Logable log);

	/**
	 *  check whether the initial values for this game are valid
	 * @param stopOnParserError passed on to the game created by checkAccInt
	 */
	public boolean checkAcc(boolean stopOnParserError) {
		// The acceptance of this game and every later game in the chain is checked first. Only
		// this game's solver is built here; the later ones are built in run().
		if (checkAcc()) {
			if (checkAccInt(stopOnParserError, gamesAdmin))
				return true;
			else
				return false;
		} else
			return false;
	}

	/** 
	 * @return Name
	 */
	public String getName() {
		return name;
	}

	/** 
	 * @return Saving name
	 */
	public String getSaveName() {
		return savename;
	}

	/**
	 * Save the acceptance condition of this game to the stream  
	 * @param out Stream to safe to
	 * @throws IOException
	 */
	public void saveAcc(DataOutputStream out) throws IOException {
		acc.saveAcc(out);
	}

	/**
	 * Load the acceptance condition of this game from the stream  
	 * @param in Stream to load from	 
	 * @throws IOException
	 */
	public void loadAcc(DataInputStream in) throws IOException {
		acc.loadAcc(in);
	}

	// solve the game and display the results
	private void refreshResultPage() {
		// Registered before solve, so the listener is in place for computationFinished while
		// solving.
		if (game instanceof ReducedGame)
			((ReducedGame) game).setGameGraphListener(this);
		long before = System.currentTimeMillis();
		// -1 (empty optimization list) is passed as 0, the same as "None".
		gameresult = game.solve(gamesAdmin.method[pos].getSelectedIndex(),
				gamesAdmin.optimize[pos].getSelectedIndex() == -1 ? 0 : gamesAdmin.optimize[pos].getSelectedIndex(),
				gamesAdmin.minimized[pos].isSelected());
		long diff = System.currentTimeMillis() - before;
		// Milliseconds padded to three digits: 1234 ms gives "1,234", 5 ms gives "0,005".
		StringBuffer s = new StringBuffer(String.valueOf(diff % 1000));
		while (s.length() < 3)
			s.insert(0, "0");
		String time = (String.valueOf(diff / 1000) + "," + s + " seconds ");
		// Prepended, so the newest time is shown first.
		gamesAdmin.time.setText(time + gamesAdmin.time.getText());
		if (gamesAdmin.showwr) {
			gamesAdmin.win0.setText(gameresult.get(0).toString());
			gamesAdmin.win1.setText(gameresult.get(1).toString());
			gamesAdmin.log("Winning regions printed out");
			// Strategy text is shown only for enumerative results. Symbolic strategies are queried
			// per node in calculateStrat.
			if (game instanceof AbstractGameEnum) {
				gamesAdmin.strategy.setText(gameresult.strategyToString());
				gamesAdmin.log("Strategies printed out");
			}
		}
		gamesAdmin.mwin0.setText(formatDouble(gameresult.count(0)));
		gamesAdmin.mwin1.setText(formatDouble(gameresult.count(1)));
		gamesAdmin.log("Power of winning regions calculated");
	}

	private String formatDouble(double x) {
		// Counts are whole numbers. Double.toString gives "42.0", and the last two characters are
		// cut to give "42". From 1.0E7 upwards E notation appears, so BigDecimal writes out all
		// digits: "10000000".
		String s = Double.toString(x);
		if (s.indexOf('E') >= 0)
			return new BigDecimal(x).toPlainString();
		return (s.substring(0, s.length() - 2));
	}

	// Strategie calculate
	/**
	 * calculate the strategy for the node specified in the GUI
	 */
	public void calculateStrat() {
		if ("".equals(gamesAdmin.node.getText()))
			SymProg.getInstance().errorReport("No node specified");
		else {
			try {
				// Parsing errors, and a call before the graph or result exists, are caught and
				// shown as an error report.
				JBDD node = new JBDD(gamesAdmin.node.getText(), gg.varnumber);
				gamesAdmin.strategy.setText(gameresult.strategy(node).toString());
			} catch (Exception ex) {
				SymProg.getInstance().errorReport(ex.getLocalizedMessage());
			}
		}
	}

	// Successor calculate
	/**
	 * calculate the successor for the node specified in the GUI
	 */
	public void calculateSucc() {
		if ("".equals(gamesAdmin.nodesucc.getText()))
			SymProg.getInstance().errorReport("No node specified");
		else {
			try {
				JBDD node = new JBDD(gamesAdmin.nodesucc.getText(), gg.varnumber);
				gamesAdmin.successor.setText(gg.successor(node).toString());
			} catch (Exception ex) {
				SymProg.getInstance().errorReport(ex.getLocalizedMessage());
			}
		}
	}

	/**
	 * @return Gameresult of this game
	 */
	public GameResult getResult() {
		return gameresult;
	}

	// Runnable of Result-Computation
	public void run() {
		refreshResultPage(); // compute result

		if (gamesAdmin.debugTree != null) { // debug tree given 
			// May be null. The tree model then has no root, and no name is set.
			DefaultMutableTreeNode node = game.getDebugOutput();
			if (node != null)
				node.setUserObject(getName());
			gamesAdmin.debugTree.setModel(new DefaultTreeModel(node));
			gamesAdmin.debugTree.treeDidChange();
			// getRowCount grows as rows expand, so the loop also reaches rows it has just made
			// visible, and the whole tree opens.
			for (int i = 0; i < gamesAdmin.debugTree.getRowCount(); i++)
				gamesAdmin.debugTree.expandRow(i);
		}

		if (next != null) {
			// Chaining needs a symbolic result. Player 0's winning region becomes the next game's
			// node set.
			JBDD nodes = ((GameResultSym) getResult()).get(0);
			JBDD nodes0 = gg.getNodes0().and(nodes);
			JBDD nodes1 = gg.getNodes1().and(nodes);
			JPairs pairs = new JPairs();
			pairs.setpairs(gg.varssource, gg.varstarget);
			// replace renames source variables to target variables. Only transitions whose source
			// and target both lie in the region are kept.
			JBDD trans = gg.getTransitions().and(nodes).and(nodes.replace(pairs));
			GameGraphSym ngg = null;
			try {
				ngg = new GameGraphSym(gg.varnumber, nodes0, nodes1, trans);
			} catch (GameGraphException ex) {
				// Only the player 0 and player 1 parts of the region are passed in, so this is
				// treated as an internal error.
				throw new RuntimeException("Internal error: "
						+ ex.getLocalizedMessage()); // this case
				// should not
				// happen
			}
			next.setGameGraph(ngg);
			// Recurses down the chain. If the next solver cannot be built, the chain stops and
			// folder tab 1 is selected.
			if (next.checkAccInt(gamesAdmin.parserpage, null))
				next.run();
			else
				SymProg.getInstance().folder.setSelectedIndex(1);
		} else {			
			// Only the last game in the chain enables node queries again and saves BDDs.
			gamesAdmin.calculate.setEnabled(true);
			gamesAdmin.node.setEnabled(true);
			if (gamesAdmin.saveBDDs && getResult() instanceof GameResultSym) {
				// Files are named from the FileName field plus a suffix per BDD: .p0, .p1, .trans,
				// .win0, .win1, .strat.
				gg.getNodes0().save(SymProg.getInstance().FileName.getText() + ".p0");
				gg.getNodes1().save(SymProg.getInstance().FileName.getText() + ".p1");
				gg.getTransitions().save(SymProg.getInstance().FileName.getText() + ".trans");
				GameResultSym grs = (GameResultSym) getResult();
				grs.get(0).save(SymProg.getInstance().FileName.getText() + ".win0");
				grs.get(1).save(SymProg.getInstance().FileName.getText() + ".win1");
				grs.getStrategy().save(SymProg.getInstance().FileName.getText() + ".strat");
			}
		}
	}

	/**
	 * set the next game in the linked list 
	 * @param game AbstractGuiGame
	 */
	public void setNext(AbstractGuiGame game) {
		next = game;
	}

	/**
	 * return the next game in the linked list 
	 */
	public AbstractGuiGame getNext() {
		return next;
	}

	// i-th Game of the list
	/**
	 * return the i-th game
	 * @param i 
	 */
	public AbstractGuiGame get(int i) {
		// A negative i, or an i past the end of the chain, returns null.
		if (i == 0)
			return this;
		else if (next != null)
			return next.get(i - 1);
		else
			return null;
	}

	// check if all accs are valid
	private boolean checkAcc() {
		boolean res = acc.check();
		if (next != null && res)
			res = next.checkAcc();
		return res;
	}

	/**
	 * this fuction is implemented to handle the ReduceGame option in the GUI<br> 
	 * 
	 * @param gg2 expanded game graph
	 * @param time time for creating expanded game graph
	 */
	public void computationFinished(AbstractGameGraph gg2, String time) {
		// Appends the expanded graph's counts after the values set by setGameGraph.
		gamesAdmin.zustaende.setText(gamesAdmin.zustaende.getText() + " ("
				+ gg2.countNodes() + ")");
		gamesAdmin.transitionen.setText(gamesAdmin.transitionen.getText() + " ("
				+ gg2.countTransitions() + ")");
		gamesAdmin.log("Number of nodes and transitions computed (expanded game graph)");
		// Only reached for a ReducedGame, since only then is this object registered as listener.
		gamesAdmin.time.setText("(therefrom creation of expanded game graph: "
				+ ((ReducedGame) game).getTimeCreateGG() + ")");
	}

}
