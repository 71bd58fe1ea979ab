package cynorex.i7.symprog.parser.analysis;

import cynorex.i7.symprog.parser.node.AAddVarindex;
import cynorex.i7.symprog.parser.node.AAllQuantor;
import cynorex.i7.symprog.parser.node.AAndBinaryop;
import cynorex.i7.symprog.parser.node.AAndVarcond;
import cynorex.i7.symprog.parser.node.ABiimpBinaryop;
import cynorex.i7.symprog.parser.node.ABinTermelem;
import cynorex.i7.symprog.parser.node.ACodeTerm;
import cynorex.i7.symprog.parser.node.ADiffBinaryop;
import cynorex.i7.symprog.parser.node.AElemTerm;
import cynorex.i7.symprog.parser.node.AElemVarcond;
import cynorex.i7.symprog.parser.node.AElemVarindex;
import cynorex.i7.symprog.parser.node.AEmptyOptionalVarcond;
import cynorex.i7.symprog.parser.node.AEqualVarcondelem;
import cynorex.i7.symprog.parser.node.AExQuantor;
import cynorex.i7.symprog.parser.node.AFalseTermelem;
import cynorex.i7.symprog.parser.node.AGreaterVarcondelem;
import cynorex.i7.symprog.parser.node.AImpBinaryop;
import cynorex.i7.symprog.parser.node.AKlammerTermelem;
import cynorex.i7.symprog.parser.node.AKlammerVarcondelem;
import cynorex.i7.symprog.parser.node.AKlammerVarindexelem;
import cynorex.i7.symprog.parser.node.ALessBinaryop;
import cynorex.i7.symprog.parser.node.ALessVarcondelem;
import cynorex.i7.symprog.parser.node.ALnVarindex;
import cynorex.i7.symprog.parser.node.AModVarindex;
import cynorex.i7.symprog.parser.node.AMultVarindex;
import cynorex.i7.symprog.parser.node.ANandBinaryop;
import cynorex.i7.symprog.parser.node.ANegTermelem;
import cynorex.i7.symprog.parser.node.ANegresvarTermelem;
import cynorex.i7.symprog.parser.node.ANegvarTermelem;
import cynorex.i7.symprog.parser.node.ANorBinaryop;
import cynorex.i7.symprog.parser.node.ANotequalVarcondelem;
import cynorex.i7.symprog.parser.node.ANumberVarindexelem;
import cynorex.i7.symprog.parser.node.AOpTerm;
import cynorex.i7.symprog.parser.node.AOrBinaryop;
import cynorex.i7.symprog.parser.node.AOrVarcond;
import cynorex.i7.symprog.parser.node.AQuantorTerm;
import cynorex.i7.symprog.parser.node.AResbinTermelem;
import cynorex.i7.symprog.parser.node.AResvarTermelem;
import cynorex.i7.symprog.parser.node.ARevimpBinaryop;
import cynorex.i7.symprog.parser.node.ASubVarindex;
import cynorex.i7.symprog.parser.node.ATrueTermelem;
import cynorex.i7.symprog.parser.node.AVar;
import cynorex.i7.symprog.parser.node.AVarTermelem;
import cynorex.i7.symprog.parser.node.AVarVarindexelem;
import cynorex.i7.symprog.parser.node.AVarcondOptionalVarcond;
import cynorex.i7.symprog.parser.node.AXorBinaryop;
import cynorex.i7.symprog.parser.node.Node;
import cynorex.i7.symprog.parser.node.Start;

/**
 * Walks the tree depth-first, calling an in hook before a node's children and an out hook after
 * them. Children are visited in the order the node lists them. To react to a node type, override
 * its in or out hook. Overriding a case method replaces the walk below that node, so it must call
 * apply on the children itself or they are skipped.
 */
public class DepthFirstAdapter extends AnalysisAdapter
{
	/**
	 * Every in hook forwards to defaultIn unless overridden, and every out hook forwards to
	 * defaultOut.
	 */
	public void inStart(Start node)
    {
        defaultIn(node);
    }

	public void outStart(Start node)
    {
        defaultOut(node);
    }

