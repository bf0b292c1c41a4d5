package GUI.TestToolGUI.ManageFilePanes.Buttons;

import GUI.TestToolGUI.ManageFilePanes.ManageDatasetPane;
import GUI.TestToolGUI.ManageFilePanes.NewDatasetPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button on the dataset management pane that opens a dialog for adding a new dataset file.
 */
public class AddDatasetButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>Add<br>Dataset</html>";

    //The parent pane which contains this button
    ManageDatasetPane parentPane;

    public AddDatasetButton(ManageDatasetPane inParentPane)
    {
        this.parentPane = inParentPane;
        // The button is its own listener, so every press runs actionPerformed below.
        addActionListener(this);
        setPreferredSize(new Dimension(20, 40));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setText(buttonName);
    }

    /**
     * When the button has been pressed, create the appropriate dialog screen.
     * @param e the ActionEvent which has occurred
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new pane is built on every press, so repeated presses open separate dialogs.
        NewDatasetPane pane = new NewDatasetPane(parentPane);
        pane.run();
    }
}
