package GUI.TestToolGUI.ManageFilePanes.Buttons;

import FileManagement.FileTools.AlgorithmFileManager;

import GUI.TestToolGUI.AlgorithmRunPane.RunAlgorithmPane;
import GUI.TestToolGUI.ManageFilePanes.ManageAlgorithmPane;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button on the algorithm management pane that opens a run pane for the selected algorithm.
 */
public class RunAlgorithmButton extends JButton implements ActionListener {

    //The name of the button
    private String buttonName = "<html><center>Run<br>Algorithm</html>";

    //The parent pane which contains this button
    ManageAlgorithmPane parentPane;

    public RunAlgorithmButton(ManageAlgorithmPane inParentPane)
    {
        this.parentPane = inParentPane;
        addActionListener(this);
        setPreferredSize(new Dimension(20, 40));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setText(buttonName);
    }

    /**
     * When the button has been pressed, open the run pane for the selected algorithm
     * in a new thread.
     * @param e the ActionEvent which has occurred
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The selection is read once at press time, so changing it later does not affect this run.
        // Nothing opens while no algorithm is selected.
        Integer temp = parentPane.getFileSelection();
        if (temp == null)
            return;
        RunAlgorithmPane runAlgorithmPane = new RunAlgorithmPane(AlgorithmFileManager.
                                       getAlgorithmFile(temp));
        // The pane runs on its own thread so the event thread stays free and the GUI keeps
        // responding while it works.
        Thread t = new Thread(runAlgorithmPane);
        t.start();
    }
}