    /**
     * Shared fallback for every in hook. Overriding it sees each node before any of its children,
     * whatever the node's type.
     */
    public void defaultIn(@SuppressWarnings("unused") Node node)
    {
        // Do nothing
    }

    /**
     * Shared fallback for every out hook. It runs only after the whole subtree below the node has
     * been visited.
     */
    public void defaultOut(@SuppressWarnings("unused") Node node)
    {
        // Do nothing
    }

    /**
     * Entry point for a whole parse tree. The root's term is walked first and the end-of-file
     * token last.
     */
    @Override
    public void caseStart(Start node)
    {
        inStart(node);
        // Unlike the other case methods, there is no null check here. A Start without a term or
        // end-of-file token throws a NullPointerException instead of being skipped.
        node.getPTerm().apply(this);
        // The end-of-file token is applied only after every out hook inside the term has fired.
        node.getEOF().apply(this);
        outStart(node);
    }

	public void inAQuantorTerm(AQuantorTerm node)
    {
        defaultIn(node);
    }

	public void outAQuantorTerm(AQuantorTerm node)
    {
        defaultOut(node);
    }

	/**
	 * Visits the quantor token, the bound variable, the optional condition and then the body term.
	 */
	@Override
	public void caseAQuantorTerm(AQuantorTerm node)
    {
        inAQuantorTerm(node);
        // A null child is skipped without error, and the in and out hooks still run. The same
        // pattern guards every child in the methods below.
        if(node.getQuantor() != null)
        {
            node.getQuantor().apply(this);
        }
        if(node.getVar() != null)
        {
            node.getVar().apply(this);
        }
        // The condition on the variable is visited before the body term. A visitor that collects
        // restrictions on the variable therefore has them before it enters the body.
        if(node.getOptionalVarcond() != null)
        {
            node.getOptionalVarcond().apply(this);
        }
        if(node.getTerm() != null)
        {
            node.getTerm().apply(this);
        }
        outAQuantorTerm(node);
    }

	public void inAOpTerm(AOpTerm node)
    {
        defaultIn(node);
    }

	public void outAOpTerm(AOpTerm node)
    {
        defaultOut(node);
    }

	/**
	 * An element, an operator and a further term, with the further term as the last child. For a
	 * chain such as a op b op c, the second operator and c sit inside the nested term. So the out
	 * hook for the inner term fires before the out hook for the outer one.
	 */
	@Override
	public void caseAOpTerm(AOpTerm node)
    {
        inAOpTerm(node);
        if(node.getTermelem() != null)
        {
            node.getTermelem().apply(this);
        }
        if(node.getBinaryop() != null)
        {
            node.getBinaryop().apply(this);
        }
        if(node.getTerm() != null)
        {
            node.getTerm().apply(this);
        }
        outAOpTerm(node);
    }

	public void inAElemTerm(AElemTerm node)
    {
        defaultIn(node);
    }

	public void outAElemTerm(AElemTerm node)
    {
        defaultOut(node);
    }

	/**
	 * A term that is a single element with no operator.
	 */
	@Override
	public void caseAElemTerm(AElemTerm node)
    {
        inAElemTerm(node);
        if(node.getTermelem() != null)
        {
            node.getTermelem().apply(this);
        }
        outAElemTerm(node);
    }

	public void inACodeTerm(ACodeTerm node)
    {
        defaultIn(node);
    }

	public void outACodeTerm(ACodeTerm node)
    {
        defaultOut(node);
    }

	@Override
	public void caseACodeTerm(ACodeTerm node)
    {
        inACodeTerm(node);
        if(node.getCode() != null)
        {
            node.getCode().apply(this);
        }
        outACodeTerm(node);
    }

	public void inAAndBinaryop(AAndBinaryop node)
    {
        defaultIn(node);
    }

