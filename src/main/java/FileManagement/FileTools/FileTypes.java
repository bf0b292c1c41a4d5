package FileManagement.FileTools;

import java.io.IOException;

/**
 * This class creates a file type for processing based on the block file type.
 */
public class FileTypes{

    //!< File number
    private Integer fileNumber;	
    
	//!< File name
	private String fileName;	
	
 	 //!< File delimiter
	private char delimiter;

	//!< File number that is annotated
	private Integer analysisFileNumber;
	
	//!< Optional description of file
	private String description;

	/** The file is a relational matrix with multiple samples and multiple features. */
	public final static String RELATIONAL = "Relational";

	/** The file is a transactional matrix with a binary classifier. */
	public final static String TRANSACTIONAL = "Transactional";
	
	/**
	 * This constructor assumes a new file is being added and assigns it the next file number.
	 * 
	 * @param inFileName   The file name.
	 * @param inDelimiter  The file delimiter.
	 * @param inDescription  The file description.
	 * @param inAnalysisFileNumber  The annotated filed number.
	 */
	protected FileTypes(String inFileName, char inDelimiter, String inDescription, Integer inAnalysisFileNumber) throws IOException{
	
		fileName = inFileName;
		// The number is taken from the shared counter, so each call of this constructor uses up
		// one number; if the counter cannot be read, the IOException is passed on.
		fileNumber = setFileNumber();
		delimiter = inDelimiter;
		description = inDescription;
		analysisFileNumber = inAnalysisFileNumber;
	}
	
	/**
	 * This constructor is used to recreate a dataset type from an existing file. No file is moved.
	 * 
	 * @param inFileNumber  The file number.
	 * @param inFileName   The file name.
	 * @param inDelimiter  The file delimiter.
	 * @param inDescription  The file description.
	 * @param inAnalysisFileNumber  The annotated filed number.
	 */
	protected FileTypes(Integer inFileNumber, String inFileName, char inDelimiter, String inDescription, Integer inAnalysisFileNumber){
		// A number loaded from storage is kept as given and the counter is not advanced.
		fileNumber = inFileNumber;
		fileName = inFileName;
		delimiter = inDelimiter;
		analysisFileNumber = inAnalysisFileNumber;
		description = inDescription;
	}
	
	/**
	 * Gets the file number.
	 *
	 * @return The file number.
	 */
	public Integer getFileNum(){
		return fileNumber;
	}
	
	/**
	 * Gets the file name.
	 *
	 * @return The file name.
	 */
	public String getFileName(){
		return fileName;
	}
	
	/**
	 * Gets the delimiter.
	 *
	 * @return The file delimiter.
	 */
	public char getDelimiter(){
		return delimiter;
	}	
	
	/**
	 * Gets the next file number from the file counter.
	 * 
	 * @return A new file number.
	 * @throws IOException If the counter could not be read.
	 */
	private Integer setFileNumber() throws IOException{
		// An IOException is passed on to the caller, so no new file gets a null file number.
		return FileCounter.getNextFileNumber();
	}	
	
	/**
	 * Gets the description of the file.
	 *
	 * @return The file's description.
	 */
	public String getDescription(){
		return description;	
	}

	/**
	 * Sets the current file description.
	 *
	 * @param inString The updated string that represents the file description.
	 */
	public void setDescription(String inString) {
		description = inString;
	}
	
	/**
	 * Gets the number of the file that was annotated, or returns -1 if the file is not annotated.
	 *
	 * @return The analysis file number.
	 */
	public Integer getAnalysisFileNumber(){				
		// The value is -1 when the file has no annotation file; result files are created that way.
		return analysisFileNumber;
	}		
	
	/**
	 * Sets the analysis file number for this file.
	 *
	 * @param inFileNumber Number of analysis file.
	 */
	public void setAnalysisFileNumber(int inFileNumber){						
		analysisFileNumber = inFileNumber;
	}
}
