package cynorex.i7.symprog.parser.node;

/**
 * Abstract base for varindex alternatives. It adds no members to Node.
 */
@SuppressWarnings("nls")
public abstract class PVarindex extends Node
{
}
