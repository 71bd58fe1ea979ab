package cynorex.i7.symprog.games.enumerativ;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One strongly connected component of a game graph. Its successor and predecessor sets hold other
 * SCCEnum objects, and each add records only one direction, so callers must link both sides
 * themselves.
 */
public class SCCEnum{

	private int ID;
	
	private Set<Object> nodes;
	
	private int color;
	
	private Set<Object> successors;
	
	private Set<Object> predecessors;
	
	private boolean isTransient;
	
	private boolean isFinal;
		
	public SCCEnum(){
	
		this.ID=0;
		this.nodes=new HashSet<Object>();
		this.color=0;
		this.successors=new HashSet<Object>();
		this.predecessors=new HashSet<Object>();
		this.isTransient=false;
		this.isFinal=false;
	}
	
	public SCCEnum(int SCCID){
	
		this.ID=SCCID;
		this.nodes=new HashSet<Object>();
		this.color=0;
		this.successors=new HashSet<Object>();
		this.predecessors=new HashSet<Object>();
		this.isTransient=false;
		this.isFinal=false;
	}
	
	public int getID(){
	
		return this.ID;
	}
	
	/**
	 * Returns the live set, so changes made by callers alter this component.
	 */
	public Set getNodes(){
	
		return this.nodes;
	}
	
	public void addNode(Object node){
	
		this.nodes.add(node);
	}
	
	public void addSuccessor(SCCEnum successor){
	
		this.successors.add(successor);
	}
	
	public void addPredecessor(SCCEnum predecessor){
	
		this.predecessors.add(predecessor);
	}
	
	
	public Set getSuccessors(){
	
		return this.successors;
	}
	
	public Set getPredecessors(){
	
		return this.predecessors;
	}
	
	public void setTransient(){
	
		this.isTransient=true;
	}
	
	public boolean isTransient(){
	
		return this.isTransient;
	}
	
	public void setFinal(){
	
		this.isFinal=true;
	}
	
	public boolean isFinal(){
	
		return this.isFinal;
	}
	
	public void setNonFinal(){
	
		this.isFinal=false;
	}
	
	public void setColor(int color){
	
		this.color=color;
	}
	
	public int getColor(){
	
		return this.color;
	}
	
	
	/**
	 * Prints the ID line, then one node per line, then a blank line to separate consecutive
	 * components.
	 */
	public String toString(){
	
		String text="";
		
		text+="ID: "+Integer.toString(this.getID())+"\n";
		
		Iterator it=this.nodes.iterator();
		
		while(it.hasNext()){
		
			text+=it.next().toString();
			
			text+="\n";
		}
		
		text+="\n";
		
		return text;
	}
}
