package cynorex.i7.symprog.swinggui.accept;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import cynorex.i7.symprog.bdd.JBDD;
import cynorex.i7.symprog.parser.analysis.VarPair;
import cynorex.i7.symprog.swinggui.SymProg;
import cynorex.i7.symprog.swinggui.game.GuiGamesAdmin;

/**
 * A more complex acceptance definition via table.
 */
public class TableAcc extends AbstractTableModel implements Acceptance, ChangeListener
{
  /**
   * Table columns are "#", the captions, then "Par" and "Value". values[c - 1] holds table column
   * c, so values[length - 2] is Par and values[length - 1] is Value.
   */
  private String items;
  private int rows;
  private int prows;
  private int rowcount[];
  private String columnNames[];
  private Vector<Object>[] values;
  private SpinnerNumberModel model;
  /**
   * Filled by getSet, indexed [caption column][expanded row]; sized by check().
   */
  private JBDD result[][];
  private static final long serialVersionUID = 1L;

  /**
   * A table model for the parser page GUI.
   */
  class ParserModel extends AbstractTableModel
  {
    private static final long serialVersionUID = 1L;

    /**
     * Gets the column name.
     * 
     * @param column
     *          the column
     * 
     * @return the column name
     */
    public String getColumnName(int column)
    {
      return columnNames[column];
    }

    /**
     * Gets the column count.
     * 
     * @return the column count
     */
    public int getColumnCount()
    {
      return columnNames.length - 2;
    }

    /**
     * Gets the row count.
     * 
     * @return the row count
     */
    public int getRowCount()
    {
      return prows;
    }

    /**
     * Gets the value at.
     * 
     * @param row
     *          the row
     * @param column
     *          the column
     * 
     * @return the value at
     */
    public Object getValueAt(int row, int column)
    {
      switch (column)
      {
      case 0:
        return Integer.toString(row + 1);
      default:
        // Table column c shows result[c - 1], matching the caption column passed to getSet.
        return result[column - 1][row];
      }
    }
  }

  /**
   * The constructor.
   * 
   * @param columncaption
   *          the names of the columns
   * @param items
   *          the names of the rows
   */
  public TableAcc(String[] columncaption, String items)
  {
    this.items = items;
    // Three extra slots, for "#", "Par" and "Value".
    columnNames = new String[columncaption.length + 3];
    columnNames[0] = "#";
    for (int i = 0; i < columncaption.length; i++)
    {
      columnNames[i + 1] = columncaption[i];
    }
    columnNames[columncaption.length + 1] = "Par";
    columnNames[columncaption.length + 2] = "Value";
    // One vector per column except "#", whose value is computed from the row index.
    values = (Vector<Object>[]) new Vector<?>[columnNames.length - 1];
    for (int i = 0; i < values.length; i++)
    {
      values[i] = new Vector<Object>();
    }
    // The row-count spinner allows 0 to 100 rows in steps of 1.
    model = new SpinnerNumberModel(0, 0, 100, 1);
    setNumber(3);
  }

  /**
   * Gets the column name.
   * 
   * @param column
   *          the column
   * 
   * @return the column name
   */
  public String getColumnName(int column)
  {
    return columnNames[column];
  }

  /**
   * Checks if is cell editable.
   * 
   * @param rowIndex
   *          the row index
   * @param columnIndex
   *          the column index
   * 
   * @return true, if is cell editable
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Only the "#" row-number column is read-only, so setValueAt never receives column 0.
    if (columnIndex != 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Gets the column count.
   * 
   * @return the column count
   */
  public int getColumnCount()
  {
    return columnNames.length;
  }

  /**
   * Gets the row count.
   * 
   * @return the row count
   */
  public int getRowCount()
  {
    return rows;
  }

  /**
   * Gets the value at.
   * 
   * @param row
   *          the row
   * @param column
   *          the column
   * 
   * @return the value at
   */
  public Object getValueAt(int row, int column)
  {
    switch (column)
    {
    case 0:
      return Integer.toString(row + 1);
    default:
      return values[column - 1].get(row);
    }
  }

  /**
   * Sets the value at.
   * 
   * @param aValue
   *          the new value at
   * @param row
   *          the row
   * @param column
   *          the column
   */
  public void setValueAt(Object aValue, int row, int column)
  {
    values[column - 1].set(row, aValue);
  }

