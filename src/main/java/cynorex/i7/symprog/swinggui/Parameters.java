package cynorex.i7.symprog.swinggui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import cynorex.i7.symprog.parser.analysis.VarPair;
import cynorex.i7.symprog.swinggui.game.GuiGamesAdmin;

/**
 * The table of the external parameters of a game graph: a name and an integer value per row,
 * the number of rows is set by a spinner.
 */
public class Parameters extends AbstractTableModel implements ChangeListener
{
	private static final long serialVersionUID = 1L;
	private static final String[] columnNames = {"#", "Name", "Value"};

	private SymProg prog;
	private Vector<String> names = new Vector<String>();
	private Vector<String> values = new Vector<String>();
	private SpinnerNumberModel model = new SpinnerNumberModel(0, 0, 100, 1);
	/** the parameters as of the last successful check */
	private VarPair[] params = new VarPair[0];

	public Parameters(SymProg prog, GuiGamesAdmin admin)
	{
		this.prog = prog;
	}

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return names.size();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return columnIndex != 0;
	}

	public Object getValueAt(int row, int column)
	{
		switch (column)
		{
		case 0:
			return Integer.toString(row + 1);
		case 1:
			return names.get(row);
		default:
			return values.get(row);
		}
	}

	public void setValueAt(Object aValue, int row, int column)
	{
		(column == 1 ? names : values).set(row, (String) aValue);
	}

	/** @return the model of the spinner that sets the number of rows */
	public SpinnerModel getModel()
	{
		return model;
	}

	private void setNumber(int number)
	{
		model.setValue(number);
		while (names.size() < number)
		{
			names.add("");
			values.add("");
		}
		names.setSize(number);
		values.setSize(number);
		fireTableDataChanged();
	}

	public void stateChanged(ChangeEvent e)
	{
		setNumber(model.getNumber().intValue());
	}

	/** @return the parameters as of the last successful check, never null */
	public VarPair[] getParams()
	{
		return params;
	}

	/**
	 * Checks that every row has a name, no name is used twice and every value is an integer.
	 * @return true, if check is ok
	 */
	public boolean check()
	{
		VarPair[] result = new VarPair[names.size()];
		for (int i = 0; i < result.length; i++)
		{
			String name = names.get(i).trim();
			if (prog.checkIfEmpty(name, "Name of parameter " + (i + 1) + " not specified")
				|| prog.checkIfEmpty(values.get(i), "Value of parameter " + name + " not specified"))
				return false;
			for (int j = 0; j < i; j++)
			{
				if (result[j].getVar().equals(name))
				{
					prog.errorReport("Parameter " + name + " defined twice");
					return false;
				}
			}
			try
			{
				result[i] = new VarPair(name, Integer.parseInt(values.get(i).trim()));
			}
			catch (NumberFormatException e)
			{
				prog.errorReport("Value of parameter " + name + " is not an integer");
				return false;
			}
		}
		params = result;
		return true;
	}

	public void save(DataOutputStream out) throws IOException
	{
		out.writeInt(names.size());
		for (int i = 0; i < names.size(); i++)
		{
			out.writeUTF(names.get(i));
			out.writeUTF(values.get(i));
		}
	}

	public void load(DataInputStream in) throws IOException
	{
		setNumber(in.readInt());
		for (int i = 0; i < names.size(); i++)
		{
			names.set(i, in.readUTF());
			values.set(i, in.readUTF());
		}
		fireTableDataChanged();
	}
}
