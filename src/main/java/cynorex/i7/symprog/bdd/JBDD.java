package cynorex.i7.symprog.bdd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.PushbackReader;
import java.io.StringReader;

import cynorex.i7.symprog.bdd.analysis.Switch;
import cynorex.i7.symprog.parser.analysis.QuantorNormalizer;
import cynorex.i7.symprog.parser.analysis.ReplaceVarNormalizer;
import cynorex.i7.symprog.parser.analysis.VarPair;
import cynorex.i7.symprog.parser.lexer.Lexer;
import cynorex.i7.symprog.parser.lexer.LexerException;
import cynorex.i7.symprog.parser.node.Node;
import cynorex.i7.symprog.parser.parser.Parser;
import cynorex.i7.symprog.parser.parser.ParserException;

/**
 * Representation of a reduced ordered binary decision diagram;
 */

public class JBDD 
{
	/** internal handle to this jbdd */
	int root;

	// logic operations
	/** operation for logical and */
	public static final int bddop_and   = 0;
	/** operation for logical xor */
	public static final int bddop_xor   = 1;
	/** operation for logical or */
	public static final int bddop_or    = 2;
	/** operation for logical nand */
	public static final int bddop_nand  = 3;
	/** operation for logical nor */
	public static final int bddop_nor   = 4;
	/** operation for logical implication */
	public static final int bddop_imp   = 5;
	/** operation for logical bi - implication */
	public static final int bddop_biimp = 6;
	/** operation for logical difference */
	public static final int bddop_diff  = 7;
	/** operation for logical less - test */
	public static final int bddop_less  = 8;
	/** operation for logical inverse - implication */
	public static final int bddop_invimp= 9;
	
	/**
	 * Function to create the <code>False</code> <code>JBDD</code>
	 * @return internal handle to the bdd
	 */
	private native int bddfalse();

	/**
	 * Function to create the <code>True</code> <code>JBDD</code>
	 * @return internal handle to the bdd
	 */
	private native int bddtrue();

	/**
	 * Function to create => "variables[<i>level</i>]" <=, level >= 0
	 * @param level
	 * @return internal handle to the bdd
	 */
	private native int ithvar(int level);

	/**
	 * Function to create "!variables[<i>level</i>]", level >= 0
	 * @param level
	 * @return internal handle to the bdd
	 */
	private native int nithvar(int level);

	/** Method to obtains the true branch of this <code>JBDD</code>
	 * <p/>
	 * Warning: This method produces undefined results when the root
	 * is either the <code>True</code> <code>JBDD</code> or the
	 * <code>False</code> <code>JBDD</code>
	 * @return the high branch of this <code>JBDD</code>
	 */
	public native JBDD high();

	/** Method to obtain the false branch of this <code>JBDD</code>
	 * <p/>
	 * Warning: This method produces undefined results when the root
	 * is either the <code>True</code> <code>JBDD</code> or the
	 * <code>False</code> <code>JBDD</code>
	 * @return the low branch of this <code>JBDD</code>
	 */
	public native JBDD low();

	/** Method to obtain the number of nodes in this <code>BDD</code>
	 * @return the number of nodes in this <code>BDD</code>
	 */
	public native int nodecount();

	public native double pathcount();

	public native void printdot();

	public native void fprintdot(String filename);

	public native void printset();

	public native void fprintset(String filename);

	public native void printtable();

	public native void fprinttable(String filename);

	/**
	 * Method to get the number of minterms in the
	 * <code>JBDD</code>
	 * @return how many minterms the <code>JBDD</code> has
	 */
	public native double satcount();

	public native double satcountset(JVarSet varset);

	public native double satcountln();

	public native double satcountlnset(JVarSet varset);

	/** Method to get the support of the <code>JBDD</code>
	 * @return the support of the <code>JBDD</code>
	 */
	public JVarSet support()
	{
		// The JVarSet constructor adds its own reference to the support handle, and its finalizer
		// releases it.
		return new JVarSet(supp());
	}

	/** Method for internal use*/
	private native int supp();

	/** Method to get the variable of the root node */
	public native int var();

	public native int[] varprofile();

	/** Method to conjunct this <code>JBDD</code> with another <code>JBDD</code>
	 * @param bdd
	 * @return the conjunction between this <code> JBDD</code> and another <code>JBDD</code>
	 */
	public native JBDD and(JBDD bdd);

	public native JBDD appall(JBDD bdd, int opr, JVarSet varset);

	public native JBDD appex(JBDD bdd, int opr, JVarSet varset);

	public native JBDD appuni(JBDD bdd, int opr, JVarSet varset);

	/** 
	 * General function to combine two <code>JBDD</code>'s with an opr
	 * @param bdd 
	 * @param opr opr is specified by <code>bddop_*</code>
	 * @return BDD, which represent the fusion of two <code>JBDD</code>'s with logical opr
	 */
	public native JBDD apply(JBDD bdd, int opr);

