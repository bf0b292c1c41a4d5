package GUI.TestToolGUI.ManageFilePanes.Buttons;

import GUI.TestToolGUI.CSVEditor.CSVEditor;
import GUI.TestToolGUI.ManageFilePanes.ManageResultPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class ViewResultButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>View<br>Result</html>";

    //The parent pane which contains this button
    ManageResultPane parentPane;

    public ViewResultButton(ManageResultPane inParentPane)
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
        Integer temp = parentPane.getFileSelection();
        // Nothing opens while no result is selected.
        if (temp == null)
            return;
        // Passing false with the "ResultFile" type opens the editor on results, unlike the dataset
        // button, which passes true.
        CSVEditor editor = new CSVEditor(temp, false, "ResultFile");
        editor.run();
    }
}
