package cynorex.i7.symprog.games.enumerativ;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

/**
 * Solves a request-response game on gg by building a larger game whose states pair each node with
 * memory. It then solves that game as a Büchi game or a mean payoff game and maps the result back
 * to the nodes of gg. Pair i consists of requests P[i] and responses R[i].
 */
public class RequestResponseGameEnum extends AbstractReducedGameEnum{

	private int wmax;
	private Set<ReducedState> finalset;
	private Set<Object>[] P,R;
	private RequestResponseMemoryReductionAlgorithm rrReductionAlgorithm;
	private HashSet<Object> reachableStates, nonReachableStates;
	private int optimization;


	public RequestResponseGameEnum(GameGraphEnum gg, Set<Object>[] P,
			Set<Object>[] R, boolean debug, Logable logfunc) throws GameGraphException {
		super(gg,true,debug,logfunc);
		if(P.length != R.length)
			throw new GameGraphException("Sets P and Q have different length");
		this.P=P;
		this.R=R;
		for(int i=0;i<P.length;i++) {
			this.P[i]=P[i];
			// Keeps only nodes of gg. Because this.P and this.R are the passed arrays, the
			// caller's sets are narrowed in place.
			this.P[i].retainAll(this.gg.getNodes());
			this.R[i]=R[i];
			this.R[i].retainAll(this.gg.getNodes());
		}
	}
	
	public RequestResponseGameEnum(GameGraphSym gg, JBDD[] jP, JBDD[] jR, boolean debug, Logable logfunc) throws GameGraphException {
		super(gg,true,debug,logfunc);
		if(jP.length != jR.length)
			throw new GameGraphException("Sets P and Q have different length");
		P=new Set[jP.length];
		R=new Set[jR.length];
		for(int i=0;i<jP.length;i++) {
			this.P[i]=this.gg.getStateSet(jP[i],gg.varnumber);
			log("P["+i+"] converted: "+P[i].size());
			this.R[i]=this.gg.getStateSet(jR[i],gg.varnumber);
			log("R["+i+"] converted: "+R[i].size());
		}
		// Bound of pairs times nodes. createResultGGmp replaces it with computeWaitingBound.
		wmax=jP.length*gg.countNodes();
	}

	@Override
	protected GameGraphEnum createResultGG(int method, int 
		optimization, boolean minimization) {
		log("Starting reduced game graph creation");
		this.optimization=optimization;
		GameGraphEnum ngg = null;
		tnodes=new HashSet<ReducedState>();
		if(this.optimization ==0 && !minimization){
		if(method == 0) {
			if(P.length==1)
				ngg=createResultGGone();
			else
				ngg=createResultGGmore();
			reducedTo="Büchi game";
		} else if(method == 1) {
			ngg=createResultGGmp();
			reducedTo = "mean payoff game";
			}
		}else{
			// With one pair, (marker+1)%P.length is always 0, so the marker could never change and
			// no state would be final. An empty second pair is never open, so marker 1 always
			// moves back to 0 and yields final states.
			if(P.length==1){
				Set<Object> pHelp= P[0];
				Set<Object> rHelp= R[0];
				P= new Set[2]; 
				R= new Set[2];
				P[0]=pHelp;
				R[0]=rHelp;
				P[1]= new HashSet<Object>(); 
				R[1]= new HashSet<Object>();
			}
			ngg= createResultGGMemoryReductionOrStrategyMinimization();
			reducedTo = "Büchi game";
			// Taken before addNonReachableStates adds more states, so it holds only what the
			// recursive build reached.
			reachableStates= new HashSet<Object>(ngg.getNodes());
						
	
			if(optimization > 0){
				
				if(optimization ==2){
					
					addNonReachableStates(ngg);
					nonReachableStates= new HashSet<>(ngg.getNodes());
					nonReachableStates.removeAll(reachableStates);
				}
				rrReductionAlgorithm = new RequestResponseMemoryReductionAlgorithm(ngg,successorTable(),reachableStates,
						optimization,nonReachableStates,logfunc);
				ngg=rrReductionAlgorithm.reduceMemory();
				finalset= rrReductionAlgorithm.updateFinalSet();
				
			}
		}
		return ngg;
	}
	
