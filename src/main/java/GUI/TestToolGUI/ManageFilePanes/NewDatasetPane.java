/*
 * Collects one or more datasets from the user in a standalone window and registers each one with
 * DatasetFileManager. The constructor only stores the parent pane; run builds the form, packs it
 * and shows it, and must come first because actionPerformed uses the widgets and flags it creates.
 * Browse stores the chosen File and marks it as chosen, while the two combo boxes keep the
 * delimiter and dataset type fields current. Add turns those values and the description into a
 * DatasetFileType. After each successful add the form is cleared and the parent's list refreshed,
 * and the window stays open for the next dataset.
 */
package GUI.TestToolGUI.ManageFilePanes;

import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.FileExistsException;

import GUI.TestToolGUI.FileChooser.GUIFileChooser;
import GUI.TestToolGUI.ToolBar.Buttons.ManageDatasetButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.java.dev.designgridlayout.DesignGridLayout;

//Adds a new dataset to the software. Can add multiple datasets
public class NewDatasetPane extends JFrame
        implements ActionListener, Runnable {

    private JPanel panel;
    private final GUIFileChooser fc = new GUIFileChooser();
    private JLabel fileName;
    private JLabel fileDescription;
    private JTextField inFileName;
    private JTextArea description;
    private JScrollPane scrollPane;
    private JButton selectFile;
    private JButton addFile;
    private JButton cancel;
    private JComboBox fileTypeList;
    /**
     * Dataset type name as shown in fileTypeList; it is copied from the combo box whenever that
     * box fires an event.
     */
    private String fileType;
    /**
     * Set by a confirmed Browse and cleared after a successful add; Add does nothing while it is
     * false.
     */
    private Boolean fileChosen;
    private DesignGridLayout layout;
    private File file; //this contains the file to be added to the array
    /**
     * Parallel to delimitersAsString: combo index i selects delimiters[i], so "space" at index 1
     * gives ' '.
     */
    private final char[] delimiters = {',', ' '};
    private final String[] delimitersAsString = {"comma", "space"};
    private char delimiter;
    private JComboBox delimiterComboBox;
    ManageDatasetPane parentPane;
    private JLabel infoLabel;

    /**
     * Keeps the parent so a successful add can call its updateList; no widgets exist until run is
     * called.
     */
    public NewDatasetPane(ManageDatasetPane inParentPane) {
        parentPane = inParentPane;
    }

    private void createAndShow() {

        setTitle("Add Dataset");

        fileChosen = false;

        panel = new JPanel();
        layout = new DesignGridLayout(panel);

        addEntryBoxes();



        add(panel);

    }

    private void addEntryBoxes() {

        fileName = new JLabel("File Name");
        inFileName = new JTextField(20);
        inFileName.setEditable(false);
        selectFile = new JButton("Browse");
        selectFile.addActionListener(this);


        fileDescription = new JLabel("Description");
        description = new JTextArea(10, 10);
        description.setLineWrap(true);
        scrollPane = new JScrollPane(description);

        String[] fileTypes = {"Relational", "Transactional"};  
       fileTypeList = new JComboBox(fileTypes);
       fileTypeList.setSelectedIndex(0);
       // Seeded with the first entry so that an add made without touching the combo box still has
       // a type.
       fileType = fileTypes[0];
       fileTypeList.addActionListener(this);
       
       delimiterComboBox = new JComboBox (delimitersAsString);
       delimiterComboBox.addActionListener(this);
       delimiterComboBox.setSelectedIndex(0);
       // As with fileType, the delimiter starts as a comma to match the combo box's first entry.
       delimiter = delimiters[0];

        addFile = new JButton("Add");
        cancel = new JButton("Cancel");
        addFile.addActionListener(this);
        cancel.addActionListener(this);
        infoLabel = new JLabel("Please enter dataset details");

        
        
        layout.row().grid()
                .add(fileName)
                .add(inFileName)
                .add(selectFile);
        layout.row().grid()
                .add(new JLabel("Delimiter"))
                .add(delimiterComboBox);
        layout.row().grid()
                .add(fileDescription)
                .add(scrollPane);
         layout.row().grid()
                .add(new JLabel("Dataset Type"))
                .add(fileTypeList);
        layout.row().grid()
                .add(addFile)
                .add(cancel);
        layout.row().grid()
                .add(infoLabel);
        
    }

    public void actionPerformed(ActionEvent ae) {

        //if the select dataset button has been pressed an input dialog is shown enabling the user to select a file
        if (ae.getSource() == selectFile) {
            fc.setSelectionFilter(GUIFileChooser.DATASETFILTER);
            int returnVal = fc.showOpenDialog(fc.getFileChooserInstance());
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = fc.getSelectedFile();
                try {
                    // Only the name, not the path, is shown and later passed into DatasetFileType;
                    // the full File stays in the file field.
                    inFileName.setText(file.getName());
                    fileChosen = true;
                } catch (Exception ex) {
                    Logger.getLogger(ManageDatasetButton.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // Without a chosen file, an Add click passes through every check here and nothing is
        // reported.
        if (ae.getSource() == addFile && fileChosen) {
            try {
                DatasetFileType newFile = new DatasetFileType(inFileName.getText(),delimiter,description.getText(),fileType);
                        // Both the selected File and its metadata go to the manager, which may
                        // throw FileExistsException, whose message is then shown in infoLabel.
                        DatasetFileManager.addFileToList(file,newFile);
                // The form is reset only after the manager accepts the file, so on either
                // exception the entered values stay for another try.
                description.setText("");
                inFileName.setText("");
                fileChosen = false;
                parentPane.updateList();
            } catch (IOException ex) {
                Logger.getLogger(NewDatasetPane.class.getName()).log(Level.SEVERE, null, ex);
                infoLabel.setText(ex.getMessage());
                validate();
            }catch(FileExistsException e){
                infoLabel.setText(e.getMessage());
                validate();
            }
            
        }
        if(ae.getSource()== fileTypeList){
            fileType = (String) fileTypeList.getSelectedItem();
        }
        if(ae.getSource() == delimiterComboBox){
            delimiter = delimiters[delimiterComboBox.getSelectedIndex()];
        }
        // Cancel only hides and disposes this window; datasets already added stay registered.
        if (ae.getSource() == cancel) {
            this.setVisible(false);
            dispose();
        }
    }

    /**
     * Builds the UI, then pack sizes the frame to the grid rows added in addEntryBoxes before it
     * is shown.
     */
    public void run() {

        createAndShow();
        pack();
        this.setVisible(true);

    }
}
