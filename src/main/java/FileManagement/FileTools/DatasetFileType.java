package FileManagement.FileTools;

import java.io.IOException;

/**File class, takes details on files and holds them in a class.*/
public class DatasetFileType extends FileTypes
{
    private String datasetType;
    /**Protected constructor. To create new a data, it uses super (parent class) to set parameters.
     * @param inFileNumber- File number.
     * @param inFileName- File name. 
     * @param inDelimiter- Delimiter.
     */
    protected DatasetFileType(Integer inFileNumber, String inFileName, char inDelimiter, String inDescription, String inFileType, Integer inAnalysisFileNumber)
    {
        super(inFileNumber, inFileName, inDelimiter, inDescription, inAnalysisFileNumber);
        datasetType = inFileType;
    }
    
    /**Public constructor. To create new a data, it uses super (parent class) to set parameters.
     * @param inFileName- File name. 
     * @param inDelimiter- Delimiter.
     */
    public DatasetFileType(String inFileName, char inDelimiter, String inDescription, String inFileType) throws IOException
    {
        // The parent constructor assigns the file number. The analysis link starts at -1, meaning
        // none.
        super(inFileName, inDelimiter, inDescription, Integer.valueOf(-1));
        datasetType = inFileType;
    }
    
    /**Returns dataset type.*/
    public final String getFileType()
    {
        return datasetType;
    }
    
    /**Returns location of file.*/
    public String getFilePath()
    {
        return FileLocations.getDatasetFileLocation() + getFileName();
    }
}
