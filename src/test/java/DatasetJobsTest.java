/*
 * Checks that the dataset manager adds datasets through its form and removes them along with their
 * analysis files. addThroughForm picks the file, a description, the space delimiter and the
 * Transactional type, then clicks Add. The removal tests register a dataset and an analysis file
 * directly and link them with updateFile before the manager opens.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class DatasetJobsTest extends TestSupport {

    private void addThroughForm(Window manager, File file) throws Exception {
        click(manager, "Add Dataset");
        Window form = window("Add Dataset");
        clickLater(form, "Browse");
        choose(file, "a.csv", "a.txt");
        onEdt(() -> {
            first(form, JTextArea.class).setText("baskets");
            // Index 1 of the delimiter box gives a space, as the stored delimiter shows.
            all(form, JComboBox.class).get(0).setSelectedIndex(1);
            all(form, JComboBox.class).get(1).setSelectedItem("Transactional");
        });
        click(form, "Add");
    }

    @Test
    void addCopiesAndListsTheDatasetAndRefusesTheSameNameAgain() throws Exception {
        File file = csv("baskets.csv", "bread milk", "eggs");
        Window manager = openFromMain("Manage Datasets", "Dataset Manager");

        addThroughForm(manager, file);
        DatasetFileType added = DatasetFileManager.getDataset("baskets.csv");
        // The first dataset registered gets number 0.
        assertEquals(0, added.getFileNum());
        assertEquals(' ', added.getDelimiter());
        assertEquals("baskets", added.getDescription());
        assertEquals("Transactional", added.getFileType());
        // The registered file has the same content as the chosen one.
        assertTrue(FileUtils.contentEquals(file, new File(added.getFilePath())));
        selectFirst(manager);
        assertEquals("File Name: baskets.csv", info(manager).get(1));

        // Adding the same file again is refused: there is still one dataset, and the form shows
        // File Exists Already!.
        addThroughForm(manager, file);
        assertEquals(1, DatasetFileManager.getDatasetFileList().size());
        assertTrue(shows(window("Add Dataset"), "File Exists Already!"));
    }

    @Test
    void removeDeletesEntryFileAndAnalysisFile() throws Exception {
        DatasetFileType dataset = new DatasetFileType("people.csv", ',', "ages", "Relational");
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000"), dataset);
        AnalysisFileType analysis = new AnalysisFileType("peopleanalysis.txt", dataset.getFileNum());
        // Writing the analysis file gives removal a real file to delete.
        FileUtils.writeStringToFile(new File(analysis.getFilePath()), "{}", "UTF-8");
        AnalysisFileManager.addFileToList(analysis);
        dataset.setAnalysisFileNumber(analysis.getFileNum());
        // updateFile stores the link set on the local object in the registered entry.
        DatasetFileManager.updateFile(dataset);

        Window manager = openFromMain("Manage Datasets", "Dataset Manager");
        selectFirst(manager);
        click(manager, "Remove Dataset");

        assertTrue(DatasetFileManager.getDatasetFileList().isEmpty());
        assertFalse(new File(dataset.getFilePath()).exists());
        assertFalse(new File(analysis.getFilePath()).exists());
        assertNull(AnalysisFileManager.getAnalysisFile(analysis.getFileNum()));
    }

    @Test
    void removeDropsTheEntryWhoseFilesAreAlreadyGone() throws Exception {
        DatasetFileType dataset = new DatasetFileType("people.csv", ',', "ages", "Relational");
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000"), dataset);
        AnalysisFileType analysis = new AnalysisFileType("peopleanalysis.txt", dataset.getFileNum());
        AnalysisFileManager.addFileToList(analysis);
        dataset.setAnalysisFileNumber(analysis.getFileNum());
        DatasetFileManager.updateFile(dataset);
        // The dataset file is deleted and the analysis file was never written, so removal finds
        // its files already gone.
        new File(dataset.getFilePath()).delete();

        Window manager = openFromMain("Manage Datasets", "Dataset Manager");
        selectFirst(manager);
        click(manager, "Remove Dataset");

        // Removal still drops both the dataset entry and the analysis entry.
        assertTrue(DatasetFileManager.getDatasetFileList().isEmpty());
        assertNull(AnalysisFileManager.getAnalysisFile(analysis.getFileNum()));
    }
}