	public void outAAndBinaryop(AAndBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAAndBinaryop(AAndBinaryop node)
    {
        inAAndBinaryop(node);
        if(node.getAnd() != null)
        {
            node.getAnd().apply(this);
        }
        outAAndBinaryop(node);
    }

	public void inAOrBinaryop(AOrBinaryop node)
    {
        defaultIn(node);
    }

	public void outAOrBinaryop(AOrBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAOrBinaryop(AOrBinaryop node)
    {
        inAOrBinaryop(node);
        if(node.getOr() != null)
        {
            node.getOr().apply(this);
        }
        outAOrBinaryop(node);
    }

	public void inAXorBinaryop(AXorBinaryop node)
    {
        defaultIn(node);
    }

	public void outAXorBinaryop(AXorBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAXorBinaryop(AXorBinaryop node)
    {
        inAXorBinaryop(node);
        if(node.getXor() != null)
        {
            node.getXor().apply(this);
        }
        outAXorBinaryop(node);
    }

	public void inANandBinaryop(ANandBinaryop node)
    {
        defaultIn(node);
    }

	public void outANandBinaryop(ANandBinaryop node)
    {
        defaultOut(node);
    }

	/**
	 * This operator is made of two tokens, visited as the not token and then the and token. A
	 * visitor that reacts to the and token alone also sees it here.
	 */
	@Override
	public void caseANandBinaryop(ANandBinaryop node)
    {
        inANandBinaryop(node);
        if(node.getNot() != null)
        {
            node.getNot().apply(this);
        }
        if(node.getAnd() != null)
        {
            node.getAnd().apply(this);
        }
        outANandBinaryop(node);
    }

	public void inANorBinaryop(ANorBinaryop node)
    {
        defaultIn(node);
    }

	public void outANorBinaryop(ANorBinaryop node)
    {
        defaultOut(node);
    }

	/**
	 * As with the nand case, the not token comes before the or token, so a visitor that reacts to
	 * the or token alone also sees it here.
	 */
	@Override
	public void caseANorBinaryop(ANorBinaryop node)
    {
        inANorBinaryop(node);
        if(node.getNot() != null)
        {
            node.getNot().apply(this);
        }
        if(node.getOr() != null)
        {
            node.getOr().apply(this);
        }
        outANorBinaryop(node);
    }

	public void inAImpBinaryop(AImpBinaryop node)
    {
        defaultIn(node);
    }

	public void outAImpBinaryop(AImpBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAImpBinaryop(AImpBinaryop node)
    {
        inAImpBinaryop(node);
        if(node.getImpl() != null)
        {
            node.getImpl().apply(this);
        }
        outAImpBinaryop(node);
    }

	public void inABiimpBinaryop(ABiimpBinaryop node)
    {
        defaultIn(node);
    }

	public void outABiimpBinaryop(ABiimpBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseABiimpBinaryop(ABiimpBinaryop node)
    {
        inABiimpBinaryop(node);
        if(node.getEqual() != null)
        {
            node.getEqual().apply(this);
        }
        outABiimpBinaryop(node);
    }

	public void inARevimpBinaryop(ARevimpBinaryop node)
    {
        defaultIn(node);
    }

	public void outARevimpBinaryop(ARevimpBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseARevimpBinaryop(ARevimpBinaryop node)
    {
        inARevimpBinaryop(node);
        if(node.getRevimpl() != null)
        {
            node.getRevimpl().apply(this);
        }
        outARevimpBinaryop(node);
    }

	public void inADiffBinaryop(ADiffBinaryop node)
    {
        defaultIn(node);
    }

	public void outADiffBinaryop(ADiffBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseADiffBinaryop(ADiffBinaryop node)
    {
        inADiffBinaryop(node);
        if(node.getDiff() != null)
        {
            node.getDiff().apply(this);
        }
        outADiffBinaryop(node);
    }

	public void inALessBinaryop(ALessBinaryop node)
    {
        defaultIn(node);
    }

	public void outALessBinaryop(ALessBinaryop node)
    {
        defaultOut(node);
    }

	@Override
	public void caseALessBinaryop(ALessBinaryop node)
    {
        inALessBinaryop(node);
        if(node.getLess() != null)
        {
            node.getLess().apply(this);
        }
        outALessBinaryop(node);
    }

	public void inAExQuantor(AExQuantor node)
    {
        defaultIn(node);
    }

	public void outAExQuantor(AExQuantor node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAExQuantor(AExQuantor node)
    {
        inAExQuantor(node);
        if(node.getExquan() != null)
        {
            node.getExquan().apply(this);
        }
        outAExQuantor(node);
    }

	public void inAAllQuantor(AAllQuantor node)
    {
        defaultIn(node);
    }

	public void outAAllQuantor(AAllQuantor node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAAllQuantor(AAllQuantor node)
    {
        inAAllQuantor(node);
        if(node.getAllquan() != null)
        {
            node.getAllquan().apply(this);
        }
        outAAllQuantor(node);
    }

	public void inAVar(AVar node)
    {
        defaultIn(node);
    }

	public void outAVar(AVar node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAVar(AVar node)
    {
        inAVar(node);
        if(node.getIdentifier() != null)
        {
            node.getIdentifier().apply(this);
        }
        outAVar(node);
    }

	public void inAVarcondOptionalVarcond(AVarcondOptionalVarcond node)
    {
        defaultIn(node);
    }

	public void outAVarcondOptionalVarcond(AVarcondOptionalVarcond node)
    {
        defaultOut(node);
    }

	/**
	 * The parenthesis tokens are visited around the condition, so token hooks see them in source
	 * order.
	 */
	@Override
	public void caseAVarcondOptionalVarcond(AVarcondOptionalVarcond node)
    {
        inAVarcondOptionalVarcond(node);
        if(node.getLPar2() != null)
        {
            node.getLPar2().apply(this);
        }
        if(node.getVarcond() != null)
        {
            node.getVarcond().apply(this);
        }
        if(node.getRPar2() != null)
        {
            node.getRPar2().apply(this);
        }
        outAVarcondOptionalVarcond(node);
    }

	public void inAEmptyOptionalVarcond(AEmptyOptionalVarcond node)
    {
        defaultIn(node);
    }

	public void outAEmptyOptionalVarcond(AEmptyOptionalVarcond node)
    {
        defaultOut(node);
    }

	/**
	 * The empty alternative has no children. Only its in and out hooks run, which lets a visitor
	 * notice that no condition was given.
	 */
	@Override
	public void caseAEmptyOptionalVarcond(AEmptyOptionalVarcond node)
    {
        inAEmptyOptionalVarcond(node);
        outAEmptyOptionalVarcond(node);
    }

	public void inAKlammerTermelem(AKlammerTermelem node)
    {
        defaultIn(node);
    }

	public void outAKlammerTermelem(AKlammerTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * Parenthesis tokens are visited before and after the inner term, keeping source order.
	 */
	@Override
	public void caseAKlammerTermelem(AKlammerTermelem node)
    {
        inAKlammerTermelem(node);
        if(node.getLPar() != null)
        {
            node.getLPar().apply(this);
        }
        if(node.getTerm() != null)
        {
            node.getTerm().apply(this);
        }
        if(node.getRPar() != null)
        {
            node.getRPar().apply(this);
        }
        outAKlammerTermelem(node);
    }

	public void inANegTermelem(ANegTermelem node)
    {
        defaultIn(node);
    }

	public void outANegTermelem(ANegTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * The not token is visited first, then the parenthesised term.
	 */
	@Override
	public void caseANegTermelem(ANegTermelem node)
    {
        inANegTermelem(node);
        if(node.getNot() != null)
        {
            node.getNot().apply(this);
        }
        if(node.getLPar() != null)
        {
            node.getLPar().apply(this);
        }
        if(node.getTerm() != null)
        {
            node.getTerm().apply(this);
        }
        if(node.getRPar() != null)
        {
            node.getRPar().apply(this);
        }
        outANegTermelem(node);
    }

	public void inAVarTermelem(AVarTermelem node)
    {
        defaultIn(node);
    }

	public void outAVarTermelem(AVarTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * Visits the variable token, the opening parenthesis, the index expression and the closing
	 * parenthesis.
	 */
	@Override
	public void caseAVarTermelem(AVarTermelem node)
    {
        inAVarTermelem(node);
        if(node.getX() != null)
        {
            node.getX().apply(this);
        }
        if(node.getLPar1() != null)
        {
            node.getLPar1().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        if(node.getRPar1() != null)
        {
            node.getRPar1().apply(this);
        }
        outAVarTermelem(node);
    }

	public void inANegvarTermelem(ANegvarTermelem node)
    {
        defaultIn(node);
    }

	public void outANegvarTermelem(ANegvarTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * Same children as the plain variable element, with the not token visited first.
	 */
	@Override
	public void caseANegvarTermelem(ANegvarTermelem node)
    {
        inANegvarTermelem(node);
        if(node.getNot() != null)
        {
            node.getNot().apply(this);
        }
        if(node.getX() != null)
        {
            node.getX().apply(this);
        }
        if(node.getLPar1() != null)
        {
            node.getLPar1().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        if(node.getRPar1() != null)
        {
            node.getRPar1().apply(this);
        }
        outANegvarTermelem(node);
    }

	public void inAResvarTermelem(AResvarTermelem node)
    {
        defaultIn(node);
    }

	public void outAResvarTermelem(AResvarTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * Same layout as the plain variable element, but it starts with the result-variable token.
	 */
	@Override
	public void caseAResvarTermelem(AResvarTermelem node)
    {
        inAResvarTermelem(node);
        if(node.getXres() != null)
        {
            node.getXres().apply(this);
        }
        if(node.getLPar1() != null)
        {
            node.getLPar1().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        if(node.getRPar1() != null)
        {
            node.getRPar1().apply(this);
        }
        outAResvarTermelem(node);
    }

	public void inANegresvarTermelem(ANegresvarTermelem node)
    {
        defaultIn(node);
    }

	public void outANegresvarTermelem(ANegresvarTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * The not token comes first, then the same children as the result-variable element.
	 */
	@Override
	public void caseANegresvarTermelem(ANegresvarTermelem node)
    {
        inANegresvarTermelem(node);
        if(node.getNot() != null)
        {
            node.getNot().apply(this);
        }
        if(node.getXres() != null)
        {
            node.getXres().apply(this);
        }
        if(node.getLPar1() != null)
        {
            node.getLPar1().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        if(node.getRPar1() != null)
        {
            node.getRPar1().apply(this);
        }
        outANegresvarTermelem(node);
    }

	public void inABinTermelem(ABinTermelem node)
    {
        defaultIn(node);
    }

	public void outABinTermelem(ABinTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * Eight children in source order: the bin token, the opening parenthesis, the value, the first
	 * separator, the start, the second separator, the length and the closing parenthesis. Code
	 * that reads the value, start or length by visit order depends on this order.
	 */
	@Override
	public void caseABinTermelem(ABinTermelem node)
    {
        inABinTermelem(node);
        if(node.getBin() != null)
        {
            node.getBin().apply(this);
        }
        if(node.getLPar() != null)
        {
            node.getLPar().apply(this);
        }
        if(node.getValue() != null)
        {
            node.getValue().apply(this);
        }
        if(node.getK1() != null)
        {
            node.getK1().apply(this);
        }
        if(node.getStart() != null)
        {
            node.getStart().apply(this);
        }
        if(node.getK2() != null)
        {
            node.getK2().apply(this);
        }
        if(node.getLength() != null)
        {
            node.getLength().apply(this);
        }
        if(node.getRPar() != null)
        {
            node.getRPar().apply(this);
        }
        outABinTermelem(node);
    }

	public void inAResbinTermelem(AResbinTermelem node)
    {
        defaultIn(node);
    }

	public void outAResbinTermelem(AResbinTermelem node)
    {
        defaultOut(node);
    }

	/**
	 * Same eight-child layout as the bin element, starting with the result token.
	 */
	@Override
	public void caseAResbinTermelem(AResbinTermelem node)
    {
        inAResbinTermelem(node);
        if(node.getBinres() != null)
        {
            node.getBinres().apply(this);
        }
        if(node.getLPar() != null)
        {
            node.getLPar().apply(this);
        }
        if(node.getValue() != null)
        {
            node.getValue().apply(this);
        }
        if(node.getK1() != null)
        {
            node.getK1().apply(this);
        }
        if(node.getStart() != null)
        {
            node.getStart().apply(this);
        }
        if(node.getK2() != null)
        {
            node.getK2().apply(this);
        }
        if(node.getLength() != null)
        {
            node.getLength().apply(this);
        }
        if(node.getRPar() != null)
        {
            node.getRPar().apply(this);
        }
        outAResbinTermelem(node);
    }

	public void inATrueTermelem(ATrueTermelem node)
    {
        defaultIn(node);
    }

	public void outATrueTermelem(ATrueTermelem node)
    {
        defaultOut(node);
    }

	@Override
	public void caseATrueTermelem(ATrueTermelem node)
    {
        inATrueTermelem(node);
        if(node.getTrue() != null)
        {
            node.getTrue().apply(this);
        }
        outATrueTermelem(node);
    }

	public void inAFalseTermelem(AFalseTermelem node)
    {
        defaultIn(node);
    }

	public void outAFalseTermelem(AFalseTermelem node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAFalseTermelem(AFalseTermelem node)
    {
        inAFalseTermelem(node);
        if(node.getFalse() != null)
        {
            node.getFalse().apply(this);
        }
        outAFalseTermelem(node);
    }

	public void inAAndVarcond(AAndVarcond node)
    {
        defaultIn(node);
    }

	public void outAAndVarcond(AAndVarcond node)
    {
        defaultOut(node);
    }

	/**
	 * An element, the and token, then the rest of the condition as the last child. In a and b and
	 * c, the part b and c is a nested node. Its out hook fires before this node's out hook.
	 */
	@Override
	public void caseAAndVarcond(AAndVarcond node)
    {
        inAAndVarcond(node);
        if(node.getVarcondelem() != null)
        {
            node.getVarcondelem().apply(this);
        }
        if(node.getAnd() != null)
        {
            node.getAnd().apply(this);
        }
        if(node.getVarcond() != null)
        {
            node.getVarcond().apply(this);
        }
        outAAndVarcond(node);
    }

	public void inAOrVarcond(AOrVarcond node)
    {
        defaultIn(node);
    }

	public void outAOrVarcond(AOrVarcond node)
    {
        defaultOut(node);
    }

	/**
	 * Same shape as the and condition, with the or token in the middle.
	 */
	@Override
	public void caseAOrVarcond(AOrVarcond node)
    {
        inAOrVarcond(node);
        if(node.getVarcondelem() != null)
        {
            node.getVarcondelem().apply(this);
        }
        if(node.getOr() != null)
        {
            node.getOr().apply(this);
        }
        if(node.getVarcond() != null)
        {
            node.getVarcond().apply(this);
        }
        outAOrVarcond(node);
    }

	public void inAElemVarcond(AElemVarcond node)
    {
        defaultIn(node);
    }

	public void outAElemVarcond(AElemVarcond node)
    {
        defaultOut(node);
    }

	/**
	 * A condition that is a single element with no connective.
	 */
	@Override
	public void caseAElemVarcond(AElemVarcond node)
    {
        inAElemVarcond(node);
        if(node.getVarcondelem() != null)
        {
            node.getVarcondelem().apply(this);
        }
        outAElemVarcond(node);
    }

	public void inAKlammerVarcondelem(AKlammerVarcondelem node)
    {
        defaultIn(node);
    }

	public void outAKlammerVarcondelem(AKlammerVarcondelem node)
    {
        defaultOut(node);
    }

	/**
	 * The parenthesis tokens are visited around the inner condition.
	 */
	@Override
	public void caseAKlammerVarcondelem(AKlammerVarcondelem node)
    {
        inAKlammerVarcondelem(node);
        if(node.getLPar() != null)
        {
            node.getLPar().apply(this);
        }
        if(node.getVarcond() != null)
        {
            node.getVarcond().apply(this);
        }
        if(node.getRPar() != null)
        {
            node.getRPar().apply(this);
        }
        outAKlammerVarcondelem(node);
    }

	public void inAEqualVarcondelem(AEqualVarcondelem node)
    {
        defaultIn(node);
    }

	public void outAEqualVarcondelem(AEqualVarcondelem node)
    {
        defaultOut(node);
    }

	/**
	 * Visits the variable, the equal token and then the index expression it is compared with.
	 */
	@Override
	public void caseAEqualVarcondelem(AEqualVarcondelem node)
    {
        inAEqualVarcondelem(node);
        if(node.getVar() != null)
        {
            node.getVar().apply(this);
        }
        if(node.getEqual() != null)
        {
            node.getEqual().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outAEqualVarcondelem(node);
    }

	public void inANotequalVarcondelem(ANotequalVarcondelem node)
    {
        defaultIn(node);
    }

	public void outANotequalVarcondelem(ANotequalVarcondelem node)
    {
        defaultOut(node);
    }

	/**
	 * Here the not token sits between the variable and the equal token, unlike term negations
	 * where not comes first. A visitor that reacts to the equal token alone also sees it here.
	 */
	@Override
	public void caseANotequalVarcondelem(ANotequalVarcondelem node)
    {
        inANotequalVarcondelem(node);
        if(node.getVar() != null)
        {
            node.getVar().apply(this);
        }
        if(node.getNot() != null)
        {
            node.getNot().apply(this);
        }
        if(node.getEqual() != null)
        {
            node.getEqual().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outANotequalVarcondelem(node);
    }

	public void inALessVarcondelem(ALessVarcondelem node)
    {
        defaultIn(node);
    }

	public void outALessVarcondelem(ALessVarcondelem node)
    {
        defaultOut(node);
    }

	@Override
	public void caseALessVarcondelem(ALessVarcondelem node)
    {
        inALessVarcondelem(node);
        if(node.getVar() != null)
        {
            node.getVar().apply(this);
        }
        if(node.getLess() != null)
        {
            node.getLess().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outALessVarcondelem(node);
    }

	public void inAGreaterVarcondelem(AGreaterVarcondelem node)
    {
        defaultIn(node);
    }

	public void outAGreaterVarcondelem(AGreaterVarcondelem node)
    {
        defaultOut(node);
    }

	/**
	 * Same layout as the less comparison, with the greater token in the middle.
	 */
	@Override
	public void caseAGreaterVarcondelem(AGreaterVarcondelem node)
    {
        inAGreaterVarcondelem(node);
        if(node.getVar() != null)
        {
            node.getVar().apply(this);
        }
        if(node.getGreater() != null)
        {
            node.getGreater().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outAGreaterVarcondelem(node);
    }

	public void inAMultVarindex(AMultVarindex node)
    {
        defaultIn(node);
    }

	public void outAMultVarindex(AMultVarindex node)
    {
        defaultOut(node);
    }

	/**
	 * An element, the operator token, then the rest of the index as the last child. With mixed
	 * operators such as 2 * i + 1, this node holds 2, the multiply token and a nested add node for
	 * i + 1. The add node's out hook fires before this node's out hook.
	 */
	@Override
	public void caseAMultVarindex(AMultVarindex node)
    {
        inAMultVarindex(node);
        if(node.getVarindexelem() != null)
        {
            node.getVarindexelem().apply(this);
        }
        if(node.getMult() != null)
        {
            node.getMult().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outAMultVarindex(node);
    }

	public void inAAddVarindex(AAddVarindex node)
    {
        defaultIn(node);
    }

	public void outAAddVarindex(AAddVarindex node)
    {
        defaultOut(node);
    }

	/**
	 * Same shape as the multiply index: element, plus token, rest of the index.
	 */
	@Override
	public void caseAAddVarindex(AAddVarindex node)
    {
        inAAddVarindex(node);
        if(node.getVarindexelem() != null)
        {
            node.getVarindexelem().apply(this);
        }
        if(node.getPlus() != null)
        {
            node.getPlus().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outAAddVarindex(node);
    }

	public void inASubVarindex(ASubVarindex node)
    {
        defaultIn(node);
    }

	public void outASubVarindex(ASubVarindex node)
    {
        defaultOut(node);
    }

	/**
	 * The minus operator reuses the diff token also used by the diff binary operator. A token hook
	 * for diff fires in both places.
	 */
	@Override
	public void caseASubVarindex(ASubVarindex node)
    {
        inASubVarindex(node);
        if(node.getVarindexelem() != null)
        {
            node.getVarindexelem().apply(this);
        }
        if(node.getDiff() != null)
        {
            node.getDiff().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outASubVarindex(node);
    }

	public void inAModVarindex(AModVarindex node)
    {
        defaultIn(node);
    }

	public void outAModVarindex(AModVarindex node)
    {
        defaultOut(node);
    }

	/**
	 * Same shape as the other infix index nodes, with the modulo token in the middle.
	 */
	@Override
	public void caseAModVarindex(AModVarindex node)
    {
        inAModVarindex(node);
        if(node.getVarindexelem() != null)
        {
            node.getVarindexelem().apply(this);
        }
        if(node.getModulo() != null)
        {
            node.getModulo().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        outAModVarindex(node);
    }

	public void inALnVarindex(ALnVarindex node)
    {
        defaultIn(node);
    }

	public void outALnVarindex(ALnVarindex node)
    {
        defaultOut(node);
    }

	/**
	 * The only index form whose operator comes first. The ln token is visited before its single
	 * element, and there is no nested rest of the index.
	 */
	@Override
	public void caseALnVarindex(ALnVarindex node)
    {
        inALnVarindex(node);
        if(node.getLn() != null)
        {
            node.getLn().apply(this);
        }
        if(node.getVarindexelem() != null)
        {
            node.getVarindexelem().apply(this);
        }
        outALnVarindex(node);
    }

	public void inAElemVarindex(AElemVarindex node)
    {
        defaultIn(node);
    }

	public void outAElemVarindex(AElemVarindex node)
    {
        defaultOut(node);
    }

	@Override
	public void caseAElemVarindex(AElemVarindex node)
    {
        inAElemVarindex(node);
        if(node.getVarindexelem() != null)
        {
            node.getVarindexelem().apply(this);
        }
        outAElemVarindex(node);
    }

	public void inAKlammerVarindexelem(AKlammerVarindexelem node)
    {
        defaultIn(node);
    }

	public void outAKlammerVarindexelem(AKlammerVarindexelem node)
    {
        defaultOut(node);
    }

	/**
	 * The parenthesis tokens are visited around the inner index expression.
	 */
	@Override
	public void caseAKlammerVarindexelem(AKlammerVarindexelem node)
    {
        inAKlammerVarindexelem(node);
        if(node.getLPar() != null)
        {
            node.getLPar().apply(this);
        }
        if(node.getVarindex() != null)
        {
            node.getVarindex().apply(this);
        }
        if(node.getRPar() != null)
        {
            node.getRPar().apply(this);
        }
        outAKlammerVarindexelem(node);
    }

	public void inAVarVarindexelem(AVarVarindexelem node)
    {
        defaultIn(node);
    }

	public void outAVarVarindexelem(AVarVarindexelem node)
    {
        defaultOut(node);
    }

	/**
	 * A leaf index element holding a variable.
	 */
	@Override
	public void caseAVarVarindexelem(AVarVarindexelem node)
    {
        inAVarVarindexelem(node);
        if(node.getVar() != null)
        {
            node.getVar().apply(this);
        }
        outAVarVarindexelem(node);
    }

	public void inANumberVarindexelem(ANumberVarindexelem node)
    {
        defaultIn(node);
    }

	public void outANumberVarindexelem(ANumberVarindexelem node)
    {
        defaultOut(node);
    }

	/**
	 * A leaf index element holding a number token.
	 */
	@Override
	public void caseANumberVarindexelem(ANumberVarindexelem node)
    {
        inANumberVarindexelem(node);
        if(node.getNumber() != null)
        {
            node.getNumber().apply(this);
        }
        outANumberVarindexelem(node);
    }
}
