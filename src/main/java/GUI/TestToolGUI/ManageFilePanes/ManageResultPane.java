/*
 * Builds the result manager window: view, add, remove and cancel buttons go in a BorderLayout
 * north, a ResultListPane in the centre and an information bar in the south. The constructor only
 * keeps the main window and adds a close handler; run builds the contents. updateList and
 * getFileSelection depend on run having built panel and infoPanel first. updateList hands the
 * refresh to the ResultListPane and then blanks the info bar.
 */
package GUI.TestToolGUI.ManageFilePanes;

import GUI.TestToolGUI.InformationBar.InformationBar;
import GUI.TestToolGUI.ManageFilePanes.Buttons.AddResultButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.CancelButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.RemoveResultButton;
import GUI.TestToolGUI.ManageFilePanes.Buttons.ViewResultButton;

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

public class ManageResultPane extends JFrame implements Runnable
{
    private ResultListPane panel;
    protected InformationBar infoPanel;
    private JFrame mainWindow;
    
    public ManageResultPane(JFrame inMainWindow)
    {
        mainWindow = inMainWindow;
        addWindowListener(
            new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                         // Shows the main window again once this window is closed.
                         mainWindow.setVisible(true);
                    }
                }
        );
    }
    
    private void addAlgorithmList() throws FileNotFoundException, URISyntaxException
    {
        // Width is 400 here, because createAndShow sets the frame size before calling this method.
        infoPanel = new InformationBar(this.getWidth(), 50);
       
        panel = new ResultListPane(infoPanel, this);
        add(panel, BorderLayout.CENTER);
        add(infoPanel, BorderLayout.SOUTH);
    }
    
    private void addButtons()
    {
        JPanel buttonHolder = new JPanel();
        // Four equal cells in one row, one per button, and each button is handed this frame.
        buttonHolder.setLayout(new GridLayout(1,4));
        
        ViewResultButton viewButton = new ViewResultButton(this);
        buttonHolder.add(viewButton);
        
        AddResultButton addButton = new AddResultButton(this);
        buttonHolder.add(addButton);
        
        RemoveResultButton removeButton = new RemoveResultButton(this);
        buttonHolder.add(removeButton);
        
        CancelButton cancelButton = new CancelButton(this, mainWindow);
        buttonHolder.add(cancelButton);
        
        add(buttonHolder, BorderLayout.NORTH);
    }
    
    private void createAndShow() throws FileNotFoundException, URISyntaxException
    {
        setTitle("Result Manager");
        setSize(400,300);
        setLayout(new BorderLayout());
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
            createAndShow();
            // The frame is shown only when building completes without an exception; otherwise the
            // error is just logged.
            setVisible(true);
        } catch (FileNotFoundException | URISyntaxException ex) {
            Logger.getLogger(ManageResultPane.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
