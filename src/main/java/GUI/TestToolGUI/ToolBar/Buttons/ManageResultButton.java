/*
 * A toolbar button that opens a ManageResultPane for the parent frame on a separate thread and
 * hides the frame. Unlike its sibling buttons, it keeps the latest pane in a field.
 */
package GUI.TestToolGUI.ToolBar.Buttons;

import GUI.TestToolGUI.ManageFilePanes.ManageResultPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;

public class ManageResultButton extends JButton implements ActionListener
{

    private String buttonName = "<html><center>Manage<br>Results</html>";
    private ManageResultPane selectResultPane;
    private JFrame parentPane;

    public ManageResultButton(JFrame inParentPane)
    {
        this.addActionListener(this);
        this.setPreferredSize(new Dimension(100, 40));
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setVerticalTextPosition(AbstractButton.BOTTOM);
        this.setHorizontalTextPosition(AbstractButton.CENTER);
        this.setText(buttonName);
        // parentPane is assigned last, which still works because it is only read when a click
        // arrives, after construction.
        this.parentPane = inParentPane;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Each click overwrites the field with a new pane; any thread already started for an
        // earlier pane keeps running, and only this reference to it is lost.
        selectResultPane = new ManageResultPane(parentPane);
        Thread t = new Thread(selectResultPane);
        t.start();
        parentPane.setVisible(false);
    }
}
