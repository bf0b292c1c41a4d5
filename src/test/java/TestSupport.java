/*
 * Gives each test a known starting state, plus helpers to drive Swing windows as a user does.
 * Before each test the four list files are deleted, the dataset, result, algorithm and analysis
 * folders are emptied and recreated, and the counter file is reset. After each test every open
 * window is disposed. Component lookups search the window tree, and work on Swing components runs
 * on the event dispatch thread through onEdt. window and choose poll every 50 ms for up to 200
 * rounds, about ten seconds, before failing.
 */
import static org.junit.jupiter.api.Assertions.fail;

import FileManagement.FileTools.FileCounter;
import FileManagement.FileTools.FileLocations;

import GUI.TestToolGUI.InformationBar.InformationBar;
import GUI.TestToolGUI.MainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts each test from an empty data folder (no lists, counter at [0,0,0]) and drives the
 * program's windows the way a user does.
 */
public abstract class TestSupport {

    /**
     * JUnit supplies a fresh temporary folder for each test and deletes it afterwards.
     */
    @TempDir
    protected Path tmp;

    @BeforeEach
    void emptyDataFolder() throws Exception {
        for (String list : new String[] {"DatasetList.xml", "ResultList.xml", "AnalysisList.xml", "AlgorithmList.xml"}) {
            new File(FileLocations.getAppDataFileLocation() + list).delete();
        }
        for (String folder : new String[] {FileLocations.getDatasetFileLocation(), FileLocations.getResultFileLocation(),
                FileLocations.getAlgorithmFileLocation(), FileLocations.getAnalysisFileLocation()}) {
            // Deleted and made again, so each folder exists but holds nothing from an earlier
            // test.
            FileUtils.deleteDirectory(new File(folder));
            new File(folder).mkdirs();
        }
        // Resetting the counter makes the first file, analysis and algorithm numbers 0 in every
        // test, as the expected numbers in the tests assume.
        FileUtils.writeStringToFile(new File(FileCounter.fileName), "[0,0,0]", StandardCharsets.UTF_8);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Window.getWindows returns frames and dialogs alike. Disposing them all keeps windows
        // left open by one test out of the next test's lookups.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** Writes the lines to a file of that name in the test's own folder. */
    protected File csv(String name, String... lines) throws Exception {
        File file = tmp.resolve(name).toFile();
        // Lines are joined with a newline, and one more is added after the last line.
        FileUtils.writeStringToFile(file, String.join("\n", lines) + "\n", StandardCharsets.UTF_8);
        return file;
    }

    protected static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    protected static <T> T onEdt(Callable<T> action) throws Exception {
        // A holder the event-thread lambda can write. invokeAndWait returns only after the lambda
        // has run, so the value is there to read.
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so they are wrapped here.
                // invokeAndWait then reports the wrapped exception as an
                // InvocationTargetException.
                throw new RuntimeException(ex);
            }
        });
        return result.get();
    }

    /** Starts the main window and clicks one of its tool buttons, giving the window it opens. */
    protected static Window openFromMain(String button, String title) throws Exception {
        onEdt(() -> new MainWindow().run());
        click(window("Privacy Protection Algorithm Test Tool"), button);
        return window(title);
    }

    /** Waits for a showing window with that title. */
    protected static Window window(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                String windowTitle = window instanceof Frame ? ((Frame) window).getTitle()
                        : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
                if (window.isShowing() && title.equals(windowTitle)) {
                    // An empty task on the event thread waits for the events already queued, so
                    // the window has finished them before the test looks into it.
                    onEdt(() -> { });
                    return window;
                }
            }
            Thread.sleep(50);
        }
        // fail always throws, so this return never completes. Its generic return type only lets
        // the method compile.
        return fail("no window " + title);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Searches depth first, a parent before its children, so first gives the outermost match.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add((T) child);
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    protected static <T extends Component> T first(Container container, Class<T> type) {
        return all(container, type).get(0);
    }

    /** The button's text as a user reads it, e.g. "Manage Datasets". */
    protected static AbstractButton button(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            // HTML button text such as "<html>Manage<br>Datasets</html>" becomes "Manage
            // Datasets". Line breaks turn into spaces before the other tags are stripped.
            if (text.equals(button.getText().replace("<br>", " ").replaceAll("<[^>]*>", "").trim())) {
                return button;
            }
        }
        return fail("no button " + text);
    }

    protected static void click(Container container, String text) throws Exception {
        AbstractButton button = button(container, text);
        // doClick runs the listeners before returning, so a click that opens a modal dialog would
        // block here until the dialog closes. clickLater is for that case.
        onEdt(() -> button.doClick());
    }

    /** Clicks a button that opens a modal dialog, without waiting for the dialog to close. */
    protected static void clickLater(Container container, String text) {
        AbstractButton button = button(container, text);
        // Queued on the event thread without waiting, so the caller can go on to find the dialog.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** Waits for the file chooser dialog, checks its filter against the names, and picks the file. */
    protected static void choose(File file, String accepted, String refused) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && !all((Container) window, JFileChooser.class).isEmpty()) {
                    JFileChooser chooser = first((Container) window, JFileChooser.class);
                    // Checked only when accepted is given: the filter must accept that name and
                    // refuse the other one.
                    if (accepted != null && (!chooser.getFileFilter().accept(new File(accepted))
                            || chooser.getFileFilter().accept(new File(refused)))) {
                        fail("filter " + chooser.getFileFilter().getDescription());
                    }
                    onEdt(() -> {
                        // Acts as if the user had picked the file and pressed the chooser's
                        // approve button.
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("no file chooser");
    }

    /** True when one of the window's labels shows the text. */
    protected static boolean shows(Container container, String text) {
        return all(container, JLabel.class).stream().anyMatch(label -> text.equals(label.getText()));
    }

    /** Selects the first entry of the manager window's list. */
    protected static void selectFirst(Window manager) throws Exception {
        onEdt(() -> first(manager, JList.class).setSelectedIndex(0));
    }

    /** The lines the manager window's information bar shows. */
    protected static List<String> info(Window manager) {
        List<String> lines = new ArrayList<>();
        // Reads only the labels inside the first information bar in the window, in component
        // order.
        for (JLabel label : all(first(manager, InformationBar.class), JLabel.class)) {
            lines.add(label.getText());
        }
        return lines;
    }
}
