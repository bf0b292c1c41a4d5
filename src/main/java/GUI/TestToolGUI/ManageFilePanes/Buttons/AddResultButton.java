package GUI.TestToolGUI.ManageFilePanes.Buttons;

import GUI.TestToolGUI.ManageFilePanes.ManageResultPane;
import GUI.TestToolGUI.ManageFilePanes.NewResultPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button on the result management pane that opens a dialog for adding a new result file.
 */
public class AddResultButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>Add<br>Result</html>";

    //The parent pane which contains this button
    ManageResultPane parentPane;

    public AddResultButton(ManageResultPane inParentPane)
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
        NewResultPane pane = new NewResultPane(parentPane);
        pane.run();
    }
}
