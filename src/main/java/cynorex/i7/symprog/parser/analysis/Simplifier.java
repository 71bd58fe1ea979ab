package cynorex.i7.symprog.parser.analysis;

import cynorex.i7.symprog.parser.node.AAddVarindex;
import cynorex.i7.symprog.parser.node.AElemVarindex;
import cynorex.i7.symprog.parser.node.AKlammerVarindexelem;
import cynorex.i7.symprog.parser.node.ALnVarindex;
import cynorex.i7.symprog.parser.node.AModVarindex;
import cynorex.i7.symprog.parser.node.AMultVarindex;
import cynorex.i7.symprog.parser.node.ANumberVarindexelem;
import cynorex.i7.symprog.parser.node.ASubVarindex;
import cynorex.i7.symprog.parser.node.AVar;
import cynorex.i7.symprog.parser.node.AVarVarindexelem;
import cynorex.i7.symprog.parser.node.PVarindex;
import cynorex.i7.symprog.parser.node.PVarindexelem;
import cynorex.i7.symprog.parser.node.TIdentifier;
import cynorex.i7.symprog.parser.node.TNumber;

/**
 * Folds index arithmetic to single numbers. Handlers run after their children, so operands are
 * already numbers. The right operand is the rest of the expression, so 5 - 3 - 1 folds to 5 - (3 -
 * 1) = 3. Int overflow wraps, and % by zero throws ArithmeticException.
 */
public class Simplifier extends DepthFirstAdapter {
    @Override
    public void outALnVarindex( ALnVarindex node ) {
        int number = getVarindexElem( node.getVarindexelem() );
        // This is log base 2 rounded up: 5 gives 3, 8 gives 3 and 1 gives 0. For 0 the infinite
        // log converts to Integer.MIN_VALUE.
        String result = Integer.toString( new Double( Math.ceil( Math.log( number ) / Math.log( 2.0 ) ) ).intValue() );
        node.replaceBy( new AElemVarindex( new ANumberVarindexelem( new TNumber( result ) ) ) );
    };

    @Override
    public void outAAddVarindex( AAddVarindex node ) {
        int left = getVarindexElem( node.getVarindexelem() );
        int right = getVarindex( node.getVarindex() );
        String result = Integer.toString( left + right );
        node.replaceBy( new AElemVarindex( new ANumberVarindexelem( new TNumber( result ) ) ) );
    }

    @Override
    public void outASubVarindex( ASubVarindex node ) {
        int left = getVarindexElem( node.getVarindexelem() );
        int right = getVarindex( node.getVarindex() );
        String result = Integer.toString( left - right );
        node.replaceBy( new AElemVarindex( new ANumberVarindexelem( new TNumber( result ) ) ) );
    }

    @Override
    public void outAMultVarindex( AMultVarindex node ) {
        int left = getVarindexElem( node.getVarindexelem() );
        int right = getVarindex( node.getVarindex() );
        String result = Integer.toString( left * right );
        node.replaceBy( new AElemVarindex( new ANumberVarindexelem( new TNumber( result ) ) ) );
    }

    @Override
    public void outAModVarindex( AModVarindex node ) {
        int left = getVarindexElem( node.getVarindexelem() );
        int right = getVarindex( node.getVarindex() );
        String result = Integer.toString( left % right );
        node.replaceBy( new AElemVarindex( new ANumberVarindexelem( new TNumber( result ) ) ) );
    }

    @Override
    public void outAKlammerVarindexelem( AKlammerVarindexelem node ) {
        // The inner expression is already one element, so the brackets are dropped.
        node.replaceBy( ( ( AElemVarindex )node.getVarindex() ).getVarindexelem() );
    }

    protected int getVarindexElem( PVarindexelem node ) {
        if ( node instanceof ANumberVarindexelem ) {
            ANumberVarindexelem number = ( ANumberVarindexelem ) node;
            return Integer.parseInt( number.getNumber().toString().trim() );
        } else {
            // A name still here was not replaced by any enclosing binding.
            AVarVarindexelem varind = ( AVarVarindexelem ) node;
            TIdentifier Id = ( ( AVar )varind.getVar() ).getIdentifier();
            throw new VariableException( "Variable " + node.toString().trim() + " is undefined" +
                " at position [" + Id.getLine() + "," + Id.getPos() + "]" );
        }
    }

    protected int getVarindex( PVarindex node ) {
        return getVarindexElem( ( ( AElemVarindex ) node ).getVarindexelem() );
    }
}
