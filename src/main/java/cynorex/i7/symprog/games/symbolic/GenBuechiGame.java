package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;

public class GenBuechiGame extends AbstractReducedGameSym {

	private JBDD[] F;
	private JBDD finalset;
	private int newvarcount;
	
	// constructor, debug output by reference
	public GenBuechiGame(GameGraphSym gg, JBDD[] F, boolean debug, Logable logfunc) throws GameGraphException {
		super(gg,true,debug,logfunc);
		// r must be at least 1. For r=1, ldr is ceil(0)=0, so the only new variable is the flag
		// bit.
		if (F.length<1) throw new GameGraphException("Size of F smaller 1");
		this.F=F;
		this.reducedTo="Buechi game";
	}
	
	// computes a game graph with linear many counters
	private GameGraphSym createlinear(boolean optimization) {
		// Bit layout: state bits 0..n-1, counter bits n..n+ldr-1, flag bit n+ldr. The target copy
		// starts at vc. For example, r=5 gives ldr=3 and vc=n+4.
		int r=F.length; // number of sets in F
		int n=gg.varnumber;
		int ldr=(new Double(Math.ceil(Math.log(r)/Math.log(2.0)))).intValue();
		newvarcount=ldr+1; // number of new variables used for the counter
		int vc=n+newvarcount; // total number of variables
		
		// ensure enough BDD variables
		JBDDManager bddman=JBDDManager.getInstance();
		// Twice vc, so that every source variable has a target copy.
		if (bddman.varnum() < 2*vc) {
			bddman.setvarnum(2*vc);
			bddman.clrvarblocks();
			bddman.varblockall();
		}
		
		// get varpairs for proper replacing of vars
		JPairs varpairs = new JPairs();
		// Moves the target state bits up to vc..vc+n-1 so the source counter bits fit between the
		// two copies.
		int newvar[]=new int[n];
		for (int i=0; i<n; i++) newvar[i]=vc+i;
		varpairs.setpairs(varsnew, newvar);
		JBDD trans=gg.getTransitions().replace(varpairs);
		//Replace back
		varpairs.resetpair();
		// From here on, varpairs maps the source state onto the target state, so
		// F[i].replace(varpairs) tests the successor.
		varpairs.setpairs(varsold, newvar);
		bddman.reorder(3);
		this.log("Optimal sorting finished");
		
		// update the modulo 2r counter
		JBDD zb=new JBDD(false); // initially false
		JBDD validcounter=new JBDD(false); // the set of valid states of the counter
		for (int i=0; i<r; i++) {
			JBDD set=F[i].replace(varpairs);
			// If the successor is outside F[i], the flag is cleared and the counter stays at i. If
			// it is inside, the flag is set and the counter moves to (i+1)%r.
			JBDD cond=(set.not().and(new JBDD(vc+n+ldr,false)))
							.and(new JBDD(i,vc+n,ldr));
			JBDD cond2=(set.and(new JBDD(vc+n+ldr, true)))
							.and(new JBDD((i+1)%r, vc+n, ldr));
			zb = zb.or(new JBDD(i,n,ldr).and(cond.or(cond2)));
			// When r is not a power of two, the counter values r..2^ldr-1 are excluded. For
			// example, r=5 with 3 bits drops 5, 6 and 7.
			validcounter = validcounter.or(new JBDD (i, n, ldr));
		}
		// restrict to valid states of the counter
		trans=trans.and(zb).and(validcounter);
		JBDD nodes0=gg.getNodes0().and(validcounter);
		JBDD nodes1=gg.getNodes1().and(validcounter);
		this.log("Counter updating");
		
		// optimzation: delete unneeded states (those which do not appear in an infinite run)
		if (optimization) {
			JBDD cond=new JBDD(false);
			JBDD cond2=new JBDD(false);
			for (int i=0; i<r; i++) {
				cond=cond.or( (new JBDD( (i+1)%r ,n,ldr)).and(F[i]));
				cond2=cond2.or((new JBDD(i,n,ldr)).and(gg.getNodes().diff(F[i])));
			}
			// A flagged state must lie in F[i] with counter i+1, and an unflagged one must lie
			// outside F[i] with counter i, which matches the update above.
			JBDD validnodes=(new JBDD(n+ldr,true)).imp(cond);
			validnodes=validnodes.and((new JBDD(n+ldr,false)).imp(cond2));
			trans=trans.and(validnodes);
			nodes0=nodes0.and(validnodes);
			nodes1=nodes1.and(validnodes);
			this.log("State optimization");
		}
		
		// build resulting game graph, prefer player 1 seems not useful
		GameGraphSym ngg;
		try {
			ngg=new GameGraphSym(vc, nodes0 ,nodes1, trans);
		} catch (GameGraphException e) { // this should not occur 
			System.out.println(e.getLocalizedMessage());
			throw new RuntimeException("Internal error:"+e.getLocalizedMessage());
		}
		
		// remember the final set
		this.finalset=ngg.getNodes().and(new JBDD(n+newvarcount-1,true));
		
		// remember the nodes in which the trap exists
		this.tnodes=(new JBDD(0,n,newvarcount)).and(F[0].not());
		this.tnodes=tnodes.or((F[0].and(new JBDD(1,n,newvarcount-1)))
				.and(new JBDD(n+newvarcount-1,true)));
		
		bddman.autoreorder(0);
		return ngg;
	}
	
