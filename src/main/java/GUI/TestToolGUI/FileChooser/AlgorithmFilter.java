/*
 * Lets a Swing file chooser show every directory and any file whose name ends in .jar, in any
 * letter case.
 */
package GUI.TestToolGUI.FileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and algorithm JARs (.jar).
 */
public class AlgorithmFilter extends FileFilter
{
    @Override
    public boolean accept(File inFile)
    {
        return inFile.isDirectory() || inFile.getName().toLowerCase().endsWith(".jar");
    }

    @Override
    public String getDescription()
    {
        return "Algorithm Files (.jar)";
    }
}
