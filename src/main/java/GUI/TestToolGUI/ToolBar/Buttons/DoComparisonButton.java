/*
 * A toolbar button that, when clicked, builds a ComparisonPane for the parent frame, runs that
 * pane on a new thread, then hides the frame. The constructor gives it a fixed preferred size, a
 * raised bevel border and a two-line label, and registers the button as its own click listener.
 */
package GUI.TestToolGUI.ToolBar.Buttons;

import GUI.TestToolGUI.ComparisonPane.ComparisonPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;

public class DoComparisonButton extends JButton implements ActionListener
{

    /**
     * The HTML center and br tags let a JButton show the label on two centred lines.
     */
    private String buttonName = "<html><center>Comparison<br>Tool</html>";
    private JFrame parentPane;

    public DoComparisonButton(JFrame inParentPane)
    {
        this.parentPane = inParentPane;
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.addActionListener(this);
        this.setPreferredSize(new Dimension(100, 40));
        this.setVerticalTextPosition(AbstractButton.BOTTOM);
        this.setHorizontalTextPosition(AbstractButton.CENTER);
        this.setText(buttonName);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ComparisonPane pane = new ComparisonPane(parentPane);
        Thread t = new Thread(pane);
        t.start();
        parentPane.setVisible(false);
    }
}