	/**
	 * Method to create the biimplication between this <code>JBDD</code> and another <code>JBDD</code>
	 * @param bdd
	 * @return new <code>JBDD</code>, which represent the biimplication
	 */
	public native JBDD biimp(JBDD bdd);

	/**
	 * Method creates a new function from a <code>JBDD</code> by replacing one variable with another function
	 * @param bdd new value of the variabel
	 * @param var variable who is set.
	 * @return composed function
	 */
	public native JBDD compose(JBDD bdd, int var);

	public native JBDD constrain(JBDD bdd);

	/**
	 * Method to get the set difference between this <code>JBDD</code> and another <code>JBDD</code>
	 * @param bdd
	 * @return new <code>JBDD</code>, which represents the set difference
	 */
	public JBDD diff(JBDD bdd){
		// Set difference is derived through apply with bddop_diff rather than a separate native
		// call.
		return apply(bdd, bddop_diff);	}

	/**
	 * Method quantifies the <code>JBDD</code> existentially
	 * @param varset
	 * @return existential quantified <code>JBDD</code>
	 */
	public native JBDD exist(JVarSet varset);

	/** Method quantifies the <code>JBDD</code> for all
	 * @param varset
	 * @return universal quantified <code>JBDD</code>
	 */
	public native JBDD forall(JVarSet varset);

	/**  Method to get the full set of all
	 * @return the full set of all
	 */
	public native JBDD fullsatone();

	/**  Method to create this <code>JBDD</code> and another <code>JBDD</code>
	 * @param bdd 
	 * @return implication which represent the implication between this <code>JBDD</code> and another <code>JBDD</code>
	 */
	public native JBDD imp(JBDD bdd);

	/**
	 * Inverse implication goes through apply with bddop_invimp.
	 */
	public JBDD invimp(JBDD bdd){
		return apply(bdd, bddop_invimp);	}


	public native JBDD ite(JBDD _then, JBDD _elsed);

	/**
	 * The less test goes through apply with bddop_less.
	 */
	public JBDD less(JBDD bdd){
		return apply(bdd, bddop_less);	}

	/** Method to get the nand - logic of two <code>JBDD</code>'s
	 * @param bdd
	 * @return a new <code>JBDD</code>, which represents the nand - logik
	 */
	public JBDD nand(JBDD bdd){
		return apply(bdd,bddop_nand);	}

	/** Method to get the nor - logic of two  <code>JBDD</code>'s
	 * @param bdd
	 * @return a new <code>JBDD</code>, which represents the nor - logic
	 */
	public JBDD nor(JBDD bdd){
		return apply(bdd,bddop_nor);	}

	/** Method to negate this <code>JBDD</code>
	 * @return the negation of this <code>JBDD</code>
	 */
	public native JBDD not();

	/** Method to get the or - logic of tow <code>JBDD</code>'s
	 * @param bdd
	 * @return a new <code>JBDD</code>, which represents the or - logic
	 */
	public native JBDD or(JBDD bdd);

	/** Method to rename variables
	 * @param pairs
	 * @return new <code>JBDD</code>, whose variables are replaced
	 */
	public native JBDD replace(JPairs pairs);

	public native JBDD restrict(JBDD bdd);

	/**
	 * Method return the first satisfying instantiation
	 * @return the result of satone
	 */
	public native JBDD satone();

	public native JBDD satoneset(JVarSet varset, JBDD pol);

	/**
	 * Method simplifies the this <code>JBDD</code> with <code>JBDD</code>
	 * @param bdd
	 * @return unknown
	 */
	public native JBDD simplify(JBDD bdd);

	public native JBDD unique(JVarSet varset);

	/** Method to xor - logic two <code>JBDD</code>'s
	 * @param bdd
	 * @return a new <code>JBDD</code>, which represends the xor - logic
	 */
	public native JBDD xor(JBDD bdd);

	/**
	 * Method for internal use
	 */
	private native void addref();
	/**
	 * Method for internal use
	 */
	private native void delref();

	/** Method saves this bdd
	 * @param filename
	 * @return unknown
	 */
	public native int save(String filename);

	/** Method to restore a <code></code>
	 * @param filename
	 * @return unknown
	 */
	private native int load(String filename);

	/** Constructor to create a <code>JBDD</code> with value
	 * @param value
	 * 
	 * @exception BDDException package not running
	 */
	public JBDD(boolean value) throws BDDException{
		// Fails with a BDDException before any native call when the package is not running.
		JBDDManager.getInstance().checkisrunning();

		if (value == true)  
			root = bddtrue();
		else
			root = bddfalse();}

