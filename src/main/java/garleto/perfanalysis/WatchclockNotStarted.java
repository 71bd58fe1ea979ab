package garleto.perfanalysis;

/**
 * Checked exception: callers of getTimeElapsed must handle the never-started case.
 */
public class WatchclockNotStarted extends Exception {

	public WatchclockNotStarted(String msg) {
		super(msg);
	}
	
	public WatchclockNotStarted(Throwable t) {
		super(t);
	}
	
	public WatchclockNotStarted() {
		super();
	}
	
}