  /**
   * Sets the number of rows.
   * 
   * @param number
   *          the number
   */
  private void setNumber(int number)
  {
    if (this.rows != number)
    {
      // This can notify stateChanged, which re-enters this method while rows still has its old
      // value. The loops test rows on each pass, so the nested call and this one still end with
      // number rows.
      model.setValue(new Integer(number));

      while (number > rows)
      {
        for (int i = 0; i < values.length; i++)
          values[i].add("");
        rows++;
      }
      while (rows > number)
      {
        for (int i = 0; i < values.length; i++)
          values[i].remove(rows - 1);
        rows--;
      }
      rows = number;
      this.fireTableDataChanged();
    }
  }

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
    SymProg.getInstance().createLabel(comp, "Number of " + items + ":", 0, c);
    JSpinner spinner = new JSpinner(model);
    spinner.addChangeListener(this);
    c.gridx = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.LINE_START;
    comp.add(spinner, c);
    JTable table = new JTable(this);
    table.getColumnModel().getColumn(0).setPreferredWidth(25);
    for (int i = 1; i < columnNames.length - 2; i++)
    {
      table.getColumnModel().getColumn(i).setPreferredWidth(400);
    }
    table.getColumnModel().getColumn(columnNames.length - 2).setPreferredWidth(30);
    table.getColumnModel().getColumn(columnNames.length - 1).setPreferredWidth(40);
    comp.add(new JScrollPane(table), SymProg.getInstance().setConstraints(1, 0, true, c));
  }

  /**
   * Create group.
   * 
   * @param group
   *          panel to create the dialog on
   */
  public void createGroup(JPanel group)
  {
    group.setLayout(new BorderLayout());
    JTable table = new JTable(new ParserModel());
    table.getColumnModel().getColumn(0).setPreferredWidth(25);
    for (int i = 1; i < columnNames.length - 2; i++)
    {
      table.getColumnModel().getColumn(i).setPreferredWidth(400);
    }
    group.add(new JScrollPane(table), BorderLayout.CENTER);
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
    // Format: the row count, then each row's cells in column order, excluding "#". loadAcc relies
    // on this exact order.
    out.writeInt(rows);
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < columnNames.length - 1; j++)
      {
        out.writeUTF((String) values[j].get(i));
      }
    }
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
    // The table is resized before filling, so every set(i, ...) targets an existing row.
    setNumber(in.readInt());
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < columnNames.length - 1; j++)
      {
        values[j].set(i, in.readUTF());
      }
    }
  }

  /**
   * Gets the JBDD set.
   * 
   * @param column
   *          the column
   * 
   * @return the set
   */
  public JBDD[] getSet(int column)
  {
    int prow = 0;
    GuiGamesAdmin gamesAdmin = GuiGamesAdmin.getInstance();
    for (int i = 0; i < rows; i++)
    {
      VarPair[] parameter = gamesAdmin.parameters.getParams();

      if (((String) values[values.length - 2].get(i)).length() > 0)
      {
        // One slot longer than the global parameters; the last slot is filled per instance below.
        parameter = new VarPair[parameter.length + 1];
        for (int j = 0; j < parameter.length - 1; j++)
        {
          parameter[j] = gamesAdmin.parameters.getParams()[j];
        }
      }

      for (int j = 0; j < rowcount[i]; j++)
      {
        try
        {
          if (((String) values[values.length - 2].get(i)).length() > 0)
          {
            parameter[parameter.length - 1] = new VarPair((String) values[values.length - 2].get(i), j);
          }

          result[column][prow] = new JBDD((String) values[column].get(i), gamesAdmin.gamegraph.varnumber,
              parameter);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          SymProg.getInstance().errorReport(e.getLocalizedMessage());
          // Stops at the first parse error after reporting it. Entries already written for this
          // column remain in result.
          return null;
        }
        prow++;
      }
    }
    // Returns the internal array, which is overwritten on the next call for this column.
    return result[column];
  }

  /**
   * Check.
   * 
   * @return true, if check is ok
   */
  public boolean check()
  {
    // check if all entries are in place
    prows = 0;
    // When check returns false, rowcount and prows cover only the rows examined so far, and result
    // keeps its previous contents.
    rowcount = new int[rows];
    for (int i = 0; i < rows; i++)
    {
      if (!((String) values[values.length - 2].get(i)).equals(""))
      {
        if (SymProg.getInstance().checkIfEmpty((String) values[values.length - 1].get(i),
            "Parameter " + (String) values[values.length - 2].get(i) + " not specified"))
        {
          return false;
        }
        // The number of instances of this row; -1 signals that the value could not be parsed.
        rowcount[i] = GuiGamesAdmin.getInstance().parseValue((String) values[values.length - 1].get(i));
        if (rowcount[i] == -1)
        {
          return false;
        }
      }
      else
      {
        // A row without a parameter contributes exactly one result.
        rowcount[i] = 1;
      }

      for (int j = 0; j < values.length - 2; j++)
      {
        if (SymProg.getInstance().checkIfEmpty((String) values[j].get(i), "Entry " + String.valueOf(i) + " not defined"))
        {
          return false;
        }
      }

      prows += rowcount[i];
    }
    // One result column per caption, each with one entry per expanded row.
    result = new JBDD[columnNames.length - 3][prows];
    return true;
  }

  /**
   * State changed.
   * 
   * @param e
   *          an event
   */
  public void stateChanged(ChangeEvent e)
  {
    // The spinner value becomes the table's row count.
    setNumber(model.getNumber().intValue());
  }
}