	/**
	 * Constructor to create => "variables[<i>level</i>]" <=, level >= 0
	 * @param level
	 * @param varount
	 * @exception BDDException package not running, level is greater than specified by JBDDManager
	 */
	public JBDD(int level, boolean varount) throws BDDException
	{
		JBDDManager.getInstance().checkisrunning();

		// Only the upper bound is checked here: level must be below the manager's varnum.
		if (level >= JBDDManager.getInstance().varnum()) {
			throw new BDDException("Variable is greater than specified by JBDDManager");
		}

		if (varount)
			root = ithvar(level);
		else 
			root = nithvar(level);
	}

	/**
	 * Constructor to restore a <code></code>
	 * @param filename
	 * @exception BDDException  package not running
	 * @exception FileNotFoundException file not found
	 * @exception InvalidObjectException not a bdd
	 */
	public JBDD(File filename)throws BDDException, FileNotFoundException, InvalidObjectException
	{
		JBDDManager.getInstance().checkisrunning();

		// Checked before the native load so that a missing file surfaces as FileNotFoundException
		// rather than a bare negative result.
		if (!filename.exists())
			throw new FileNotFoundException(filename.getPath());

		int res=load(filename.getPath());

		// A negative result from load is the only failure signal; any other value is taken as the
		// handle.
		if (res < 0)
			throw new InvalidObjectException("File " + filename.getPath() + " is not a bdd.");

		root = res;

		// This object holds one reference to the loaded handle, and finalize releases it.
		addref();
	}

	/** 
	 * Constructor to create a new <code>JBDD</code>
	 * @param boolform
	 * @param maxvar
	 * @param varpair
	 * @exception BDDException package not running
	 * @exception LexerException error by scanning a String
	 * @exception ParserException error by parsing a String
	 * @exception IOException error by writing an AST
	 */
	public JBDD(String boolform, int maxvar, VarPair[] varpair) throws LexerException, ParserException, IOException, BDDException
	{

		// An apostrophe anywhere in the formula marks primed variables, which halve the variables
		// available to the formula.
		boolean resvars = (boolform.indexOf("'") != -1) ?  true : false;

		Lexer lexer=new Lexer(new PushbackReader(new StringReader(boolform)));
		Parser parser=new Parser(lexer);
		Node ast=parser.parse();

		// Variable replacement is applied to the parsed tree before the quantor normalizer builds
		// the BDD, so the BDD sees the renamed variables.
		if (varpair !=  null){
			ReplaceVarNormalizer replvar=new ReplaceVarNormalizer(varpair);
			ast.apply(replvar);
		}

		// maxvar of -1 means derive it from varnum, for example varnum 10 gives 10, or 5 when
		// primed variables occur. An explicit maxvar must fit, for example with varnum 10 and
		// primes present, maxvar 6 throws because 2*6 > 10.
		if(maxvar == -1)
			maxvar=(resvars) ? (int)(JBDDManager.getInstance().varnum()/2) : JBDDManager.getInstance().varnum();
		else 
			if ( (resvars && 2*maxvar > JBDDManager.getInstance().varnum()) || (maxvar > JBDDManager.getInstance().varnum() ))
				throw new BDDException("Variable is greater than specified by JBDDManager");

		QuantorNormalizer quan=new QuantorNormalizer(maxvar);

		ast.apply(quan);
		// The handle is taken from the normalizer's result, and this object adds its own reference
		// so that its finalize balances it.
		root=quan.result.root;

		addref();
	}

	/**
	 * Constructor to create a new <code>JBDD</code>
	 * @param boolform
	 * @param maxvar
	 * 
	 * @exception BDDException package not running
	 * @exception LexerException error by scanning a String
	 * @exception ParserException error by parsing a String
	 * @exception IOException error by writing an AST
	 */
	public JBDD(String boolform, int maxvar) throws LexerException, ParserException, IOException, BDDException
	{
		this(boolform,maxvar, null);
	}

	/**
	 * Constructor to create a new <code>JBDD</code>
	 * @param boolform
	 * @exception BDDException package not running
	 * @exception LexerException error by scanning a String
	 * @exception ParserException error by parsing a String
	 * @exception IOException error by writing an AST
	 */
	public JBDD(String boolform) throws LexerException, ParserException, IOException, BDDException
	{
		this(boolform, -1, null);
	}

	/**
	 * Constructor for intern use
	 * @param root
	 */
	private JBDD(int root) throws RuntimeException{
		// Wraps a raw handle and takes a reference, so the delref in finalize stays balanced.
		this.root=root;
		addref();
	}

