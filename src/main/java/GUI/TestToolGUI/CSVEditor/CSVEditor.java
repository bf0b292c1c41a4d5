package GUI.TestToolGUI.CSVEditor;

import FileManagement.DataSetTools.CSVTools.CSVTools;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import quick.dbtable.DBTable;

/* dialog form for editing the csv files contained in the internal array lists
 * (type of dialog box depends on whether the user is looking at a result file
 * or a dataset)
 * 
 * Changes are made in the table. Clicking the save button saves the table
 * contents to a new dataset.
 * 
 * Can analyse relational and square transactional csv files
 */
public class CSVEditor extends JFrame implements ActionListener, Runnable {

    /* combo box to display a list of the columns used for selecting a column*/
    private JComboBox comboBox;
    /* table to show the datavalues from the data file*/
    private DBTable dBTable1;
    /**
     * Stays null when the file type is neither "Relational" nor "Transactional", and run would
     * then fail on isEmpty.
     */
    private ArrayList<ArrayList<String>> tempArray;
    private JPanel panel;
    private JButton removeColumnButton;
    /* save dataset to file */
    private JButton saveDatasetButton;
    /* used to store the selected column in the combo box */
    private int selectedColumn;
    
    /* the file being shown, depending on its type */
    protected DatasetFileType datasetFileShowing;
    protected ResultFileType resultFileShowing;
    
    /* string for the type of file being displayed */
    public static final String DATASET = "Dataset";
    public static final String RESULTFILE = "ResultFile";
    
    /* reference to a save panel*/
    private SaveDatasetPanel savePanel;
    
    /* string containing the name of the type of file being shown */
    protected String typeOfFile;
    
    /* booleans that set certain modes of operation for the dialog box */
    private boolean editable;
    private boolean transactional;
    
    /* constructor passes the file number, a boolean 'editable', and the 
     * type of file being pointed to
     */
    public CSVEditor(Integer fileNumber, boolean inEditable,String inFileType) {
        
        setTitle("CSV Editor");
        typeOfFile = inFileType;
        editable = inEditable;
        transactional = false;
       
       /* loads the relevant file and puts it in the internal 
        * storage lists
        */
        if (typeOfFile.equals(DATASET)) {
            datasetFileShowing = DatasetFileManager.getFile(fileNumber);
            if (datasetFileShowing.getFileType().equals("Relational")) {
                tempArray =  CSVTools.getCSVAsArray(datasetFileShowing.getFilePath(),
                                        datasetFileShowing.getDelimiter());
        }
            if (datasetFileShowing.getFileType().equals("Transactional")) {
                // Transactional rows have uneven lengths, so they are padded to a square table for
                // display; getTableData undoes this on save.
                tempArray = CSVTools.getSquareArray(CSVTools.getCSVAsArray(datasetFileShowing.getFilePath(), datasetFileShowing.getDelimiter()));
                transactional = true;
            }
        }
        if (typeOfFile.equals(RESULTFILE)) {
            resultFileShowing = ResultFileManager.getFile(fileNumber);
            // For a result file, the layout is decided by the type of the dataset it came from,
            // looked up through the original dataset number.
            if (DatasetFileManager.getFile(resultFileShowing.getOriginalDatasetNumber()).getFileType().equals("Relational")) {
                tempArray =  CSVTools.getCSVAsArray(resultFileShowing.getFilePath(),
                                        resultFileShowing.getDelimiter());
        }
            if (DatasetFileManager.getFile(resultFileShowing.getOriginalDatasetNumber()).getFileType().equals("Transactional")) {
                tempArray = CSVTools.getSquareArray(CSVTools.getCSVAsArray(resultFileShowing.getFilePath(), resultFileShowing.getDelimiter()));
                transactional = true;
            }
        }
    }
    
