package cynorex.i7.symprog.games.enumerativ;

/** Protokollspeicher fuer RRMeanPayoffGame
 */
public class MemoryRRMeanPayoff {

	protected int [] waitingtime;
	
	public MemoryRRMeanPayoff(int [] waitingtime){
		// Stored by reference, not copied.
		this.waitingtime = waitingtime;
	}
	
	/** equals*/
	public boolean equals(Object o) {
		if (o instanceof MemoryRRMeanPayoff) {
			MemoryRRMeanPayoff state = (MemoryRRMeanPayoff)o;

			// Lengths are compared first, so the loop stays inside both arrays.
			if (waitingtime.length!=state.waitingtime.length) return false;
			for(int i=0;i<waitingtime.length;++i) {
				if (waitingtime[i]!=state.waitingtime[i]) return false;
			}
			return true;
			
		} else return false;
	}
	
	/** toString*/
	public String toString() {
		StringBuffer s = new StringBuffer();
		for(int i=0;i<waitingtime.length;++i) {
			// Example: {3,0} prints as "3,0," with a trailing comma.
			s.append(waitingtime[i]+",");
		}
		return s.toString();
	}
}
