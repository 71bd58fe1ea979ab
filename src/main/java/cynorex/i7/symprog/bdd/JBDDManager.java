package cynorex.i7.symprog.bdd;

import java.io.File;
import java.util.Set;

/**
 * Impelementation of the Class JBDDManager
 * Singelton design pattern
 * Supports only manipulation of bdd's
 */

public class JBDDManager {
	static
	{
		// Runs on the first use of this class, and JBDD, JPairs and JVarSet all call getInstance
		// before their natives. All native methods in the package depend on this library.
		System.loadLibrary("bdd");
	}

	/**
	 * A single manager wraps the one native package; it is created lazily on the first call to
	 * getInstance.
	 */
	private static JBDDManager instance = null;
	/** 
	 * collection of all jbdd objects
	 * emply till now
	 */
	private Set set;

	/**
	 * Method to access the singelton instance of this JBDDManager.
	 * @return Instance of this JBDDManager
	 */

	public static JBDDManager getInstance(){
		// Creates the instance on first use. Later calls always return the same object.
		if(instance==null)
			instance=new JBDDManager();

		return instance;
	}

	/**
	 * Private so that getInstance is the only way to obtain the manager.
	 */
	private JBDDManager (){
	}

	// reorder methods
	/** Reorder value, which disable */
	public static final int REORDER_NONE     = 0;
	/** Reorder value, which is used for BDD_REORDER_WIN2 and BDD_REORDER_WIN2ITE */
	public static final int REORDER_WIN2     = 1;
	/** Reorder value, which is used for BDD_REORDER_WIN2 and BDD_REORDER_WIN2ITE */
	public static final int REORDER_WIN2ITE  = 2;
	/** Reorder value, which is used for BDD_REORDER_SIFT and BDD_REORDER_SIFTITE */
	public static final int REORDER_SIFT     = 3;
	/** Reorder value, which is used for BDD_REORDER_SIFT and BDD_REORDER_SIFTITE */
	public static final int REORDER_SIFTITE  = 4;
	/** Reorder value, which is used for BDD_REORDER_WIN3 and BDD_REORDER_WIN3ITE */
	public static final int REORDER_WIN3     = 5;
	/** Reorder value, which is used for BDD_REORDER_WIN3 and BDD_REORDER_WIN3ITE */
	public static final int REORDER_WIN3ITE  = 6;
	/** Reorder value, which set a random variabel order enable */
	public static final int REORDER_RANDOM   = 7;

	// Build verbosity
	/** Bit mask for enable/disable dynamic reordering */
	public static final int REORDER_FREE     = 0;
	/** 
	 * Bit mask for enable/disable dynamic reordering.
	 * The variable order are fixed, so the BDD manager will never reorder variables. 
	 */
	public static final int REORDER_FIXED    = 1;

	// Error codes.
	/** internal error. Could not get unnamed memory parition. Message could not be displayed */
	public static final int BDD_MEMORY    = -1;
	/** Illegal variable or a variable is not in the set of variables */
	public static final int BDD_VAR       = -2;
	/** Illegal operator */
	public static final int BDD_RANGE     = -3;
	/** Reference to a node is no longer valid */
	public static final int BDD_DEREF     = -4;
	/** System already running */
	public static final int BDD_RUNNING   = -5;
	/** Could not write/read data to/from a file */
	public static final int BDD_FILE      = -6;
	/** bddop_format, which are mixed data bddop_* as pair and bddop_*_all, which are only variable */
	public static final int BDD_FORMAT    = -7;
	/** Order functions does not match */
	public static final int BDD_ORDER     = -8;
	/** User break in a search */
	public static final int BDD_BREAK     = -9;
	/** Old or new varnum is below 0 or above initial specified */
	public static final int BDD_VARNUM    = -10;
	/** Old or new varnum is below 0 or above initial specified */
	public static final int BDD_NODES     = -11;
	/** Operator is missing */
	public static final int BDD_OP        = -12;
	/**Illegal varset, da ein varset ein BDD ist, soll die Referenz zum Element sein*/
	public static final int BDD_VARSET    = -13;
	/** varblock is not allowed in an interleaved varblock specification */
	public static final int BDD_VARBLK    = -14;
	/** varnum may only be increased */
	public static final int BDD_DECVNUM   = -15;
	/** double replace */
	public static final int BDD_REPLACE   = -16;
	/** when resizing a bdd tree, there appeared more nodes */
	public static final int BDD_NODENUM   = -17;
	/** referenc to a deleted node */
	public static final int BDD_ILLBDD    = -18;
	/** result is too big (#nodes > max.size set by bdd_setmaxnodesize()) */
	public static final int BDD_SIZE	 = -19;

