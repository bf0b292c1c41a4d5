/*
 * A toolbar button that opens a ManageAlgorithmPane for the parent frame on its own thread and
 * hides that frame once the thread has started. The button listens to itself, so every click
 * builds and starts a fresh pane rather than reusing an earlier one.
 */
package GUI.TestToolGUI.ToolBar.Buttons;

import GUI.TestToolGUI.ManageFilePanes.ManageAlgorithmPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;

public class ManageAlgorithmButton extends JButton implements ActionListener
{

    private String buttonName = "<html><center>Algorithm<br>Manager</html>";
    private JFrame parentPane;

    public ManageAlgorithmButton(JFrame inParentPane)
    {
        this.parentPane = inParentPane;
        this.addActionListener(this);
        this.setPreferredSize(new Dimension(100, 40));
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setVerticalTextPosition(AbstractButton.BOTTOM);
        this.setHorizontalTextPosition(AbstractButton.CENTER);
        this.setText(buttonName);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ManageAlgorithmPane pane = new ManageAlgorithmPane(parentPane);
        Thread t = new Thread(pane);
        t.start();
        // setVisible(false) only hides the frame and does not dispose of it, so the frame stays
        // intact while the pane holds its reference.
        parentPane.setVisible(false);
    }
}
