package cynorex.i7.symprog.bdd;

/**
 * Set of variable pairs used to rename the variables of a <code>JBDD</code>
 */

public class JPairs 
{
	private int pair;

	/**
	 * Method for internal use. Create a new pair.
	 * @return new pair.
	 */
	private native int newpair();
	/**
	 * As the pair keyword implies, variables are supposed to be replaced in pairs.
	 * Thus when you call setpair(oldvar, newvar) another pair of variables are registered
	 * in the JPairs object. This function resets this maintainance data and
	 * allows you to reuse this JPairs object.
	 */
	public native void resetpair();
	/**
	 * Dispose of all data in this JPair object, and release all memory allocated for the
	 * bdd_pair structure. No further calls to pair functions are allowed.
	 * This is used to delete JPairs.
	 */
	private native void freepair();
	/**
	 * Register a pair of variables. When substitute is later carried by call to the replace method,
	 * oldvar will be replaced by newvar. The activation period is valid until resetpair() is called,
	 * or once replace() is used.
	 * @param oldvar 
	 * @param newvar
	 * @return error code: -2 (BDD_VAR) means oldvar is out of range, -3 (BDD_RANGE) means newvar is out of range 
	 */
	public native int setpair(int oldvar, int newvar);
	/**
	 * Similar to its sibling setpair(), except that we register a couple of pairs.
	 * It is equivalent to calling setpair() several times, for each pair of variables, but is
	 * usually faster. Note that oldvars and newvars are supposed to be the same length.
	 * @param oldvars
	 * @param newvars
	 * @return error code: -2 (BDD_VAR) means oldvar[x] is out of range, -3 (BDD_RANGE) means newvar[x] is out of range 
	 */
	public native int setpairs(int[] oldvars, int[] newvars);

	/**
	 * Constructor
	 * @exception BDDException - package not running
	 */
	public JPairs() {

		// Fails with a BDDException before newpair when the package is not running.
		JBDDManager.getInstance().checkisrunning();
		pair=newpair();

	}

	/**
	 * Return the hashCode of this bdd, which is a pair.
	 */
	@Override
	public int hashCode(){
		// The native handle serves as the hash code. Equality stays identity because equals is not
		// overridden.
		return pair;
	}

	/**
	 * Method to dispose of all data in this JPair object, and release all memory allocated for the bdd_pair structure.
	 */
	@Override
	public void finalize() throws Throwable {
		// The native pair is freed only while the package runs, because after done() the native
		// structures no longer exist.
		if (JBDDManager.getInstance().isrunning()){
			freepair();
		}
		super.finalize();
	}


}
