package garleto.perfanalysis;

/**
 * Times are wall-clock milliseconds from System.currentTimeMillis.
 */
public class Watchclock implements IWatchclock {
	
	private boolean started = false;
	private boolean stopped = false;
	
	private long startTime;
	private long endTime;

	public void initialize() {
		
	}
	
	/**
	 * Clearing stopped lets the clock be restarted; elapsed time is measured from the newest
	 * start.
	 */
	synchronized public void start() {
		started = true;
		stopped = false;
		startTime = System.currentTimeMillis();
	}
	
	synchronized public void stop() {
		endTime = System.currentTimeMillis();
		started = true;
		stopped = true;
	}
	
	public long getTimeElapsed() throws WatchclockNotStarted {
		// The time is read before any check, so a running clock reports up to the moment of the
		// call.
		long timefreeze = System.currentTimeMillis();
		if(!started) {
			throw new WatchclockNotStarted("Watchclock has not been started. Call to getTimeElapsed not legal.");
		} else if(stopped) {
			timefreeze = endTime;
		}
		
		assert(startTime <= timefreeze);
		
		return timefreeze - startTime;
	}

}
