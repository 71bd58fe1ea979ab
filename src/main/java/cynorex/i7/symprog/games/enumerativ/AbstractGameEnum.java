package cynorex.i7.symprog.games.enumerativ;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import cynorex.i7.symprog.games.AbstractGame;
import cynorex.i7.symprog.games.AbstractGameGraph;
import cynorex.i7.symprog.games.GameGraphException;
import cynorex.i7.symprog.games.Logable;
import cynorex.i7.symprog.games.symbolic.GameGraphSym;

public abstract class AbstractGameEnum extends AbstractGame {
protected GameGraphEnum gg;
protected boolean linattr=true;

	/* abstract class for enumerative games games */
	public AbstractGameEnum(AbstractGameGraph gg,boolean isUnlimited,boolean debug,Logable logfunc){
		super(isUnlimited,debug,logfunc);
		
		// Symbolic graphs are converted here. Any other graph must already be a GameGraphEnum or
		// the cast fails. Conversion errors surface as a RuntimeException without their cause.
		if (gg instanceof GameGraphSym){
			try {
				this.gg=new GameGraphEnum((GameGraphSym)gg,logfunc);
				log("Gamegraph converted");
			} catch (GameGraphException e) {
				throw new RuntimeException("Internal Error");
			}
		}
		else this.gg=(GameGraphEnum)gg;
	}

	/* solve the game */
	@Override
	public abstract GameResultEnum solve(int method,int optimization,boolean printDebug); //the solution
	
	@Override
	public GameResultEnum solve(){ return solve(0,0,false); }
	@Override
	public GameResultEnum solve(int method){ return solve(method,0,false); }
	@Override
	public GameResultEnum solve(int method,int optimization){ return solve(method,optimization,false); }
	
//attractr computation methods with debug	
	protected ComputationResultEnum attraktor(int player,Set<Object> set,DefaultMutableTreeNode parent){
		return attraktor(gg,player,set,parent); 
	}
	
	protected ComputationResultEnum attraktor(GameGraphEnum gg,int player,Set<Object> set,DefaultMutableTreeNode parent){
		if (linattr) return linattraktor(gg,player,set,parent);
		return nattraktor(gg,player,set,parent); 
	}
	

	/**
	 * Linear attractor: a backward search from set over predecessors. A node of player joins on
	 * its first edge into the attractor. An opponent node joins only when all its successors are
	 * inside.
	 */
	private ComputationResultEnum linattraktor(GameGraphEnum gg,int player,Set<Object> set,DefaultMutableTreeNode parent) {
		DefaultMutableTreeNode item=null;
		if (debug) {
			item=new DefaultMutableTreeNode();
			parent.add(item);
		}	
    	Vector<Object> queue=new Vector<Object>();
    	Map<Object,ArrayList<Object>> vorg=gg.getPredecessors(); //predecessor nodeID/predecessor List
    	// count holds, per opponent node, how many successors are still outside. It is decremented
    	// here, and the node joins when the last one enters.
    	Map<Object,Integer> count=gg.getPlayerCount(1-player);
    	HashSet<Object> w0=new HashSet<Object>();
    	HashMap<Object,Object> strat=new HashMap<Object,Object>();
		w0.addAll(set);
		queue.addAll(set);
		while(!queue.isEmpty()){
			Object state=queue.firstElement();
			queue.remove(0);
			// Every queued node needs an entry in the predecessor map, otherwise get returns null
			// and this call fails.
			Iterator it=vorg.get(state).iterator();
			while(it.hasNext()){
				Object target=it.next();
				if (!w0.contains(target)){
					if (gg.getAdjacencyList(1-player).keySet().contains(target)){
						int c=((Integer)count.get(target)).intValue();
						if (c==1){
						    w0.add(target);
						    queue.add(target);
						    count.remove(target);
							// strat records the successor through which the node was reached,
							// which is its move toward set.
							strat.put(target, state);
						} else count.put(target, new Integer(c-1));
					}
					else {
					    w0.add(target);
					    queue.add(target);
						strat.put(target, state);
					}
				}
			}
		}
		// Moves for the nodes of set itself are filled in afterwards.
		attraktorstrat(set, w0, strat, gg);
	    if (debug) item.setUserObject("l_attraktor("+gg.getAdjacencyList(0).keySet().toString()+",  "+gg.getAdjacencyList(1).keySet().toString()+",  "+set.toString()+") = "+w0.toString());
		return new ComputationResultEnum(w0,strat);
	}

