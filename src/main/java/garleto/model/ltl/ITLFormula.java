package garleto.model.ltl;

/**
 * Represents an interface which supports the "visitor pattern".
 */
public interface ITLFormula {
    /**
     * Dispatches to the visitor method matching this formula's concrete type.
     */
    void accept(ITLVisitor visitor);
    
    /**
     * Returns, if this formula is atomic, that means, if this is a TLTrue, TLFalse, TLPropDisjunct or TLNullFormula.
     */
    boolean isAtomic();
}
