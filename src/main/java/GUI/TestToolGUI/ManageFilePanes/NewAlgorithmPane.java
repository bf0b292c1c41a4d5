/*
 * Builds a form for registering an algorithm file. The user browses for the file and an optional
 * extra directory, types a description, picks a dataset type and a parameter count, and opens a
 * separate pane to describe each parameter. Every control reports to the one actionPerformed
 * method, which tells events apart by their source and keeps the chosen values in fields. Add
 * builds an AlgorithmFileType from those fields, passes it with the file and directory to
 * AlgorithmFileManager, clears the form and asks the parent manager to reload its list. The
 * constructor only stores the parent, and run builds, packs and shows the frame.
 */
package GUI.TestToolGUI.ManageFilePanes;

import FileManagement.FileTools.AlgorithmFileManager;
import FileManagement.FileTools.AlgorithmFileType;

import GUI.TestToolGUI.FileChooser.GUIFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.java.dev.designgridlayout.DesignGridLayout;

public class NewAlgorithmPane extends JFrame implements ActionListener, Runnable
{
    private JPanel panel;
    /**
     * One chooser serves both Browse buttons, and each use resets its filter and selection mode
     * first.
     */
    private final GUIFileChooser fc = new GUIFileChooser();
    private JLabel algorithmNameLabel;
    private JTextField inAlgorithmName;
    private JButton selectFile;
    private JLabel algorithmDescriptionLabel;
    private JTextArea description;
    private JScrollPane descriptionScrollPane;
    private JLabel additionalFolderLabel;
    private JTextField additionalFolderName;
    private JButton additionalFolderButton;
    private JButton addFile;
    private JButton cancel;
    private JLabel fileTypeLabel;
    private JComboBox fileTypeList;
    /**
     * inputFileType holds one of these strings, starting with the first.
     */
    private final String[] fileTypes = {"Relational","Transactional"};
    private JLabel numberOfParametersLabel;
    private JComboBox numberOfParametersList;
    /**
     * The combo box indexes match this array, so index 0 gives 2 parameters and index 8 gives 10.
     */
    private final Integer[] parameterNumbers = {2,3,4,5,6,7,8,9,10};
    private Integer numberOfParameters;
    /**
     * One inner list per parameter; it is set again to null after each successful add.
     */
    private ArrayList<ArrayList<String>> parameterTypeAndDescription;
    private JButton parameterEntryButton;
    private String inputFileType;
    /**
     * Set to true when a file is picked, and back to false once that file has been added.
     */
    private Boolean fileChosen;
    private DesignGridLayout layout; //non-absolute layout manager used to organize GUI
    private File file;
    /**
     * Stays null until a directory is picked.
     */
    private File additionalFolder;
    private ManageAlgorithmPane parentPane;
    private NewAlgorithmPaneParameterPane entryPane;
    
    public NewAlgorithmPane(ManageAlgorithmPane inParentPane)
    {
        parentPane = inParentPane;
    }
    
    private void createAndShow()
    {
        setTitle("Add ALgorithm");
        fileChosen = false;
        panel = new JPanel();
        layout = new DesignGridLayout(panel);
        addEntryBoxes(); //GUI is organized around a layout so panel is used instead of adding elements directly
        add(panel);
    }
    
    private void addEntryBoxes()
    {
        algorithmNameLabel = new JLabel("Algorithm Name");
        inAlgorithmName = new JTextField(20);
        // Read-only: the text comes from the chosen file's name.
        inAlgorithmName.setEditable(false);
        selectFile = new JButton("Browse");
        selectFile.addActionListener(this);
        additionalFolderLabel = new JLabel("Additional Directory");
        additionalFolderName = new JTextField(20);
        additionalFolderName.setEditable(false);
        additionalFolderButton = new JButton("Browse");
        additionalFolderButton.addActionListener(this);
        algorithmDescriptionLabel = new JLabel("Description");
        description = new JTextArea(10,10);
        description.setLineWrap(true);
        descriptionScrollPane = new JScrollPane(description);
        fileTypeLabel = new JLabel("Dataset Type");
        fileTypeList = new JComboBox(fileTypes);
        fileTypeList.setSelectedIndex(0); //Initially set to show first option
        // Set by hand to match index 0, since the listener is added only afterwards.
        inputFileType = fileTypes[0];
        fileTypeList.addActionListener(this);
        numberOfParametersLabel = new JLabel("Number of Parameters");
        numberOfParametersList = new JComboBox(parameterNumbers);
        fileTypeList.setSelectedIndex(0); //Initially set to show first option
        numberOfParameters = parameterNumbers[0];
        numberOfParametersList.addActionListener(this);
        parameterEntryButton = new JButton("Enter Parameter Description");
        parameterEntryButton.addActionListener(this);
        addFile = new JButton("Add");
        cancel = new JButton("Cancel");
        addFile.addActionListener(this);
        cancel.addActionListener(this);
        
        layout.row().grid().add(algorithmNameLabel).add(inAlgorithmName).add(selectFile);
        layout.row().grid().add(additionalFolderLabel).add(additionalFolderName).add(additionalFolderButton);
        layout.row().grid().add(algorithmDescriptionLabel).add(descriptionScrollPane);
        layout.row().grid().add(fileTypeLabel).add(fileTypeList);
        layout.row().grid().add(numberOfParametersLabel).add(numberOfParametersList);
        layout.row().grid().add(new JLabel("Set parammeters:")).add(parameterEntryButton);
        layout.row().grid().add(addFile).add(cancel);
    }
    
