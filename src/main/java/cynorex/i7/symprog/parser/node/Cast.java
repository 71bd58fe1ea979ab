package cynorex.i7.symprog.parser.node;

/**
 * Converts one object to another. Two implementations follow.
 */
public interface Cast
{

  public Object cast(Object o);

}
