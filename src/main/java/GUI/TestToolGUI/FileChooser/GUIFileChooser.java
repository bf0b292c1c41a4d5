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
        // Filters from an earlier call are dropped, so each call leaves only its own filter.
        resetChoosableFileFilters();
        if(fileSelectionMode == DIRECTORIESFILTER)
            setFileSelectionMode(DIRECTORIES_ONLY);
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
