package cynorex.i7.symprog.games.symbolic;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.bdd.JBDDManager;
import cynorex.i7.symprog.bdd.JPairs;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;

// class for transforming Request Response games into generalized Buchi games and solve the Buchi games obtained
public class RequestResponseGame extends AbstractReducedGameSym {
	
	// input, fairness sets for REquest Response games
	private JBDD[] P,R; // sets P_i and R_i
	private JBDD finalset; // the final set for the resulting Buechi game
	private int newvarcount; // number of new variables
	
	// standard constructor, debug output by reference
	public RequestResponseGame(GameGraphSym gg, JBDD[] P, JBDD[] R, boolean debug, Logable logfunc) throws GameGraphException{
		super(gg,true,debug,logfunc); //do not minimize graph
		
		// P and R must pair up index by index.
		if (P.length!=R.length) throw new GameGraphException("Sets P and Q have different length");
		
		// restrict P_i and R_i to legal states
		this.P=P;
		this.R=R;
		for (int i=0; i<P.length; i++) {
			this.P[i]=P[i].and(gg.getNodes0().or(gg.getNodes1()));
			this.R[i]=R[i].and(gg.getNodes0().or(gg.getNodes1()));
		}

		this.reducedTo="Buechi game";
	}
	
	// creates the game graph of the reduced game
	@Override
	protected GameGraphSym createResultGG(int method, int optimization) {
		// A single pair uses one request bit and no counter.
		if (P.length==1) return this.createResultGGone();
		else return this.createResultGGmore(optimization==1);
	}
	
	// special case if only one request-response condition (the Request Response Counter can be omitted in this case)
	private GameGraphSym createResultGGone() {
		int n=gg.varnumber;
		this.newvarcount=1;
		int vc=n+newvarcount;
		
		// ensure enough BDD variables
		JBDDManager bddman=JBDDManager.getInstance();
		if (bddman.varnum() < 2*vc) {
			bddman.setvarnum(2*vc);
			bddman.clrvarblocks();
			bddman.varblockall();
		}
		bddman.autoreorder(6);
		
		// get varpairs for proper replacing of vars
		JPairs varpairs = new JPairs();
		int newvar[]=new int[n];
		for (int i=0; i<n; i++) newvar[i]=vc+i;
		varpairs.setpairs(varsnew, newvar);
		JBDD trans=gg.getTransitions().replace(varpairs); // transitions where variables for source state are replaced by the new vars
		//Replace back
		varpairs.resetpair();
		varpairs.setpairs(varsold, newvar);
		
		// The new bit is set iff the successor is outside R_0 and either the bit was already set
		// or the successor is in P_0. R_0 therefore wins when both hold.
		trans=trans.and(	((new JBDD(vc+n,true)) // condition for newvar for the next state
							.biimp((R[0].replace(varpairs) // condition for R_0 is true for the source state
										.not())
									// and condition P_i is true for the source state or old newvar is true
									.and((new JBDD(n,true)).or(P[0].replace(varpairs))))));
		
		// condition for the target sets
		this.tnodes=(new JBDD(n,true)).biimp(P[0]);

		// Final states are those with no open request.
		this.finalset=new JBDD(n,false);
		
		// build new game graph, prefer player one seems not useful
		GameGraphSym ngg;
		try {
			ngg=new GameGraphSym(vc, gg.getNodes0(), gg.getNodes1(), trans);
		} catch (GameGraphException e) { // this exception should never occur
			System.out.println(e.getLocalizedMessage());
			throw new RuntimeException("Internal Error:"+e.getLocalizedMessage());
		}

		bddman.autoreorder(0);
		return ngg;
	}
	


