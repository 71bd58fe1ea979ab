package garleto.model.ltl;

public interface ITLVisitor {
    void visit(TLAlways formula);
    void visit(TLAnd formula);
    void visit(TLOr formula); 
    void visit(TLNext formula);
    void visit(TLUntil formula);
    void visit(TLProposition formula); 
    void visit(TLEventually formula);
    void visit(TLImplies formula); 
    void visit(TLNot formula); 
    /**
     * Named accept rather than visit; TLNullFormula.accept calls this method, so both must be
     * renamed together.
     */
    void accept(TLNullFormula formula);
    void visit(TLTrue formula); 
    void visit(TLFalse formula);
    void visit(TLPropDisjunct formula);
}
