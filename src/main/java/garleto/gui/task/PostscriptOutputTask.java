package garleto.gui.task;

import java.io.FileNotFoundException;
import java.io.IOException;

import garleto.synthesis.animation.ui.PostscriptOutput;

public class PostscriptOutputTask extends Task {
    private PostscriptOutput psOut;

    /**
     * Separate from Task's own flag. It is set only once construct begins, and until then
     * getResultFromBusinessTask returns null.
     */
    private boolean initialized = false;

    public PostscriptOutputTask(PostscriptOutput psOutputter) {
        super();
        this.psOut = psOutputter;
        setTitle("Postscript export");
        // Registering also sets Task's initialized flag, without which start and finished do
        // nothing.
        super.setBusinessTask(psOutputter);
    }

    protected TaskResult getResultFromBusinessTask() {
        if(!initialized) {
            return null;
        } else {
            return (TaskResult) get();
        }

    }

    public Object construct() {
        try {
            // Set first, so even the null-outputter error result is returned through get().
            this.initialized = true;
            if (psOut == null) {
                return new ErrorTaskResult("Postscript Outputter is null in PostscriptOutputTask");
            }
            assert psOut != null;
            System.out.println("writing ps");
            this.psOut.print();
            return new NullTaskResult();
        } catch (FileNotFoundException e) {
            return new ErrorTaskResult(e);
        } catch (IOException e) {
            return new ErrorTaskResult(e);
        }
    }
}
