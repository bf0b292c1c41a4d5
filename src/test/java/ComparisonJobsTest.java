/*
 * Drives the comparison tool over one six-row dataset and two results built from it, then reads
 * back the results table, the graph and the PDF. Each result is registered together with an
 * analysis file that records a time to run of 5. The dataset has no analysis file, so its time
 * shows as 0.0. compare fills in the three file boxes and the checkboxes and returns the results
 * window. table then reads that window's labels and disposes it, so the next compare finds a new
 * one.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import WellaZa.MeasurementInfoTools.MeasurementInformation;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ComparisonJobsTest extends TestSupport {

    /**
     * Reassigned when a test reopens the tool, so compare and later lookups use the new window.
     */
    private Window pane;

    /** A result as Add Result leaves it: its analysis file holds a time to run. */
    private void addResult(int inDataset, String name, String... lines) throws Exception {
        // The description "from " plus the file name is what the PDF test later looks for.
        ResultFileType result = new ResultFileType(inDataset, name, ',', "from " + name);
        MeasurementInformation info = new MeasurementInformation(new int[] {0});
        info.addMeasure("Time To Run", 5f);
        // The analysis file is saved and registered, and its number set on the result, before the
        // result is added, so the registered result already points to it.
        AnalysisFileType analysis = new AnalysisFileType(name + "analysis.txt", result.getFileNum());
        info.saveFile(analysis.getFilePath());
        AnalysisFileManager.addFileToList(analysis);
        result.setAnalysisFileNumber(analysis.getFileNum());
        ResultFileManager.addFileToList(csv(name, lines), result);
    }

    @BeforeEach
    void openComparisonTool() throws Exception {
        DatasetFileType dataset = new DatasetFileType("people.csv", ',', "", "Relational");
        // Ages 34, 45 and 52 each appear twice; zip 4000 appears four times and 4001 twice.
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000", "34,4001", "45,4000", "45,4001", "52,4000", "52,4000"), dataset);
        addResult(dataset.getFileNum(), "people_k2.csv", "3*,4000", "3*,4001", "4*,4000", "4*,4001", "5*,4000", "5*,4000");
        // Every age is starred out in people_sup.csv, so all rows share the same first column.
        addResult(dataset.getFileNum(), "people_sup.csv", "*,4000", "*,4001", "*,4000", "*,4001", "*,4000", "*,4000");
        pane = openFromMain("Comparison Tool", "Comparison Tool");
    }

    /** Chooses the files, both measures and the QID columns, runs, and gives the results window. */
    private Window compare(int... inQIDs) throws Exception {
        onEdt(() -> {
            for (int i = 0; i < 3; i++) {
                // max(i, 1) gives index 1 in boxes 0 and 1 and index 2 in box 2: people.csv,
                // people_k2.csv and people_sup.csv, with index 0 being the blank entry.
                all(pane, JComboBox.class).get(i).setSelectedIndex(Math.max(i, 1));
            }
            List<JCheckBox> boxes = all(pane, JCheckBox.class);
            for (JCheckBox box : boxes) {
                // Boxes from index 2 on are the measures and are all ticked; boxes 0 and 1, the
                // two columns, are cleared before the chosen ones are ticked.
                box.setSelected(boxes.indexOf(box) >= 2);
            }
            for (int column : inQIDs) {
                boxes.get(column).setSelected(true);
            }
        });
        click(pane, "RUN");
        return window("Comparison Results");
    }

    /** The table's cells, row by row: a blank and the three file names, then a row for each measure. */
    private static List<String> table(Window results) throws Exception {
        List<String> cells = new ArrayList<>();
        // The labels come in grid order, four per row, so indexes 9 to 11 are the three utility
        // values.
        for (JLabel label : all(results, JLabel.class)) {
            cells.add(label.getText());
        }
        onEdt(() -> results.dispose());
        return cells;
    }

    @Test
    void runShowsMeasuresForTheChosenColumnsAndReportsMissingChoices() throws Exception {
        // Running with nothing chosen only shows the missing-values message.
        click(pane, "RUN");
        assertTrue(shows(pane, "Missing Values! please fill out form"));

        // The utility values equal the sum of squared group sizes, counting rows that are equal on
        // the chosen columns. Column 0 gives 2²+2²+2²=12 for the dataset and people_k2, and 6²=36
        // for people_sup. Both columns give 1+1+1+1+4=8, or 4²+2²=20 for people_sup. Column 1
        // alone gives 20 for all three files.
        assertEquals(Arrays.asList("", "people.csv", "people_k2.csv", "people_sup.csv",
                "Time To Run : ", "0.0", "5.0", "5.0", "Utility Measure : ", "8.0", "8.0", "20.0"), table(compare(0, 1)));
        assertEquals(Arrays.asList("12.0", "12.0", "36.0"), table(compare(0)).subList(9, 12));
        assertEquals(Arrays.asList("8.0", "8.0", "20.0"), table(compare(0, 1)).subList(9, 12));
        assertEquals(Arrays.asList("20.0", "20.0", "20.0"), table(compare(1)).subList(9, 12));
    }

    @Test
    void resultBoxesListOnlyTheChosenDatasetsResults() throws Exception {
        DatasetFileType other = new DatasetFileType("other.csv", ',', "", "Relational");
        DatasetFileManager.addFileToList(csv("other.csv", "1,2", "1,3"), other);
        addResult(other.getFileNum(), "other_a.csv", "*,2", "*,3");
        addResult(other.getFileNum(), "other_b.csv", "*,*", "*,*");
        onEdt(() -> pane.dispose());
        pane = openFromMain("Comparison Tool", "Comparison Tool");
        // Choosing other.csv must reload the result boxes with that dataset's own results only.
        onEdt(() -> all(pane, JComboBox.class).get(0).setSelectedItem("other.csv"));

        JComboBox<?> box = all(pane, JComboBox.class).get(1);
        // The box holds a blank, then the two results of other.csv; a count of 3 shows the people
        // results are left out.
        assertEquals(Arrays.asList("", "other_a.csv", "other_b.csv"), Arrays.asList(box.getItemAt(0), box.getItemAt(1), box.getItemAt(2)));
        assertEquals(3, box.getItemCount());
        onEdt(() -> {
            box.setSelectedIndex(1);
            all(pane, JComboBox.class).get(2).setSelectedIndex(2);
            all(pane, JCheckBox.class).get(2).setSelected(true);
        });
        click(pane, "RUN");
        assertEquals(Arrays.asList("", "other.csv", "other_a.csv", "other_b.csv"), table(window("Comparison Results")).subList(0, 4));
    }

    @Test
    void compareRebuildsAMissingAnalysisFile() throws Exception {
        ResultFileType result = ResultFileManager.getFile("people_sup.csv");
        // Only the analysis file on disk is deleted; its registry entry stays.
        new File(AnalysisFileManager.getAnalysisFile(result.getAnalysisFileNumber()).getFilePath()).delete();

        // The comparison still runs. people_sup's Time To Run now reads 0.0 while its utility
        // stays 36.0, so the rebuilt analysis holds no saved time.
        assertEquals(Arrays.asList("0.0", "5.0", "0.0", "Utility Measure : ", "12.0", "12.0", "36.0"), table(compare(0)).subList(5, 12));
    }

    @Test
    void showGraphDrawsABarForEachFileAndMeasure() throws Exception {
        Window results = compare(0);
        click(results, "Show Graph");

        CategoryDataset graph = first(window("Comparison Graph"), ChartPanel.class).getChart().getCategoryPlot().getDataset();
        // Rows are the files and columns are the measures, with the values held as floats.
        assertEquals(Arrays.asList("people.csv", "people_k2.csv", "people_sup.csv"), graph.getRowKeys());
        assertEquals(Arrays.asList("Time To Run", "Utility Measure"), graph.getColumnKeys());
        assertEquals(Arrays.asList(0f, 5f, 5f, 12f, 12f, 36f), Arrays.asList(graph.getValue(0, 0), graph.getValue(1, 0), graph.getValue(2, 0),
                graph.getValue(0, 1), graph.getValue(1, 1), graph.getValue(2, 1)));
    }

    @Test
    void saveToPdfWritesTheTableAndDescriptions() throws Exception {
        Window results = compare(0);
        File pdf = tmp.resolve("comparison.pdf").toFile();
        clickLater(results, "Save To PDF");
        // A path inside a folder that does not exist brings up a message, which must be dismissed
        // before the second save.
        choose(tmp.resolve("missing/comparison.pdf").toFile(), null, null);
        click(window("Message"), "OK");
        clickLater(results, "Save To PDF");
        choose(pdf, null, null);
        // An empty task on the event thread lets the work queued by the save finish before the
        // file is read.
        onEdt(() -> { });

        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        for (String expected : new String[] {"people_k2.csv", "Utility Measure", "36.0", "from people_sup.csv"}) {
            assertTrue(text.contains(expected), text);
        }
    }
}
