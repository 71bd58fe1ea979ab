package cynorex.i7.symprog.bdd;

/**
 * Representation of a set.The set has no order 
 */

public class JVarSet 
{
	/**handle to the varset object*/
	private int root;

	/** method to construct a set out of an int - list of variable indexes
	 * @param vars
	 * @return set
	 */
	private native int makeset(int[] vars);

	/**
	 * Constructor for internal use
	 * @param bdd
	 * @exception RuntimeException
	 */
	JVarSet(int bdd) throws RuntimeException{
		// The package must be running before the handle is taken and referenced.
		JBDDManager.getInstance().checkisrunning();
		root=bdd;
		// Every constructor adds exactly one reference, which finalize releases.
		addref();
	}
	/**
	 * Method to scan a varset and return a list of variables. returns integer array of variables.
	 * @return array of integers containing all the variables in the set.
	 */
	public native int[] scanset();
	/**
	 * Method for internal use; uptick on internal reference counter for BDDs
	 */
	private native void addref();
	/**
	 * Method for internal use; downtick on internal reference counter for BDDs
	 */
	private native void delref();


	/**
	 * Constructor
	 * @param vars
	 * 
	 * @exception BDDException
	 */
	public JVarSet(int[] vars){
		JBDDManager.getInstance().checkisrunning();

		// The set is built natively from the given variable indexes, and the handle is referenced
		// right after.
		root=makeset(vars);

		addref();
	}


	/**
	 * Returns the internal handle as hash code.
	 */
	@Override
	public int hashCode(){
		return root;
	}

	/**
	 * Method for finalization
	 */
	@Override
	public void finalize() throws Throwable {
		// delref is skipped after shutdown because the native node table no longer exists.
		if (JBDDManager.getInstance().isrunning()){
			delref();
		}
		super.finalize();
	}



}