	// transformes the general Request Response game in a game graph for an equivalent Buechi game
	private GameGraphSym createResultGGmore(boolean optimization) {
		int r=P.length;
		// This path is taken for any length other than 1; for r=3, ldr=2 and newvarcount=6.
		int ldr=(new Double(Math.ceil(Math
				.log(r)
				/Math.log(2.0)))).intValue();
		int n=gg.varnumber;
		
		// variables for Request Response- cunterbits, for Buechi-counterbits and the valid bit
		this.newvarcount=r+ldr+1;
		int vc=n+newvarcount;
		
		// ensure enough bdd variables
		JBDDManager bddman=JBDDManager.getInstance();
		if (bddman.varnum() < 2*vc) {
			bddman.setvarnum(2*vc);
			bddman.clrvarblocks();
			bddman.varblockall();
		}
		bddman.autoreorder(0);
		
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
		this.log("Optimale Sortierung beendet");
		
		// update the Mis
		for (int i=0; i<r; i++) {
			JBDD cond2=(new JBDD(n+i,true))
							.and(R[i].replace(varpairs).not());
			// The next request bit i is P_i of the successor, or the old bit with the successor
			// outside R_i. Here P_i wins over R_i.
			JBDD cond=(new JBDD(vc+n+i,true)).biimp(cond2.or(P[i].replace(varpairs)));
			trans=trans.and(cond);
		}
		this.log("M computed");
		
		bddman.reorder(3);
		this.log("Optimal sorting finished");

		// update the modulo 2r counter 
		JBDD validcounter=new JBDD(false); // set of valid counter states
		JBDD zb=new JBDD(false); // used for new update function
		for (int i=0; i<r; i++) {
			// While request i stays open, the flag is cleared and the counter stays at i. Once it
			// closes, the flag is set and the counter moves to (i+1)%r.
			JBDD cond=(new JBDD(vc+n+i,true))
							.and(new JBDD(vc+n+r+ldr,false))
							.and((new JBDD(i,vc+n+r, ldr)));
			JBDD cond2=(new JBDD(vc+n+i,false))
							.and((new JBDD(vc+n+r+ldr,true)))
							.and((new JBDD((i+1)%r, vc+n+r, ldr)));
			JBDD temp=new JBDD(i,n+r,ldr);
			validcounter=validcounter.or(temp);
			zb = zb.or(temp.and(cond.or(cond2)));
		}
		trans=trans.and(zb);
		this.log("Counter updating");
		
		// finalset irrelevant (if only the target set is relevant) but still needed to construct game graph
		this.finalset=new JBDD(n+r+ldr,true); 

		// the set of nodes in a fair run (which is either Nodes_i with all counter zero, or its complement with all counter one)
		if (optimization) {
			this.tnodes=P[0].and((new JBDD(0,n+r,ldr)).and(new JBDD(n+r+ldr,false)));
			this.tnodes=tnodes.or((P[0].not()).and((new JBDD(1,n+r,ldr))
					.and(new JBDD(n+r+ldr,true))));
		}
		else this.tnodes=(new JBDD(0,n+r,ldr)).and(new JBDD(n+r+ldr,false));
		
		// the validity check for the new variables
		for (int i=0; i<r; i++)
			this.tnodes=this.tnodes.and((new JBDD(n+i,true)).biimp(P[i]));
		this.log("Nodes condition");

		// rename old variables to counter variables for the new graph 
		int[] ov=new int[vc];
		int[] nv=new int[vc];
		for (int i=0; i<vc; i++) {
			ov[i]=i;
			nv[i]=vc+i;
		}
		varpairs.resetpair();
		varpairs.setpairs(ov, nv);
		trans=trans.and(validcounter.replace(varpairs));
		JBDD nodes0=gg.getNodes0().and(validcounter);
		JBDD nodes1=gg.getNodes1().and(validcounter);
		
		// optimization for deleting unneeded states
		if (optimization) {
			// compute the conditions needed to pick the nodes the player have to leave
			JBDD condA=new JBDD(false);
			JBDD condB=new JBDD(false);
			JBDD condC=new JBDD(false);
			JBDD condD=new JBDD(false);
			for (int i=0; i<r; i++) {
				// condA marks R_i nodes whose bit i is set, and condB marks P_i nodes whose bit i
				// is clear; the update never produces the latter.
				condA=condA.or(R[i].and(new JBDD(n+i,true)));
				condB=condB.or(P[i].and(new JBDD(n+i,false)));
				condC=condC.or(new JBDD(n+i,true).and(new JBDD(i,n+r,ldr)));
				condD=condD.or(new JBDD(n+i,false).and(new JBDD((i+1)%r, n+r, ldr)));
			}
			// These repeat the counter rule on the source side: an unflagged state needs bit i set
			// at counter i, and a flagged one needs bit i clear at counter (i+1)%r.
			condC=(new JBDD(n+r+ldr,false)).imp(condC);
			condD=(new JBDD(n+r+ldr,true)).imp(condD);

			// delete the valid states from that the player always leave
			trans=trans.diff(condA.or(condB)).and(condC).and(condD);
			nodes0=nodes0.diff(condA.or(condB)).and(condC).and(condD);
			nodes1=nodes1.diff(condA.or(condB)).and(condC).and(condD);
			
			this.log("State optimization");
			bddman.reorder(3);
			this.log("Optimal sorting finished");
		}
		
		// build new game graph
		GameGraphSym ngg;
		try {
			ngg=new GameGraphSym(vc, nodes0, nodes1, trans);
		} catch (GameGraphException e) { // this exception should never occur here
			System.out.println(e.getLocalizedMessage());
			throw new RuntimeException("Internal error:"+e.getLocalizedMessage());
		}
		
		bddman.autoreorder(0);
		return ngg;
	}


	// returns the used BuechiGame
	@Override
	protected AbstractGameSym createGame(int method, int optimization) {
		return new BuechiGame(ngg, finalset, debug, logfunc);
	}
	


	// static methods with information for game menu
	public static int hasOptimizations(int method, int type) {
		return 1;
	}
	public static String getOptimizationDescription(int method,int i) {
		return "Avoid unneeded states";
	}
}
