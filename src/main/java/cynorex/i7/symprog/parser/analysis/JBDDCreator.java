package cynorex.i7.symprog.parser.analysis;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.parser.node.AAndBinaryop;
import cynorex.i7.symprog.parser.node.ABiimpBinaryop;
import cynorex.i7.symprog.parser.node.ABinTermelem;
import cynorex.i7.symprog.parser.node.ACodeTerm;
import cynorex.i7.symprog.parser.node.ADiffBinaryop;
import cynorex.i7.symprog.parser.node.AElemTerm;
import cynorex.i7.symprog.parser.node.AFalseTermelem;
import cynorex.i7.symprog.parser.node.AImpBinaryop;
import cynorex.i7.symprog.parser.node.AKlammerTermelem;
import cynorex.i7.symprog.parser.node.ALessBinaryop;
import cynorex.i7.symprog.parser.node.ANandBinaryop;
import cynorex.i7.symprog.parser.node.ANegTermelem;
import cynorex.i7.symprog.parser.node.ANegresvarTermelem;
import cynorex.i7.symprog.parser.node.ANegvarTermelem;
import cynorex.i7.symprog.parser.node.ANorBinaryop;
import cynorex.i7.symprog.parser.node.AOpTerm;
import cynorex.i7.symprog.parser.node.AOrBinaryop;
import cynorex.i7.symprog.parser.node.AResbinTermelem;
import cynorex.i7.symprog.parser.node.AResvarTermelem;
import cynorex.i7.symprog.parser.node.ARevimpBinaryop;
import cynorex.i7.symprog.parser.node.ATrueTermelem;
import cynorex.i7.symprog.parser.node.AVarTermelem;
import cynorex.i7.symprog.parser.node.AXorBinaryop;
import cynorex.i7.symprog.parser.node.Node;

/**
 * Builds a JBDD bottom-up from a term tree. Indices 0..maxvar-1 are plain variables and
 * maxvar..2*maxvar-1 are result variables, so with maxvar 4 result variable 1 becomes BDD variable
 * 5.
 */
public class JBDDCreator extends DepthFirstAdapter {
    private int maxvar;

    // operation code handed to JBDD.apply
    private int op;
    /**
     * termelem holds the value of the last finished term element and term the value of the last
     * finished term. Whoever reads a slot clears it.
     */
    private JBDD termelem;
    private JBDD term;

    public JBDDCreator(int maxvar) {
        this.maxvar = maxvar;
    }

    public JBDD getTerm() {
        return term;
    }

    @Override
    public void outACodeTerm(ACodeTerm node) {
        // The JBDD for a code term is put in the out table by another pass; QuantorNormalizer
        // stores each expanded quantifier this way. It is removed after reading so the table does
        // not keep it.
        term = (JBDD) getOut(node);
        setOut(node, null);
    }

    @Override
    public void outAElemTerm(AElemTerm node) {
        term = termelem;
        termelem = null;
    }

    @Override
    public void outATrueTermelem(ATrueTermelem node) {
        termelem = new JBDD(true);
    }

    @Override
    public void outAFalseTermelem(AFalseTermelem node) {
        termelem = new JBDD(false);
    }

    @Override
    public void outABinTermelem(ABinTermelem node) {
        // The value spans length variables from start on. The last index, start+length-1, must
        // stay below maxvar, so maxvar 8 with start 6 and length 3 is rejected.
        int value = Integer.parseInt(node.getValue().toString().trim());
        int start = Integer.parseInt(node.getStart().toString().trim());
        int length = Integer.parseInt(node.getLength().toString().trim());
        if ((start + length - 1) >= maxvar) {
            throw new VariableException("Variableindex out of bound: " + node.toString().trim());
        }
        termelem = new JBDD(value, start, length);
    }