	// computes a game graph with exponential many counters
	private GameGraphSym createexponential(boolean optimization) {
		int r=F.length; // number of sets in F
		int n=gg.varnumber;
		// One bit per set in F, so the state count grows as 2^r.
		newvarcount=r; // number of new variables
		int vc=n+newvarcount; // total number of vars
		
		// ensure enough BDD variables
		JBDDManager bddman=JBDDManager.getInstance();
		if (bddman.varnum() < 2*vc) {
			bddman.setvarnum(2*vc);
			bddman.clrvarblocks();
			bddman.varblockall();
		}
		
		// get varpairs for proper replacing of vars
		JPairs varpairs = new JPairs();
		int newvar[]=new int[n];
		for (int i=0; i<n; i++) newvar[i]=vc+i;
		varpairs.setpairs(varsnew, newvar);
		JBDD trans=gg.getTransitions().replace(varpairs);
		//Replace back
		varpairs.resetpair();
		varpairs.setpairs(varsold, newvar);
		bddman.reorder(3);
		this.log("Optimal sorting finished");
		
		// update the counter
		this.finalset=new JBDD(true); // set of all final states
		JBDD cond2=new JBDD(true); // condition in case of states in a set
		JBDD cond3=new JBDD(true); // condition in case of states not in a set
		for (int i=0; i<r; i++) {
			JBDD set=F[i].replace(varpairs);
			// finalset holds exactly the states whose r bits are all set.
			finalset=finalset.and(new JBDD(n+i,true));
			cond2=cond2.and(set.biimp(new JBDD(vc+n+i,true)));
			cond3=cond3.and(set.imp(new JBDD(vc+n+i,true)));
			cond3=cond3.and(set.not().imp((new JBDD(n+i,true)).biimp(new JBDD(vc+n+i,true))));
		}
		// From a final state the bits restart from the successor's memberships. Otherwise each bit
		// is set on entering F[i] and kept if already set. For example, r=3 with bits 101 and the
		// successor in F[1] gives 111.
		trans=trans.and((finalset.and(cond2)).or(finalset.not().and(cond3)));
		this.log("Counter updating");
		
		// remember the nodes in which the trap exists
		tnodes=new JBDD(true);
		for (int i=0; i<r; i++) 
			tnodes=tnodes.and((F[i]).biimp(new JBDD(n+i,true)));
		this.log("Nodecond");
		
		// old node sets
		JBDD nodes0=gg.getNodes0();
		JBDD nodes1=gg.getNodes1();
		
		// delete invalid states (this state are 0 for every state counter)
		if (optimization) {
			JBDD fset=new JBDD(false);
			JBDD cond=new JBDD(true);
			for (int i=0; i<r; i++) {
				fset=fset.or(F[i]);
				// A clear bit i requires the node to lie outside F[i], and a final state must lie
				// in some F[i].
				cond=cond.and((new JBDD(n+i,false)).imp(F[i].not()));
			}
			JBDD validnodes=cond.and(finalset.imp(fset));
			trans=trans.and(validnodes);
			nodes0=nodes0.and(validnodes);
			nodes1=nodes1.and(validnodes);
			this.log("State optimization");
		}
		
		// build resulting game graph; no need to enforce playeroption in this case
		GameGraphSym ngg;
		try {
			ngg=new GameGraphSym(vc, nodes0 ,nodes1, trans,false);
		} catch (GameGraphException e) {// this exception should not occcur
			System.out.println(e.getLocalizedMessage());
			throw new RuntimeException("Internal error:"+e.getLocalizedMessage());
		}
		
		bddman.autoreorder(0);
		return ngg;
	}


	// transformes the generalized Buchi game to a game graph for an equivalent (simpler) Buchi game 
	@Override
	protected GameGraphSym createResultGG(int method, int optimization) {
		// tnodes is reset here; both builders then assign it.
		this.tnodes=new JBDD(false);
		// Any method other than 0 selects the exponential build, and only optimization 1 turns on
		// the pruning.
		if (method==0) return createlinear(optimization==1);
	    else return createexponential(optimization==1);
	}
	
	
	

	// returns the used BuechiGame
	@Override
	protected AbstractGameSym createGame(int method, int optimization) {
		// finalset is assigned only by createResultGG, so that method must run first.
		return new BuechiGame(ngg, finalset, debug, logfunc);
	}
	
	// static methods with information for game menu
	
	public static int getNumberofAvailableMethods() {
		return 2;
	}
	public static String getMethodDescription(int i) {
		switch (i) {
			case 0: return "linear";
			case 1: return "exponential";
		}
		return "undefined";
	}
	public static int hasOptimizations(int method, int type) {
		return 1;
	}
	public static String getOptimizationDescription(int method, int i) {
		return "Avoid unneeded states";
	}
}
