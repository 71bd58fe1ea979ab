package cynorex.i7.symprog.parser.node;

/**
 * Nodes implement this to call their own case method on a switch.
 */
public interface Switchable
{

  public void apply(Switch sw);

}