	/**
	 * Fixpoint variant that repeats one attrp step until the set stops changing. result starts as
	 * set, but attrp copies it, so set is not altered.
	 */
	private ComputationResultEnum nattraktor(GameGraphEnum gg, int player, Set<Object> set,DefaultMutableTreeNode parent) {
		DefaultMutableTreeNode item=null;
		if (debug) {
			item=new DefaultMutableTreeNode();
			parent.add(item);
		}	
		Set<Object> result=set;
		Map<Object,Object> strat=new HashMap<Object,Object>();
		result=attrp(gg,player,result,strat,set,null,item);
		
		Set<Object> oldResult;
		do {
			oldResult=result;
			result=attrp(gg,player,oldResult,strat,set,null,item);
		} while (result.equals(oldResult)==false);
		attraktorstrat(set, result, strat, gg);

		if (debug) item.setUserObject("attraktor("+gg.getAdjacencyList(0).keySet().toString()+",  "+gg.getAdjacencyList(1).keySet().toString()+",  "+set.toString()+") = "+result.toString());
		return new ComputationResultEnum(result,strat);
	}

	
	/**
	 * For each node of set, one successor is picked. In restricted mode it is the first one. In
	 * unlimited mode it is a successor inside set, else the last one inside result, else null.
	 */
	private void attraktorstrat(Set<Object> set,Set<Object> result,Map<Object,Object> strat,GameGraphEnum gg){
		Iterator it=set.iterator();
		while (it.hasNext()){
			Object state=it.next();
			Object target=null;
			Object starget=null;
			Iterator is=gg.successor(state).iterator();
			while (is.hasNext()) {
				target=is.next();
				if (!isUnlimited) {starget=target; break; }
				if (set.contains(target)) {starget=target; break;}
				if (result.contains(target)) starget=target;
			}
			strat.put(state, starget);
		}		
	}
	

    
//attractr fixpoint and linear computation methods with debug	
    private Set<Object> attraktorplus(GameGraphEnum gg,int player,Set<Object> without,Set<Object> set,DefaultMutableTreeNode parent){
    	DefaultMutableTreeNode item=null;
		if (debug) {
			item=new DefaultMutableTreeNode();
			parent.add(item);
		}	
    	// This starts from the empty set, so nodes of set are included only if they can force a
    	// visit to set in at least one step.
    	Set<Object> result=attrp(gg,player,new HashSet<Object>(),null,set,without,item); 
		
		Set<Object> oldResult;
		do {
			oldResult=result;
			result=attrp(gg,player,oldResult,null,set,without,item);
		} while (result.equals(oldResult)==false);
		if (debug) item.setUserObject("attraktor+("+gg.getAdjacencyList(0).keySet().toString()+",  "+gg.getAdjacencyList(1).keySet().toString()+",  "+set.toString()+")="+result.toString());
		return result;
    }
     
	/**
	 * One attractor step. A node of player joins if some successor is in oldres or f. An opponent
	 * node joins only if all successors are, and an opponent node without successors joins as
	 * well. Nodes in without are never added.
	 */
	private Set<Object> attrp(GameGraphEnum gg,int player,Set<Object> oldres,Map<Object,Object> strategy,Set<Object> f,Set<Object> without,DefaultMutableTreeNode parent){
		HashSet<Object> set=new HashSet<Object>();
		Object target=null;
		set.addAll(oldres);
		for (int i=0;i<2;i++){
		  Iterator it=gg.getAdjacencyList(i).keySet().iterator();
		  while (it.hasNext()){
		    Object state=it.next();
		    if ((!set.contains(state))&&((without==null)||(!without.contains(state)))){
		      Collection suc=(Collection)gg.getAdjacencyList(i).get(state);
		      Iterator is=suc.iterator();
		      boolean add=(i!=player?true:false);
		      while (is.hasNext()) {
		        target=is.next();
		        if (oldres.contains(target)||f.contains(target)){
		        	if (i!=player) continue;
		        	add=true;
		        } else {
		        	if (i!=1-player) continue;
		        	add=false;
		        }
		        break;
		      }
		      if (add){
		        set.add(state);
		        // target is the successor examined last. For a node of player, that is the one
		        // lying in oldres or f.
		        if (strategy!=null) strategy.put(state, target);
		      }
		    }
		  }
		}
		if (debug){
			DefaultMutableTreeNode item=new DefaultMutableTreeNode("attr("+oldres.toString()+") = "+set.toString());
			parent.add(item);
		}
		return set;
	}
	
