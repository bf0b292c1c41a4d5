/*
 * Holds one algorithm's registry data and derives from its name where the JAR lives. The protected
 * constructor takes a number already stored, as the manager does when reading the list; the public
 * one draws a new number from FileCounter.
 */
package FileManagement.FileTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

public class AlgorithmFileType {

    /**
     * Null if FileCounter threw while a new entry was being built.
     */
    private Integer algorithmNumber;
    private String algorithmName;
    private String description;
    private String inputFileType;
    private Integer numberOfParameters;
    /**
     * Each inner list is [type, description], read at index 0 and 1 by the manager; it is stored
     * and returned without copying.
     */
    private ArrayList<ArrayList<String>> parameterTypeAndDescription;//parameter description
    public static final String RELATIONAL = "Relational";
    public static final String TRANSACTIONAL = "Transactional";
    
    protected AlgorithmFileType(Integer inAlgorithmNumber, String inAlgorithmName, String inDescription, String inInputFileType, Integer inNumberOfParameters, ArrayList<ArrayList<String>> inParameterTypeAndDescription){
        this.algorithmNumber = inAlgorithmNumber;
        this.algorithmName = inAlgorithmName;
        this.description = inDescription;
        this.inputFileType = inInputFileType;
        this.numberOfParameters = inNumberOfParameters;
        this.parameterTypeAndDescription = inParameterTypeAndDescription;
    }
    
    public AlgorithmFileType(String inAlgorithmName, String inDescription, String inInputFileType, Integer inNumberOfParameters, ArrayList<ArrayList<String>> inParameterTypeAndDescription){
        this.algorithmNumber = setFileNumber();
        this.algorithmName = inAlgorithmName;
        this.description = inDescription;
        this.inputFileType = inInputFileType;
        this.numberOfParameters = inNumberOfParameters;
        this.parameterTypeAndDescription = inParameterTypeAndDescription;
    }
    
    /**
     * Logs an IOException from FileCounter and leaves the number null rather than failing the
     * constructor.
     */
    private Integer setFileNumber() {
        Integer temp = null;
        try {
            temp = FileCounter.getNextAlgorithmNumber();
        } catch (IOException ex) {
            Logger.getLogger(AlgorithmFileType.class.getName()).log(Level.SEVERE, null, ex);
        }
        return temp;
    }
    
    public String getDescription(){
        return description;
    }
    
    public String getInputFileType(){
        return inputFileType;
    }
    
    public String getAlgorithmName(){
        return algorithmName;
    }
    
    public Integer getNumberOfParameters(){
        return numberOfParameters;
    }
    
    public Integer getAlgorithmNumber(){
        return algorithmNumber;
    }
    
    public ArrayList<ArrayList<String>> getParameterTypeAndDescription(){
        return parameterTypeAndDescription;
    }
    
    /**
     * For the name kmeans.jar this gives the algorithm location followed by kmeans/kmeans.jar: a
     * folder named after the name without its extension, holding the JAR itself. No separator is
     * added after the base location, so it is used exactly as FileLocations returns it.
     */
    public String getFilePath(){
        String string = FileLocations.getAlgorithmFileLocation() + FilenameUtils.removeExtension(algorithmName) + "/" + algorithmName;
        return string;
    }
    
    /**
     * The folder getFilePath places the JAR in; removeFileFromList deletes it, and addFileToList
     * copies the extra folder into it.
     */
    public String getFolderLocation(){
        String string = FileLocations.getAlgorithmFileLocation() + FilenameUtils.removeExtension(algorithmName);
        return string;
    }
 
}
