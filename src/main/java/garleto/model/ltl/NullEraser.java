package garleto.model.ltl;

/**
 * Entry point for eliminating TLNullFormulas from a given formula.
 */
public class NullEraser implements ITLVisitor {

    
    /**
     * Result of the most recently visited subformula; every visit overwrites it, so one instance
     * serves one traversal at a time.
     */
    private ITLFormula res;

    /**
     * Eliminates every TLNullFormula occurrence in {@code formWithNull}
     * where necessary and returns the result.
     * 
     * If the returned formula is a formula consisting only of a TLNullFormula,
     * a TLTrue is returned because you cannot return "no formula".
     */
    public static ITLFormula getFormulaWithoutNull(ITLFormula formWithNull)
    {
        // A fresh eraser per call because res carries state between visits. Leaf formulas are kept
        // as the same objects; every surviving operator node is rebuilt.
        NullEraser eraser = new NullEraser();
        formWithNull.accept(eraser);
        
        ITLFormula formWithoutNull = eraser.res;

        // Only an input that erases entirely reaches here as a TLNullFormula.
        if (formWithoutNull instanceof TLNullFormula)
        {
            formWithoutNull = new TLTrue();
        }
        return formWithoutNull;
    }

    public void visit(TLAlways f)
    {
        f.getSubformula().accept(this);
        
        // A null subformula removes the whole always node, leaving the null marker for the parent.
        if (!(res instanceof TLNullFormula))
        {
            res = new TLAlways(res);
        }
    }
    
    public void visit(TLAnd f)
    {
        f.getLHSFormula().accept(this);
        if (!(res instanceof TLNullFormula))
        {
            // Save the left result, because visiting the right side overwrites res.
            ITLFormula tmp = res;
            f.getRHSFormula().accept(this);
            if (!(res instanceof TLNullFormula))
            {
                res = new TLAnd(tmp, res);
            }
            else
            {
                res = tmp;
            }
        }
        else
        {
            // The left side vanished, so the right side's result, null or not, stands alone.
            f.getRHSFormula().accept(this);
        }
    }

    

    public void visit(TLOr f)
    {
        f.getLHSFormula().accept(this);
        if (!(res instanceof TLNullFormula))
        {
            ITLFormula tmp = res;
            f.getRHSFormula().accept(this);
            if (!(res instanceof TLNullFormula))
            {
                res = new TLOr(tmp, res);
            }
            else
            {
                res = tmp;
            }
        }
        else
        {
            f.getRHSFormula().accept(this);
        }
    }

    


    public void visit(TLNext f)
    {
        f.getSubformula().accept(this);
        if (!(res instanceof TLNullFormula))
        {
            res = new TLNext(res);
        }
    }

    
    public void visit(TLUntil f)
    {
        f.getLHSFormula().accept(this);
        if (res instanceof TLNullFormula)
        {
            // A null left operand turns the until into an eventually of the right operand, which
            // is then erased in turn.
            new TLEventually(f.getRHSFormula()).accept(this);
        }
        else
        {
            ITLFormula tmp = res;
            f.getRHSFormula().accept(this);
            // If the right operand is null, res stays null and the whole until is dropped.
            if (!(res instanceof TLNullFormula))
            {
                res = new TLUntil(tmp, res);
            }
        }
    }

    public void visit(TLProposition f)
    {
        res = f;
    }


    public void visit(TLEventually f)
    {
        f.getSubformula().accept(this);
        if (!(res instanceof TLNullFormula))
        {
            res = new TLEventually(res);
        }
    }

    public void visit(TLImplies f)
    {
        f.getLHSFormula().accept(this);
        if (res instanceof TLNullFormula)
        {
            // A null premise reduces the implication to its conclusion.
            f.getRHSFormula().accept(this);
        }
        else
        {
            ITLFormula tmp = res;
            f.getRHSFormula().accept(this);
            // A null conclusion leaves res null, so the whole implication is dropped.
            if (!(res instanceof TLNullFormula))
            {
                res = new TLImplies(tmp, res);
            }
        }
    }

    public void visit(TLNot f)
    {
        f.getSubformula().accept(this);
        if (!(res instanceof TLNullFormula))
        {
            res = new TLNot(res);
        }
    }



    
    public void accept(TLNullFormula f)
    {
        // Keep the marker so the enclosing node can detect and drop it.
        res = f;
    }

    public void visit(TLTrue f)
    {
        res = f;
    }

    
    public void visit(TLFalse f)
    {
        res = f;
    }

    
    
    public void visit(TLPropDisjunct d)
    {
        res = d;        
    }
}
