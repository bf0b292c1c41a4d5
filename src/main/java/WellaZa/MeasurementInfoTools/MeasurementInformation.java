package WellaZa.MeasurementInfoTools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.simple.JSONValue;

/**
 * Named float measures for one file. The QID selection is stored as one of the entries, under
 * QIDSSELECTED.
 */
public final class MeasurementInformation
{
    private HashMap<String, Float> measures;

    /**
     * Constructor to take in the selected QIDS
     *
     */
    public MeasurementInformation(int[] inQIDs)
    {
        //Initalise the measure map
        measures = new HashMap<String, Float>();

        //converts  the integer array of selected QIDS into a single float value,
        //one bit per column, so that we can test if the same QIDs have been selected
        //compared to the saved info.
        float temp = 0;
        for (int i = 0; i < inQIDs.length; i++)
        {
            temp += (float) Math.pow(2, inQIDs[i]);
        }
        // For example, QIDs {0,2,5} are stored as 37.0 (1 + 4 + 32).
        addMeasure(ListOfMeasures.QIDSSELECTED, temp);
    }

    /**
     * Constructor for loading information from a previous analysis. When the
     * object is created it takes the filelocaiton and loads the data. A file
     * that cannot be read gives no measures.
     *
     * @param fileLocation
     */
    protected MeasurementInformation(String fileLocation)
    {
        try
        {
            readMeasures(fileLocation);
        } catch (IOException ex)
        {
            measures = new HashMap<String, Float>();
        }
    }
    
    public void addMeasure(String inMeasureName, Float inValue)
    {
        this.measures.put(inMeasureName, inValue);
    }
    
    public Float getMeasure(String inMeasureName)
    {
        if(measures.containsKey(inMeasureName))
        return measures.get(inMeasureName);
        else return null;
    }
    
    /**
     * Does nothing when the name is missing; use addMeasure to create an entry.
     */
    public void setMeasure(String inMeasureName, Float inValue)
    {
        if(measures.containsKey(inMeasureName))
            measures.put(inMeasureName, inValue);
    }
    
    public HashMap<String, Float> getMeasurelist()
    {
        // Returns the live map, not a copy.
        return measures;
    }

    /**
     * This method saves the recorded measures to the given file as JSON.
     *
     * @param inFileName Filename to save to
     * @throws IOException
     */
    public void saveFile(String inFileName) throws IOException
    {
        // Float values are written as JSON numbers, which readMeasures turns back into Floats.
        String serialized = JSONValue.toJSONString(measures);
        FileUtils.writeStringToFile(new File(inFileName), serialized);
    }

    /**
     * This method reads the measures from the given JSON file.
     *
     * @param inFileName
     * @throws IOException
     */
    public void readMeasures(String inFileName) throws IOException
    {
        ObjectMapper mapper = new ObjectMapper();
        HashMap<String, Float> temp = mapper.readValue(new File(inFileName), new TypeReference<HashMap<String, Float>>()
        {
        });
        // Replaces the whole map, so any measures added before the read are discarded.
        measures = temp;
    }
    public boolean hasMeasure(String inMeasureName)
    {
        if(measures.containsKey(inMeasureName)) return true;
        else return false;
    }
}
