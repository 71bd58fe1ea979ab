package cynorex.i7.symprog.bdd.analysis;

import java.util.Arrays;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;

/**
 * Like SatAll, but no BDD is built. It only marks which vars are fixed on the current path and
 * reports the numeric values.
 */
public class SatAllEnum implements Switch {

	/* finds all Satisfying assignments of a Formular */
	private int[] vars;
	private Object parent;
	private SatItem func;
	private int value;
	private int varall;
	private boolean []bv;
	
	public SatAllEnum(int[] vars,Object parent,SatItem func,int varnr){
		this.vars=vars;
		Arrays.sort(this.vars);
		this.parent=parent;
		this.func=func;
		this.varall=varnr;
		// This is indexed by variable number, so every entry of vars must be below the manager's
		// varnum.
		this.bv=new boolean[JBDDManager.getInstance().varnum()];
		Arrays.fill(bv,false);
	}
	
	@Override
	public void caseJBDD(JBDD bdd){
			int currentvalue=value;
			if (bdd.isTrue()) {
				//found result
				solve(currentvalue);
				
			} else if (!bdd.isFalse()) { 
				
				int v=bdd.var();
				if (Arrays.binarySearch(vars,v)>=0){
					bv[v]=true;
				}
				if (varall==0) value=currentvalue+(int)Math.pow(2,v);
				else value=currentvalue+(int)Math.pow(2,v-varall);
				
				bdd.high().applyVisitor(this);
				
				value=currentvalue;
				bdd.low().applyVisitor(this);
				// Cleared after both branches so that sibling paths do not see this variable as
				// fixed.
				bv[v]=false;
			} 
			
	} 
	
	private void solve(int currentvalue) {
		int count=0;
		for (int i=0;i<vars.length;i++){
			if (!bv[vars[i]]) {
				count++;
			}
		}
		int[] mvars=new int[count];
		count=0;
		for (int i=0;i<vars.length;i++){
			if (!bv[vars[i]]) {
				mvars[count]=vars[i];
				count++;
			}
		}
		int satcount=(int)Math.pow(2,mvars.length);
		
		for (int i=0;i<satcount;i++){
			int val=currentvalue;
			for (int j=0;j<mvars.length;j++){
				if ((i&(int)Math.pow(2,j))==(int)Math.pow(2,j)){
					if (varall==0) val+=Math.pow(2,mvars[j]);
					else val+=Math.pow(2,mvars[j]-varall);
				}
			}
			// No BDD and no assignment array exist here, so both are passed as null.
			func.satItem(null,val,null,parent);
	    }
	}
}
