package garleto.gui.task;

public class ErrorTaskResult extends TaskResult {

    private String errorMessage;

    /**
     * The default message is "ERROR".
     */
    public ErrorTaskResult() {
        super();
        this.errorMessage = "ERROR";
    }

    public ErrorTaskResult(String error) {
        this.errorMessage = error;
    }

    /**
     * Takes the exception's message, which is null when the exception carries none.
     */
    public ErrorTaskResult(Exception e) {
        this(e.getMessage());
    }

    public String getMessage() {
        return this.errorMessage;
    }
}
