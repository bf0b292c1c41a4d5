/*
 * Builds the algorithm manager window, with a row of buttons at the top, the algorithm list in the
 * centre and an information bar at the bottom, all in a BorderLayout. The constructor only stores
 * the main window and hooks the close event, and run creates the parts. updateList and
 * getFileSelection therefore need run to have built the window first, because panel and infoPanel
 * are null until then. updateList reloads the list and blanks the info bar, and getFileSelection
 * passes on the number of the selected algorithm.
 */
package GUI.TestToolGUI.ManageFilePanes;

import GUI.TestToolGUI.InformationBar.InformationBar;
import GUI.TestToolGUI.ManageFilePanes.Buttons.AddAlgorithmButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.CancelButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.RemoveAlgorithmButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.RunAlgorithmButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ManageAlgorithmPane extends JFrame implements Runnable
{
    private AlgorithmListPane panel;
    protected InformationBar infoPanel;
    private JFrame mainWindow;
    
    public ManageAlgorithmPane(JFrame inMainWindow)
    {
        mainWindow = inMainWindow;
        addWindowListener(
            new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                         // Closing this window makes the main window visible again.
                         mainWindow.setVisible(true);
                    }
                }
        );
    }
    
    private void addAlgorithmList() throws FileNotFoundException, URISyntaxException
    {
        // Runs after setSize(400,300) in createAndShow, so the bar is made 400 wide and 50 high.
        infoPanel = new InformationBar(this.getWidth(), 50);
       
        panel = new AlgorithmListPane(infoPanel, this);
        add(panel, BorderLayout.CENTER);
        add(infoPanel, BorderLayout.SOUTH);
    }
    
    private void addButtons()
    {
        JPanel buttonHolder = new JPanel();
        // One row of four equal cells, one for each button; every button is given this frame.
        buttonHolder.setLayout(new GridLayout(1,4));
        
        AddAlgorithmButton addButton = new AddAlgorithmButton(this);
        buttonHolder.add(addButton);
        
        RemoveAlgorithmButton removeButton = new RemoveAlgorithmButton(this);
        buttonHolder.add(removeButton);
        
        RunAlgorithmButton runButton = new RunAlgorithmButton(this);
        buttonHolder.add(runButton);
        
        CancelButton cancelButton = new CancelButton(this, mainWindow);
        buttonHolder.add(cancelButton);
        
        add(buttonHolder, BorderLayout.NORTH);
    }
    
    private void createAndShow() throws FileNotFoundException, URISyntaxException
    {
        setTitle("Algorithm Manager");
        setSize(400,300);
        setLayout(new BorderLayout());
        // The list pane is created before the buttons, so panel and infoPanel exist before any
        // button is added.
        addAlgorithmList();
        addButtons();
    }
    
    public void updateList()
    {
        panel.updateList();
        infoPanel.clearLabel();
    }
    
    public Integer getFileSelection()
    {
        return panel.getFileNumber();
    }
    
    @Override
    public void run()
    {
        try {
            try {
                createAndShow();
            } catch (URISyntaxException ex) {
                Logger.getLogger(ManageDatasetPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ManageDatasetPane.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached whether or not building threw, once the exception has been logged.
        setVisible(true);
    }
}
