package FileManagement.FileTools;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The Class ResultFileManager.
 */
public class ResultFileManager{

	/** The DocumentBuilder instance. */
	private static DocumentBuilder builder;
	
	/** The DocumentBuilderFactort instance. */
	private static DocumentBuilderFactory fact;
	
	/** The URL and URI. */
	private static URL url; 
	/**
	 * All state is static and shared by every caller; the parse fields are overwritten on each
	 * read of the list.
	 */
	private static URI uri;
	
	/** The XML file. */
	private static File file;
	
	/**  XML document  */
	private static Document document;	
	
	/** File number. */
	private static Integer fileNumber;

	/** The file name. */
	private static String fileName;
	
	/** The description. */
	private static String description;
	
	/** The t delimiter. */
	private static char delimiter;	
	
	/** The number of the original dataset file. */
	private static Integer datasetFileNumber;
	
	/** The analysisFileNumber is the number of the analysis file that was generated from the dataset. */
	private static Integer analysisFileNumber;
	
	/** The file list. */
	private static ArrayList<ResultFileType>  fileList;
	
	/** Set when the last load failed, so the partial list is never saved over the file. */
	private static boolean listUnreadable;
	
	/** The lock that controls concurrent writes to ResultList.xml */
	public static Lock lock = new ReentrantLock();	
	