	// Internal functions

	/** Method for internal handling
	 * @param result_nodesize node table size
	 * @param result_cache laenge of the operate cache
	 * 
	 * @return length of the nodetable
	 * 
	 * @exception BDDException erroer on initialisation
	 */
	public native int init(int result_nodesize, int result_cache);  
	/** Method for internal handling*/
	public void checkisrunning() throws BDDException{
		// Called before native work so that use outside the running package fails with a
		// BDDException instead of reaching native code.
		if (! isrunning())
			throw new BDDException("bdd-Package not running");
	}
	/** Method for internal handling*/
	public void done(){
		/* clean up and wait for GC to finish.
		 * we have to make sure that garbage collection has finished (it runs in 
		 * a separate thread and even the call to System.runFinalization(); does not
		 * guarantee that all available objects have been finilized). Calling gc "some times"
		 * should be a good "best case" solution.
		 */
		System.gc();
		// Finalizers of JBDD, JVarSet and JPairs release their native references only while
		// isrunning is true. They must therefore run before done_internal, which is why collection
		// and finalization are triggered here first.
		System.runFinalization();
		try {
			// The pause, followed by a second collection and finalization round, gives objects
			// that were only freed by the first round a chance to be finalized too.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// An interrupted pause only prints the trace; shutdown still continues.
			e.printStackTrace();
		}
		System.gc();
		System.runFinalization();


		// Must come last: after this, isrunning turns false and later finalizers skip their native
		// release.
		done_internal();

	}
	
	/** Method to shut down the manager */
	private native void done_internal();

	/** Method to set the number of used variables
	 * @param num
	 * @return A negative result indicates, that the default errorhandler is used.
	 */
	public native int setvarnum(int num);

	/** Method to increase the number of varabels
	 * Extends the number of variables are used
	 * 
	 * @param num number of added variables
	 * @return new number of variables
	 */
	public native int extvarnum(int num);

	/** Method to set the number of cache entries in relation to number of nodes.
	 * @param arg Cache ratio, arg > 0
	 * @return old Cache ratio
	 */
	public native int setcacheratio(int arg);

	/** Method to set by how much the nodes in the BDD table are increased 
	 * @param maxnodeinc maxnodeinc > 0
	 * @return old maxnodeinc
	 */
	public native int setmaxincrease(int maxnodeinc);

	/** Method to set the maximum number of nodes used
	 * @param maxnodes maxnodes =< 0 means, that there's no limit
	 * @return the old number of nodes.
	 */
	public native int setmaxnodenum(int maxnodes);

	/** Method to set when the nodetable is resized.
	 * @param minpercent resizing indicated in percent free nodes
	 * @return old minpercent
	 */
	public native int setminfreenodes(int minpercent);

	/**
	 * Method to set the variables of the <code>JBDD varset</code> to a block
	 * The first variable is the leaf <code>JBDD</code> of the <code>JBDD varset</code>
	 * @param varset varset is in fact varset.root which is a BDD
	 * @param fixed
	 * @return variablenblock
	 * @see BDD_REORDER_FIXED
	 */
	public native int addvarblock(JBDD varset, int fixed);

	/**
	 * Method to set the order of the variables to the current order,
	 * which means, that a automatically reordering doesnot touch the order
	 * of the varablocks.
	 * <b>CAUTION:</b> This method must be called after a setvarorder() order all
	 * calls to addvarblock.
	 * @param method
	 */
	public native int autoreorder(int method);

