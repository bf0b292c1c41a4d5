package GUI.TestToolGUI.CSVEditor;

import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.FileCounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.java.dev.designgridlayout.DesignGridLayout;

import org.apache.commons.io.FilenameUtils;

/** 
 * pane for saving the contents of the csv editor as a new dataset
 */
public class SaveDatasetPanel extends JFrame implements ActionListener, Runnable{
    
    /** 
     * Main panel for the pane
     */
    private JPanel panel;

    /**
     * label for the title of the 'filename' text box
     */
    private JLabel fileName;
    /**
     * label for the title of the 'description' box
     */
    private JLabel fileDescription;
    
    /**
     * text field to enter the filename
     */
    private JTextField inFileName;
    
    /**
     * text pane to hold the description of the file
     */
    private JTextArea description;
    
    /**
     * scroll pane to hold the main text area
     */
    private JScrollPane scrollPane;
    
    
    /**
     *  button to allow the file to be added to the database
     */
    private JButton addFile;
    
    /**
     * button to allow the closing of the pane
     */
    private JButton cancel;
    
    /**
     * combo box to allow the selection from a list of file types
     */
    private JComboBox fileTypeList;
    
    /**
     * a string representation of the file type
     */
    protected String fileType;
    
    /**
     * boolean to determine if a valid entry has been made
     */
    private Boolean validEntry;
    
    /**
     * new layout manager for the panel
     */
    private DesignGridLayout layout;
    
    /**
     * file
     */
    private File file;
    
    private static final String  fileTypes[] = { 
        "Relational", "Transactional", 
        }; 
    
    /**
     * Kept in step with delimitersAsString by index, since the combo index picks from this array.
     */
    private final char[] delimiters = {',', ' '};
    private final String[] delimitersAsString = {"comma","space"};
    private char delimiter;
    private JComboBox delimiterComboBox;
    
    /**
     * Read for its data, its description fields and the typeOfFile string, which must match
     * CSVEditor.DATASET or RESULTFILE.
     */
    CSVEditor parentPane;

    public SaveDatasetPanel(CSVEditor inParentPane) {
        parentPane = inParentPane;
    }

    
    private void createAndShow() {
        
        setTitle("Save Dataset");
        // initialise valid entry to true (so no errors occur)
        validEntry = true;
        
        panel = new JPanel();
        
        /* create a new layout manager for the panel */
        layout = new DesignGridLayout(panel);
        
        
        /* add the components */
        addEntryBoxes();
        add (panel);
        
    }
    
    
    private void addEntryBoxes() {
        /* add the labels for the appropriate boxes */
        fileName = new JLabel("File Name");
        inFileName = new JTextField(20);
        inFileName.setEditable(true);
        

        /* suggest a file name based on the file shown and the current file number */
        StringBuilder filename = new StringBuilder();
        // Uses whichever of the dataset or the result file is shown.
        String tempName = parentPane.typeOfFile.equals("ResultFile") ? parentPane.resultFileShowing.getFileName() : parentPane.datasetFileShowing.getFileName();
        filename.append(FilenameUtils.removeExtension(tempName));
        filename.append("[");
        try {
            // Suggested name, e.g. "data.csv" with counter 4 gives "data[4].csv"; if the counter
            // fails, the result is "data[].csv".
            filename.append(FileCounter.getCurrentFileNumber().toString());
        } catch (IOException ex) {
            Logger.getLogger(SaveDatasetPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        filename.append("].");
        filename.append(FilenameUtils.getExtension(tempName));
        
        inFileName.setText(filename.toString());
        
        fileDescription = new JLabel("Description");
        description = new JTextArea(10,10);
        description.setLineWrap(true);
        
        scrollPane = new JScrollPane(description);
        if (parentPane.typeOfFile.equals("Dataset"))
            description.setText(parentPane.datasetFileShowing.getDescription());
        if (parentPane.typeOfFile.equals("ResultFile"))
            description.setText(parentPane.resultFileShowing.getDescription());
        
        /* specify that the user has to enter the file type from a drop down list */
        fileTypeList = new JComboBox(fileTypes);
        if (parentPane.typeOfFile.equals("Dataset"))
            fileTypeList.setSelectedItem(parentPane.datasetFileShowing.getFileType());
        if (parentPane.typeOfFile.equals("ResultFile"))
            fileTypeList.setSelectedItem(parentPane.resultFileShowing.getOriginalFileType());
        fileType = (String) fileTypeList.getSelectedItem();
        fileTypeList.addActionListener(this);
        
        
        delimiterComboBox = new JComboBox(delimitersAsString);
        delimiterComboBox.addActionListener(this);
        // The listener is already attached here, so this call also runs actionPerformed; the
        // assignment below keeps things consistent anyway.
        delimiterComboBox.setSelectedIndex(0);
        delimiter = delimiters[0];
        
        addFile = new JButton("Add");
        cancel = new JButton("Cancel");
        
        addFile.addActionListener(this);
        cancel.addActionListener(this);
        



        /* create the gui layout */
        
        layout.row().grid().add(fileName).add(inFileName);
        layout.row().grid().add(new JLabel("Delimiter")).add(delimiterComboBox);
        layout.row().grid().add(fileDescription).add(scrollPane);
        layout.row().grid().add(new JLabel("Dataset Type")).add(fileTypeList);
        layout.row().grid().add(addFile).add(cancel);
        
        
    }

    

   
    

    @Override
    public void actionPerformed(ActionEvent ae) {
   
        // Allows a single save per panel; after a successful add, validEntry is false and further
        // Add clicks do nothing.
        if (ae.getSource() == addFile && validEntry == true ) {
            try {
                
                DatasetFileType newFile = new DatasetFileType(inFileName.getText(), delimiter, description.getText(), fileType);

                DatasetFileManager.addArrayToList(newFile.getFilePath(),newFile.getDelimiter(), parentPane.getTableData(), newFile);
                
                description.setText(""); /* clear text box */
                inFileName.setText("");
                // Only reached when addArrayToList succeeds, so the user can retry after a
                // failure.
                validEntry = false;
            
            } catch (Exception ex) {
                Logger.getLogger(SaveDatasetPanel.class.getName()).log(Level.SEVERE, null, ex);
            } 
        }
        if (ae.getSource() == fileTypeList) {
            fileType = (String) fileTypeList.getSelectedItem();
        }
        // Guards against -1, which is what the combo reports when nothing is selected.
        if (ae.getSource() == delimiterComboBox && delimiterComboBox.getSelectedIndex() >= 0) {
            delimiter = delimiters[delimiterComboBox.getSelectedIndex()];
        }
        if (ae.getSource() == cancel) {
            dispose();
        }

    }

    public void run() {
        createAndShow();
        pack();
        setVisible(true);
    }  
}
