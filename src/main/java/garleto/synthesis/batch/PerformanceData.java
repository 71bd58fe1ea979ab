package garleto.synthesis.batch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * performance data is essentially a set of "table -- items", each one of which
 * accounts for performance statistics of a single synthesis procedure.
 */
public class PerformanceData extends AbstractTableModel {

	/**
	 * Column names, in the order each key is first seen across the input rows.
	 */
	String[] fields;

	/**
	 * One row per input map; values[r][c] holds the map's value for fields[c], or null where that
	 * map lacks the key.
	 */
	Object[][] values;

	public PerformanceData(List maps) {
		List l = getAllFields(maps);
		fields = new String[l.size()];
		for (int i = 0; i < l.size(); i++) {
			fields[i] = (String) l.get(i);
		}
		values = mapToArray(fields, maps);
	}

	private Object[][] mapToArray(String[] fields, List maps) {
		Object[][] val = new Object[maps.size()][fields.length];
		Iterator iter = maps.iterator();
		int rowNumber = 0;
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			for (int i = 0; i < fields.length; i++) {
				val[rowNumber][i] = map.get(fields[i]);
			}
			rowNumber++;
		}
		return val;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return values.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return fields.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column) {
		return values[row][column];
	}

	/**
	 * Union of all String keys in first-seen order; e.g. rows {a,b} and {b,c} give columns a,b,c.
	 */
	private List getAllFields(List maps) {
		List fields = new Vector();
		Iterator iter = maps.iterator();
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			Iterator keyIter = map.keySet().iterator();
			while (keyIter.hasNext()) {
				String fieldName = (String) keyIter.next();
				if (!fields.contains(fieldName)) {
					fields.add(fieldName);
				}
			}
		}
		return fields;
	}

	/**
	 * returns String representation of this data as a CSV string. A flat file
	 * containing this data would therefore be a "Comma-Separated Value" file,
	 * thus easily importable in a spreadsheet like Microsoft Excel.
	 */
	public String toCSV() {
		// The column order is recomputed from HashMap key iteration, so it may differ from
		// getColumnName order.
		return toCSV(toListOfMaps());
	}

	/**
	 * Header names and cells are trimmed but not quoted or escaped.
	 */
	private String toCSV(List maps) {
		List fields = getAllFields(maps);
		String csv = "";
		for (int i = 0; i < fields.size(); i++) {
			csv += ((String) fields.get(i)).trim();
			if (i < fields.size() - 1) {
				csv += ",";
			}
		}
		csv += "\n";
		Iterator iter = maps.iterator();
		while (iter.hasNext()) {
			Map map = (Map) iter.next();
			for (int i = 0; i < fields.size(); i++) {
				// rows lacking a field get an empty cell
				Object value = map.get(fields.get(i));
				csv += value == null ? "" : value.toString().trim();
				if (i < fields.size() - 1)
					csv += ",";
			}
			csv += "\n";
		}
		return csv;
	}
	
	public String getColumnName(int col) {
        return fields[col];
}
	

	/**
	 * Every row map gets every field, with null for missing cells.
	 */
	public List toListOfMaps() {
		List l = new Vector();
		for (int j = 0; j < values.length; j++) {
			Map map = new HashMap();
			for (int i = 0; i < fields.length; i++) {
				map.put(fields[i], values[j][i]);
			}
			l.add(map);
		}
		return l;
	}

	/**
	 * Columns of the result are the union of both inputs; their order is recomputed and may match
	 * neither.
	 */
	public PerformanceData merge(PerformanceData data) {
		List l1 = this.toListOfMaps();
		l1.addAll(data.toListOfMaps());
		return new PerformanceData(l1);
	}

}
