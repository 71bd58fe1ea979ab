package cynorex.i7.symprog.games;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractGame {
protected DefaultMutableTreeNode debugnode; 
protected boolean isUnlimited;
protected boolean debug;
protected Logable logfunc;

	/* abstract class for (symbolic) Games */
	
	public AbstractGame(boolean isUnlimited,boolean debug,Logable logfunc){
		super();
		this.isUnlimited=isUnlimited; //non-resticted or local-resticted
		// debugnode stays null without debug, so getDebugOutput then returns null.
		if (debug) this.debugnode=new DefaultMutableTreeNode();
		this.debug=debug;
		this.logfunc=logfunc;
	}
	
	/* solve the game */
	public abstract GameResult solve(int method,int optimization,boolean printDebug); //the solution
	
	/**
	 * The short forms default method and optimization to 0 and turn off debug printing.
	 */
	public GameResult solve(){ return solve(0,0,false); }
	public GameResult solve(int method){ return solve(method,0,false); }
	public GameResult solve(int method,int optimization){ return solve(method,optimization,false); }
	
	/* debug information */
	public DefaultMutableTreeNode getDebugOutput(){ return debugnode; }
	
	/* write log */
	protected void log(String value){
		// Logging is optional. With a null logfunc, messages are dropped.
		if (logfunc!=null) logfunc.log(value);
	}
	
	/* available methods */	
	public static int getNumberofAvailableMethods(){ return 1; }
	public static String getMethodDescription(int i){ return "Default"; }
	
	/* number optimizations for a method */
	public static int hasOptimizations(int method,int type){ return 0;	}
	/* optimization name */
	public static String getOptimizationDescription(int method, int i){ return "Default"; }
	/* has a minimization */
	public static boolean hasAMinimization(){ return false; }
	
}
