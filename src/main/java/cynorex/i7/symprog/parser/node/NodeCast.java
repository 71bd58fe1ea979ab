package cynorex.i7.symprog.parser.node;

/**
 * Checks that the argument is a Node. Null passes through unchanged.
 */
public class NodeCast implements Cast
{

  public static final NodeCast instance = new NodeCast();

  private NodeCast(){}

  public Object cast(Object o)
  {
    return (Node) o;
  }

}
