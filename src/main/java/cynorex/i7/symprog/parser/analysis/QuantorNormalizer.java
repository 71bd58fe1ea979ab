package cynorex.i7.symprog.parser.analysis;

import java.util.Iterator;
import java.util.TreeSet;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.parser.node.AAllQuantor;
import cynorex.i7.symprog.parser.node.AAndVarcond;
import cynorex.i7.symprog.parser.node.ACodeTerm;
import cynorex.i7.symprog.parser.node.AElemVarcond;
import cynorex.i7.symprog.parser.node.AElemVarindex;
import cynorex.i7.symprog.parser.node.AEmptyOptionalVarcond;
import cynorex.i7.symprog.parser.node.AEqualVarcondelem;
import cynorex.i7.symprog.parser.node.AExQuantor;
import cynorex.i7.symprog.parser.node.AGreaterVarcondelem;
import cynorex.i7.symprog.parser.node.AKlammerVarcondelem;
import cynorex.i7.symprog.parser.node.ALessVarcondelem;
import cynorex.i7.symprog.parser.node.ANotequalVarcondelem;
import cynorex.i7.symprog.parser.node.AOrVarcond;
import cynorex.i7.symprog.parser.node.AQuantorTerm;
import cynorex.i7.symprog.parser.node.AVar;
import cynorex.i7.symprog.parser.node.AVarcondOptionalVarcond;
import cynorex.i7.symprog.parser.node.Node;
import cynorex.i7.symprog.parser.node.PTerm;
import cynorex.i7.symprog.parser.node.Start;
import cynorex.i7.symprog.parser.node.TIdentifier;

/**
 * Expands each quantifier into a JBDD. The body is instantiated once per allowed value of the
 * bound variable, and the results are combined with or for exists (starting from false) or with
 * and for all (starting from true). Variable conditions yield a TreeSet<Integer> of allowed values
 * in the out table.
 */
public class QuantorNormalizer extends DepthFirstAdapter {
    private int maxvar;
    private TreeSet<Integer> fullset;
    private String var;
    private JBDD zeroelement;
    private Simplifier simp;
    private JBDDCreator bddcreator;
    private ReplaceVarNormalizer replace;
    private int op;
    public JBDD result;

    public QuantorNormalizer( int maxvar ) {
        this.maxvar = maxvar;
        fullset = new TreeSet();
        simp = new Simplifier();
        bddcreator = new JBDDCreator( maxvar );
        replace = new ReplaceVarNormalizer();
        for ( int i = 0 ; i < maxvar ; ++i )
            fullset.add( new Integer( i ) );
    }

    /**
     * Index expressions in the condition are folded to numbers first, so the condition handlers
     * can cast to AElemVarindex.
     */
    @Override
    public void inAVarcondOptionalVarcond( AVarcondOptionalVarcond node ) {
        node.getVarcond().apply( simp );
    }

    @Override
    public void outAVarcondOptionalVarcond( AVarcondOptionalVarcond node ) {
        setOut( node, getOut( node.getVarcond() ) );
        setOut( node.getVarcond() , null );
    }

    @Override
    public void outAElemVarcond( AElemVarcond node ) {
        setOut( node, getOut( node.getVarcondelem() ) );
        setOut( node.getVarcondelem(), null );
    }

    @Override
    public void outAKlammerVarcondelem( AKlammerVarcondelem node ) {
        setOut( node, getOut( node.getVarcond() ) );
        setOut( node.getVarcond(), null );
    }

    /**
     * Without a condition the variable ranges over 0..maxvar-1. This set is shared and must not be
     * changed.
     */
    @Override
    public void outAEmptyOptionalVarcond( AEmptyOptionalVarcond node ) {
        setOut( node, fullset );
    }

    @Override
    public void outAExQuantor( AExQuantor node ) {
        zeroelement = new JBDD( false );
        op = 2;
    }

    @Override
    public void outAAllQuantor( AAllQuantor node ) {
        zeroelement = new JBDD( true );
        op = 0;
    }

