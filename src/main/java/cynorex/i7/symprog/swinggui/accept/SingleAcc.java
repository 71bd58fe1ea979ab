package cynorex.i7.symprog.swinggui.accept;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.game.GuiGamesAdmin;

/**
 * A single acceptance condition.
 */
public class SingleAcc implements Acceptance
{
  /**
   * Editable formula field, created by createPage.
   */
  private JTextField acc;
  /**
   * Parser-page display of the parsed formula, created by createGroup.
   */
  private JTextArea pacc;

  /**
   * Create page.
   * 
   * @param comp
   *          the JPanel to create the dialog on
   */
  public void createPage(JPanel comp)
  {
    GridBagConstraints c = new GridBagConstraints();
    comp.setLayout(new GridBagLayout());
    SymProg.getInstance().createLabel(comp, "Acceptance condition (formula F):", 0, c);
    acc = new JTextField();
    comp.add(acc, SymProg.getInstance().setConstraints(0, 1, false, c));
  }

  /**
   * Create group.
   * 
   * @param group
   *          panel to create the dialog on
   */
  public void createGroup(JPanel group)
  {
    GridBagConstraints c = new GridBagConstraints();
    group.setLayout(new GridBagLayout());
    SymProg.getInstance().createLabel(group, "Formula F:", 0, c);
    pacc = new JTextArea();
    group.add(new JScrollPane(pacc), SymProg.getInstance().setConstraints(0, 1, false, c));
  }

  /**
   * Gets the JBDD.
   * 
   * @return the JBDD
   */
  public JBDD getJBDD()
  {
    // An empty or blank formula is rejected before parsing, so callers get null rather than a
    // parse error.
    if (acc.getText().trim().equals(""))
    {
      JOptionPane.showConfirmDialog(null, "Acceptance condition: no formula specified.", "Error",
          JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
      return null;
    }

    try
    {
      GuiGamesAdmin gamesAdmin = GuiGamesAdmin.getInstance();
      // The formula is parsed against the game graph's variable count and the current global
      // parameters.
      JBDD bdd = new JBDD(acc.getText(), gamesAdmin.gamegraph.varnumber, gamesAdmin.parameters.getParams());

      // pacc is written only when the parser page is enabled.
      if (gamesAdmin.parserpage)
      {
        pacc.setText(bdd.toString());
      }

      return bdd;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      JOptionPane.showConfirmDialog(null, e.getLocalizedMessage(), "Error", JOptionPane.YES_NO_OPTION,
          JOptionPane.ERROR_MESSAGE);
      // Any parse failure is shown to the user and reported as null, so callers must handle null.
      return null;
    }
  }

  /**
   * Save condition.
   * 
   * @param out
   *          the DataOutputStream to save to
   * @exception IOException
   *              Triggered by the output stream
   */
  public void saveAcc(DataOutputStream out) throws IOException
  {
    // The condition is stored as a single UTF string; loadAcc reads back exactly one.
    out.writeUTF(acc.getText());
  }

  /**
   * Load acc.
   * 
   * @param in
   *          the in
   * @exception IOException
   *              Triggered by the input stream
   */
  public void loadAcc(DataInputStream in) throws IOException
  {
    acc.setText(in.readUTF());
  }

  /**
   * Check.
   * 
   * @return true, if check is ok
   */
  public boolean check()
  {
    // checkIfEmpty returning true means the formula is missing, so the check fails.
    if (SymProg.getInstance().checkIfEmpty(acc.getText(), "Formula F not specified!"))
    {
      return false;
    }
    return true;
  }

}
