package GUI.TestToolGUI.ManageFilePanes.Buttons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Button that closes the form it sits on and brings back the main window.
 */
public class CancelButton extends JButton implements ActionListener
{

    //The name of the button
    private String buttonName = "Cancel";

    //The pane which contains this button, and the main window to return to
    JFrame parentPane, mainWindow;

    /**
     * Both frames must be non-null, since actionPerformed calls methods on each without checks.
     */
    public CancelButton(JFrame inParentPane, JFrame inMainWindow)
    {
        addActionListener(this);
        setPreferredSize(new Dimension(20, 40));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setText(buttonName);
        this.parentPane = inParentPane;
        this.mainWindow = inMainWindow;
    }

    /**
     * When the button has been pressed, cancel the current form and return to the main menu.
     * @param e the ActionEvent which has occurred
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        //Cancel has been pressed, so close the form and show the main window again
        parentPane.setVisible(false);
        // The form is disposed, not just hidden, so it cannot be shown again and a new one must be
        // built.
        parentPane.dispose();
        // The main window is shown only after the form is gone, so the two are never visible
        // together.
        mainWindow.setVisible(true);
    }

}
