package cynorex.i7.symprog.parser.node;

/**
 * Marker interface. Nodes cast it to Analysis inside apply.
 */
public interface Switch
{

}
