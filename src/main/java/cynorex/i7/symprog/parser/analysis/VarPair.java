package cynorex.i7.symprog.parser.analysis;

/**
 * Binds a parameter or a quantified variable of a formula to a number.
 */
public class VarPair {
    private String var;
    private int value;

    public VarPair( String var, int value ) {
        this.var = var;
        this.value = value;
    }

    public String getVar() {
        return var;
    }

    public int getValue() {
        return value;
    }

    public void setValue( int value ) {
        this.value = value;
    }

    public String toString() {
        return "[" + var + "," + value + "]";
    }
}
