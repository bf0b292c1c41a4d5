package FileManagement.FileTools;

import java.io.IOException;

/**
* This class creates a file type for processing based on the block file type.
 */

public class ResultFileType extends FileTypes{
	//!< File number for original file used to create this result file
	private Integer originalDatasetFileNumber;

	/**
	 * Instantiates a new result file type.
	 *
	 * @param inOriginalDatasetFileNumber The file number of the dataset that was analyzed to create this result file.
	 * @param inFileName The file name.
	 * @param inDelimiter The delimiter.
	 * @param inDescription The description.
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public ResultFileType(Integer inOriginalDatasetFileNumber, String inFileName, char inDelimiter, String inDescription) throws IOException{
		// A new result file starts without an analysis file, marked by -1, and takes the next
		// number from the file counter.
		super(inFileName, inDelimiter, inDescription, -1);	
		originalDatasetFileNumber = inOriginalDatasetFileNumber;
	}
		
	/* This constructor is called when the file type is being loaded and the file already exists in the system 
	 * and has a defined file number 
	 */
	protected ResultFileType(Integer inFileNumber, String inFileName, char inDelimiter, String inDescription, Integer inOriginalDatasetFileNumber, Integer inAnalysisFileNumber){
		// Loading an existing entry keeps its stored file number and does not advance the counter.
		super(inFileNumber, inFileName, inDelimiter, inDescription, inAnalysisFileNumber);
		originalDatasetFileNumber = inOriginalDatasetFileNumber;
		}
	
	/**
	 * Gets the original dataset number.
	 *
	 * @return The original dataset number.
	 */
	public Integer getOriginalDatasetNumber() {
		return originalDatasetFileNumber;
	}
	
	/**
	 * Gets the original dataset file type.
	 *
	 * @return The original dataset file type.
	 */
	public String getOriginalFileType() {
	    // This reads the dataset list each time and throws NullPointerException if no dataset has
	    // the stored number.
	    return DatasetFileManager.getFile(originalDatasetFileNumber).getFileType();
	}
	
	/**
	 * Gets the file path name.
	 *
	 * @return The file path name
	 */
	public String getFilePath() {
		// The directory is read from FileLocations.xml on each call, so a changed location applies
		// at once.
		return FileLocations.getResultFileLocation() + getFileName();
	}
}
