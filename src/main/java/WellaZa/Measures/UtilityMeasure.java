package WellaZa.Measures;

import java.util.ArrayList;
import java.util.HashMap;

public class UtilityMeasure 
{

    public static final String MEASURETYPE = "Relational";
    public static final String MEASURENAME = "Utility Measure";
        
    /**
     * Returns an Array List of QID entries
     */
    private static ArrayList<ArrayList<String>> getQIDsAsArrayList(ArrayList<ArrayList<String>> inDataset, int[] QIDs)
    {
        ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();
        for(int i =0; i<inDataset.size(); i++)
        {
            // Each row gets its own new list because it becomes a map key. Changing it after
            // insertion would make it unfindable by hash.
            ArrayList<String> temp2 = new ArrayList<String>();
            for(int j = 0; j<QIDs.length; j++)
            {
                // Every QID index must be within each row's size.
                String tempString = inDataset.get(i).get(QIDs[j]);
                temp2.add(tempString);
            }
            temp.add(temp2);
        }
        return temp;   
    }
    
    /**
     * Returns a HashMap Mapping unique QID combinations to frequencies.
     */
    private static HashMap<ArrayList<String>, Integer> getQIDCount(ArrayList<ArrayList<String>> inDataset, int[] QIDs)
    {
        HashMap<ArrayList<String>, Integer> wordCount = new HashMap<ArrayList<String>, Integer>();
        
        ArrayList<ArrayList<String>> dataset = getQIDsAsArrayList(inDataset, QIDs); 

        for(ArrayList<String> row : dataset)
        {
            // see if you can get the record out of the map.
            Integer count = wordCount.get(row);
            // it wasn't there, so put the new value in.
            if(count == null)
                wordCount.put(row, 1);
            // it was already there, so increase the count by 1 and put the value back in.
            else
                wordCount.put(row, count+1);
        }
        return wordCount;
    }

    /**
     * Takes the QIDs and a dataset and sums the squared frequencies
     * of each unique QID combination.
     */
    public static float returnUtilityMeasure(ArrayList<ArrayList<String>> dataset, int[] QIDs)
    {
        // An empty dataset returns 0.
        float temp = 0;

        HashMap<ArrayList<String>, Integer> tempMap = getQIDCount(dataset, QIDs);
        
        for(ArrayList<String> key : tempMap.keySet())
        {
            // The count is widened to float before squaring, so a count above 46340 does not
            // overflow. Counts of 3, 2 and 1 give 9 + 4 + 1 = 14.
            temp = temp + ((float) tempMap.get(key)*tempMap.get(key));
        }
        
        return temp;   
    }         
}
