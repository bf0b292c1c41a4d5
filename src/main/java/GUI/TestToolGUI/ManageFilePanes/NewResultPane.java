/*
 * Registers a single result file in a standalone window, linking it to a dataset picked from a
 * combo box and to a new analysis file that holds the entered run time. run builds the form and
 * must come before any events, since actionPerformed reads the widgets and flags created there.
 * Browse stores the File, and the original-dataset combo box keeps originalFileNum in step with
 * its selection. Add builds a ResultFileType and writes a MeasurementInformation to a derived
 * analysis file. It then registers the analysis and the result with their managers before
 * refreshing the parent list.
 */
package GUI.TestToolGUI.ManageFilePanes;

import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import GUI.TestToolGUI.FileChooser.GUIFileChooser;

import WellaZa.MeasurementInfoTools.MeasurementInformation;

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

import org.apache.commons.io.FilenameUtils;

/**
 * This class provides a GUI to add results.
 *
 * Results are essentially algorithm outputs. They do not need to be outputs
 * of an algorithm used by the tool but a record of the app, the output of the
 * app and the original dataset used as input must be known
 * 
 * Currently only one result can be added at a time.
 *
 */
public class NewResultPane extends JFrame
        implements ActionListener, Runnable {

    private JPanel panel;
    private final GUIFileChooser fc = new GUIFileChooser();
    private JLabel fileName;
    private JLabel fileDescription;
    private JLabel infoBar;
    private JLabel timeToRunLabel;
    private JTextField inFileName;
    private JTextField timeToRun;
    private JTextArea description;
    private JScrollPane scrollPane;
    private JButton selectFile;
    private JButton addFile;
    private JButton cancel;
    private JComboBox originalFileList;
    /**
     * File number of the selected dataset, or null while the first, non-dataset entry of
     * originalFileList is selected.
     */
    private Integer originalFileNum = null;
    private Boolean fileChosen;
    private Boolean originalFileChosen;
    private DesignGridLayout layout;
    private File file; //this contains the file to be added to the array
    /**
     * Parallel to delimitersAsString, so combo index 1 ("space") yields ' '.
     */
    private final char[] delimiters = {',', ' '};
    private final String[] delimitersAsString = {"comma", "space"};
    private char delimiter;
    private JComboBox delimiterComboBox;
    private ManageResultPane parentPane;

    public NewResultPane(ManageResultPane inParentPane) {
        parentPane = inParentPane;
    }

    private void createAndShow() {

        setTitle("Add Result File");

        fileChosen = false;
        originalFileChosen = false;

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
        addFile = new JButton("Add");
        cancel = new JButton("Cancel");
        selectFile.addActionListener(this);
        addFile.addActionListener(this);
        cancel.addActionListener(this);

        fileDescription = new JLabel("Description");
        description = new JTextArea(10, 10);
        description.setLineWrap(true);
        scrollPane = new JScrollPane(description);

        delimiterComboBox = new JComboBox(delimitersAsString);
        delimiterComboBox.addActionListener(this);
        delimiterComboBox.setSelectedIndex(0);
        delimiter = delimiters[0];

        // The manager's name array has a leading entry that is not a dataset, so combo index i
        // matches dataset list index i - 1.
        originalFileList = new JComboBox(DatasetFileManager.getFileNameAsArray());
        originalFileList.setSelectedIndex(0);
        // The listener is attached only after the initial selection, so originalFileNum is set
        // here to match index 0.
        originalFileNum = null;
        originalFileList.addActionListener(this);
        infoBar = new JLabel();
        timeToRunLabel = new JLabel("Enter time it took to run Algorithm (ms)");
        // Free text; it is parsed as a Float only when Add is pressed.
        timeToRun = new JTextField(20);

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
                .add(new JLabel("Select original file"))
                .add(originalFileList);
        layout.row().grid()
                .add(timeToRunLabel)
                .add(timeToRun);
        layout.row().grid()
                .add(addFile)
                .add(cancel);
        layout.row().grid()
                .add(infoBar);
    }

    public void actionPerformed(ActionEvent ae) {

        //if the select file button has been pressed an input dialog is shown enabling the user to select a file
        if (ae.getSource() == selectFile) {
            fc.setSelectionFilter(GUIFileChooser.DATASETFILTER);
            int returnVal = fc.showOpenDialog(fc.getFileChooserInstance());
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = fc.getSelectedFile();
                inFileName.setText(file.getName());
                fileChosen = true;
            }
        }
        // All three conditions must hold; a click with index 0 still selected or with no file
        // chosen goes straight to the message checks below.
        if (ae.getSource() == addFile && fileChosen && originalFileList.getSelectedIndex() != 0) {
            try {
                // The combo listener has set originalFileNum for the non-zero index checked above.
                ResultFileType newFile = new ResultFileType(originalFileNum, inFileName.getText(), delimiter, description.getText());
                //hard coded measurement parameters
                int temp[] = new int[1];
                temp[0] = 0;
                // The measurement is built from an int array holding a single zero, before the run
                // time is added as its one measure.
                MeasurementInformation info = new MeasurementInformation(temp);
                //Currently only one measure field can be added from the results pane.
                //The time to run entered by the user is added as a hard coded measure
                info.addMeasure("Time To Run", new Float(timeToRun.getText()));
                // The analysis name is the result name without its extension plus a suffix; for
                // example, out.csv becomes outanalysis.txt.
                String filename = FilenameUtils.removeExtension(newFile.getFileName()) + "analysis.txt";
                AnalysisFileType infoFile = new AnalysisFileType(filename, newFile.getFileNum());
                // Links the pair both ways: the analysis file records the result's number and the
                // result records the analysis number.
                newFile.setAnalysisFileNumber(infoFile.getFileNum());
                // Nothing is listed when the analysis file could not be saved.
                info.saveFile(infoFile.getFilePath());
                AnalysisFileManager.addFileToList(infoFile);

                ResultFileManager.addFileToList(file, newFile);
                // Only the name and description are cleared afterwards; the dataset selection,
                // delimiter and time stay for the next result.
                description.setText("");
                inFileName.setText("");
                fileChosen = false;
                parentPane.updateList();
            } catch (IOException ex) {
                // An IOException is only logged; the info bar is left unchanged.
                Logger.getLogger(NewDatasetPane.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NumberFormatException ex) {
                infoBar.setText("Please Enter The Time To Run In ms");
            }
        } if (ae.getSource() == addFile && originalFileNum == null) {
            infoBar.setText("Please Select Original File");
        } if (ae.getSource() == addFile && !fileChosen) {
            infoBar.setText("Please Select A File To Import");
        } if (ae.getSource() == originalFileList) {
            int i = originalFileList.getSelectedIndex();
            //the first entry of the list is not a dataset
            if (i > 0) {
                // For example, selecting combo index 3 reads element 2 of the dataset list and
                // stores its file number.
                originalFileNum = ((DatasetFileType) DatasetFileManager.getDatasetFileList().get(i - 1)).getFileNum();
            } else {
                originalFileNum = null;
            }
        }
        if (ae.getSource() == delimiterComboBox) {
            delimiter = delimiters[delimiterComboBox.getSelectedIndex()];
        }
        // Cancel hides and disposes the window without touching anything already registered.
        if (ae.getSource() == cancel) {
            this.setVisible(false);
            dispose();
        }
    }

    /**
     * Builds the form, then pack sizes the frame to its rows before it is shown.
     */
    public void run() {

        createAndShow();
        pack();
        this.setVisible(true);

    }
}