	/**
	 * outputs the set, the marker and the final flag of a memory state
	 * 
	 * @param memory the memory that is output
	 * @param node a state that is used to find out which type of memory is the right one
	 */
	private void outputMemoryContent(HashSet<Object> memory, ReducedStateRR node){
		// Memory entries are told apart by class: the boolean[] is the open set, an Integer is the
		// marker and a Boolean is the final flag. Missing entries print as [false], 0 and false.
		Iterator iterator= memory.iterator();
		Object o=new Object();
		boolean set[]= new boolean[1];
		int marker=0;
		boolean fin=false;
		while(iterator.hasNext()){
			o=iterator.next();
			if(o.getClass()== node.getSet().getClass() ){
				set= (boolean[]) o;
			}else if(o.getClass()== Integer.class){
				marker=(Integer)o;
			}else if(o.getClass()== Boolean.class){
				fin=(Boolean) o;
			}
		}		
			
		System.out.print(":");
		for(int i=0; i< set.length; i++ ){
			if(set[i]){
				System.out.print("1");
			}else{
				System.out.print("0");
			}
			// Example: set {true,false}, marker 1 and final true print ":10:1:1 ".
			if(i >= set.length-1){
				System.out.print(":");
			}
		}
		System.out.print(marker+":");
		if( fin){
			System.out.print("1 ");
		}else{
			System.out.print("0 ");
		}
	}
	/**
	 * looks if the given memory content is also in the given set
	 *  
	 * @param memory It is checked if this memory is in the set
	 * @param reachableMemoryContents the set of memory contents that is searched
	 * @return an equal memory if there is one, else the given memory
	 */
	
	private HashSet<Object> getEqualMemoryContent(HashSet<Object> memory, HashSet<Object>  reachableMemoryContents ){
		Iterator iterator= reachableMemoryContents.iterator();
		HashSet<Object> nextMC= new HashSet<Object>();
		// helpNode only provides the class of the set entry to equalMemoryContents.
		ReducedStateRR helpNode = new ReducedStateRR();
		helpNode.setMemory(memory);
		
		while(iterator.hasNext()){
			
			nextMC=(HashSet) iterator.next();
			if(equalMemoryContents(nextMC,memory,helpNode)){
				return nextMC;
			}	
		}
		// Returning the stored instance lets equal contents share one object. The given memory is
		// returned only when no match exists.
		return memory;
	}
	/**
	 * looks if the two memory sets are equal
	 * @param memory1 an input of a memory content
	 * @param memory2 an input of a memory content
	 * @return true if they are equal, else false
	 */
	
