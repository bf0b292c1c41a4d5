/*
 * Builds a window where the user picks an original dataset, two result files made from it, QID
 * columns and measures, then starts a comparison. Choosing a dataset fills the first result box
 * and rebuilds the measure checkboxes for the dataset's type. For relational datasets it also
 * reads the CSV to make one QID checkbox per column. Choosing the first result fills the second
 * box. The run button, once validEntry passes, runs two CalculateComparisonMeasures on a
 * background thread that share a latch of two, then queues a DisplayComparisonResults on the event
 * thread. The constructor only installs the close handler, so run() must build the controls before
 * any event arrives.
 */
package GUI.TestToolGUI.ComparisonPane;

import FileManagement.DataSetTools.CSVTools.CSVTools;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;

import WellaZa.MeasurementInfoTools.CalculateComparisonMeasures;
import WellaZa.MeasurementInfoTools.ListOfMeasures;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.java.dev.designgridlayout.DesignGridLayout;

public class ComparisonPane extends JFrame implements ActionListener, Runnable {

    /**
     * Made visible again when this window is closed.
     */
    private JFrame parentPane;
    private DesignGridLayout layout;
    private JComboBox selectDatasetBox;
    private JComboBox selectResultBox1;
    private JComboBox selectResultBox2;
    private ArrayList<JComboBox> selectResultSet;
    /**
     * Loaded in initialize. Dataset box entry n maps to entry n-1 here, because box entry 0 counts
     * as no selection.
     */
    private ArrayList<DatasetFileType> fileList;
    private JList resultList1;
    private JList resultList2;
    private JList selectedResultList;
    /**
     * File number of the chosen dataset, used to list its results and passed to both calculators
     * and the display.
     */
    private int originalDatasetNumber;
    private JScrollPane scrollPane;
    private JScrollPane measureScrollPane;
    private JPanel QIDPanel;
    private JPanel measurePanel;
    private DefaultComboBoxModel resultList1Model;
    private DefaultComboBoxModel resultList2Model;
    private String temp1[];
    private String temp2[];
    /**
     * File numbers of the chosen results. They change only on a valid selection and otherwise keep
     * their earlier values.
     */
    private int resultFile1;
    private int resultFile2;
    private JLabel QIDChoice;
    private JLabel measureChoice;
    /**
     * Box i stands for column i counted from zero, while its label shows i+1.
     */
    private JCheckBox QIDCheckBox[];
    /**
     * Parallel to listOfMeasures: box i ticks the measure at index i.
     */
    private JCheckBox measureCheckBox[];
    private JButton runButton;
    /**
     * fileList index of the chosen dataset, read again when RUN is pressed.
     */
    private int selectedFileNumber;
    private ArrayList<String> listOfMeasures;
    private JLabel infoLabel;