    @Override
    public void caseAQuantorTerm( AQuantorTerm node ) {
        // var must be set before the condition is visited, because checkVar compares against it.
        var = node.getVar().toString().trim();
        node.getQuantor().apply( this );
        node.getOptionalVarcond().apply( this );
        // Nested quantifiers overwrite op, zeroelement and var while the body is processed, so the
        // method and start value are taken now.
        int method = op;
        TreeSet set = ( TreeSet )getOut( node.getOptionalVarcond() );
        setOut( node.getOptionalVarcond(), null );
        PTerm oldtree = node.getTerm();
        // An empty value set leaves the start value: false for exists, true for all.
        JBDD result = zeroelement;
        Iterator iterator = set.iterator();

        //Apply bddcreator for every testvalue in the set
        VarPair vp = new VarPair( node.getVar().toString().trim() , 0 );
        for ( int i = 0 ; i < set.size() ; i++ ) {
            vp.setValue( ( Integer )iterator.next() );
            PTerm clone;
            // Substitution rewrites the tree, so every value but the last works on a clone and the
            // last uses the original.
            if ( i < set.size() - 1 )
                clone = ( PTerm )oldtree.clone();
            else
                clone = oldtree;

            node.setTerm( clone );
            replace.setPair( vp );
            // The order matters: substitute the bound variable, expand nested quantifiers whose
            // conditions may need those numbers, fold index arithmetic, then build the JBDD.
            node.getTerm().apply( replace );
            node.getTerm().apply( this );
            node.getTerm().apply( simp );
            node.getTerm().apply( bddcreator );
            JBDD op = bddcreator.getTerm();
            result = result.apply( op, method );
        }
        // The quantifier is replaced by a code term, and its JBDD is left in bddcreator's out
        // table for JBDDCreator.outACodeTerm.
        Node root = new ACodeTerm();
        node.replaceBy( root );
        bddcreator.setOut( root, result );
    }

    /**
     * By now every quantifier is a code term, so the remaining tree is folded and turned into the
     * final JBDD.
     */
    @Override
    public void outStart( Start node ) {
        node.apply( simp );
        node.apply( bddcreator );
        result = bddcreator.getTerm();
    }

    /**
     * A condition may only name the variable its quantifier binds.
     */
    protected void checkVar( AVar node ) throws VariableException {
        String nodevar = node.toString().trim();
        if ( !nodevar.equals( var ) ){
            TIdentifier TId = node.getIdentifier();
            throw new VariableException( "Variable '" + nodevar + "' found but '" + var + "'" +
                " expected at position [" + TId.getLine() + "," + TId.getPos() + "]" );
        }
    }

    @Override
    public void outAEqualVarcondelem( AEqualVarcondelem node ) throws VariableException {
        checkVar( ( AVar )node.getVar() );
        TreeSet<Integer> set = new TreeSet<Integer>();
        AElemVarindex elem = ( AElemVarindex )node.getVarindex();
        set.add( new Integer( elem.getVarindexelem().toString().trim() ) );
        setOut( node, set );
    }

    @Override
    public void outANotequalVarcondelem( ANotequalVarcondelem node ) throws VariableException { 
        checkVar( ( AVar )node.getVar() );
        TreeSet<Integer> set = new TreeSet<Integer>();
        AElemVarindex elem = ( AElemVarindex )node.getVarindex();
        // With maxvar 4, "!= 1" gives {0, 2, 3}.
        int neq = Integer.parseInt( elem.getVarindexelem().toString().trim() );
        for ( int i = 0 ; i < maxvar ; ++i )
            if ( i != neq ) set.add( new Integer( i ) );
        setOut( node, set );
    }

    @Override
    public void outALessVarcondelem( ALessVarcondelem node ) throws VariableException {
        checkVar( ( AVar )node.getVar() );
        TreeSet<Integer> set = new TreeSet<Integer>();
        AElemVarindex elem = ( AElemVarindex )node.getVarindex();
        // This gives 0..less-1 and is not capped at maxvar, so "< 2" gives {0, 1}.
        int less = Integer.parseInt( elem.getVarindexelem().toString().trim() );
        for ( int i = 0 ; i < less ; ++i )
            set.add( new Integer( i ) );
        setOut( node, set );
    }

    @Override
    public void outAGreaterVarcondelem( AGreaterVarcondelem node ) throws VariableException {
        checkVar( ( AVar )node.getVar() );
        TreeSet<Integer> set = new TreeSet<Integer>();
        AElemVarindex elem = ( AElemVarindex )node.getVarindex();
        int greater = Integer.parseInt( elem.getVarindexelem().toString().trim() );
        // With maxvar 4, "> 1" gives {2, 3}.
        for ( int i = greater + 1 ; i < maxvar ; ++i )
            set.add( new Integer( i ) );
        setOut( node, set );
    }

    @Override
    public void outAAndVarcond( AAndVarcond node ) {
        // The intersection is done in place on the left child's freshly built set.
        TreeSet<Integer> set = ( TreeSet )getOut( node.getVarcondelem() );
        set.retainAll( ( TreeSet )getOut( node.getVarcond() ) );
        setOut( node, set );
        setOut( node.getVarcondelem(), null );
        setOut( node.getVarcond(), null );
    }

    @Override
    public void outAOrVarcond( AOrVarcond node ) {
        // The union is also done in place on the left child's set.
        TreeSet<Integer> set = ( TreeSet )getOut( node.getVarcondelem() );
        set.addAll( ( TreeSet )getOut( node.getVarcond() ) );
        setOut( node, set );
        setOut( node.getVarcondelem(), null );
        setOut( node.getVarcond(), null );
    }
}
