package cynorex.i7.symprog.bdd.analysis;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import cynorex.i7.symprog.bdd.JBDD;

/**
 * Visitor that walks a BDD and reports every assignment to vars that reaches the true leaf.
 * Variables left free on a path are expanded into all their combinations.
 */
public class SatAll implements Switch {

	/* finds all Satisfying assignments of a Formular */
	private int[] vars;
	private Object parent;
	private SatItem func;
	private JBDD path;
	private int value;
	private boolean[] belegung;
	private int varall;
	
	public SatAll(int[] vars,Object parent,SatItem func,boolean[] belegung,int varnr){
		this.vars=vars;
		// This sorts the caller's array in place. binarySearch in caseJBDD relies on this order.
		Arrays.sort(this.vars);
		this.parent=parent;
		this.func=func;
		this.belegung=belegung;
		this.path=new JBDD(true);
		this.varall=varnr;
	}
	
	@Override
	public void caseJBDD(JBDD bdd){
			// path and value are fields that the high branch overwrites, so the entry state is
			// kept and restored before the low branch.
			JBDD currentPath=path;
			int currentvalue=value;
			if (bdd.isTrue()) {
				//found result
				solve(currentPath,currentvalue);
				
			} else if (!bdd.isFalse()) { 
				int v=bdd.var();
				JBDD vartrue=new JBDD(true);
				JBDD varfalse=new JBDD(true);
				// Only variables from vars are fixed on the path. Others are conjoined with true
				// and stay free.
				if (Arrays.binarySearch(vars,bdd.var())>=0){
					vartrue=new JBDD(bdd.var(),true);
					varfalse=new JBDD(bdd.var(),false);
				}
				//high
				path=currentPath.and(vartrue);
				// value encodes the assignment as a sum of bits, with variable v at bit v-varall.
				// For example v=5 and varall=3 adds 4.
				if (varall==0) value=currentvalue+(int)Math.pow(2,v);
				else value=currentvalue+(int)Math.pow(2,v-varall);
				bdd.high().applyVisitor(this);
				//low
				path=currentPath.and(varfalse);
				value=currentvalue;
				bdd.low().applyVisitor(this);
			} 
			
	} 
	
	private void solve(JBDD currentPath, int currentvalue) {
		int[] support=currentPath.varprofile();
		
		// Variables of vars that do not occur in the path are free. The TreeSet sorts them and
		// drops duplicates.
		TreeSet<Integer> treeset=new TreeSet<Integer>();
		for (int i=0;i<vars.length;i++){
			if (support[vars[i]]==0){
				treeset.add(new Integer(vars[i]));
			}
		}
		int[] mvars=new int[treeset.size()];
		Iterator it=treeset.iterator();
		for (int i=0;i<mvars.length;i++){
			mvars[i]=((Integer)it.next()).intValue();
		}
		int satcount=(int)Math.pow(2,mvars.length);
		boolean[] bel=new boolean[mvars.length];
		
		// Each i in 0..2^k-1 is one combination, where bit j of i gives the value of mvars[j]. For
		// example k=2 gives four satItem calls.
		for (int i=0;i<satcount;i++){
			JBDD sat=currentPath;
			int val=currentvalue;
			Arrays.fill(bel,false);
			for (int j=0;j<mvars.length;j++){
				if ((i&(int)Math.pow(2,j))==(int)Math.pow(2,j)){
					bel[j]=true;
					if (varall==0) val+=Math.pow(2,mvars[j]);
					else val+=Math.pow(2,mvars[j]-varall);
				}
				sat=sat.and(new JBDD(mvars[j],bel[j]));
			}
			func.satItem(sat,val,belegung,parent);
	    }
	}
}
