/*
 * Keeps the registry of installed algorithm JARs as an XML file in the application data folder,
 * and copies new JARs into per-algorithm folders. Every change reads the whole list with
 * algorithmFileList, edits it in memory, and rewrites the whole file with saveFileList. One static
 * reentrant lock guards reading and writing; addFileToList holds it across read, copy and save,
 * and the inner calls take it again on the same thread. Lookups and removal go through
 * getAlgorithmFileList, which logs checked exceptions and returns null, and they match entries by
 * number with Objects.equals.
 */
package FileManagement.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AlgorithmFileManager {
    /**
     * Reentrant, so a thread already holding it, as addFileToList does, can take it again inside
     * algorithmFileList and saveFileList.
     */
    private static final Lock lock = new ReentrantLock();
    
    /**
     * Returns an empty list when the XML file does not exist, and the parser refuses a file
     * containing a DOCTYPE declaration. Each Algorithm element must have AlgorithmID with an
     * integer ID attribute, AlgorithmName, Description, InputFileType, and NumberOfParameters with
     * an integer Num attribute. A missing element or a non-integer attribute throws an unchecked
     * exception out of this method.
     */
    private static ArrayList<AlgorithmFileType> algorithmFileList() throws ParserConfigurationException, SAXException, IOException{
        while(!lock.tryLock());
        // Reached only after the tryLock spin above succeeds; the finally releases the lock on
        // every exit, including a parse exception.
        try {
            Integer algorithmNumber = null;
            String algorithmName = null;
            String description = null;   
            String inputFileType = null;
            Integer numberOfParameters = null;

            ArrayList<AlgorithmFileType> fileList = new ArrayList<>();

            File file = new File(FileLocations.getAppDataFileLocation()+"AlgorithmList.xml");
            
            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
            fact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = fact.newDocumentBuilder();

            if(file.isFile()){
                Document document = builder.parse(file);
                document.getDocumentElement().normalize();
                NodeList algorithmListNodes = document.getElementsByTagName("Algorithm");

                //Goes through each algorithm node in the algorithm list and retrieves content
                for(int i=0; i<algorithmListNodes.getLength(); i++){
                    Node firstAlgorithmNode = algorithmListNodes.item(i);
                    if(firstAlgorithmNode.getNodeType() == Node.ELEMENT_NODE){
                        Element firstAlgorithmElement = (Element) algorithmListNodes.item(i);

                        NodeList algorithmIDNodeList = firstAlgorithmElement.getElementsByTagName("AlgorithmID");
                        // getElementsByTagName searches all descendants and only the first match
                        // is read, so a repeated child element is ignored.
                        Element algorithmIDNodeElement = (Element) algorithmIDNodeList.item(0);
                        algorithmNumber = Integer.parseInt(algorithmIDNodeElement.getAttribute("ID"));

                        NodeList algorithmNameNodeList = firstAlgorithmElement.getElementsByTagName("AlgorithmName");
                        Element algorithmNameNodeElement = (Element) algorithmNameNodeList.item(0);
                        algorithmName = algorithmNameNodeElement.getTextContent();

                        NodeList algorithmDescriptionNodeList = firstAlgorithmElement.getElementsByTagName("Description");
                        Element algorithmDescriptionNodeElement = (Element) algorithmDescriptionNodeList.item(0);
                        description = algorithmDescriptionNodeElement.getTextContent();
                        
                        NodeList algorithmInputFileTypeNodeList = firstAlgorithmElement.getElementsByTagName("InputFileType");
                        Element algorithmInputFileTypeNodeElement = (Element) algorithmInputFileTypeNodeList.item(0);
                        inputFileType = algorithmInputFileTypeNodeElement.getTextContent();
                        
                        NodeList algorithmNumberOfParametersNodeList = firstAlgorithmElement.getElementsByTagName("NumberOfParameters");
                        Element algorithmNumberOfParametersNodeElement = (Element) algorithmNumberOfParametersNodeList.item(0);
                        numberOfParameters = Integer.parseInt(algorithmNumberOfParametersNodeElement.getAttribute("Num"));
                        
                        ArrayList<ArrayList<String>> parameterDescription = new ArrayList<ArrayList<String>>();
                        // These are found anywhere under the Algorithm element, so they are read
                        // from inside ParameterList in document order. Each becomes a two-item
                        // list of Type attribute then text, the shape saveFileList writes back.
                        NodeList parameterNodeList = firstAlgorithmElement.getElementsByTagName("ParameterTypeAndDescription");
                        for(int j=0; j<parameterNodeList.getLength(); j++){
                            Node parameterTypeAndDescriptionNode = parameterNodeList.item(j);
                            if(parameterTypeAndDescriptionNode.getNodeType() == Node.ELEMENT_NODE){
                                Element parameterTypeAndDescriptionElement = (Element) parameterTypeAndDescriptionNode;
                                String parameterDesc = parameterTypeAndDescriptionElement.getTextContent();
                                String parameterType = parameterTypeAndDescriptionElement.getAttribute("Type");
                                ArrayList<String> tempList = new ArrayList<>();
                                tempList.add(parameterType);
                                tempList.add(parameterDesc);
                                parameterDescription.add(tempList);
                            }
                        }
                        AlgorithmFileType temp = new AlgorithmFileType(algorithmNumber, algorithmName, description, inputFileType, numberOfParameters, parameterDescription);
                        // An entry whose JAR is no longer on disk is skipped here, so the next
                        // save through this list drops it from the file.
                        if((new File(temp.getFilePath()).isFile())){
                            fileList.add(temp);
                        }
                    }
                }
            }
            return fileList;
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Builds a fresh document from inFileList and overwrites the whole XML file, so any entry not
     * in the list disappears from the file. The layout matches what algorithmFileList reads, with
     * parameters nested in a ParameterList element. Failures are logged, not thrown.
     */
    private static void saveFileList(ArrayList<AlgorithmFileType> inFileList) {
        lock.lock();
        try {
            File file = new File(FileLocations.getAppDataFileLocation()+"AlgorithmList.xml");

            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = fact.newDocumentBuilder();

            Document document = builder.newDocument();

            Element rootElement = document.createElement("AlgorithmList");
            document.appendChild(rootElement);

            for(int i=0; i<inFileList.size(); i++){
                Element em1 = document.createElement("Algorithm");
                rootElement.appendChild(em1);

                Element em2 = document.createElement("AlgorithmID");
                // The number and the parameter count are written with toString, so both must be
                // non-null for every entry.
                em2.setAttribute("ID", inFileList.get(i).getAlgorithmNumber().toString());
                em1.appendChild(em2);

                Element em3 = document.createElement("AlgorithmName");
                em3.appendChild(document.createTextNode(inFileList.get(i).getAlgorithmName()));
                em1.appendChild(em3);

                Element em4 = document.createElement("Description");
                em4.appendChild(document.createTextNode(inFileList.get(i).getDescription()));
                em1.appendChild(em4);

                Element em5 = document.createElement("InputFileType");
                em5.appendChild(document.createTextNode(inFileList.get(i).getInputFileType()));
                em1.appendChild(em5);

                Element em6 = document.createElement("NumberOfParameters");
                em6.setAttribute("Num", inFileList.get(i).getNumberOfParameters().toString());
                em1.appendChild(em6);
                
                Element em7 = document.createElement("ParameterList");
                for(int j=0; j<inFileList.get(i).getParameterTypeAndDescription().size(); j++){
                    Element em8 = document.createElement("ParameterTypeAndDescription");
                    // Each parameter entry must hold the type at index 0 and the description at
                    // index 1.
                    em8.setAttribute("Type", inFileList.get(i).getParameterTypeAndDescription().get(j).get(0));
                    em8.appendChild(document.createTextNode(inFileList.get(i).getParameterTypeAndDescription().get(j).get(1)));
                    em7.appendChild(em8);
                }
                em1.appendChild(em7);
            }    
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            try {
                Transformer transformer = transformerFactory.newTransformer();
                DOMSource source = new DOMSource(document);
                StreamResult result = new StreamResult(file);        
                // The chosen encoding goes into the XML declaration, which the parser in
                // algorithmFileList reads back.
                transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.transform(source, result);
            } catch (TransformerException ex) {
                Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(AlgorithmFileManager.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            lock.unlock();
        }
    }
    
    // Makes the private algorithmFileList() method accessable in an accessor like fashion
    public static ArrayList<AlgorithmFileType> getAlgorithmFileList(){
        ArrayList<AlgorithmFileType> temp = null;
        try {
            // If the read throws a checked exception, temp stays null and that null reaches the
            // caller. Unchecked exceptions from bad content are not caught here.
            temp = algorithmFileList();
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            Logger.getLogger(AlgorithmFileManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return temp;
    }
    
    // Adds a file to the list
    public static void addFileToList(File inFile, File additionalFolder, AlgorithmFileType inAlgorithmType){
        ArrayList<AlgorithmFileType> temp = null;
        // Held from reading the list to saving it, so a concurrent add cannot overwrite this one.
        lock.lock();
        try {
            temp = algorithmFileList();
            // The new entry is appended after those read, without checking whether an entry with
            // the same number or name is already listed.
            temp.add(inAlgorithmType);
            moveFile(inFile, inAlgorithmType.getFilePath());
            // The additional folder, if one was chosen, is placed inside the algorithm's own folder.
            if(additionalFolder != null)
                FileUtils.copyDirectory(additionalFolder, new File(inAlgorithmType.getFolderLocation() + "/" + additionalFolder.getName()));
            // Saved only after the JAR has been copied, because the next read drops entries
            // without a JAR; a failed copy throws and nothing is saved.
            AlgorithmFileManager.saveFileList(temp);
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            Logger.getLogger(AlgorithmFileManager.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            lock.unlock();
        }
    }
    
    // Method for copying supplied JAR File to a seperate location.
    private static void moveFile(File srcFile, String dstFile) throws IOException{
        // A failed copy is passed on, and addFileToList logs it.
        File outFile = new File(dstFile);
        // copyFile creates the algorithm's folder if it is absent and replaces a file already at
        // that path. The source JAR stays where it was.
        FileUtils.copyFile(srcFile, outFile);
    }
    
    // Removes a single file from the list
    public static void removeFileFromList(Integer inFileNumber){
        ArrayList<AlgorithmFileType> temp = AlgorithmFileManager.getAlgorithmFileList();

        // Stops at the first matching number. The folder is deleted before the entry leaves the
        // list. If the delete throws, the entry is kept, the error is logged and the loop goes on
        // to later entries. No match leaves the file unchanged.
        for(int i=0; i<temp.size(); i++){
            if(Objects.equals(temp.get(i).getAlgorithmNumber(), inFileNumber)){
                try {
                    File deleteFile = new File(temp.get(i).getFolderLocation());
                    // forceDelete removes the folder with its JAR and any extra folder copied in,
                    // and throws if the folder does not exist.
                    FileUtils.forceDelete(deleteFile);
                    temp.remove(i);
                    AlgorithmFileManager.saveFileList(temp);
                    return;
                } catch (IOException ex) {
                    Logger.getLogger(AlgorithmFileManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
    //returns the file name of an algorithm based on its unique numerical id.
    public static String getAlgorithmFileName(Integer inFileNumber){
        // Returns the stored name, which is the JAR file name with its extension, or null when no
        // entry has that number; each call rereads the XML file.
        ArrayList<AlgorithmFileType> temp = AlgorithmFileManager.getAlgorithmFileList();
        for(AlgorithmFileType tempFile : temp){
            if(Objects.equals(tempFile.getAlgorithmNumber(), inFileNumber)){
                return tempFile.getAlgorithmName();
            }
        }
        return null;
    }
    
    /**
     * Same lookup as getAlgorithmFileName but returns the whole entry, or null when no entry
     * matches.
     */
    public static AlgorithmFileType getAlgorithmFile(Integer inFileNumber){
        ArrayList<AlgorithmFileType> temp = AlgorithmFileManager.getAlgorithmFileList();
        for(AlgorithmFileType tempFile : temp){
            if(Objects.equals(tempFile.getAlgorithmNumber(), inFileNumber)){
                return tempFile;
            }
        }
        return null;
    }
}
