package GUI.TestToolGUI.FileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the dataset files that CSVTools reads (.csv).
 */
public class DatasetFilter extends FileFilter
{
    @Override
    public boolean accept(File inFile)
    {
        // Directories pass so the chooser can open folders; lowercasing lets .CSV match too.
        return inFile.isDirectory() || inFile.getName().toLowerCase().endsWith(".csv");
    }

    @Override
    public String getDescription()
    {
        return "Dataset Files (.csv)";
    }
}