    /**
     * Called by the parameter pane; this stays null until that pane calls it, and Add waits for
     * it.
     */
    protected void setParameterList(ArrayList<ArrayList<String>> inList) //Retrieves data from NewAlgorithmPaneParameterPane
    {
        parameterTypeAndDescription = inList;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        if(ae.getSource()==selectFile)
        {
            fc.setSelectionFilter(GUIFileChooser.ALGORITHMFILTER);
            // The dialog is parented to the chooser itself, and any result other than
            // APPROVE_OPTION leaves the earlier file in place.
            int returnVal = fc.showOpenDialog(fc.getFileChooserInstance());
            if (returnVal == JFileChooser.APPROVE_OPTION) //If a file was chosen
            {
                file = fc.getSelectedFile();
                try {
                    inAlgorithmName.setText(file.getName());
                    fileChosen = true;
                } catch (Exception ex) {
                    Logger.getLogger(NewAlgorithmPane.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        if(ae.getSource() == addFile)
        {
            // Does nothing until a file has been browsed and a description entered for each
            // parameter; both are reset after each add.
            if (fileChosen && parameterTypeAndDescription != null && parameterTypeAndDescription.size() == numberOfParameters) //Will only add a file if one was selected
            {
                // For example, with 3 chosen as the count, Add works once the parameter pane has
                // returned three entries; if the count is then changed to 4, the sizes differ and
                // Add does nothing until the parameters are entered again.
                try {
                    AlgorithmFileType newFile = new AlgorithmFileType(inAlgorithmName.getText(), description.getText(),
                                                                      inputFileType, numberOfParameters, parameterTypeAndDescription);
                    // If building or adding throws, the error is logged and the clearing steps
                    // below are skipped, so the form keeps its values.
                    AlgorithmFileManager.addFileToList(file, additionalFolder, newFile);
                    description.setText("");
                    inAlgorithmName.setText("");
                    fileChosen = false;
                    parameterTypeAndDescription = null;
                    // Reloads the manager's list and blanks its info bar so the new algorithm
                    // shows up.
                    parentPane.updateList();
                } catch (Exception ex) {
                    Logger.getLogger(NewAlgorithmPane.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        if(ae.getSource() == fileTypeList)
        {
            inputFileType = (String) fileTypeList.getSelectedItem();
        }
        if(ae.getSource() == numberOfParametersList)
        {
           // Looked up by position; for example, index 3 gives 5.
           numberOfParameters = parameterNumbers[numberOfParametersList.getSelectedIndex()];
        }
        if(ae.getSource()==additionalFolderButton)
        {
            fc.setSelectionFilter(GUIFileChooser.DIRECTORIESFILTER);
            int returnVal = fc.showOpenDialog(fc.getFileChooserInstance());
            if (returnVal == JFileChooser.APPROVE_OPTION) //If a directory was chosen
            {
                // A directory choice has no flag of its own; each new pick simply replaces
                // additionalFolder.
                additionalFolder = fc.getSelectedFile();
                try {
                    additionalFolderName.setText(additionalFolder.getName());
                } catch (Exception ex) {
                    Logger.getLogger(NewAlgorithmPane.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        if(ae.getSource() == parameterEntryButton)
        {
            // A new pane is made on every click, for the current parameter count, and it reports
            // back to this form.
            entryPane = new NewAlgorithmPaneParameterPane (numberOfParameters,this);
            // Built and shown on the event thread, like every Swing frame.
            SwingUtilities.invokeLater(entryPane);
        }
        if(ae.getSource() == cancel)
        {
            // Closes only this form and leaves the manager window as it is.
            setVisible(false);
            dispose();
        }
    }
    
    @Override
    public void run()
    {
        // The widgets are built before pack, so pack can size the frame to fit them.
        createAndShow();
        pack();
        setVisible(true);
    }
}
