/*
 * Opens the CSV editor from the dataset and result managers, then checks what its table shows and
 * what saving writes. openEditor goes from the main window to the manager, selects the first list
 * entry, clicks the view button and waits for the CSV Editor window. Datasets and results are
 * registered directly through their managers before any window opens. row reads the first three
 * cells of a table row for comparison.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.DataSetTools.CSVTools.CSVTools;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class CSVEditorTest extends TestSupport {

    private Window openEditor(String manager, String title, String view) throws Exception {
        Window pane = openFromMain(manager, title);
        selectFirst(pane);
        click(pane, view);
        return window("CSV Editor");
    }

    /**
     * Reads only columns 0 to 2, so the table must be at least three columns wide.
     */
    private static List<Object> row(JTable table, int row) {
        return Arrays.asList(table.getValueAt(row, 0), table.getValueAt(row, 1), table.getValueAt(row, 2));
    }

    @Test
    void viewShowsTransactionalRowsPaddedSquare() throws Exception {
        // Space-delimited transactional rows holding three items and one item.
        DatasetFileManager.addFileToList(csv("baskets.csv", "bread milk eggs", "tea"), new DatasetFileType("baskets.csv", ' ', "", "Transactional"));
        // View/Edit Dataset is clicked once with no entry selected, before the editor is opened
        // through openEditor.
        click(openFromMain("Manage Datasets", "Dataset Manager"), "View/Edit Dataset");

        JTable table = first(openEditor("Manage Datasets", "Dataset Manager", "View/Edit Dataset"), JTable.class);

        // The longest row, with three items, sets the column count, and the one-item row is padded
        // with single-space cells.
        assertEquals(3, table.getColumnCount());
        assertEquals(Arrays.asList("bread", "milk", "eggs"), row(table, 0));
        assertEquals(Arrays.asList("tea", " ", " "), row(table, 1));
    }

    @Test
    void removedColumnIsLeftOutOfTheSavedDataset() throws Exception {
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000,flu", "45,4001,cold"), new DatasetFileType("people.csv", ',', "ages", "Relational"));
        Window editor = openEditor("Manage Datasets", "Dataset Manager", "View/Edit Dataset");

        // Index 1 chooses the second column, 4000 and 4001, for removal.
        onEdt(() -> first(editor, JComboBox.class).setSelectedIndex(1));
        click(editor, "remove column");
        assertEquals(2, first(editor, JTable.class).getColumnCount());
        click(editor, "Save");
        Window save = window("Save Dataset");
        // The suggested name inserts [1] before .csv, so people.csv gives people[1].csv.
        assertEquals("people[1].csv", first(save, JTextField.class).getText());
        click(save, "Add");

        DatasetFileType saved = DatasetFileManager.getDataset("people[1].csv");
        // The saved copy keeps the source's description and holds only the first and third
        // columns.
        assertEquals("ages", saved.getDescription());
        assertEquals(Arrays.asList(Arrays.asList("34", "flu"), Arrays.asList("45", "cold")),
                CSVTools.getCSVAsArray(saved.getFilePath(), saved.getDelimiter()));
    }

    @Test
    void savingUnderAListedNameIsRefused() throws Exception {
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000,flu"), new DatasetFileType("people.csv", ',', "", "Relational"));
        Window editor = openEditor("Manage Datasets", "Dataset Manager", "View/Edit Dataset");

        click(editor, "remove column");
        click(editor, "Save");
        Window save = window("Save Dataset");
        // Typing the name of the dataset that is already listed must be refused.
        onEdt(() -> first(save, JTextField.class).setText("people.csv"));
        click(save, "Add");

        // After the refusal there is still one dataset, its file still has all three columns, and
        // the save dialog stays open.
        assertEquals(1, DatasetFileManager.getDatasetFileList().size());
        assertEquals(Arrays.asList(Arrays.asList("34", "4000", "flu")),
                CSVTools.getCSVAsArray(DatasetFileManager.getDataset("people.csv").getFilePath(), ','));
        assertTrue(save.isShowing());
    }

    @Test
    void viewResultShowsRowsWithoutEditControls() throws Exception {
        DatasetFileType dataset = new DatasetFileType("people.csv", ',', "", "Relational");
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000,flu"), dataset);
        // The result refers to its dataset by that dataset's file number.
        ResultFileManager.addFileToList(csv("people_k.csv", "3*,400*,flu"), new ResultFileType(dataset.getFileNum(), "people_k.csv", ',', ""));

        Window editor = openEditor("Manage Results", "Result Manager", "View Result");

        assertEquals(Arrays.asList("3*", "400*", "flu"), row(first(editor, JTable.class), 0));
        // A result opens without a Save button in the editor.
        assertTrue(all(editor, AbstractButton.class).stream().noneMatch(b -> "Save".equals(b.getText())));
    }
}
