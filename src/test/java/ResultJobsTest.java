/*
 * Checks the result manager's list, its Add Result form and result removal, using one dataset
 * added before each test. Results are either registered directly, with a CSV and a ResultFileType
 * naming that dataset's number, or added through the form. The form is checked step by step for
 * each missing choice.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import WellaZa.MeasurementInfoTools.MeasurementInformation;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResultJobsTest extends TestSupport {

    /**
     * Created fresh before each test; results refer to it by its file number.
     */
    private DatasetFileType dataset;

    @BeforeEach
    void addDataset() throws Exception {
        dataset = new DatasetFileType("people.csv", ',', "", "Relational");
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000"), dataset);
    }

    @Test
    void managerListsResultsWithTheirDataset() throws Exception {
        ResultFileManager.addFileToList(csv("people_k.csv", "3*,400*"), new ResultFileType(dataset.getFileNum(), "people_k.csv", ',', "k"));

        Window manager = openFromMain("Manage Results", "Result Manager");

        // The result's number 1 shows both in the list entry, labelled Dataset ID, and as its File
        // Number, followed by the original dataset's name.
        assertEquals("Dataset ID: 1   File Name: people_k.csv OriginalFile: people.csv", first(manager, JList.class).getModel().getElementAt(0));
        selectFirst(manager);
        assertEquals(Arrays.asList("File Number: 1", "File Name: people_k.csv", "Description: k"), info(manager));
    }

    @Test
    void addReportsMissingChoicesThenCopiesListsAndKeepsTimeToRun() throws Exception {
        File file = csv("people_k.csv", "3* 400*");
        Window manager = openFromMain("Manage Results", "Result Manager");
        click(manager, "Add Result");
        Window form = window("Add Result File");

        // The form checks in order: no file, then no original dataset, then no time to run, each
        // with its own message.
        click(form, "Add");
        assertTrue(shows(form, "Please Select A File To Import"));
        clickLater(form, "Browse");
        choose(file, "a.csv", "a.txt");
        click(form, "Add");
        assertTrue(shows(form, "Please Select Original File"));

        onEdt(() -> {
            // The space option stores ' ' as the delimiter.
            all(form, JComboBox.class).get(0).setSelectedItem("space");
            all(form, JComboBox.class).get(1).setSelectedItem("people.csv");
            first(form, JTextArea.class).setText("k");
        });
        click(form, "Add");
        assertTrue(shows(form, "Please Enter The Time To Run In ms"));
        // Nothing is registered until a time to run has been entered.
        assertTrue(ResultFileManager.getResultFileList().isEmpty());
        // Text field 1 takes the time in ms; 12 is stored as Time To Run in the analysis file.
        onEdt(() -> all(form, JTextField.class).get(1).setText("12"));
        click(form, "Add");

        ResultFileType result = ResultFileManager.getFile("people_k.csv");
        assertEquals(' ', result.getDelimiter());
        assertEquals(dataset.getFileNum(), result.getOriginalDatasetNumber());
        assertTrue(FileUtils.contentEquals(file, new File(result.getFilePath())));
        MeasurementInformation info = new MeasurementInformation(new int[0]);
        info.readMeasures(AnalysisFileManager.getAnalysisFile(result.getAnalysisFileNumber()).getFilePath());
        assertEquals(12f, info.getMeasure("Time To Run"));
        assertEquals(1, first(manager, JList.class).getModel().getSize());
    }

    @Test
    void removeDeletesEntryFileAndAnalysisFile() throws Exception {
        ResultFileType result = new ResultFileType(dataset.getFileNum(), "people_k.csv", ',', "");
        // The analysis file is written, registered and linked before the result is added, so
        // removal has both an entry and a file to delete.
        AnalysisFileType analysis = new AnalysisFileType("people_kanalysis.txt", result.getFileNum());
        FileUtils.writeStringToFile(new File(analysis.getFilePath()), "{}", "UTF-8");
        AnalysisFileManager.addFileToList(analysis);
        result.setAnalysisFileNumber(analysis.getFileNum());
        ResultFileManager.addFileToList(csv("people_k.csv", "3*,400*"), result);

        Window manager = openFromMain("Manage Results", "Result Manager");
        selectFirst(manager);
        click(manager, "Remove Result");

        // Removal clears the list entry, the result file, the analysis file and the analysis
        // entry.
        assertTrue(ResultFileManager.getResultFileList().isEmpty());
        assertFalse(new File(result.getFilePath()).exists());
        assertFalse(new File(analysis.getFilePath()).exists());
        assertNull(AnalysisFileManager.getAnalysisFile(analysis.getFileNum()));
    }
}
