package GUI.TestToolGUI.FileChooser;

import javax.swing.JFileChooser;

/**
 * A JFileChooser whose selection mode and file filter are set by one of the three filter constants
 * below.
 */
public class GUIFileChooser extends JFileChooser
{
    public static final int DIRECTORIESFILTER = 0;
    public static final int DATASETFILTER = 1;
    public static final int ALGORITHMFILTER = 2;
    
    //Sets Fileselection mode and filters allowed answers for JfileChooser
    public void setSelectionFilter(int fileSelectionMode)
    {
        if(fileSelectionMode == DIRECTORIESFILTER)
            setFileSelectionMode(DIRECTORIES_ONLY);
        // Filters added here stay on the chooser, so each later call on the same instance adds
        // another filter to its list.
        if(fileSelectionMode == DATASETFILTER)
        {
           addChoosableFileFilter(new DatasetFilter());
           setFileSelectionMode(FILES_ONLY);
        }
        if(fileSelectionMode == ALGORITHMFILTER)
        {
            addChoosableFileFilter(new AlgorithmFilter());
            setFileSelectionMode(FILES_ONLY);
        }
        // Applied for every mode, so a directory chooser also lacks the "All Files" entry.
        setAcceptAllFileFilterUsed(false); //Removes the "All Files" option
    }
    
    //GUIFileChooser auxiliary 
    public JFileChooser getFileChooserInstance()
    {
        return this;
    }
}
