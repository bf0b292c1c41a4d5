/*
 * Shows a column of text lines: each addInfo call replaces every earlier line with one label per
 * string, stacked by a one-column grid, and clearLabel blanks those labels while leaving them in
 * place.
 */
package GUI.TestToolGUI.InformationBar;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InformationBar extends JPanel
{
    private JPanel panel;
    private JLabel[] labels = null;
    
    public InformationBar(int x, int y)
    {
        setSize(x,y);
        panel = new JPanel();
        // Zero rows with one column lets the grid add a new row for each label.
        panel.setLayout(new GridLayout(0,1));
        add(panel);
    }
    
    public void addInfo(String[] string)
    {
        setText(string);
    }
    
    private void setText(String[] string)
    {
        panel.removeAll();
        // The array is rebuilt to the new length, so clearLabel later walks just the labels now on
        // screen.
        labels = new JLabel[string.length];
        for(int i = 0; i < string.length; i++)
        {
            JLabel label = new JLabel(string[i]);
            labels[i] = label;
            panel.add(labels[i]);
        }
        panel.validate();
    }
    
    //Clears the text of every label currently shown in the infoBar
    public void clearLabel()
    {
        if(labels!=null)
        {
            for(int i = 0; i < labels.length; i++)
                labels[i].setText("");
            panel.validate();
        }
    }
}
