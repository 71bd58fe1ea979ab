package cynorex.i7.symprog.games.enumerativ;

import java.util.HashSet;

/** A <code>State</code> for a Staiger-Wagner algorithm. */
public class ReducedStateStaigerWagner extends ReducedState<Object>{
    protected HashSet<Object> set;
	
	/** Constructs a <code>State</code>. */
	public ReducedStateStaigerWagner() {
		super(new Object(), null);
		this.set = new HashSet<Object>();
	}
	
	/** Constructs a <code>State</code>. */
	public ReducedStateStaigerWagner(Object oldstate, HashSet<Object> set) {
		super(oldstate, null);
		this.set = set;
	}

	/** Equality function for <code>State</code>. */
	public boolean equals(Object o){
		if (o instanceof ReducedStateStaigerWagner){
			ReducedStateStaigerWagner state = (ReducedStateStaigerWagner) o;
			// Two states are equal when their old states are equal and their sets have the same
			// members.
			if ((state.oldstate.equals(oldstate))  && 
				set.equals(state.set))
				return true;
			else
				return false;
		}
		return false;
	}
	
	/** Write <code>State</code> in String. */
	public String toString(){
		return oldstate + ":" + set;
	}

	public void setMemory(HashSet<Object> memoryContent) {
		// Keeps the given set without copying; the caller's later changes show through.
		set = memoryContent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashSet<Object> getMemory() {
		// Returns the set itself, so changes to it alter this state and its equality.
		return set;
	}

    public void setState(Object state) {
        this.oldstate = state;
    }

    public Object getState() {
        return oldstate;
    }

}