	/**
	 * Unlike linattraktor, w0 is not seeded with set, so set nodes appear only when reached
	 * backwards. They are not queued again because they start in the queue.
	 */
	private Set<Object> linattraktorplus(GameGraphEnum gg,int player,Set<Object> without,Map<Object,ArrayList<Object>> vorg,Set<Object> set,DefaultMutableTreeNode parent){
		
		DefaultMutableTreeNode item=null;
		if (debug) {
			item=new DefaultMutableTreeNode();
			parent.add(item);
		}	
    	Vector<Object> queue=new Vector<Object>();
    	Map<Object,Integer> count=gg.getPlayerCount(1-player);
    	HashSet<Object> w0=new HashSet<Object>();
		queue.addAll(set);
		while(!queue.isEmpty()){
			Object state=queue.firstElement();
			queue.remove(0);
			Iterator it=vorg.get(state).iterator();
			while(it.hasNext()){
				Object target=it.next();
				if ((!w0.contains(target))&&((without==null)||(!without.contains(target)))){
					if ((gg.isPlayer0Node(target)?0:1)==1-player){
						int c=((Integer)count.get(target)).intValue();
						if (c==1){
						    w0.add(target);
						    if (!set.contains(target)) queue.add(target);
						    count.remove(target);
						} else count.put(target, new Integer(c-1));
					}
					else {
					    w0.add(target);
					    if (!set.contains(target)) queue.add(target);
					}
				}
			}
		}
	    if (debug) item.setUserObject("l_attraktor+("+gg.getAdjacencyList(0).keySet().toString()+",  "+gg.getAdjacencyList(1).keySet().toString()+",  "+set.toString()+") = "+w0.toString());
		return w0;
	}

//recur	
	/* on the own gamegraph */
	protected Set<Object> recur(int player,Set<Object> set,DefaultMutableTreeNode parent){
		return recur(gg,player,set,null,parent);
	}

	/* without without */
	protected Set<Object> recur(GameGraphEnum gg,int player,Map<Object,Object>[] list,Set<Object> set,DefaultMutableTreeNode parent){
		// list is ignored and without is passed as null.
		return recur(gg,player,set,null,parent);
	}
	
	/* with debug */
	protected Set<Object> recur(GameGraphEnum gg,int player,Set<Object> set,Set<Object> without,DefaultMutableTreeNode parent){
		Set<Object> result=new HashSet<Object>();
		result.addAll(gg.getNodes());
		result.retainAll(set);
		if (without!=null) result.removeAll(without);
		DefaultMutableTreeNode item=null;
		if (debug) {
			item=new DefaultMutableTreeNode();
			parent.add(item);
		}	
		Set<Object> oldResult;
		int i=0;
		do {
			oldResult=result; 
			if (linattr==false) result=attraktorplus(gg,player,without,oldResult,item);
			else result=linattraktorplus(gg,player,without,gg.getPredecessors(),oldResult,item);
			// The result is cut back to set every round, so only nodes of set remain.
			result.retainAll(set);
			i++;
		} while (oldResult.equals(result)==false);
		log(i+" loops for recur computation");
	    if (debug) item.setUserObject("recur("+gg.getAdjacencyList(0).keySet().toString()+",  "+gg.getAdjacencyList(1).keySet().toString()+",  "+set.toString()+") = "+result.toString());
		return result;
	}
	
	
	
	/* set the behavior of attractr */
	public void setLinAttr(boolean value){
		this.linattr=value;
	}
}
