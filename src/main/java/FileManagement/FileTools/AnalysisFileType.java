/*
 * Holds one analysis file entry: its number, its stored name and its originalFileNumber. The
 * public constructor draws a fresh number from slot 1 of FileCounter, which also advances that
 * counter. The protected constructor rebuilds an entry whose number was already read from the
 * analysis list, so it touches no counter.
 */
package FileManagement.FileTools;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *AnalysisFile Type
 */
public class AnalysisFileType 
{
    private Integer fileNumber;
    private String fileName;
    private Integer originalFileNumber;
    
    
    /**Public constructor, sets file number.*/
    public AnalysisFileType(String inFileName, Integer inOriginalFileNumber)
    {
        fileNumber = setFileNumber();
        fileName = inFileName;
        originalFileNumber = inOriginalFileNumber;
    }
    
    protected AnalysisFileType(Integer inFileNumber, String inFileName, Integer inOriginalFileNumber)
    {
        fileNumber = inFileNumber;
        fileName = inFileName;
        originalFileNumber = inOriginalFileNumber;
    }
    
    /**Returns next analysis file number, or -1 if it cannot be read.*/
    private Integer setFileNumber()
    {
        // If the counter cannot be read, the error is logged and the entry is still built, with -1
        // as its number.
        Integer temp = -1;
        try
        {
            temp = FileCounter.getNextAnalysisFileNumber();                
        }
        catch (IOException ex)
        {
            Logger.getLogger(AnalysisFileType.class.getName()).log(Level.SEVERE, null, ex);
        }
        return temp;
    }
    
    /**Returns fileNumber.*/
    public Integer getFileNum()
    {
        return fileNumber;
    }
    
    /**Returns fileName.*/
    public String getFileName()
    {
        return fileName;
    }
        
    /**Returns originalFileNumber.*/
    public Integer getOriginalFileNum()
    {
        return originalFileNumber;
    }
    
    /**Returns location of file.*/
    public String getFilePath()
    {
        // The path is rebuilt from the analysis folder on each call, so it follows the current
        // folder setting.
        return FileLocations.getAnalysisFileLocation() + getFileName();
    }
}
