package WellaZa.MeasurementInfoTools;

import java.util.ArrayList;

/**
 * This class contains a list of all the measures than can be calculated by the
 * program.
 */
public class ListOfMeasures
{

    /**
     * These strings are used as map keys in the saved JSON, so changing one hides values that were
     * saved earlier.
     */
    public static final String UTILITYMEASURE = "Utility Measure";
    public static final String TIMETORUN = "Time To Run";
    public static final String QIDSSELECTED = "QIDS selected";
    

    public ListOfMeasures()
    {
        
    }
    
    /**
     * These lists repeat the constant values as literals, so they must be kept the same as the
     * constants above.
     */
    public static ArrayList<String> getGeneralMeasures()
    {
        ArrayList<String> temp = new ArrayList<String>();
        String measure1 = "Time To Run";
        temp.add(measure1);
        return temp;
    }
    
    public static ArrayList<String> getRelationalMeasures()
    {
        ArrayList<String> temp = new ArrayList<String>();
        String measure1 = "Utility Measure";
        temp.add(measure1);
        return temp;
    }
    
    /**
     * Empty because no transactional measures are computed.
     */
    public static ArrayList<String> getTransactionalMeasures()
    {
        ArrayList<String> temp = new ArrayList<String>();

        return temp;
    }
    
    


}
