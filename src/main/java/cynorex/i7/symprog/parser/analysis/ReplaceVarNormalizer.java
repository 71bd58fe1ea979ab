package cynorex.i7.symprog.parser.analysis;

import java.util.HashMap;

import cynorex.i7.symprog.parser.node.ANumberVarindexelem;
import cynorex.i7.symprog.parser.node.AQuantorTerm;
import cynorex.i7.symprog.parser.node.AVar;
import cynorex.i7.symprog.parser.node.AVarVarindexelem;
import cynorex.i7.symprog.parser.node.TIdentifier;
import cynorex.i7.symprog.parser.node.TNumber;

/**
 * Replaces bound variable names in index positions by their numeric values.
 */
public class ReplaceVarNormalizer extends DepthFirstAdapter {
    private HashMap< String, Integer > vars;

    public ReplaceVarNormalizer( VarPair[] initialVarList ) throws VariableException {
        this();
        setPairs( initialVarList );
    }

    /**
     * Previous bindings are cleared, so only this pair is active.
     */
    public void setPair( VarPair pair ) {
        vars.clear();
        vars.put( pair.getVar(), new Integer( pair.getValue() ) );
    }


    /**
     * Null entries are skipped and a name given twice is rejected.
     */
    public void setPairs( VarPair[] initialVarList ) {
        vars.clear();
        for ( int i = 0; i < initialVarList.length; ++i ) {
            if ( initialVarList[i] != null ) {
                VarPair vp = initialVarList[i];
                if ( vars.containsKey( vp.getVar() ) )
                    throw new VariableException( "Variable '" + vp.getVar() + "' allready defined" );
                vars.put( vp.getVar(), new Integer( vp.getValue() ) );
            }
        }
    }

    public ReplaceVarNormalizer( VarPair pair ) {
        this();
        setPair( pair );
    }

    public ReplaceVarNormalizer() {
        vars = new HashMap();
    }

    @Override
    public void outAVarVarindexelem( AVarVarindexelem node ) {
        String var = node.getVar().toString().trim();
        // Unbound names are left as they are, and Simplifier later reports them as undefined.
        if ( vars.containsKey( var ) ) {
            String result = vars.get( var ).toString();
            node.replaceBy( new ANumberVarindexelem( new TNumber( result ) ) );
        }
    }

    /**
     * A nested quantifier may not rebind a name that is being replaced.
     */
    @Override
    public void inAQuantorTerm( AQuantorTerm node ) {
        String var = node.getVar().toString().trim();
        if ( vars.containsKey( var ) ) {
            TIdentifier TId = ( ( AVar )node.getVar() ).getIdentifier();
            throw new VariableException( "Variable '" + var + "' already"+
                " defined at position [" + TId.getLine() + "," + TId.getPos() + "]" );
        }
    }
}
