package GUI.TestToolGUI.ManageFilePanes.Buttons;

import GUI.TestToolGUI.ManageFilePanes.ManageAlgorithmPane;
import GUI.TestToolGUI.ManageFilePanes.NewAlgorithmPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button on the algorithm management pane that opens a dialog for adding a new algorithm file.
 */
public class AddAlgorithmButton extends JButton implements ActionListener {

    //The name of the button
    private final String buttonName = "<html><center>Add<br>Algorithm</html>";

    //The parent pane which contains this button
    ManageAlgorithmPane parentPane;

    public AddAlgorithmButton(ManageAlgorithmPane inParentPane)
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
     *
     * @param e the ActionEvent which has occurred
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new pane is built on every press, so repeated presses open separate dialogs.
        NewAlgorithmPane pane = new NewAlgorithmPane(parentPane);
        pane.run();
    }
}
