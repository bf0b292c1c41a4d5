/*
 * Defines the measure names as string constants and groups them into general, relational and
 * transactional lists. Each getter builds a new list on every call, so callers may change what
 * they receive. The same constants serve as keys in the stored measure maps.
 */
package WellaZa.MeasurementInfoTools;

import java.util.ArrayList;

/**
 * This class contains a list of all the measures than can be calculated by the
 * program.
 */
public class ListOfMeasures
{

    public static final String UTILITYMEASURE = "Utility Measure";
    public static final String TIMETORUN = "Time To Run";
    /**
     * The key under which the selected QID columns are stored as one float, with one bit per
     * column.
     */
    public static final String QIDSSELECTED = "QIDS selected";
    

    public ListOfMeasures()
    {
        
    }
    
    public static ArrayList<String> getGeneralMeasures()
    {
        ArrayList<String> temp = new ArrayList<String>();
        temp.add(TIMETORUN);
        return temp;
    }
    
    public static ArrayList<String> getRelationalMeasures()
    {
        ArrayList<String> temp = new ArrayList<String>();
        temp.add(UTILITYMEASURE);
        return temp;
    }
    
    public static ArrayList<String> getTransactionalMeasures()
    {
        // This list is always empty, so no transactional measures are offered.
        ArrayList<String> temp = new ArrayList<String>();

        return temp;
    }
    
    


}