	/**
	 * Constructor to create a new <code>JBDD</code>
	 * @param varcount
	 * @param bitpos
	 * @param length
	 * @exception BDDException Package not running, Value too big
	 */
	public JBDD(int varcount, int bitpos, int length) throws BDDException
	{
		// varcount must fit in length bits, for example length 3 allows 0 to 7 and 8 throws.
		if (varcount > Math.pow(2.0, (double) length)-1 )
			throw new BDDException("Value is too big to encode");

		// Starts from True so that the loop can conjoin one literal per bit.
		JBDD myvalue = new JBDD(true);

		for (int i=0; i< length;i++) {

			boolean bel=false;
			// Bit i of varcount selects the polarity of variable bitpos+i. For example, varcount
			// 5, length 3 and bitpos 2 give x[2] & !x[3] & x[4].
			if ( (varcount & (int)(Math.pow(2.0, (double) i))) == (int)(Math.pow(2.0, (double) i)) )
				bel=true;

			myvalue=myvalue.and(new JBDD(i+bitpos,bel));}

		// The conjunction's handle gets its own reference here, independent of the temporary
		// myvalue.
		root=myvalue.root;
		addref();

	}

	/**
	 * Method return true, if obj is an instance of <code>JBDD</code> and equal to this <code>JBDD</code>
	 * @param obj
	 * @return true if obj is an instance of <code>JBDD</code> and equal to this <code>JBDD</code>
	 */
	@Override
	public boolean equals(Object obj){
		if(!(obj instanceof  JBDD))
			return false;
		// Equality is by handle only, which keeps it consistent with hashCode.
		return ( (root == ((JBDD)obj).root) ? true : false);
	}

	/**
	 * Method return true, if root == bddfalse
	 * @return true if root == bddfalse
	 */
	public boolean isFalse(){
		// Handle 0 is False and handle 1 is True; toString relies on the same two values.
		return ( (root == 0) ? true : false);
	}

	/**
	 * Method return true, if root == bddtrue
	 * @return true if root == bddtrue
	 */
	public boolean isTrue(){
		return ( (root == 1) ? true : false);
	}

	/**
	 * Method to return a String, which represents the <code>JBDD</code>
	 * @return a string, which represents the <code>JBDD</code>
	 */
	@Override
	public String toString(){
		// The terminal checks end the recursion; high and low must not be called on a terminal.
		if (root == 0) return "false"; //$NON-NLS-1$
		if (root == 1) return "true"; //$NON-NLS-1$

		Integer i = var();
		StringBuffer s = new StringBuffer();

		String resl=low().toString();
		String resh=high().toString();

		// If one branch is False, the node prints as a single conjunction, for example low False
		// and high True gives "x[3]". A True branch is left out.
		if (resl.equals("false") || resh.equals("false")){ //$NON-NLS-1$ //$NON-NLS-2$
			if (resl.equals("false")){ //$NON-NLS-1$
				s.append("x["+i.toString()+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if (!resh.equals("true")) //$NON-NLS-1$
					s.append("&"+resh); //$NON-NLS-1$
			}
			else
			{
				s.append("!x["+i.toString()+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				if (!resl.equals("true")) //$NON-NLS-1$
					s.append("&"+resl); //$NON-NLS-1$
			}
		}
		else
		{
			// Otherwise both cofactors are joined by "|", for example low True and high x[5] gives
			// "(!x[2]|(x[2]&x[5]))".
			s.append("("); //$NON-NLS-1$
			if (!resl.equals("true")) //$NON-NLS-1$
				s.append("("); //$NON-NLS-1$
			s.append("!x["+i.toString()+"]"); //$NON-NLS-1$ //$NON-NLS-2$
			if (!resl.equals("true")) //$NON-NLS-1$
				s.append("&"+resl+")"); //$NON-NLS-1$ //$NON-NLS-2$
			s.append("|");
			if (!resh.equals("true")) //$NON-NLS-1$
				s.append("("); //$NON-NLS-1$
			s.append("x["+i.toString()+"]"); //$NON-NLS-1$ //$NON-NLS-2$
			if (!resh.equals("true")) //$NON-NLS-1$
				s.append("&"+resh+")"); //$NON-NLS-1$ //$NON-NLS-2$

			s.append(")"); //$NON-NLS-1$
		}

		return s.toString();

	}

	/**
	 * Method return the hash code for this <code>JBDD</code>, which is equal to root
	 * @return the hash code for this <code>JBDD</code>, which is equal to root
	 */
	@Override
	public int hashCode()  
	{
		return root;
	}
	
	/**
	 * Entry point for visitors such as SatCountSet, which recurse through high and low.
	 */
	public void applyVisitor(Switch swi){
		swi.caseJBDD(this);
	}

	/**
	 * Method to free <code>JBDD</code>
	 */
	@Override
	public void finalize() throws Throwable {
		// After done() the native node table is gone, so delref is skipped once the package has
		// stopped.
		if (JBDDManager.getInstance().isrunning()) delref();
		super.finalize();
	}


}