    @Override
    public void outAResbinTermelem(AResbinTermelem node) {
        int value = Integer.parseInt(node.getValue().toString().trim());
        int start = Integer.parseInt(node.getStart().toString().trim());
        int length = Integer.parseInt(node.getLength().toString().trim());
        if ((start + length - 1) >= maxvar) {
            throw new VariableException("Variableindex out of bound: " + node.toString().trim());
        }
        // The bounds check is the same as for plain variables, then the start is shifted into the
        // result-variable range.
        termelem = new JBDD(value, maxvar + start, length);
    }

    @Override
    public void outAVarTermelem(AVarTermelem node) {
        int var = Integer.parseInt(node.getVarindex().toString().trim());
        createBDD(node, var, maxvar, true);
    }

    @Override
    public void outANegvarTermelem(ANegvarTermelem node) {
        int var = Integer.parseInt(node.getVarindex().toString().trim());
        createBDD(node, var, maxvar, false);
    }

    @Override
    public void outAResvarTermelem(AResvarTermelem node) {
        // The index is already shifted, so the bound passed on is 2*maxvar.
        int var = Integer.parseInt(node.getVarindex().toString().trim()) + maxvar;
        createBDD(node, var, 2 * maxvar, true);
    }

    @Override
    public void outANegresvarTermelem(ANegresvarTermelem node) {
        int var = Integer.parseInt(node.getVarindex().toString().trim()) + maxvar;
        createBDD(node, var, 2 * maxvar, false);
    }

    /**
     * maxvar is the upper bound for the given, possibly shifted, index and hides the field.
     */
    protected void createBDD(Node node, int var, int maxvar, boolean value) {
        if (var >= maxvar) {
            throw new VariableException("Variableindex out of bound: "
                    + node.toString().trim());
        }
        termelem = new JBDD(var, value);
    }

    @Override
    public void outANegTermelem(ANegTermelem node) {
        // The inner term has just been finished, so its value is in term.
        termelem = term.not();
        term = null;
    }

    @Override
    public void outAKlammerTermelem(AKlammerTermelem node) {
        termelem = term;
        term = null;
    }

    /**
     * Children are visited by hand to fix their order. The left term's value must be saved in
     * resterm before the element is visited, because a negated or bracketed element finishes its
     * own inner term and overwrites term. The operator comes last so op belongs to this node and
     * not to one nested in the element.
     */
    @Override
    public void caseAOpTerm(AOpTerm node) {
        if (node.getTerm() != null) {
            node.getTerm().apply(this);
        }
        JBDD resterm = term;
        if (node.getTermelem() != null) {
            node.getTermelem().apply(this);
        }
        if (node.getBinaryop() != null) {
            node.getBinaryop().apply(this);
        }
        // The element is the receiver of apply and the left term is its argument.
        term = termelem.apply(resterm, op);
        termelem = null;
    }

    /**
     * Codes are 0 and, 1 xor, 2 or, 3 nand, 4 nor, 5 imp, 6 biimp, 7 diff, 8 less, 9 revimp.
     * QuantorNormalizer uses 2 and 0 for its folding.
     */
    @Override
    public void outAAndBinaryop(AAndBinaryop node) {
        op = 0;
    }

    @Override
    public void outAOrBinaryop(AOrBinaryop node) {
        op = 2;
    }

    @Override
    public void outAXorBinaryop(AXorBinaryop node) {
        op = 1;
    }

    @Override
    public void outANandBinaryop(ANandBinaryop node) {
        op = 3;
    }

    @Override
    public void outANorBinaryop(ANorBinaryop node) {
        op = 4;
    }

    @Override
    public void outAImpBinaryop(AImpBinaryop node) {
        op = 5;
    }

    @Override
    public void outABiimpBinaryop(ABiimpBinaryop node) {
        op = 6;
    }

    @Override
    public void outARevimpBinaryop(ARevimpBinaryop node) {
        op = 9;
    }

    @Override
    public void outADiffBinaryop(ADiffBinaryop node) {
        op = 7;
    }

    @Override
    public void outALessBinaryop(ALessBinaryop node) {
        op = 8;
    }
}
