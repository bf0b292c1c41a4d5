/*
 * Builds the dataset manager window, with view, add, remove and cancel buttons along the top, the
 * dataset list in the centre and an information bar along the bottom. Construction only records
 * the main window and registers the close handler, and the layout is built inside run. Calls to
 * updateList and getFileSelection rely on run having finished, since panel and infoPanel are unset
 * before that. updateList refreshes the list and empties the info bar, and getFileSelection
 * returns the selected dataset's number, or null when no row is selected.
 */
package GUI.TestToolGUI.ManageFilePanes;

import GUI.TestToolGUI.InformationBar.InformationBar;
import GUI.TestToolGUI.ManageFilePanes.Buttons.AddDatasetButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.CancelButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.RemoveDatasetButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.ViewDatasetButton;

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

public class ManageDatasetPane extends JFrame implements Runnable
{
    private DatasetListPane panel;
    protected InformationBar infoPanel;
    private JFrame mainWindow;
    
    public ManageDatasetPane(JFrame inMainWindow)
    {
        mainWindow = inMainWindow;
        addWindowListener(
            new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                         // Brings the main window back into view when this one is closed.
                         mainWindow.setVisible(true);
                    }
                }
        );
    }
    
    private void addDatasetList() throws FileNotFoundException, URISyntaxException
    {
        // createAndShow has already called setSize(400,300), so the width passed here is 400.
        infoPanel = new InformationBar(this.getWidth(), 50);
       
        panel = new DatasetListPane(infoPanel, this);
        add(panel, BorderLayout.CENTER);
        add(infoPanel, BorderLayout.SOUTH);
    }
    
    private void addButtons()
    {
        JPanel buttonHolder = new JPanel();
        // One row with four equal cells; each button receives this frame.
        buttonHolder.setLayout(new GridLayout(1,4));
        
        ViewDatasetButton viewButton = new ViewDatasetButton(this);
        buttonHolder.add(viewButton);
        
        AddDatasetButton addButton = new AddDatasetButton(this);
        buttonHolder.add(addButton);
        
        RemoveDatasetButton removeButton = new RemoveDatasetButton(this);
        buttonHolder.add(removeButton);
        
        CancelButton cancelButton = new CancelButton(this, mainWindow);
        buttonHolder.add(cancelButton);
        
        add(buttonHolder, BorderLayout.NORTH);
    }
    
    private void createAndShow() throws FileNotFoundException, URISyntaxException
    {
        setTitle("Dataset Manager");
        setSize(400,300);
        setLayout(new BorderLayout());
        // The list is added before the buttons, so panel and infoPanel are set by the time any
        // button exists.
        addDatasetList();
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
        // Runs even when building failed, after the exception has been logged.
        setVisible(true);
    }
}
