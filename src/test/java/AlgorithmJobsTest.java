/*
 * Drives the algorithm manager through its windows, using a JAR built at test time from the
 * compiled CopyAlgorithm class. Helpers either register an algorithm directly through
 * AlgorithmFileManager or fill in the Add Algorithm form. Each test then checks both the manager's
 * list and what ends up in the algorithm folder. The run test starts that JAR on a registered
 * dataset, then waits for its printed output and for the result it registers. It therefore relies
 * on CopyAlgorithm reading input path, output path and one parameter, in that order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.FileTools.AlgorithmFileManager;
import FileManagement.FileTools.AlgorithmFileType;
import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.FileLocations;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import GUI.TestToolGUI.AlgorithmRunPane.RunAlgorithmPane;

import WellaZa.MeasurementInfoTools.MeasurementInformation;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class AlgorithmJobsTest extends TestSupport {

    /** A JAR whose Main-Class is CopyAlgorithm from the test classes. */
    private File jar(String name) throws Exception {
        // The JAR is written into the temporary folder under the name given, so the name the form
        // later shows comes from here.
        File file = tmp.resolve(name).toFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Main-Class must match the entry name written below, CopyAlgorithm at the JAR root with
        // no package, or the JAR has no class to start.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "CopyAlgorithm");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
            out.putNextEntry(new JarEntry("CopyAlgorithm.class"));
            // The bytes come from the compiled test class on the classpath, so the JAR always
            // holds the current CopyAlgorithm.
            out.write(Files.readAllBytes(Paths.get(CopyAlgorithm.class.getResource("CopyAlgorithm.class").toURI())));
        }
        return file;
    }

    /**
     * Registers the copy algorithm without the GUI. There are three parameters, each a two-item
     * list of type then description, matching the count 3 given to AlgorithmFileType and the three
     * arguments CopyAlgorithm reads. The directory may be null, as the list and run tests pass it.
     */
    private AlgorithmFileType addCopyAlgorithm(File directory) throws Exception {
        ArrayList<ArrayList<String>> parameters = new ArrayList<>();
        for (String description : new String[] {"Input File", "Output File", "k"}) {
            parameters.add(new ArrayList<>(Arrays.asList("String", description)));
        }
        AlgorithmFileType algorithm = new AlgorithmFileType("copy.jar", "copies", "Relational", 3, parameters);
        AlgorithmFileManager.addFileToList(jar("copy.jar"), directory, algorithm);
        return algorithm;
    }

    /**
     * Fills in the Add Algorithm form as a user would, and skips the second Browse when the
     * directory is null.
     */
    private void addThroughForm(Window manager, File jar, File directory) throws Exception {
        click(manager, "Add Algorithm");
        Window form = window("Add ALgorithm");
        clickLater(form, "Browse");
        choose(jar, "a.jar", "a.csv");
        if (directory != null) {
            // The form has two Browse buttons; skip(1) takes the second one, used for the
            // directory. It is clicked through invokeLater so the test thread stays free to answer
            // the chooser while it is open.
            JButton browse = all(form, JButton.class).stream().filter(b -> "Browse".equals(b.getText())).skip(1).findFirst().get();
            SwingUtilities.invokeLater(browse::doClick);
            choose(directory, null, null);
        }
        onEdt(() -> {
            first(form, JTextArea.class).setText("copies");
            // The second combo box holds the parameter count; selecting 3 gives the form three
            // parameter rows.
            all(form, JComboBox.class).get(1).setSelectedItem(3);
        });
        click(form, "Enter Parameter Description");
        Window entry = window("");
        onEdt(() -> {
            // With two text fields per parameter row, indexes 4 and 5 are the third row's type and
            // description. The add test reads them back as parameter index 2, equal to String and
            // k.
            all(entry, JTextField.class).get(4).setText("String");
            all(entry, JTextField.class).get(5).setText("k");
        });
        click(entry, "DONE");
        click(form, "Add");
    }

    @Test
    void managerListsAlgorithmsAndShowsSelection() throws Exception {
        addCopyAlgorithm(null);

        Window manager = openFromMain("Algorithm Manager", "Algorithm Manager");

        // The first algorithm registered gets ID 0, shown in its list entry and again as its
        // number in the details once selected.
        assertEquals("Algorithm ID: 0   Algorithm Name: copy.jar", first(manager, JList.class).getModel().getElementAt(0));
        selectFirst(manager);
        assertEquals(Arrays.asList("Algorithm Number: 0", "Algorithm Name: copy.jar", "Description: copies"), info(manager));
    }

    @Test
    void addCopiesTheJarAndAnyDirectoryIntoTheAlgorithmFolder() throws Exception {
        File directory = tmp.resolve("lib").toFile();
        // Writing the file also creates the lib directory, so the second add is given a folder
        // that is not empty.
        FileUtils.writeStringToFile(new File(directory, "table.txt"), "x", "UTF-8");
        Window manager = openFromMain("Algorithm Manager", "Algorithm Manager");

        // The first add passes no directory; the second passes lib.
        addThroughForm(manager, jar("plain.jar"), null);
        addThroughForm(manager, jar("copy.jar"), directory);

        // The form is looked up again without clicking Add Algorithm, then given only a JAR. The
        // two-item list and the folder count below show that this third add registers nothing.
        Window form = window("Add ALgorithm");
        clickLater(form, "Browse");
        choose(jar("third.jar"), "a.jar", "a.csv");
        click(form, "Add");

        assertEquals(2, first(manager, JList.class).getModel().getSize());
        AlgorithmFileType plain = AlgorithmFileManager.getAlgorithmFile(0);
        assertEquals("plain.jar", plain.getAlgorithmName());
        // Only the third parameter row was filled, so index 2 holds String and k.
        assertEquals(Arrays.asList("String", "k"), plain.getParameterTypeAndDescription().get(2));
        AlgorithmFileType copy = AlgorithmFileManager.getAlgorithmFile(1);
        assertTrue(new File(copy.getFilePath()).isFile());
        // The directory is copied under the algorithm's own folder and keeps its name, lib.
        assertTrue(new File(copy.getFolderLocation() + "/lib/table.txt").isFile());
        // Two entries in the algorithm folder, one for each registered algorithm; nothing from
        // third.jar was stored.
        assertEquals(2, new File(FileLocations.getAlgorithmFileLocation()).list().length);
    }

    @Test
    void removeDeletesTheFolderWithItsDirectory() throws Exception {
        File directory = tmp.resolve("lib").toFile();
        FileUtils.writeStringToFile(new File(directory, "table.txt"), "x", "UTF-8");
        AlgorithmFileType algorithm = addCopyAlgorithm(directory);
        Window manager = openFromMain("Algorithm Manager", "Algorithm Manager");

        selectFirst(manager);
        click(manager, "Remove Algorithm");

        assertTrue(AlgorithmFileManager.getAlgorithmFileList().isEmpty());
        assertEquals(0, first(manager, JList.class).getModel().getSize());
        // Removal deletes the algorithm's own folder together with the copied lib directory,
        // leaving the algorithm folder empty.
        assertFalse(new File(algorithm.getFolderLocation()).exists());
        assertEquals(0, new File(FileLocations.getAlgorithmFileLocation()).list().length);
    }

    @Test
    void runStartsTheJarOnTheDatasetAndRegistersItsResult() throws Exception {
        // The space in the dataset name stays in its path; the output check below expects that
        // whole path to reach CopyAlgorithm as one argument.
        DatasetFileType dataset = new DatasetFileType("my people.csv", ',', "", "Relational");
        DatasetFileManager.addFileToList(csv("my people.csv", "34,4000", "45,4001"), dataset);
        addCopyAlgorithm(null);
        Window manager = openFromMain("Algorithm Manager", "Algorithm Manager");
        selectFirst(manager);
        // The standard streams are saved and restored in finally, so any redirection made for the
        // run window does not carry into later tests.
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            click(manager, "Run Algorithm");
            Window run = window("Run Algorithm - copy.jar");
            JTextArea pane = first(run, JTextArea.class);
            click(run, "Run");
            // Running an empty task on the event thread waits for the events queued by the click
            // before the pane is read.
            onEdt(() -> { });
            assertTrue(pane.getText().contains("Please Choose A Dataset"), pane.getText());
            onEdt(() -> {
                first(run, JComboBox.class).setSelectedItem("my people.csv");
                // Text field 2 is the k parameter, which CopyAlgorithm prints as its third
                // argument.
                all(run, JTextField.class).get(2).setText("k2");
            });
            // Choosing the dataset fills in the output name: my people.csv becomes my
            // peopleResult[1].csv, the name without .csv followed by Result[1].csv.
            assertEquals("my peopleResult[1].csv", all(run, JTextField.class).get(1).getText());
            click(run, "Run");
            // Checked on the event thread straight after the click: the result file does not exist
            // yet, so the JAR runs outside the click handler.
            assertFalse(onEdt(() -> new File(FileLocations.getResultFileLocation() + "my peopleResult[1].csv").exists()));

            // Polls every 50 ms for up to 200 tries, about 10 seconds, until the pane shows the
            // running time and the result is registered. CopyAlgorithm first writes 100000
            // characters to standard error, so the run can only finish if that output is read.
            for (int i = 0; i < 200 && (!pane.getText().contains("Running Time:") || ResultFileManager.getFile("my peopleResult[1].csv") == null); i++) {
                Thread.sleep(50);
            }
            assertTrue(pane.getText().contains("copied " + dataset.getFilePath() + " with k2"), pane.getText());
            // Forty more lines must push the text area's preferred height past 300 pixels, so the
            // pane keeps growing as output arrives.
            onEdt(() -> {
                for (int i = 0; i < 40; i++) {
                    ((RunAlgorithmPane) run).setOutput("line " + i);
                }
            });
            assertTrue(pane.getPreferredSize().height > 300);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        ResultFileType result = ResultFileManager.getFile("my peopleResult[1].csv");
        // The result is tied to the dataset it ran on, holds the same bytes as that dataset, and
        // has an analysis file that records Time To Run.
        assertEquals(dataset.getFileNum(), result.getOriginalDatasetNumber());
        assertTrue(FileUtils.contentEquals(new File(dataset.getFilePath()), new File(result.getFilePath())));
        MeasurementInformation info = new MeasurementInformation(new int[0]);
        info.readMeasures(AnalysisFileManager.getAnalysisFile(result.getAnalysisFileNumber()).getFilePath());
        assertTrue(info.hasMeasure("Time To Run"));
    }
}
