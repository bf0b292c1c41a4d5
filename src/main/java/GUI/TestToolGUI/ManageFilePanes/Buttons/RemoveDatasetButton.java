package GUI.TestToolGUI.ManageFilePanes.Buttons;

import FileManagement.FileTools.DatasetFileManager;

import GUI.TestToolGUI.ManageFilePanes.ManageDatasetPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button on the dataset management pane that deletes the selected dataset from storage.
 */
public class RemoveDatasetButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>Remove<br>Dataset</html>";

    //The parent pane which contains this button
    ManageDatasetPane parentPane;

    public RemoveDatasetButton(ManageDatasetPane inParentPane)
    {
        this.parentPane = inParentPane;
        addActionListener(this);
        setPreferredSize(new Dimension(20, 40));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setText(buttonName);
    }

    /**
     * When the button has been pressed, remove the selected file from the data storage.
     * @param ae the ActionEvent which has occurred
     */
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // The entry is removed from storage first, so the refreshed list no longer shows it.
        DatasetFileManager.removeFileFromList(parentPane.getFileSelection());
        // Without this refresh the pane would keep showing the removed entry.
        parentPane.updateList();
    }
}
