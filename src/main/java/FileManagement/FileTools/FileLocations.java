package FileManagement.FileTools;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML file containing file locations. It needs to load file names into variables so if you change location of those 
 * files in the XML, the changes take effect immediately.
 */
public class FileLocations {

	//Variables for XML file with file names
	/** DocumentBuilder instance */
	private static DocumentBuilder builder;
	
	/** DocumentBuilderFactory instance */
	private static DocumentBuilderFactory fact;
	
	/** XML File object */
	private static File file;
	
	/** XML document */
	private static Document document;	
	
	//Variables for storing file locations
	/** dataset file location */
	private static String datasetFileLocation;
	
	/** result file location */
	private static String resultFileLocation;
	
	/** algorithm file location */
	private static String algorithmLocation;
	
	/** analysis file location */
	private static String analysisLocation;
	
	/**
	 * Constructor. Reads FileLocations.xml and stores the file locations.
	 */
	private FileLocations(){	
		// Every getter runs this constructor, so the XML file is read again on each call and edits
		// to it take effect without a restart.
		try {
			//Get the application data file location so it can be added to the relative file locations
			String path = FileLocations.class.getProtectionDomain().getCodeSource().getLocation().getPath();
			// The code source path comes back URL-encoded, so a space in the install directory
			// arrives as "%20" and must be decoded before building a File.
			path = URLDecoder.decode(path, "UTF-8");
			// The XML is looked up in a Resources folder beside the jar or class directory, not in
			// the working directory.
			file = new File((new File(path)).getParentFile() .getPath() + File.separator + "Resources" + File.separator + "FileLocations.xml");
			//Initialize the document factory without external entity resolution
			fact = DocumentBuilderFactory.newInstance();
			// These three settings stop the parser from pulling in external entities while the
			// file is parsed.
			fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			fact.setExpandEntityReferences(false);
			//Initialize the document builder and parse in a new document
			builder = fact.newDocumentBuilder();
			document = builder.parse(file);
			
			// Only direct children of a FileLocation element are read, and a later FileLocation
			// element overrides values set by an earlier one.
			Element outstring;
				
			//Get a list of all nodes of FileLocations.xml
			NodeList nodes_i = document.getDocumentElement().getChildNodes();
			//Iterate through nodes_i
			for (int i = 0; i < nodes_i.getLength(); i++) {
				//Get the node of document
				Node node_i = nodes_i.item(i); 								
				//If the node is a FileLocation element, read the locations it contains
				if (node_i.getNodeType() == Node.ELEMENT_NODE && ((Element) node_i).getTagName().equals("FileLocation")) {
					Element fileLocation = (Element) node_i;
					NodeList nodes_j = fileLocation.getChildNodes();
					for (int j = 0; j < nodes_j.getLength(); j++) {
						Node node_j = nodes_j.item(j);
						if(node_j.getNodeType() == Node.ELEMENT_NODE) {
							outstring = (Element) node_j;
							//Get the file locations and store them in static variables
							 if(outstring.getTagName().equals("DatasetFiles"))
								datasetFileLocation = outstring.getTextContent();
							// A tag that is absent leaves its static field unchanged, so the field
							// keeps the value from a previous read, or null if it was never set.
							if(outstring.getTagName().equals("ResultFiles"))
									resultFileLocation = outstring.getTextContent();
							if(outstring.getTagName().equals("AlgorithmFiles"))
									algorithmLocation = outstring.getTextContent();
							if(outstring.getTagName().equals("AnalysisFiles"))
								analysisLocation = outstring.getTextContent();
						}
					}	
				}
			}		
		}
		// Log exceptions
		catch (ParserConfigurationException | SAXException | IOException | DOMException ex) {
			// On a parse or I/O failure the error is only logged; the getters then return whatever
			// the fields held before, possibly null.
			Logger.getLogger(FileLocations.class.getName() ).log(Level.SEVERE, null, ex);
		}
	}	
	
	/**
	 * Get the dataset file location.
	 * 
	 * @return The path to the dataset files directory.
	 */
	public static String getDatasetFileLocation() {
		new FileLocations();
		return datasetFileLocation;
	}
	
	/**
	 * Get the result file location.
	 * 
	 * @return The path to the result file directory.
	 */
	public static String getResultFileLocation() {
		new FileLocations();
		return resultFileLocation;
	}
	
	/**
	 * Gets the location for all application data
	 * @return A string containing the application data location
	 */
	public static String getAppDataFileLocation(){		
		//Get the application data file location so it can be added to the relative file locations
		String path = FileLocations.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		// Decoded like the constructor's, so a space in the install directory gives the same folder
		// as the one FileLocations.xml is read from.
		path = URLDecoder.decode(path, StandardCharsets.UTF_8);
		File tempFile = new File((new File(path)).getParentFile() .getPath() + File.separator + "Resources/");
		// The result always ends in "/", so callers append a bare file name to it.
		return tempFile.getPath() + "/";
	}	
	
	/**
	 * Get the algorithm location
	 * 
	 * @return The algorithm location
	 */
	public static String getAlgorithmFileLocation() {
		new FileLocations();
		return algorithmLocation;
	}
		
	/**
	 * Get the analysis file location.
	 * 
	 * @return The path to the analysis file directory.
	 */
	public static String getAnalysisFileLocation() {
		new FileLocations();
		return analysisLocation;
	}

	private static void setFiles(){
	}	
}
