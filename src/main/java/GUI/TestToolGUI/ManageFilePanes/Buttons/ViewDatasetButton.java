package GUI.TestToolGUI.ManageFilePanes.Buttons;

import GUI.TestToolGUI.CSVEditor.CSVEditor;
import GUI.TestToolGUI.ManageFilePanes.ManageDatasetPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class ViewDatasetButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>View/Edit<br>Dataset</html>";

    //The parent pane which contains this button
    ManageDatasetPane parentPane;

    public ViewDatasetButton(ManageDatasetPane inParentPane)
    {
        this.parentPane = inParentPane;
        addActionListener(this);
        setPreferredSize(new Dimension(20, 40));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setText(buttonName);
    }

    /**
     * When the button has been pressed, create and run a CSV editor screen.
     *
     * @param e the ActionEvent which has occurred
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is passed as an Integer, matching the editor constructor's parameter type.
        Integer temp = parentPane.getFileSelection();
        // Nothing opens while no dataset is selected.
        if (temp == null)
            return;
        // Passing true with the "Dataset" type opens the editor on datasets in its editable mode.
        CSVEditor editor = new CSVEditor(temp, true, "Dataset");
        editor.run();
    }
}
