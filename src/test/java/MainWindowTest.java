/*
 * Starts the main window and checks its icons and its four tool buttons. It then checks that
 * opening the dataset manager hides the main window, and that both Cancel and closing the manager
 * bring it back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;

import GUI.TestToolGUI.MainWindow;
import GUI.TestToolGUI.ToolBar.ToolHolder;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class MainWindowTest extends TestSupport {

    @Test
    void startShowsMainWindowWithIconAndFourTools() throws Exception {
        // main is called from the test thread, and the frame is then found by its title.
        MainWindow.main(new String[0]);
        JFrame main = (JFrame) window("Privacy Protection Algorithm Test Tool");

        assertNotNull(main.getIconImage());
        assertNotNull(first(main, JLabel.class).getIcon());
        assertEquals(4, all(first(main, ToolHolder.class), JButton.class).size());
        for (String tool : new String[] {"Manage Datasets", "Manage Results", "Algorithm Manager", "Comparison Tool"}) {
            button(main, tool);
        }
    }

    @Test
    void datasetManagerListsAndShowsSelectionThenGivesBackMainWindow() throws Exception {
        DatasetFileManager.addFileToList(csv("people.csv", "34,4000"), new DatasetFileType("people.csv", ',', "ages", "Relational"));
        // run is called on the event thread here, unlike main above.
        onEdt(() -> new MainWindow().run());
        Window main = window("Privacy Protection Algorithm Test Tool");
        click(main, "Manage Datasets");
        Window manager = window("Dataset Manager");
        assertFalse(main.isVisible());

        selectFirst(manager);
        assertEquals(Arrays.asList("File Number: 0", "File Name: people.csv", "Description: ages"), info(manager));

        click(manager, "Cancel");
        assertTrue(main.isVisible());
        // Cancel disposes the manager rather than only hiding it.
        assertFalse(manager.isDisplayable());

        click(main, "Manage Datasets");
        Window again = window("Dataset Manager");
        // A window-closing event, as sent by the title bar, must restore the main window the same
        // way Cancel does.
        onEdt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        assertTrue(main.isVisible());
    }
}
