/*
 * Stand-in for the classic SwingWorker (version 3, from Sun's Swing tutorial;
 * not javax.swing.SwingWorker): construct() runs on a worker thread, then
 * finished() on the event dispatch thread.
 */
package garleto.thirdpartylib;

import javax.swing.SwingUtilities;

public abstract class SwingWorker {

    private Object value;
    private Thread thread;

    /** computes the value on the worker thread */
    public abstract Object construct();

    /** called on the event dispatch thread once construct() has returned */
    public void finished() {
    }

    public SwingWorker() {
        thread = new Thread(new Runnable() {
            public void run() {
                value = construct();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        });
    }

    public void start() {
        thread.start();
    }

    /** waits for the worker: the value of construct(), or null if the waiting thread is interrupted */
    public Object get() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return value;
    }

    /**
     * The thread is kept, so a later get() still waits, unlike the classic class.
     */
    public void interrupt() {
        thread.interrupt();
    }
}
