package cynorex.i7.symprog.games.enumerativ;

import java.util.HashSet;
import java.util.Iterator;

/** A reduced <code>State</code> holding a set, a marker and a final flag. */
@SuppressWarnings("unused")
public class ReducedStateRR extends ReducedState<Object>{
	protected boolean fin;
	protected int    marker;
	protected boolean[] set;
	
	/** Constructs a <code>State</code>. */
	public ReducedStateRR(Object oldstate, boolean[] set, int marker, boolean fin){
		super(oldstate, null);
		this.set = set;
		this.marker = marker;
		this.fin = fin;
	}

	/** Construct Object. */
	public ReducedStateRR(){
		super(new Object(), null);
		// Defaults are a one-element set holding false, marker 0, not final.
		set = new boolean[1];
	}

	/** Write <code>State</code> in String. */
	public String toString(){
		// For example, oldstate q, set {true,false}, marker 2 and final gives q:[10:2:1].
		StringBuffer s = new StringBuffer(oldstate + ":[");
		for(int i=0; i< set.length; i++)
			s.append(set[i] ? "1" : "0");
		s.append(":" + marker + ":" + (fin ? "1]" : "0]"));
		return s.toString();
	}
	
	/** Equality function for <code>State</code>. */
	public boolean equals(Object o){
		if (o instanceof ReducedStateRR){
			ReducedStateRR state = (ReducedStateRR) o;
			// Sets of different length are never equal; contents are then compared element by
			// element.
			if(set.length != state.set.length)
				return false;
			for(int i=0; i< set.length; i++)
				if(set[i] != state.set[i])
				return false;
			if ((state.oldstate.equals(oldstate))  && 
				state.fin == fin &&
				state.marker == marker)
				return true;
			else
				return false;
		}
		return false;
	}
	
	@SuppressWarnings("rawtypes")
	public HashSet<Object> getMemory(){
		HashSet<Object> memory = new HashSet<Object> ();
		// The three parts have distinct types and the array counts by identity, so the result
		// always has three elements; it holds this array itself, not a copy.
		memory.add(set);
		memory.add(marker);
		memory.add(fin);
		return memory;
	}
	
	/**Auxiliary method to print an output of getMemory().
	 * @param memory the memory content to print
	 */
	@SuppressWarnings("rawtypes")
	private void outputMemoryContent(HashSet<Object> memory){
		Iterator it = memory.iterator();
		Object nextPart = new Object();
		boolean[] set = new boolean[1];
		int marker = 0;
		boolean fin = false;
		
		while(it.hasNext()){
			nextPart = it.next();
			// Anything that is not an Integer or Boolean is taken to be the boolean[] part.
			if(nextPart.getClass() == Integer.class)
				marker = ((Integer)nextPart).intValue();
			else if(nextPart.getClass() == Boolean.class)
				fin = ((Boolean)nextPart).booleanValue();
			else
				set = ((boolean[])nextPart);
		}
		System.out.print("[");
		for(int i=0; i<set.length; i++){
			if(set[i])
				System.out.print("1");
			else
				System.out.print("0");
			if(i>=set.length-1)
				System.out.print(",");
			}
		System.out.print(marker + ",");
		if(fin)
			System.out.print("1] ");
		else
			System.out.print("0] ");
	}
	
	protected void setMemory(HashSet<Object> memory) {
		Iterator memoryIterator = memory.iterator();
		Object nextMemoryComponent = new Object();

		while(memoryIterator.hasNext()){
			nextMemoryComponent = memoryIterator.next();
			// Components are told apart by exact runtime class, so the memory should hold at most
			// one boolean[], Integer and Boolean; anything else is skipped, and with repeats the
			// last one iterated wins.
			if(nextMemoryComponent.getClass() == set.getClass())
				set = (boolean[]) nextMemoryComponent;
			else if(nextMemoryComponent.getClass() == Integer.class)
				marker = (Integer) nextMemoryComponent;
			else if(nextMemoryComponent.getClass() == Boolean.class)
				fin = (Boolean) nextMemoryComponent;
			}
		}

	/**
	 * @return the set
	 */
	public boolean[] getSet() {
		return set;
	}

	/**
	 * @param set the set to set
	 */
	protected void setSet(boolean[] set) {
		this.set = set;
	}

	/**
	 * @return the marker
	 */
	public int getMarker() {
		return marker;
	}

	/**
	 * @param marker the marker to set
	 */
	protected void setMarker(int marker) {
		this.marker = marker;
	}

	/**
	 * @return the fin
	 */
	public boolean getFinal() {
		return fin;
	}

	/**
	 * @param fin the fin to set
	 */
	protected void setFinal(boolean fin) {
		this.fin = fin;
	}

    public Object getState() {
        return oldstate;
    }

    protected void setState(Object state) {
        this.oldstate = state; 
    }
}