    /**
     * Constructs the Panel to choose to compare files.
     * @param parentPane The parent pane. 
     */
    public ComparisonPane(final JFrame parentPane) {

        setTitle("Comparison Tool");
        this.parentPane = parentPane;
        // Closing only hides this frame, the JFrame default, and brings the parent window back.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                parentPane.setVisible(true);
            }
        });
    }

    /**
     * Sets the QID Panel with a list of checkboxes for each column.
     * @param noOfColumns number of columns to make checkboxes for.
     */
    private void setQIDPanel(int noOfColumns) {

        // Clears the previous dataset's checkboxes so that choosing again replaces them instead of
        // adding more.
        QIDPanel.removeAll();
        // Zero rows means any number of rows, with four cells each, so two label/checkbox pairs
        // per row; 5 columns give 10 cells in 3 rows.
        QIDPanel.setLayout(new GridLayout(0, 4));
        QIDCheckBox = new JCheckBox[noOfColumns];

        for (int i = 0; i < noOfColumns; i++) {
            JCheckBox temp = new JCheckBox();
            QIDCheckBox[i] = temp;
            QIDPanel.add(new JLabel(" column " + (i + 1)));
            QIDPanel.add(QIDCheckBox[i]);
        }
        QIDPanel.validate();
        // Packing resizes the window to fit the new number of checkboxes.
        this.pack();
        this.validate();
    }

    /**
     * Sets the Measurement panel with the available measures.
     * @param inType Specifies whether the measures should be general or Relational or Transactional
     */ 
    private void setAvailableMeasures(String inType) {

        // General measures are always offered, and relational or transactional ones are appended.
        // Any other type string gets only the general ones.
        listOfMeasures = ListOfMeasures.getGeneralMeasures();
        if (inType.equals("Relational")) {
            ArrayList<String> temp = ListOfMeasures.getRelationalMeasures();
            listOfMeasures.addAll(temp);
        }
        if (inType.equals("Transactional")) {
            ArrayList<String> temp = ListOfMeasures.getTransactionalMeasures();
            listOfMeasures.addAll(temp);

        }

        measurePanel.removeAll();
        measurePanel.setLayout(new GridLayout(0, 4));
        // Index order must match listOfMeasures, because getMeasureList maps a ticked box back by
        // its index.
        measureCheckBox = new JCheckBox[listOfMeasures.size()];

        for (int i = 0; i < listOfMeasures.size(); i++) {
            JCheckBox temp = new JCheckBox();
            measureCheckBox[i] = temp;
            measurePanel.add(new JLabel(listOfMeasures.get(i)));
            measurePanel.add(measureCheckBox[i]);
        }
        measurePanel.validate();
        this.pack();
        this.validate();
    }

    /**
     * Initalizes the GUI.
     */
    private void initialize() {

        // Rows are laid out top to bottom in the order they are added at the end of this method.
        layout = new DesignGridLayout(this);
        fileList = DatasetFileManager.getDatasetFileList();

        JLabel datasetChoice = new JLabel("Select Dataset");
        // Entry 0 of this box is treated as no dataset by every index check in actionPerformed.
        selectDatasetBox = new JComboBox(DatasetFileManager.getFileNameAsArray());
        selectDatasetBox.addActionListener(this);

        JLabel resultChoice1 = new JLabel("Select Result File 1 To Compare");
        selectResultBox1 = new JComboBox();
        // The result boxes stay disabled until a dataset, or for box 2 a first result, has been
        // chosen.
        selectResultBox1.setEnabled(false);
        // All three boxes and the run button share this listener, and actionPerformed tells them
        // apart by event source.
        selectResultBox1.addActionListener(this);

        JLabel resultChoice2 = new JLabel("Select Result File 2 To Compare");
        selectResultBox2 = new JComboBox();
        selectResultBox2.setEnabled(false);
        selectResultBox2.addActionListener(this);

        QIDChoice = new JLabel("Select QID's");
        QIDPanel = new JPanel();
        scrollPane = new JScrollPane(QIDPanel);
        QIDPanel.setSize(100, 1);
        // Hidden until a relational dataset is chosen.
        QIDChoice.setVisible(false);

        measureChoice = new JLabel("Select Measures");
        measurePanel = new JPanel();
        measureScrollPane = new JScrollPane(measurePanel);
        measurePanel.setSize(100, 1);

        runButton = new JButton("RUN");
        runButton.addActionListener(this);

        infoLabel = new JLabel ("Select Files");


        layout.row().grid().add(datasetChoice).add(selectDatasetBox);
        layout.row().grid().add(resultChoice1).add(selectResultBox1);
        layout.row().grid().add(resultChoice2).add(selectResultBox2);
        layout.row().grid().add(QIDChoice);
        layout.row().grid().add(scrollPane);
        layout.row().grid().add(measureChoice);
        layout.row().grid().add(measureScrollPane);
        layout.row().grid().add(runButton);
        layout.row().grid().add(infoLabel);
    }

    /**
     * Handles the GUI events.
     * @param ae ActionEvent to handle.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {

        // Each branch tests the source, so one event runs at most one of the four branches.
        if (ae.getSource() == selectDatasetBox) {

            if (selectDatasetBox.getSelectedIndex() > 0) {
                // Example: box index 3 reads fileList entry 2 and takes its file number.
                originalDatasetNumber = fileList.get(selectDatasetBox.getSelectedIndex() - 1).getFileNum();
                temp1 = ResultFileManager.getFilesFromOriginalDatasetAsArray(originalDatasetNumber);

                // A new model replaces the whole list of box 1 each time a dataset is chosen.
                resultList1Model = new DefaultComboBoxModel(temp1);
                resultList1 = new JList(resultList1Model);
                selectResultBox1.setModel(resultList1Model);
                selectResultBox1.setEnabled(true);
                selectResultBox1.validate();

                selectedFileNumber = selectDatasetBox.getSelectedIndex() - 1;

                // Relational datasets get their extra measures and a QID checkbox per column. The
                // column count is the size of the CSV's first row, so the file needs at least one
                // row.
                if (fileList.get(selectedFileNumber).getFileType().equals("Relational")) {

                    setAvailableMeasures("Relational");
                    QIDChoice.setVisible(true);
                    ArrayList<ArrayList<String>> tempArray = CSVTools.getCSVAsArray(fileList.get(selectedFileNumber).getFilePath(),
                            fileList.get(selectedFileNumber).getDelimiter());
                    setQIDPanel(tempArray.get(0).size());

                }

                // Transactional datasets have no QID choice, so the panel is emptied and its
                // heading hidden.
                if (fileList.get(selectedFileNumber).getFileType().equals("Transactional")) {
                    setAvailableMeasures("Transactional");

                    QIDChoice.setVisible(false);
                    QIDPanel.removeAll();
                    this.pack();
                    QIDPanel.validate();
                    scrollPane.validate();
                    this.validate();
                }

            }
        }

        if (ae.getSource() == selectResultBox1) {

            if (selectDatasetBox.getSelectedIndex() > 0) {
                if (selectResultBox1.getSelectedIndex() > 0) {
                    temp2 = ResultFileManager.getFilesFromOriginalDatasetAsArray(originalDatasetNumber);
                    // Blanking the entry at box 1's index keeps both boxes' items at the same
                    // indices, which the index comparisons in the box 2 branch and validEntry
                    // depend on. Example: if box 1 is at index 2, box 2 shows an empty entry at
                    // index 2.
                    temp2[selectResultBox1.getSelectedIndex()] = "";
                    resultList2Model = new DefaultComboBoxModel(temp2);
                    resultList2 = new JList(resultList2Model);
                    selectResultBox2.setModel(resultList2Model);
                    selectResultBox2.setEnabled(true);
                    selectResultBox2.validate();

                    // The box holds only this dataset's results, so the file is looked up by its name.
                    resultFile1 = ResultFileManager.getFile(selectResultBox1.getSelectedItem().toString()).getFileNum();
                }
            }
        }

        if (ae.getSource() == selectResultBox2) {

            // resultFile2 is set only for a non-zero index that differs from box 1's. Otherwise it
            // keeps its last value.
            if (selectResultBox2.getSelectedIndex() > 0) {
                if (selectResultBox2.getSelectedIndex() != selectResultBox1.getSelectedIndex()) {
                    resultFile2 = ResultFileManager.getFile(selectResultBox2.getSelectedItem().toString()).getFileNum();
                   
                }
            }
        }

        if (ae.getSource() == runButton) {

            // On failure validEntry has already written the warning to infoLabel.
            if (validEntry()) {
                if (fileList.get(selectedFileNumber).getFileType().equals("Relational")) {
                    // Zero-based column indices of the ticked QID boxes.
                    int QIDs[] = (getQIDsSelected());
                    ArrayList<String> measures = getMeasureList();
                    // One count for each of the two calculators. The background thread awaits it
                    // before queuing the display.
                    CountDownLatch waitForThreadLatch = new CountDownLatch(2);
                    CalculateComparisonMeasures calculate = new CalculateComparisonMeasures(resultFile1, originalDatasetNumber, measures, QIDs, waitForThreadLatch);
                    CalculateComparisonMeasures calculate2 = new CalculateComparisonMeasures(resultFile2, originalDatasetNumber, measures, QIDs, waitForThreadLatch);
                    // Constructing the display only stores these values; its file reads and window
                    // happen in its run().
                    DisplayComparisonResults display = new DisplayComparisonResults(originalDatasetNumber, resultFile1, resultFile2, measures, QIDs);
                    
                    // Both calculations run in order on one background thread, so the window stays
                    // responsive and the label texts set in between are painted.
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                    try {
                    calculate.run();
                    infoLabel.setText("Running first comparison....");
                    ComparisonPane.this.validate();
                    calculate2.run();
                    infoLabel.setText("Running second comparison...");
                    ComparisonPane.this.validate();
                    // Blocks until the latch reaches zero. If interrupted, control jumps to the
                    // catch and no results window is queued.
                    waitForThreadLatch.await();
                    
                    // The result window is built later on the event thread.
                    SwingUtilities.invokeLater(display);
                    infoLabel.setText("Diplaying results....");
                    ComparisonPane.this.validate();
                    infoLabel.setText("Run Another Comaprison?");
                    ComparisonPane.this.validate();
                    } catch (InterruptedException ex){
                        
                    }
                    }
                    }).start();
                    
                }
            }
        }
    }
   

    /**
     * Gets the QIDS that have been selected.
     * @return List of QID numbers as an array of integers
     */
    private int[] getQIDsSelected() {

        // Collects the indices of ticked boxes in ascending order. With none ticked it returns an
        // empty array. Example: boxes 0 and 2 ticked give {0, 2}, shown as columns 1 and 3.
        ArrayList<Integer> tempArray = new ArrayList<Integer>();

        for (int i = 0; i < QIDCheckBox.length; i++) {
            if (QIDCheckBox[i].isSelected()) {
                tempArray.add(i);
            }
        }

        int[] ret = new int[tempArray.size()];
        Iterator<Integer> iterator = tempArray.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next().intValue();
        }
        return ret;

    }

    /**
     * Gets the measurelist that the user has selected.
     * @return Arraylist of measures in the form of Strings.
     */ 
    private ArrayList<String> getMeasureList() {

        // Measures come back in listOfMeasures order, whatever order they were ticked in.
        ArrayList<String> temp = new ArrayList<String>();

        for (int i = 0; i < measureCheckBox.length; i++) {

            if (measureCheckBox[i].isSelected()) {
                temp.add(listOfMeasures.get(i));
            }
        }

        return temp;

    }

    /**
     * Ensures that the user has selected all required fields.
     * @return true if all fields have an entry.
     */
    private boolean validEntry() {

        // Checks in order: a dataset, result 1, result 2, two different result indices, then at
        // least one measure.
        if (selectDatasetBox.getSelectedIndex() > 0) {
            if (selectResultBox1.getSelectedIndex() > 0) {
                if (selectResultBox2.getSelectedIndex() > 0) {
                    if (selectResultBox1.getSelectedIndex() != selectResultBox2.getSelectedIndex()) {
                        ArrayList<String> tempMeasures = new ArrayList<String>(getMeasureList());
                        if (!tempMeasures.isEmpty()) {
                            int[] temp = getQIDsSelected();
                            if (temp != null) {
                                return true;
                            }
                        }
                    }
                }
            }

        }
        
        // Reached whenever any check fails.
        infoLabel.setText("Missing Values! please fill out form");
        return false;

    }

    /**
     * Initalizes and displays ComparisonPane.
     */
    @Override
    public void run() {
        // Controls must exist before packing so the window is sized to them.
        initialize();
        this.pack();
        setVisible(true);
    }
}
