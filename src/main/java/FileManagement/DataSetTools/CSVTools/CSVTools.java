/*
 * Moves tabular data between delimited text files and lists of rows, each row a list of cell
 * strings. getCSVAsArray reads a file with opencsv and saveArrayToCSV writes one. getSquareArray
 * pads short rows with single-space cells up to the widest row, and removeSquareArray strips those
 * cells again.
 */
package FileManagement.DataSetTools.CSVTools;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CSVTools {
        // 	Opens a CSV file, and reads the contents into a 2D array, which it then returns.
	public static ArrayList<ArrayList<String>> getCSVAsArray(String filename, char inDelimiter){
		FileReader fileReader=null;
		CSVReader reader;
		ArrayList<ArrayList<String>> allElements = new ArrayList<>();
		try{
			fileReader = new FileReader(filename);
			reader = new CSVReader(fileReader,inDelimiter);
			// readAll loads every record at once. If the open or the read fails, the catch logs it
			// and the method returns an empty list rather than throwing.
			List<String[]> temp = reader.readAll();
			
			for(int i=0; i<temp.size(); i++){
				ArrayList<String> tempArray = new ArrayList<>();
				tempArray.clear();
				tempArray.addAll(Arrays.asList(temp.get(i)));
				allElements.add(tempArray);
			}
		} catch(Exception ex) {
			Logger.getLogger(CSVTools.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(CSVTools.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return allElements;		
	}
	
	/**
	 * Rows of 3, 5 and 4 cells give a width of 5, so the first row gets two space cells and the
	 * third gets one. The result holds the caller's own row lists, so the padding also changes
	 * inArray.
	 */
	public static ArrayList<ArrayList<String>> getSquareArray(ArrayList<ArrayList<String>> inArray){
		ArrayList<ArrayList<String>> temp = new ArrayList<>();
		int maxWidth = 0;
		for(int i=0; i<inArray.size(); i++){
			if(inArray.get(i).size() > maxWidth){
				maxWidth = inArray.get(i).size();
			}
		}
		for(int i=0; i<inArray.size(); i++){
			temp.add(inArray.get(i));
			if(inArray.get(i).size() < maxWidth){
				int shortSize = maxWidth - inArray.get(i).size();
				for(int j=0; j<shortSize; j++){
					temp.get(i).add(" ");
				}
			}
		}
		return temp;
	}
	
	/**
	 * Removes every cell equal to a single space, wherever it sits in the row, and returns inArray
	 * itself. A space cell that came from the file is removed just like padding.
	 */
	public static ArrayList<ArrayList<String>> removeSquareArray(ArrayList<ArrayList<String>> inArray){
		for(int i=0; i<inArray.size(); i++){
			while(inArray.get(i).contains(" ")){
				inArray.get(i).remove(" ");
			}
		}
		return inArray;
	}
     
        public static void saveArrayToCSV(String fileName, char delimiter, ArrayList<ArrayList<String>> inArray){
		FileWriter fileWriter = null;
		CSVWriter writer;
		List<String[]> temp = new ArrayList<>();
		for(ArrayList<String> tempInArray : inArray){
			String[] tempOutArray = tempInArray.toArray(new String[tempInArray.size()]);
			temp.add(tempOutArray);
		}
		try {
			// FileWriter replaces any existing file, and an open or write failure is logged, not
			// passed to the caller.
			fileWriter = new FileWriter(fileName);
			writer = new CSVWriter(fileWriter, delimiter);
			
			writer.writeAll(temp);
		} catch (IOException ex) {
			Logger.getLogger(CSVTools.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(CSVTools.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
    
}