	/**
	 * Gets a new DOM instance from the named XML file name. This allows get and set functions on the XML file.
	 * 
	 * @param inList XML file name.
	 */
	private static void setDomInstance(String inList){		
		//Initialize the file object
		file = new File(FileLocations.getAppDataFileLocation() + inList);
		// A fresh factory and builder are made on every call, and the target file is set even when
		// the builder cannot be made.
		fact = DocumentBuilderFactory.newInstance();		
		//Initialize builder without external entity resolution
		try{
			// These settings keep the parser from fetching external entities when ResultList.xml
			// is read.
			fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			fact.setExpandEntityReferences(false);
			builder = fact.newDocumentBuilder();		
		}
		catch (Exception ex) 
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
		}		
	}
	
	/**
	 * Loads result file information ArrayList from XML file.
	 */
	private static void resultFileList(){
		//Spin until this thread holds the lock
		while(!lock.tryLock()){}
		// The lock keeps a read from interleaving with a write of ResultList.xml; the lock is
		// reentrant, so a thread that already holds it gets it again at once.
		try{		
			Element outstring;
			// The list is rebuilt from scratch on every call, so an empty list is returned when
			// ResultList.xml does not exist yet.
			setDomInstance("ResultList.xml");
			//Create new arrayList for this instance of the file list
			fileList = new ArrayList<>();
			listUnreadable = false;
			//If the ResultList file exists
			if(file.isFile()){
				document = builder.parse(file);
				//Get a list of all nodes of ResultList.xml
				NodeList nodes_i = document.getDocumentElement().getChildNodes();
				//Iterate through nodes_i
				for (int i = 0; i < nodes_i.getLength(); i++) {
					//Get the node of document
					Node node_i = nodes_i.item(i); 								
					//If the node is a ResultFile element, read the result files it contains
					if (node_i.getNodeType() == Node.ELEMENT_NODE && ((Element) node_i).getTagName().equals("ResultFile")) {
						Element fileLocation = (Element) node_i;
						NodeList nodes_j = fileLocation.getChildNodes();
							for (int j = 0; j < nodes_j.getLength(); j++) {
							Node node_j = nodes_j.item(j);
							if(node_j.getNodeType() == Node.ELEMENT_NODE) {
							outstring = (Element) node_j;
							// Each child of a ResultFile, which saveFileList writes as
							// ResultSetID, must carry a numeric ID; a bad value throws
							// NumberFormatException, which is logged, and the entries read so far
							// are kept but never saved.
							fileNumber = Integer.parseInt(outstring.getAttribute("ID"));
							NodeList nodes_k = outstring.getChildNodes();
							for (int k = 0; k < nodes_k.getLength(); k++) {
							Node node_k = nodes_k.item(k);
							if(node_k.getNodeType() == Node.ELEMENT_NODE) {									
								Element nextstring = (Element) node_k;									
								if(nextstring.getTagName().equals("AnalysisFileNumber"))
									analysisFileNumber = Integer.parseInt(nextstring.getAttribute("Num"));
								if(nextstring.getTagName().equals("ResultName"))
									fileName = nextstring.getTextContent();
								if(nextstring.getTagName().equals("OriginalDatasetFileNumber"))
									datasetFileNumber = Integer.parseInt(nextstring.getAttribute("Num"));
								if(nextstring.getTagName().equals("Description"))
									description = nextstring.getTextContent();		
								// A missing child leaves the value from the previous entry in
								// place, because these fields are shared static state and are not
								// reset per entry.
								if(nextstring.getTagName().equals("Delimiter"))
								delimiter = nextstring.getTextContent().charAt(0);
								}
							}
							//Create a temporary ResultFileType with data from the XML file
							ResultFileType temp = new ResultFileType(fileNumber, fileName, delimiter, description, datasetFileNumber,analysisFileNumber);
							//Add the new file to the arrayList
							fileList.add(temp);										
							}
						}	
					}
				}				
			}
		}
		// Log exceptions
		catch (SAXException| IOException | NumberFormatException | DOMException ex) {
			Logger.getLogger(DatasetFileManager.class.getName() ).log(Level.SEVERE, null, ex);
			listUnreadable = true;
		}
		finally{
			lock.unlock();
		}
	}
	
	/**
	 * Saves a list of files to the XML of the selected attribute file.
	 * 
	 * @param inFileList  The list of files to save.
	 */
	public static void saveFileList(ArrayList<ResultFileType> inFileList) {			
		//Block other ResultFileManager instances from writing to the ResultList.xml
		lock.lock();
		try {
		//Initialize current XML instance
		setDomInstance("ResultList.xml");
		if (listUnreadable)
			throw new IllegalStateException("ResultList.xml could not be read");
		//Reinitialize document																
		document = builder.newDocument();
		
		//Add root element to documents
		Element rootElement = document.createElement("ResultList");
		// The whole file is rewritten from the given list, so any entry not in the list is dropped
		// from ResultList.xml.
		document.appendChild(rootElement);
		//For every file type in the list of files provided
		for (int i = 0; i < inFileList.size(); i++){
			//Add new file element
			Element em1 = document.createElement("ResultFile");
			rootElement.appendChild(em1);
			// Add file number											
			Element em2 = document.createElement("ResultSetID");
			// The file number, original dataset number and analysis number must be non-null here,
			// or toString throws; the finally block still releases the lock.
			em2.setAttribute("ID", inFileList.get(i).getFileNum().toString());
			em1.appendChild(em2);
			// Add file name
			Element em3 = document.createElement("ResultName");
			em3.appendChild(document.createTextNode(inFileList.get(i).getFileName()));
			// The child elements are nested under ResultSetID, which is the shape resultFileList
			// expects to read back.
			em2.appendChild(em3);
			// Add delimiter
			Element delimiterElement = document.createElement("Delimiter");
			delimiterElement.appendChild(document.createTextNode(Character.toString(inFileList.get(i).getDelimiter())));
			em2.appendChild(delimiterElement);
			// Add description
			Element em4 = document.createElement("Description");
			em4.appendChild(document.createTextNode(inFileList.get(i).getDescription()));
			em2.appendChild(em4);									
			// Add original dataset file number
			Element em5 = document.createElement("OriginalDatasetFileNumber");
			em5.setAttribute("Num", inFileList.get(i).getOriginalDatasetNumber().toString());
			em2.appendChild(em5);
			// Add analysis fileNumber
			Element em6 = document.createElement("AnalysisFileNumber");
			em6.setAttribute("Num", inFileList.get(i).getAnalysisFileNumber().toString());
			em2.appendChild(em6);
		}
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		try {
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(file);
			// The output is written as ISO-8859-1, so the reader must parse it with the encoding
			// named in the XML declaration.
			transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(source, result);
		}
		catch(TransformerException ex){
			Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
		}
		}
		finally{
			//Release the right to block other ResultFileManager instances from writing to the ResultList.xml
			lock.unlock();
		}	
	}	
	
	/**
	 * Gets the result file list.
	 *
	 * @return The file list.
	 */
	public static ArrayList<ResultFileType> getResultFileList() {
		try {
			// This re-reads the file on every call, so each lookup below sees the current contents
			// of ResultList.xml.
			resultFileList();
		} catch (Exception ex) {
			Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
		}
		return fileList;
	}	
	
	/**
	 * Gets the file name from a file number from the resultList.xml file.
	 *
	 * @param inFileNumber  The file number.
	 * @return The file name.
	 */
	public static String getFileName(Integer inFileNumber) {
		ArrayList<ResultFileType> temp = getResultFileList();
		for (ResultFileType tempFile : temp){
			if (Objects.equals(tempFile.getFileNum(), inFileNumber))
				return tempFile.getFileName();
		}
		// A missing number gives the text "not found" rather than null, and callers that build
		// paths will append it as a file name.
		return "not found";
	}	
	
	/**
	 * Gets the ResultFileType from a file name.
	 *
	 * @param inFileName The file name.
	 * @return ResultFileType.
	 */
	public static ResultFileType getFile(String inFileName) {
		ArrayList<ResultFileType> temp = getResultFileList();
		for (ResultFileType tempFile : temp){
			// Only the first entry with a matching name is returned, so duplicate names hide the
			// later entries.
			if (tempFile.getFileName().equals(inFileName))
				return tempFile;
		}
		return null;
	}
	
	/**
	 * Gets the ResultFileType from a file number.
	 *
	 * @param inFileNumber The file number.
	 * @return ResultFileType.
	 */
	public static ResultFileType getFile(Integer inFileNumber) {								
		ArrayList<ResultFileType> temp = getResultFileList();
		for (ResultFileType tempFile : temp){
			if (Objects.equals(tempFile.getFileNum(), inFileNumber))
				return tempFile;
		}
		return null;
	}
	
	/**
	 * Updates the file in the list of files.
	 *
	 * @param inType  The ResultFileType to be stored in the file list.
	 */
	public static void updateFile(ResultFileType inType) {
		lock.lock();
		try {
		ArrayList<ResultFileType> temp = getResultFileList();
		for (int i = 0; i < temp.size(); i++){
			if (Objects.equals(temp.get(i).getFileNum(), inType.getFileNum())){
				// The list is saved again for each matching entry, so duplicate numbers cause more
				// than one write.
				temp.set(i, inType);
				saveFileList(temp);
			}
		}	
		} finally {
			lock.unlock();
		}
	}		
	
	/**
	 * Adds file information to a list of files then copies the file to the result file directory.
	 *
	 * @param inFile The file to add.
	 * @param outFile The file's type.
	 */
	public static void addFileToList(File inFile, ResultFileType outFile){	
		lock.lock();
		try {
			// The list is reloaded first, under the lock, so the new entry is appended to the
			// current file contents rather than to a stale copy.
			resultFileList();
			fileList.add(outFile);
			// The file is copied before the list is saved; a failed copy is only logged, so the
			// entry is still recorded.
			moveFile(inFile, FileLocations.getResultFileLocation() + outFile.getFileName());
			saveFileList(fileList);			
		}
		catch (Exception ex) {
			Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally {
			lock.unlock();
		}
	}

	/**
	 * Adds file information to a list of files. Does not move the file.
	 *
	 * @param outFile The file's type.
	 */
	public static void addFileInfoToList(ResultFileType outFile){	
		lock.lock();
		try {
			resultFileList();
			fileList.add(outFile);	
			saveFileList(fileList);			
		} catch (Exception ex) {
			Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			lock.unlock();
		}		
	}
	
	/**
	 * Copies a file to the given destination path.
	 *
	 * @param srcFile  The file to copy.
	 * @param dstFile  The destination path.
	 */
	private static void moveFile(File srcFile, String dstFile){			
			try {
				File outFile = new File(dstFile);
				// The source is copied and left in place, despite the method name.
				FileUtils.copyFile(srcFile, outFile);
					
			} catch (IOException ex) {
				Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
			}
	}
	
	/**
	 * Deletes a result file and its analysis file, if any, and removes it from the list of files.
	 *
	 * @param inFileNumber  The result file number.
	 */
	public static void removeFileFromList(Integer inFileNumber){
		ArrayList<ResultFileType> temp = getResultFileList();
		for (int i = 0; i < temp.size(); i++){
			if (Objects.equals(temp.get(i).getFileNum(), inFileNumber)){
				try {		
					File deleteFile = new File(FileLocations.getResultFileLocation() + temp.get(i).getFileName());
					// A file that is already gone only needs its entry removed; if the delete
					// throws, the loop goes on with the next entry.
					if (deleteFile.exists())
						FileUtils.forceDelete(deleteFile);						
					// A result with no analysis file holds -1, so that value skips the call to
					// AnalysisFileManager.
					if (temp.get(i).getAnalysisFileNumber() != -1)
						AnalysisFileManager.removeFileFromList(temp.get(i).getAnalysisFileNumber());
					temp.remove(i);
					saveFileList(temp);
					return;
				} catch (IOException ex) {
					Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
				}		
			}
		}
	}	
	
	/**
	 * Gets the complete file location of an input file according to its ID number.
	 *
	 * @param inFileNumber  The dataset ID number for the input file.
	 * @return The file location.
	 */
	public static String getDatasetAbsoluteFileLocation(Integer inFileNumber){
		String temp = FileLocations.getResultFileLocation() + getFileName(inFileNumber);
		return temp;
	}
	
	/**
	 * Gets the names of the result files created from a dataset, preceded by an empty entry.
	 *
	 * @param inFileNumber  The original dataset file number.
	 * @return String array containing the file names.
	 */
	public static String[] getFilesFromOriginalDatasetAsArray(Integer inFileNumber){
	ArrayList<ResultFileType> temp = getResultFileList();
		// Index 0 is the empty entry and the matching names follow in list order; for example,
		// three files with only the second matching give "", its name.
		ArrayList<String> tempArray = new ArrayList<>();
		tempArray.add("");				
		for (int i = 0; i < temp.size(); i++){
			if (Objects.equals(temp.get(i).getOriginalDatasetNumber(), inFileNumber)){
				String string = temp.get(i).getFileName();				
				tempArray.add(string);
			}
		}
	    return tempArray.toArray(new String[0]);
	}
}