	private boolean equalMemoryContents(HashSet<Object> memory1, HashSet<Object> memory2, ReducedStateRR helpNode){
	    boolean set1 []=new boolean[1];
	    int marker1=0;
		boolean fin1=false;
		boolean set2 []=new boolean[1];
	    int marker2=0;
		boolean fin2=false;
		Object o= new Object();
		Iterator iterator = memory1.iterator();
		
		
		while(iterator.hasNext()){
			o=iterator.next();
			if(o.getClass()== helpNode.getSet().getClass() ){
				set1= (boolean[]) o;
			}else if(o.getClass()== Integer.class){
				marker1=(Integer)o;
			}else if(o.getClass()== Boolean.class){
				fin1=(Boolean) o;
			}
		}
		
		
		iterator = memory2.iterator();
		while(iterator.hasNext()){
			o=iterator.next();
			if(o.getClass()== helpNode.getSet().getClass() ){
				set2=(boolean[]) o;
			}else if(o.getClass()== Integer.class){
				marker2=(Integer)o;
			}else if(o.getClass()== Boolean.class){
				fin2=(Boolean) o;
			}
		}
		
		// Arrays are compared element by element because a HashSet compares them by identity.
		if(set1.length != set2.length){
			return false;
		}
		for(int i=0; i< set1.length; i++){
			if(set1[i]!= set2[i]){
				return false;
			}
		}
		if(marker1 != marker2){
			return false;
		}
		if(fin1 == fin2){
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * new method, which uses the concepts of the normal version but also searches for reachable memory contents
	 * to minimise the used memory contents
	 */
	private GameGraphEnum createResultGGMemoryReductionOrStrategyMinimization(){
		
		
		GameGraphEnum ngg=new GameGraphEnum();
		finalset= new HashSet<ReducedState>();
		int marker=0;
		boolean finalbool=false;	
		
		Iterator<Object> is= gg.getNodes().iterator();
		Object o;
		while(is.hasNext()){
			o=is.next();
			boolean set[] = new boolean[R.length];
		
			for(int l=0; l< R.length; l++){
				set[l]= false;
			}
			ReducedStateRR rstate= new ReducedStateRR(o,set,marker,finalbool);
			tnodes.add(rstate);
			addNode(rstate,null,ngg,0);
		}		
		log("Reduced nodes created");
		
		return ngg;
	}
	
	/*
	 * new method, which uses the concepts of the normal version but also searches for reachable memory contents
	 * to minimise the used memory contents
	 */
	public void addNode(ReducedStateRR rstate, ReducedStateRR source, GameGraphEnum ngg, int level){
		
		// Known states only get the new edge and are not expanded again, which ends the recursion
		// on cycles.
		if(ngg.contains(rstate)){
			if(source!= null){
				ngg.addTransition(source, rstate);
			}
			
		}else{
			
			boolean[] newset;
			boolean[] oldset= rstate.getSet();
			// Copied so the successors' memory does not share the array of rstate.
			newset=(boolean[]) oldset.clone();
			for(int i=0; i< P.length; i++){
			
				// The open flags are updated from the current node itself. A request that is not
				// answered at the same node opens the pair, a response closes it, and otherwise
				// the flag keeps its value.
				if(P[i].contains(rstate.oldstate) && !R[i].contains(rstate.oldstate)){
					newset[i]= true;
				}else if(R[i].contains(rstate.oldstate)){
					newset[i]=false;
				}
				
			}
			
			int newmarker=rstate.getMarker();
			// The marker moves on only when the pair it points at is not open. The successors are
			// final exactly when it moved.
			if(!newset[rstate.getMarker()]){
				newmarker = (rstate.getMarker()+1)%P.length;
			}
			
			boolean newfinal;
			if(rstate.getMarker() != newmarker){
				newfinal=true;
			}else{
				newfinal=false;
			}
			
			try {
				ngg.addState(rstate,!gg.isPlayer0Node(rstate.oldstate));
			} catch (GameGraphException e) {
				e.printStackTrace();
				
			}
			// The final flag was decided by the predecessor that created rstate.
			if(rstate.getFinal()){
				finalset.add(rstate);
			}
			
			if(source!= null){
				ngg.addTransition(source, rstate);
			}
			
			Iterator<Object> it=gg.successor(rstate.oldstate).iterator();
			while(it.hasNext()){
				Object succstate =it.next();
				ReducedStateRR targetState=new ReducedStateRR(succstate,newset,newmarker,newfinal);
				addNode(targetState,rstate,ngg,level+1);
			}
		
		}	
	}

	private void addNonReachableStates(GameGraphEnum ngg) {
		Iterator stateIterator=ngg.getNodes().iterator();
		Iterator oldNodeIterator;
		ReducedStateRR nextState;
		ReducedStateRR rstate;
		Object nextOldNode;
		
		while(stateIterator.hasNext()){
			nextState=(ReducedStateRR) stateIterator.next();
			
			oldNodeIterator=gg.getNodes().iterator();
			while(oldNodeIterator.hasNext()){
				nextOldNode= oldNodeIterator.next();
				rstate=new ReducedStateRR(nextOldNode,nextState.getSet(),nextState.getMarker(),nextState.getFinal());
				
				if(!ngg.contains(rstate)){
					addNode(rstate, null, ngg, 0);
				}
				
			}
		
		}
	}
	
	/*
	 * upper bound for the waiting times used in the mean payoff reduction
	 */
	private int computeWaitingBound(int states, int pairs){
		// Example with states=3, pairs=2: bound=ceil(14/2.0)=7 and f=3+3*3=12, so the result is
		// 19. With pairs=1 the result is 2+3=5. The power grows very fast, and a double beyond the
		// int range turns into Integer.MAX_VALUE on intValue.
		double bound= (Math.ceil( ((states*pairs*pairs+pairs) / 2.0))); 
		double f=states;
		for(int i=1; i< pairs; i++){
			f=f+states* Math.pow(f, i);
		}
		
		return (new Double (f+bound)).intValue();
	}
			
	private WeightedGameGraphEnum createResultGGmp() {
		
		
		wmax=computeWaitingBound(gg.countNodes(),P.length);
		System.out.println("w_max: "+wmax);
		
		WeightedGameGraphEnum ngg=new WeightedGameGraphEnum();
		int[] set=new int[R.length];
		//assure that all states in the gg are also in the reduced gg
		for(int i=0;i<2;i++) {
			Iterator<Object> it=gg.getAdjacencyList(i).keySet().iterator();
			while(it.hasNext()) {
				addmpostate(ngg,it.next(),set,0,i==1);
			}
		}
		
		Iterator<Object> it=gg.getNodes().iterator();
		set=new int[R.length];
		
		
		while(it.hasNext()) {
			Object o=it.next();
			set=new int[R.length];
			for(int i=0;i<R.length;i++) {
				if(P[i].contains(o)) {
					set[i]=1;
				} else {
					set[i]=0;
				}
			}
			// Initial memory: waiting time 1 for every pair requested at the node, else 0.
			// meanPayoffReduction must build the same vector.
			tnodes.add(new ReducedState<MemoryRRMeanPayoff>(o, new MemoryRRMeanPayoff(set)));
		}
		//the enumerated abstract game graph has been created, logging :
		log("Reduced nodes created");
		//create transitions
		it=ngg.getNodes().iterator();
		while(it.hasNext()) {
			ReducedState<MemoryRRMeanPayoff> rstate=(ReducedState<MemoryRRMeanPayoff>) it.next();
			Iterator<Object> is=gg.successor(rstate.oldstate).iterator();
			while(is.hasNext()) {
				Object o=is.next();
				set=(int[])rstate.memory.waitingtime.clone();
				// The order of the tests matters. A response clears only an open wait. A wait at
				// wmax becomes -1, meaning unfulfilled. An open wait grows. A closed pair opens
				// with 1 on a request. A value of -1 matches none of the tests and stays -1.
				for(int i=0;i<R.length;i++) {
					if(set[i]>0 && R[i].contains(o)){
						set[i]=0;
					} else if (set[i]==wmax) {
						set[i]=-1;
					} else if(set[i]>0 && !R[i].contains(o)) {
						set[i]++;
					} else if (set[i]==0 && P[i].contains(o)) {
						set[i]++;
					}
				}
				ngg.addTransition(rstate, new ReducedState(o, new MemoryRRMeanPayoff(set)), getTransitionValue(set));
			}
		}
		log("Transitions created");
		return ngg;	
		
	}
	/**
	 * determines the value of a transition
	 * @param waitingtime the waiting times of the target state
	 * @return the sum of the waiting times, or a value above all such sums if a waiting time is -1
	 */
	private int getTransitionValue(int[] waitingtime) {
		int value=0;
		int unerfuellbar=0;
		for(int i=0;i<waitingtime.length;i++){
			if(waitingtime[i]==-1){
				unerfuellbar++;
			} else {
				value+=waitingtime[i];
			}
		}
		if(unerfuellbar==0){
			return value;
		} else {
			// Each waiting time is at most wmax, so any sum without -1 is at most length*wmax.
			// This value lies above all of them and grows with the number of unfulfilled pairs.
			// Example: 2 pairs and wmax=19 give at most 38, against 39 or 40.
			return (waitingtime.length*wmax)+unerfuellbar;
		}
	}
	
	private GameGraphEnum createResultGGone() {
		GameGraphEnum ngg=new GameGraphEnum();
		finalset=new HashSet<ReducedState>();
		for(int i=0;i<2;i++) {
			Iterator<Object> it=gg.getAdjacencyList(i).keySet().iterator();
			while(it.hasNext()) {
				Object o=it.next();
				// The copy with flag false, meaning no open request, is the final copy. It exists
				// only for nodes that do not request.
				if(!P[0].contains(o)) {
					ReducedState<Boolean> rstate=new ReducedState<Boolean>(o,false);
					try {
						ngg.addState(rstate,i==1);
					} catch (GameGraphException e) {
						e.printStackTrace();
						throw new RuntimeException("Internal error: add");
					}
					finalset.add(rstate);
				}
				// A copy with an open request is made for every node except one that responds
				// without requesting.
				if(!(R[0].contains(o) && !P[0].contains(o))) {
					ReducedState<Boolean> rstate=new ReducedState<Boolean>(o,true);
					try {
						ngg.addState(rstate,i==1);
					} catch (GameGraphException e) {
						e.printStackTrace();
						throw new RuntimeException("Internal error: add");
					}
				}
			}
		}
		Iterator<Object> it=gg.getNodes().iterator();
		while(it.hasNext()) {
			Object o=it.next();
			tnodes.add(new ReducedState<Boolean>(o,P[0].contains(o)));
		}
		log("Reduced nodes created");
		it=ngg.getNodes().iterator();
		while(it.hasNext()) {
			ReducedState<Boolean> rstate=(ReducedState<Boolean>) it.next();
			Iterator<Object> is=gg.successor(rstate.oldstate).iterator();
			while(is.hasNext()) {
				Object o=is.next();
				// A response at the successor closes the request. Otherwise it stays open or opens
				// at a requesting successor.
				boolean flag=!R[0].contains(o) && (rstate.memory.booleanValue() || P[0].contains(o));
				ngg.addTransition(rstate, new ReducedState<Boolean>(o,flag));
			}
		}
		return ngg;
	}
	
	private GameGraphEnum createResultGGmore() {
		GameGraphEnum ngg=new GameGraphEnum();
		finalset=new HashSet<ReducedState>();
		boolean[] set=new boolean[R.length];
		for(int i=0;i<2;i++) {
			Iterator<Object> it=gg.getAdjacencyList(i).keySet().iterator();
			while(it.hasNext()) {
				addexpstate(ngg,it.next(),set,0,i==1);
			}
		}
		Iterator<Object> it=gg.getNodes().iterator();
		while(it.hasNext()) {
			Object o=it.next();
			set=new boolean[R.length];
			for(int i=0;i<R.length;i++) {
				set[i]=P[i].contains(o);
			}
			tnodes.add(new ReducedStateRR(o,set,1,false));
		}
		log("Reduced nodes created");
		it=ngg.getNodes().iterator();
		while(it.hasNext()) {
			ReducedStateRR rstate=(ReducedStateRR) it.next();
			Iterator<Object> is=gg.successor(rstate.oldstate).iterator();
			while(is.hasNext()) {
				Object o=is.next();
				set=(boolean[]) rstate.set.clone();
				for(int i=0;i<R.length;i++) {
					// The response wins over a request at the same successor.
					set[i]=(set[i] || P[i].contains(o)) && !R[i].contains(o);
				}
				int marker=rstate.marker;
				if(!set[marker]) {
					marker=(marker+1)%R.length;
				}
				ngg.addTransition(rstate, new ReducedStateRR(o,set,marker,marker!=rstate.marker));
			}
		}
		return ngg;
	}
	
	/**
	 * adds the states of the mean payoff game for the given state, one for each combination of waiting times
	 * @param ngg the mean payoff game graph
	 * @param state the original state
	 * @param set the waiting times chosen so far
	 * @param pos the index of the next waiting time
	 * @param player the player of the original state
	 */
	private void addmpostate(WeightedGameGraphEnum ngg, Object state, int[] set, int pos,
			boolean player) {
		if(pos<R.length) {
			int max=wmax;
			boolean pcon=P[pos].contains(state);
			// A node answering pair pos allows only the waiting times -1 and 0. A requesting node
			// excludes 0. A node in both therefore allows only -1.
			if(R[pos].contains(state)) max = 0;
			for(int i=-1;i<=max;i++) {
				if(!(i==0 && pcon)) {
					set[pos]=i;
					addmpostate(ngg,state,set,pos+1,player);
				}
			}
		} else {
			try {
				ngg.addState(new ReducedState<MemoryRRMeanPayoff>(state, 
						new MemoryRRMeanPayoff((int[]) set.clone())),!player);
			} catch (GameGraphException e) {
				System.err.println(state+" "+Arrays.toString(set));
				System.err.println(e.getLocalizedMessage());
			}
		}
	}	
	
	
	private void addexpstate(GameGraphEnum ngg, Object state, boolean[] flag, 
			int pos, boolean player) {
		// For each flag vector and marker i, this adds a non-final state with marker i and a final
		// state with marker (i+1)%n.
		if(pos>=R.length) {
			for(int i=0;i<R.length;i++) {
				ReducedStateRR rstate=new ReducedStateRR(state,(boolean[]) flag.clone(),i, false);
				try {
					ngg.addState(rstate,player);
				} catch (GameGraphException e) {
					e.printStackTrace();
					throw new RuntimeException("Internal error: add");
				}
				rstate=new ReducedStateRR(state,(boolean[]) flag.clone(),(i+1)%R.length,true);
				finalset.add(rstate);
				try {
					ngg.addState(rstate,player);
				} catch (GameGraphException e) {
					e.printStackTrace();
					throw new RuntimeException("Internal error: add");
				}
			}
		} else {
			// A flag may be true only if the node does not answer pair pos, and false only if it
			// does not request it.
			flag[pos]=true;
			if(!R[pos].contains(state)) addexpstate(ngg,state,flag,pos+1,player);
			flag[pos]=false;
			if(!P[pos].contains(state)) addexpstate(ngg,state,flag,pos+1,player);
		}
	}
		
	
	@SuppressWarnings("unchecked")	
	@Override
	protected GameResultEnum solve_reduced(int method, int optimization, boolean minimization) {
		GameResultEnum gr=null;
		// Minimization always uses the Büchi reduction, whatever the method is.
		if(method==0 || minimization) {
			gr=buechiReduction(minimization);
		
		} else {
			gr=meanPayoffReduction();
		}
		if(minimization){
			// Requires gg.getNodes() to be a HashSet at runtime, otherwise the cast throws
			// ClassCastException.
			RRStrategyAutomatonMinimisationAlgorithm minAlg = new RRStrategyAutomatonMinimisationAlgorithm(ngg, (HashSet)gg.getNodes(),
					logfunc);
			gr= minAlg.minimiseStrategy(gr);
		}
		return gr;
	}
	
	private ExtendedGameResultEnum meanPayoffReduction() {
		if(debug) debugnode.removeAllChildren();
		MeanPayOffGameEnum mpg=new MeanPayOffGameEnum((WeightedGameGraphEnum)ngg,R.length*wmax+1,debug,this.logfunc);
		ExtendedGameResultEnum gr=(ExtendedGameResultEnum) mpg.solve();	
		log("Solved Mean Payoff game");
		if(debug) {
			DefaultMutableTreeNode node=mpg.getDebugOutput();
			node.setUserObject("Reduction to Mean Payoff game:");
			debugnode.add(node);
		}
		Iterator<Object> it=gg.getNodes().iterator();
		HashSet<Object> w0=new HashSet<Object>();
		HashSet<Object> w1=new HashSet<Object>();
		HashMap<Object,Double>stratvalue = new HashMap<Object,Double>();
		int[] waitingtime=new int[R.length];
		while(it.hasNext()) {
			Object o=it.next();
			for(int i=0;i<R.length;i++){
				waitingtime[i]=(P[i].contains(o))?1:0;
			}
			ReducedState<MemoryRRMeanPayoff> rstate=new ReducedState<MemoryRRMeanPayoff>(o,
					new MemoryRRMeanPayoff(waitingtime));
			if(gr.get(0).contains(rstate)) {
				w1.add(o);
			} else {
				w0.add(o);
			}
			stratvalue.put(o, gr.getStratValue(rstate));
		}
		log("Computed solution");
		return new ExtendedGameResultEnum(w0,w1,gr.getStrategy(),stratvalue, gg, ngg);
	}


	
	private GameResultEnum buechiReduction(boolean minimization) {
		if(debug) debugnode.removeAllChildren();
		BuechiGameEnum bg=new BuechiGameEnum(ngg,finalset,debug,logfunc);
		bg.setLinAttr(linattr);
		GameResultEnum gr=bg.solve();
		log("Solved Buechi game");
		if(debug) {
			DefaultMutableTreeNode node=bg.getDebugOutput();
			node.setUserObject("Reduction to Buechi game:");
			debugnode.add(node);
		}
		Iterator it=gg.getNodes().iterator();
		HashSet<Object> w0=new HashSet<Object>();
		HashSet<Object> w1=new HashSet<Object>();
		boolean[] set;
		if(optimization==0 &&!minimization){
		while(it.hasNext()) {
			Object o=it.next();
			if(P.length==1) {
				if(gr.get(0).contains(new ReducedState<Boolean>(o,P[0].contains(o)))) {
					w0.add(o);
				} else {
					w1.add(o);
				}
			}else{
				set=new boolean[R.length];
				for(int i=0; i< R.length; i++){
					set[i]=P[i].contains(o);
				}
				// The start state is looked up as if the marker had just left pair 0 when that
				// pair is not requested. For example, set[0] false gives marker 1 and final true.
				if(gr.get(0).contains(new ReducedStateRR(o, set, (set[0]?0:1) ,!set[0]))) {
					w0.add(o);
				} else {
					w1.add(o);
				}
			}
		}
		}else{
			
			set=new boolean[R.length];
			for(int i=0; i< R.length; i++){
				set[i]=false;
			}
			while(it.hasNext()){
				Object o=it.next();
				// Must match the start memory used in
				// createResultGGMemoryReductionOrStrategyMinimization: all flags false, marker 0,
				// not final.
				ReducedStateRR helpState=new ReducedStateRR(o, set, 0 ,false);
				
				if(gr.get(0).contains(helpState)) {
					w0.add(o);
				} else {
					w1.add(o);
				}
				
			}
			
		}
		log("Computed solution");
		return new GameResultEnum(w0,w1,gr.getStrategy(), gg, ngg);
	}


	@Override
	protected AbstractGameEnum createGame(int method, int optimization) {
		return null;
	}

	/*
	 * Methods concerning the existing methods and optimizations
	 */
	
	public static int getNumberofAvailableMethods() {
		return 2;
	}

	
	public static String getMethodDescription(int i) {
		switch(i) {
		case 0 : return "Buechi-Reduction";
		case 1 : return "MeanPayoff-Reduction (optimal strategies)";
		}
		return "undefined";
	}
	
	/**
	 * Only method 0 with type 1 offers options, two of them.
	 */
	public static int hasOptimizations(int method, int type) {
		if(method==0 && type==1) return 2;
		return 0;
	}
	
	public static String getOptimizationDescription(int method, int i) {
		if(method==0) {
			if(i==0) return "Memory Reduction (normal version)";
			return "Memory Reduction (extended version)";
		}
		return null;
	}
	public static boolean hasAMinimization() {
		return true;
	}
}
