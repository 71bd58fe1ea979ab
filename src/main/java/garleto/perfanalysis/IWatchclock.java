package garleto.perfanalysis;

/**
 * Measures elapsed time between start and stop.
 */
public interface IWatchclock {
	
	public void initialize();
	
	public void start();
	
	public void stop();
	
	/**
	 * Elapsed time since the last start, or up to stop if stopped; throws if start was never
	 * called.
	 */
	public long getTimeElapsed() throws WatchclockNotStarted;

}