	/**
	 * Method is used to menage the variable order and set the maximum allowed number of calls to the reorder heuristic. 
	 * The default value is 0 indicating no limit.
	 * @param method
	 * @param maxNumberOfCalls maxNumberOfCalls for a reordering run
	 */
	public native int autoreorder_times(int method, int maxNumberOfCalls);

	/**
	 * Method to clear all varblocks
	 */
	public native void clrvarblocks();

	/**
	 * Method to disable reodering
	 */
	public native void disable_reorder();

	/**
	 * Method to enable reodering
	 */
	public native void enable_reorder();

	/**
	 * Method to get the reordering method
	 * @return reordering method
	 */
	public native int getreorder_method();

	/**
	 *  Method to get the current reordering times
	 */
	public native int getreorder_times();

	/**
	 * Method to set the variables of the <code>JBDD varset</code> to a block
	 * @param first
	 * @param last
	 * @return variablenblock
	 * @see BDD_REORDER_FIXED
	 */
	public native int intaddvarblock(int first, int last, int fixed);

	/** 
	 * Method return the variable from level.
	 * The index of the <code>JBDD</code> is set by the constructor <code>Jbdd(level, Bool)</code>
	 * @param level
	 * @return variable to a level
	 */
	public native int level2var(int level);

	/**
	 * Method return level from the variable.
	 * @param var
	 * @return level
	 */
	public native int var2level(int var);

	/**
	 * Method to reorder the tree.
	 * @param method
	 */
	public native void reorder(int method);

	/**
	 * Method to represent the gain, which was made during the last variable reordering.
	 * @return the last gain of nodes made by variable reordering
	 */
	public native int reorder_gain();

	/**
	 * Method to set the level of verbosity
	 * @param level
	 * @return level
	 */
	public native int reorder_verbose(int level);

	/**
	 * Method to set the variable order
	 * @param order
	 */
	public native void setvarorder(int[] order);

	/**
	 * Method to swap the variables var1 and var2.
	 * @param var1
	 * @param var2
	 * @return 0,1 when var1 or var2 is not in the BDD tree
	 */
	public native int swapvar(int var1, int var2);

	/**
	 * Method to define that each variable is a separate block
	 */
	public native void varblockall();

	/**
	 * Method to get the number of used variables of the BDD
	 * @return the number of used variables
	 */
	public native int varnum();

	/**
	 * Method to check, if the <code>JBDD</code> is running
	 * @return JBDD is running
	 */
	public native boolean isrunning();

	/** Method to get the number of nodes labled with n
	 * @return the number of nodes labled with n
	 */
	public native int getnodenum();

	/** 
	 * Method to get the number of allocated nodes
	 * @return the number of allocated nodes 
	 */
	public native int getallocnum();

	/**
	 * used for BDD_FORMAT_TABLE, since it is internal used to print the hole nodetable.
	 */
	public native void printall();

	/**
	 * used for BDD_FORMAT_TABLE, since it is internal used to print the hole nodetable
	 * @param ostream
	 */
	public native void fprintall(File ostream);

	/**
	 * Method to return an int - array, which represents the order of the BDD tree
	 */
	public native void printorder();

	/**
	 * Method to write an int - array, wich represents the order of the BDD tree in a file
	 * @param ostream
	 */
	public native void fprintorder(File ostream);

	/**
	 * Method used for BDD_FORMAT_TABLE, since it is internal used to print the hole nodetable.
	 */
	public native void printstat();

	/**
	 * Method to write the number of nodes for every variabel in a stream.
	 */
	public native void fprintstat(File ostream);

	/**
	 * Method to get the number of current version
	 * @return number OF current version
	 */
	public native int versionnum();

	/**
	 * Method to get the current version
	 * @return String, which represent the current version
	 */
	public native String versionstr();

	/**
	 * Method returns the internal error message.
	 * @return errorstring for the corresponding error code
	 */
	
	public native String errstring(int errCode);
	
	/**
	 * Method clears the error code.
	 */
	
	public native void clear_error();

}
