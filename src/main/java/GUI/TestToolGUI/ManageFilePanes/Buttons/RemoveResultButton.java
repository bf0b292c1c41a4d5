package GUI.TestToolGUI.ManageFilePanes.Buttons;

import FileManagement.FileTools.ResultFileManager;

import GUI.TestToolGUI.ManageFilePanes.ManageResultPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button on the result management pane that deletes the selected result from storage.
 */
public class RemoveResultButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>Remove<br>Result</html>";

    //The parent pane which contains this button
    ManageResultPane parentPane;

    public RemoveResultButton(ManageResultPane inParentPane)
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
        ResultFileManager.removeFileFromList(parentPane.getFileSelection());
        // Without this refresh the pane would keep showing the removed entry.
        parentPane.updateList();
    }
}
