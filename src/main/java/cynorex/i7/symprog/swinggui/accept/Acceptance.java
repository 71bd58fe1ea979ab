package cynorex.i7.symprog.swinggui.accept;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * Contract for one way of entering an acceptance condition. createPage builds the editable fields
 * and createGroup builds the parser-page view. loadAcc must read exactly what saveAcc wrote, in
 * the same order.
 */
public interface Acceptance
{
  /**
   * Create page.
   * 
   * @param comp
   *          the JPanel to create the dialog on
   */
  public abstract void createPage(JPanel comp);

  /**
   * Create group.
   * 
   * @param group
   *          panel to create the dialog on
   */
  public abstract void createGroup(JPanel group);

  /**
   * Save condition.
   * 
   * @param out
   *          the DataOutputStream to save to
   * @exception IOException
   *              Triggered by the output stream
   */
  public abstract void saveAcc(DataOutputStream out) throws IOException;

  /**
   * Load acc.
   * 
   * @param in
   *          the in
   * @exception IOException
   *              Triggered by the input stream
   */
  public abstract void loadAcc(DataInputStream in) throws IOException;

  /**
   * Check.
   * 
   * @return true, if check is ok
   */
  public abstract boolean check();
}
