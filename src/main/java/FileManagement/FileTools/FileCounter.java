/*
 * Hands out increasing ID numbers kept in FileCounter.txt as a JSON array of three integers. Slot
 * 0 serves getNextFileNumber, slot 1 serves getNextAnalysisFileNumber, and slot 2 serves
 * getNextAlgorithmNumber. Each getNext call reads the whole array, returns the current value of
 * its slot, and writes the array back with that slot raised by one. The getCurrent methods read
 * without writing. A missing file makes read throw IOException, and setFileCounter writes a fresh
 * one.
 */
package FileManagement.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.simple.JSONValue;

/**Functions to access file counter. FileCounter.txt is located in Application Data location.
 * Tracks ID numbers*/
public class FileCounter 
{   
    /**
     * The path is computed once, when the class is first initialized.
     */
    public static final String fileName =  FileLocations.getAppDataFileLocation() + "FileCounter.txt";
    
    protected static Integer getNextFileNumber() throws IOException
    {
        ArrayList<Integer> tempArray;        
        tempArray  = read();      
        // For example, a file holding [4,7,2] returns 4 here and is rewritten as [5,7,2].
        Integer temp = tempArray.get(0);              
        tempArray.set(0, temp + 1);       
        saveFile(tempArray);       
        
        return temp;
    }
    
    protected static Integer getNextAnalysisFileNumber() throws IOException
    {
        ArrayList<Integer> tempArray;        
        tempArray  = read();              
        // With [4,7,2], this returns 7 and writes [4,8,2].
        Integer temp = tempArray.get(1);              
        tempArray.set(1, temp + 1);           
        saveFile(tempArray);       
        
        return temp;
    }
    
    protected static Integer getNextAlgorithmNumber() throws IOException
    {
        ArrayList<Integer> tempArray;        
        tempArray  = read();              
        Integer temp = tempArray.get(2);              
        tempArray.set(2, temp + 1);              
        saveFile(tempArray);       
        
        return temp;
    }
    
    private static void saveFile(ArrayList<Integer> inArray) throws IOException
    {          
        String serialized = JSONValue.toJSONString(inArray);     
        // The stored text is replaced whole by the new JSON array.
        FileUtils.writeStringToFile(new File(fileName), serialized);
    }
    
    private static ArrayList<Integer> read() throws IOException
    {
        ObjectMapper mapper = new ObjectMapper();
        // A file with fewer than three numbers reads without error, but the get(1) or get(2) calls
        // that follow then throw IndexOutOfBoundsException.
        ArrayList<Integer> temp = mapper.readValue(new File(fileName), new TypeReference<ArrayList<Integer>>(){});        
        return temp;
    }
    
    protected static void setFileCounter() throws IOException
    {
        ArrayList<Integer> tempArray = new ArrayList<>();
        tempArray.add(0);
        tempArray.add(0);
        tempArray.add(0);
        // This writes [0,0,0], so all three counters start again from 0.
        saveFile(tempArray);  
    }
    
    public static Integer getCurrentAlgorithmNumber() throws IOException
    {
        ArrayList<Integer> tempArray;        
        tempArray  = read();              
        // This is the number the next getNextAlgorithmNumber call would hand out.
        Integer temp = tempArray.get(2);              
        return temp;
    }
    
    public static Integer getCurrentFileNumber() throws IOException
    {
        ArrayList<Integer> tempArray;        
        tempArray  = read();              
        Integer temp = tempArray.get(0);              
        return temp;
    }
    
}
