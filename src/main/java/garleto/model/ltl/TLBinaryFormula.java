package garleto.model.ltl;

/**
 * A formula having a binary operator.
 */
public abstract class TLBinaryFormula implements ITLFormula {
    
    private ITLFormula rhsFormula;
    private ITLFormula lhsFormula;
    
    public TLBinaryFormula(ITLFormula lhs, ITLFormula rhs)
    {
        this.rhsFormula = rhs;
        this.lhsFormula = lhs;
    }
    
    abstract protected String getOperator();

    /**
     * Non-atomic operands are parenthesized, e.g. TLAnd(TLTrue, TLOr(TLFalse, TLTrue)) prints
     * "true && (false || true)". A null operand throws NullPointerException here.
     */
    public String toString()
    {
        String s = "";
        if (lhsFormula.isAtomic())
        {   
            s += lhsFormula;
        }
        else
        {
            s+= "(" + lhsFormula + ")";
        }
        
        s+= " " + getOperator() + " ";
                
        if (rhsFormula.isAtomic())
        {   
            s += rhsFormula;
        }
        else
        {
            s+= "(" + rhsFormula + ")";
        }
 
        return s;
    }

    public ITLFormula getLHSFormula()
    {
        return lhsFormula;
    }

    public ITLFormula getRHSFormula()
    {
        return rhsFormula;
    }

    
    /**
     * Every binary formula is non-atomic, so it is always parenthesized inside another formula.
     */
    public boolean isAtomic()
    {
        return false;
    }
    
}
