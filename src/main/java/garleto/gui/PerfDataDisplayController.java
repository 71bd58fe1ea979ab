package garleto.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import garleto.synthesis.batch.PerformanceData;

/**
 * Shows performance data in a table, with a button that writes the data to a CSV file.
 */
public class PerfDataDisplayController implements IController {
    private JPanel itsVisualPart;
    private IController itsParent;
    
    private PerformanceData model;
    private JTable table;

    private DialogManager dlg = new DialogManager();
    
    public PerfDataDisplayController(IController parent)
    {
        itsParent = parent ;
        initializeVisual();
    }
    
    public JComponent getVisualPart() {
        return itsVisualPart;
    }

    public IController getParent() {
        return itsParent;
    }

    public boolean isRoot() {
        return false;
    }

    private void initializeVisual() {
        // table 
        table = new JTable();
        JScrollPane scrollPanel = new JScrollPane(table);

        itsVisualPart = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constr = new GridBagConstraints();
        itsVisualPart.setLayout(layout);
        itsVisualPart.add(scrollPanel);
        
        constr.gridx = 0;
        constr.gridy = 0;
        constr.gridwidth = 3;
        constr.gridheight = 3;
        constr.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(scrollPanel, constr); 
        
       
        JButton saveButton = new JButton(
                new AbstractAction("Save...") {
                    public void actionPerformed(ActionEvent arg0) {
                        // There is nothing to save until data has been set.
                        if (model == null) { return; }
                        // The save dialog starts with the CSV filter. A cancelled dialog writes
                        // nothing, and write errors are shown in an error dialog.
                        File f = dlg.saveAsFile(null,DialogManager.CSV_FILE_FILTER);
                        if (f != null) {
                        	try {
                        		FileWriter fw = new FileWriter(f);
                        		fw.write(model.toCSV());
                        		fw.close();
                        	}
                        	catch (IOException e){
                        		dlg.displayErrorMessage(e.getMessage());
                        	}
                        }
                    }
                });

        itsVisualPart.add(saveButton);
        constr.gridx = 1;
        constr.gridy = 3;
        constr.fill = GridBagConstraints.NONE;
        constr.gridwidth = 1;
        constr.gridheight = 1;
    }
    
    private void refreshTable() {
        if (model != null) {
            // The data object itself serves as the table model. A null model leaves the current
            // table unchanged.
            table.setModel(model);
        }
    }
    
    public void setPerformanceDataEvent(PerformanceData data)
    {
        model = data;
        refreshTable();
    }

    public void addPerformanceDataEvent(PerformanceData data)
    {
        // The first data set becomes the model. Each later set is merged into it, and the value
        // merge returns replaces the model.
        if (model == null) { setPerformanceDataEvent(data); }
        else {
            model = model.merge(data);
            refreshTable();
        }
        
    }
}
