package cynorex.i7.symprog.parser.node;

/**
 * Identity cast that returns its argument unchanged, null included.
 */
public class NoCast implements Cast
{

  public static final NoCast instance = new NoCast();

  private NoCast(){}

  public Object cast(Object o)
  {
    return o;
  }

}
