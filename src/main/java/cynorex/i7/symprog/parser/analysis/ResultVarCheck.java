package cynorex.i7.symprog.parser.analysis;

import cynorex.i7.symprog.parser.node.ANegresvarTermelem;
import cynorex.i7.symprog.parser.node.AResbinTermelem;
import cynorex.i7.symprog.parser.node.AResvarTermelem;

/**
 * Sets resvar when any result variable appears. The flag is never reset, so a reused instance
 * keeps reporting true.
 */
public class ResultVarCheck extends DepthFirstAdapter {
    public boolean resvar = false;

    @Override
    public void outAResvarTermelem( AResvarTermelem node ) {
        resvar = true;
    }

    @Override
    public void outANegresvarTermelem( ANegresvarTermelem node ) {
        resvar = true;
    }

    @Override
    public void outAResbinTermelem( AResbinTermelem node ) {
        resvar = true;
    }
}