    /* create the dialog from the loaded array list */
    private void loadArrayAndDisplay(ArrayList<ArrayList<String>> inArray) {
        try {
            /* have to translate to multiple vectors rather than multidimension array */
            Vector<Vector<String>> array = changeArrayListToVector(inArray);
            
            /* instantiate the table */
            dBTable1 = new DBTable();
            dBTable1.refresh(array);
            setSize(600,500);
            
            /* set up the menu area */
            if (editable) {
                setControlPanel();
            }
            add(dBTable1);
            setVisible(true);
            
        } catch (Exception ex) {
            Logger.getLogger(CSVEditor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void setControlPanel() {
        /* add default control panel information to the table */
        dBTable1.createControlPanel();
        panel = dBTable1.getControlPanel();
        
        // Column removal is only offered for relational data; for padded transactional rows,
        // columns have no fixed meaning.
        if (!transactional ) {
        /* add combo boxes */
        comboBox = new JComboBox(getColumnList());
        // Throws when the table has no columns, because index 0 would then be out of range.
        comboBox.setSelectedIndex(0);
        selectedColumn = 0;
        removeColumnButton = new JButton("remove column");
        removeColumnButton.addActionListener(this);

        panel.add(new JLabel());
        panel.add(comboBox);
        panel.add(removeColumnButton);
        comboBox.addActionListener(this);
        }
        saveDatasetButton = new JButton("Save");
        saveDatasetButton.addActionListener(this);
        panel.add(saveDatasetButton);
        
    }
    
    /* change the datastructure from ArrayList<ArrayLists<String>> to vector of vectors */
    private Vector<Vector<String>> changeArrayListToVector(ArrayList<ArrayList<String>> inArray) {
        Vector<Vector<String>> array = new Vector<Vector<String>>();
        
        for (ArrayList<String> temp : inArray) {
            Vector<String> temp2 = new Vector(temp);
            array.add(temp2);
        }
        return array;
    }
    
  /* revert from a vector of vectors to an array list of array lists */
  private ArrayList<ArrayList<String>> changeVectorToArrayList(Vector<Vector<String>> inVector) {
        ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();
        for (java.util.Vector<String> vector : inVector) {
            ArrayList<String> tempArray = new ArrayList<String>(vector);
            temp.add(tempArray);
        }
        return temp;
  } 
    
    
    
    /* create an array to display in the combo box containing the column headers */
    private String[] getColumnList() {
        String[] columnString = new String[dBTable1.getColumnCount()];
        for (int i = 0; i<dBTable1.getColumnCount(); i++) {
            String inString = dBTable1.getColumn(i).getColumnName();
            columnString[i] = inString;
        }
        return columnString;
    }  

    /* allows the data held in the table to be 
     * saved permanently by the save panel class
     */
    protected ArrayList<ArrayList<String>> getTableData() {
        ArrayList<ArrayList<String>> temp = changeVectorToArrayList(dBTable1.getDataVector());
        // Keyed on the type chosen in the save panel, not the loaded type, so picking
        // "Transactional" for relational data would still strip padding.
        if (savePanel.fileType.equals("Transactional"))
            CSVTools.removeSquareArray(temp);
        return temp;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
            /* retrieve the column from the combo box */
            if (ae.getSource() == comboBox ) {
                selectedColumn = comboBox.getSelectedIndex();
            }
            
            /* remove the column from the data table, while one is left */
            if (ae.getSource() == removeColumnButton && selectedColumn >= 0) {
                // Combo indices stay matched to table columns only because each removal deletes
                // the same index from both.
                dBTable1.removeColumn(dBTable1.getColumn(selectedColumn));
                comboBox.removeItemAt(selectedColumn);
            }
            
            /* open the save panel for the data table */
            if (ae.getSource() == saveDatasetButton) {
                // A fresh save panel is created on each click, and getTableData reads from
                // whichever one was created most recently.
                savePanel = new SaveDatasetPanel(this);
                savePanel.run();
                
            }
    }

    @Override
    public void run() {
        // Nothing is displayed for an empty file, so no window appears in that case.
        if (!tempArray.isEmpty()) {
            loadArrayAndDisplay(tempArray);
        }
    }

}
