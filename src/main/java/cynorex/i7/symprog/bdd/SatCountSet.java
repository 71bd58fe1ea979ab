package cynorex.i7.symprog.bdd;

import java.util.Arrays;

import cynorex.i7.symprog.bdd.analysis.Switch;

/**
 * Class that calculates the number of solutions of a BDD.
 */
public class SatCountSet implements Switch
{
	private int[] vars;
	private double count=0.;
	private boolean[] bv;

	/**
	 *  Constructor
	 *  
	 * */
	public SatCountSet(int[] vars)
	{
		// Cloned so that sorting cannot alter the caller's array, and sorted because binarySearch
		// needs it.
		this.vars=vars.clone();
		Arrays.sort(this.vars);
		// Indexed by variable number, so every variable met during the walk must be below varnum.
		bv=new boolean[JBDDManager.getInstance().varnum()];
		Arrays.fill(bv, false);

	}

	public void caseJBDD(JBDD bdd) 
	{		
			if(bdd.isTrue())
			{
				solve();
			}
			else if(!bdd.isFalse())
			{
				int v=bdd.var();
				// Only variables in the counted set are marked as fixed on the current path.
				if(Arrays.binarySearch(vars, v)>=0)
					bv[v]=true;
				bdd.high().applyVisitor(this);
				bdd.low().applyVisitor(this);
				// Cleared after both branches so that sibling paths do not see this variable as
				// fixed.
				bv[v]=false;
			}
	}
	
	private void solve()
	{
		//count the variables that are not fixed on the current path
		int count=0;
		for(int i=0;i<vars.length;i++)
			if(bv[vars[i]]==false)
				count++;

		//freie Variablen
		int[] mvars=new int[count];
		count=0;
		for(int i=0;i<vars.length;i++)
			if(bv[vars[i]]==false)
				mvars[count++]=vars[i];

		// Each path to True adds 2^free. For example, with vars {0,1,2} and only 1 fixed on the
		// path, it adds 4.
		this.count+=Math.pow(2, mvars.length);
	}
	
	public double getCount(){
		return count;
	}

}
