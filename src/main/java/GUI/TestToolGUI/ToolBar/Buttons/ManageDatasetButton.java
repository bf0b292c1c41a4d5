/*
 * A toolbar button that, on each click, creates a ManageDatasetPane tied to the parent frame,
 * starts it on a new thread and then hides the frame. Its sizing, border and centred label match
 * the other toolbar buttons.
 */
package GUI.TestToolGUI.ToolBar.Buttons;

import GUI.TestToolGUI.ManageFilePanes.ManageDatasetPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;

public class ManageDatasetButton extends JButton implements ActionListener
{

    /**
     * Two-line HTML label text, applied once in the constructor.
     */
    private String CSVName = "<html><center>Manage<br>Datasets</html>";
    private JFrame parentPane;

    public ManageDatasetButton(JFrame inParentPane)
    {
        this.parentPane = inParentPane;
        this.addActionListener(this);
        this.setPreferredSize(new Dimension(100, 40));
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setVerticalTextPosition(AbstractButton.BOTTOM);
        this.setHorizontalTextPosition(AbstractButton.CENTER);
        this.setText(CSVName);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ManageDatasetPane pane = new ManageDatasetPane(parentPane);
        Thread t = new Thread(pane);
        // Starting the pane on its own thread returns control to the event dispatch thread at
        // once, so hiding the frame does not wait for the pane.
        t.start();
        parentPane.setVisible(false);
    }

}
