/*
 * Keeps the list of data sets in DatasetList.xml, in the app data folder, along with the dataset
 * files that list names. Each public method first reloads the whole list from disk through
 * datasetFileList into the shared static fileList. It then either searches that list, or changes
 * it and writes it back whole through saveFileList. Adding copies or writes the dataset file
 * before the list is saved. Removing deletes the file, removes any linked analysis entry through
 * AnalysisFileManager, then saves. Load and save each hold datasetLock while they run, and a save
 * after a failed load throws IllegalStateException.
 */
package FileManagement.FileTools;

import FileManagement.DataSetTools.CSVTools.CSVTools;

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

/**Handles input and output of file list keeps an ArrayList of all the files.*/
public class DatasetFileManager 
{   
    /**
     * These scratch values are filled while one record is parsed and then passed to the
     * DatasetFileType constructor. They are not cleared between records.
     */
    private static Integer datasetNumber;
    private static String datasetName;
    private static String description;
    private static String fileType;
    private static char delimiter;
    private static Integer analysisFileNumber;    
    /**
     * Holds the list from the most recent load. getDatasetFileList hands out this same object, and
     * the next load replaces it with a new one.
     */
    private static ArrayList<DatasetFileType> fileList;
    /** Set when the last load failed, so the partial list is never saved over the file. */
    private static boolean listUnreadable;
    /**
     * Guards load and save. Because it is reentrant, a thread that already holds it can take it
     * again without blocking.
     */
    private static Lock datasetLock = new ReentrantLock();
  
    /**Loads list of data set files from xml file.*/
    private static void datasetFileList()
    {        
        datasetLock.lock();
      
        try
        {
            File file = new File(FileLocations.getAppDataFileLocation() + "DatasetList.xml");            
            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();            
            // The parser rejects any document that has a DOCTYPE, so such a file fails to load and
            // the list is marked unreadable.
            fact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = fact.newDocumentBuilder();            
            // A new empty list replaces the old one. A missing file gives an empty list, and a
            // parse error keeps only the records read so far, which saveFileList then refuses to
            // write.
            fileList = new ArrayList<>();
            listUnreadable = false;
            
            if (file.isFile()) 
            {
                Document document = builder.parse(file);
                // The expected layout is the one saveFileList writes: the root, then DataSet
                // elements, each holding one record element with an ID attribute, whose child
                // elements are the fields.
                NodeList topNodes = document.getDocumentElement().getChildNodes();
                
                for (int i = 0; i < topNodes.getLength(); i++) 
                {
                    Node topNode = topNodes.item(i);
                    if (topNode.getNodeType() == Node.ELEMENT_NODE) 
                    {
                        Element dataSetElement = (Element) topNode;
                        // Text nodes and elements with any other tag are skipped without error.
                        if (dataSetElement.getTagName().equals("DataSet")) 
                        {
                            NodeList recordNodes = dataSetElement.getChildNodes();
                            for (int j = 0; j < recordNodes.getLength(); j++) 
                            {
                                Node recordNode = recordNodes.item(j);
                                
                                if (recordNode.getNodeType() == Node.ELEMENT_NODE) 
                                {
                                    Element recordElement = (Element) recordNode;
                                    // A missing or non-numeric ID makes parseInt throw. The catch
                                    // below then ends the load, keeping only the records read
                                    // before this one.
                                    datasetNumber = Integer.parseInt(recordElement.getAttribute("ID"));
                                    NodeList fieldNodes = recordElement.getChildNodes();
                                    for (int k = 0; k < fieldNodes.getLength(); k++) 
                                    {
                                        Node fieldNode = fieldNodes.item(k);
                                       
                                        if (fieldNode.getNodeType() == Node.ELEMENT_NODE)
                                        {
                                            Element fieldElement = (Element) fieldNode;

                                            if (fieldElement.getTagName().equals("AnalysisFileNumber"))
                                            {
                                                // A value of -1 means no analysis file is linked,
                                                // which is what the public DatasetFileType
                                                // constructor sets.
                                                analysisFileNumber = Integer.parseInt(fieldElement.getAttribute("Num"));
                                            }
                                            
                                            if (fieldElement.getTagName().equals("DatasetName")) 
                                            {
                                                datasetName = fieldElement.getTextContent();
                                            }
                                            
                                            if (fieldElement.getTagName().equals("FileType")) 
                                            {
                                                fileType = fieldElement.getTextContent();
                                            }
                                            
                                            if (fieldElement.getTagName().equals("Description")) 
                                            {
                                                description = fieldElement.getTextContent();
                                            }
                                            
                                            if (fieldElement.getTagName().equals("Delimiter")) 
                                            {
                                                // Only the first character is kept. An empty
                                                // Delimiter element makes charAt throw, which ends
                                                // the load early and marks the list unreadable.
                                                delimiter = fieldElement.getTextContent().charAt(0);
                                            }                                        
                                        }
                                    }
                                    // The record is built only after all its fields are read, so
                                    // the order of fields inside a record does not matter.
                                    DatasetFileType temp = new DatasetFileType(datasetNumber, datasetName, delimiter, description, fileType, analysisFileNumber);
                                    fileList.add(temp);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // The error is logged and not rethrown, so callers still receive the empty or partial
            // list.
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
            listUnreadable = true;
        }
        finally
        {
            datasetLock.unlock();
        }
    }
    
    /**Saves list to xml file.*/
    private static void saveFileList(ArrayList<DatasetFileType> inFileList)
    {
        // The lock is held for the whole build and write and is released in the finally block.
        datasetLock.lock();
    
        try
        {
            File file = new File(FileLocations.getAppDataFileLocation() + "DatasetList.xml");            
            // The flag comes from the last load. This exception is not caught here, so it reaches
            // the caller after the lock is released, and the file on disk is left as it was.
            if (listUnreadable)
            {
                throw new IllegalStateException("DatasetList.xml could not be read");
            }
            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();            
            DocumentBuilder builder = fact.newDocumentBuilder();                
            
            Document document = builder.newDocument();
           
            Element rootElement = document.createElement("DatasetList");
            document.appendChild(rootElement);
            
            // One DataSet element is written per entry, in list order. An empty list writes only
            // the root element.
            for (int i = 0; i < inFileList.size(); i++)
            {
                Element datasetElement = document.createElement("DataSet");
                rootElement.appendChild(datasetElement);
                
                Element iDElement = document.createElement("DataSetID");
                iDElement.setAttribute("ID", inFileList.get(i).getFileNum().toString());
                datasetElement.appendChild(iDElement);
                
                Element nameElement = document.createElement("DatasetName");
                nameElement.appendChild(document.createTextNode(inFileList.get(i).getFileName()));
                iDElement.appendChild(nameElement);
                
                Element delimiterElement = document.createElement("Delimiter");
                // The delimiter is written as one character of text, which the loader reads back
                // with charAt(0).
                delimiterElement.appendChild(document.createTextNode(Character.toString(inFileList.get(i).getDelimiter())));
                iDElement.appendChild(delimiterElement);
                
                Element descriptionElement = document.createElement("Description");
                descriptionElement.appendChild(document.createTextNode(inFileList.get(i).getDescription()));
                iDElement.appendChild(descriptionElement);
                
                Element typeElement = document.createElement("FileType");
                typeElement.appendChild(document.createTextNode(inFileList.get(i).getFileType()));
                iDElement.appendChild(typeElement);

                Element analysisElement = document.createElement("AnalysisFileNumber");
                analysisElement.setAttribute("Num", inFileList.get(i).getAnalysisFileNumber().toString());
                iDElement.appendChild(analysisElement);
            }           
            
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            
            try 
            {
                Transformer transformer = transformerFactory.newTransformer();
                DOMSource source = new DOMSource(document);
                StreamResult result = new StreamResult(file);
                transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                // The whole file is overwritten with the new document. A TransformerException is
                // logged and not rethrown, so the caller sees no failure.
                transformer.transform(source, result);
            } 
            catch (TransformerException ex) 
            {
                Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
            }
         }
            catch (ParserConfigurationException ex)
            {
                
            }
         finally
         {
             datasetLock.unlock();
         }
    } 
    
    /**Returns a ArrayList of DatasetFileTypes which contains details on ALL data set files.*/
    public static ArrayList<DatasetFileType> getDatasetFileList()
    {
        try
        {
            // Load errors are logged inside datasetFileList. The list returned can therefore be
            // empty or partial, and changes to it persist only if it is passed to saveFileList.
            datasetFileList();
        }
        catch (Exception ex)
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return fileList;
    }
    
    /**Adds file to list takes File as input.*/
    public static void addFileToList(File inFile, DatasetFileType inDatasetType) throws FileExistsException, IOException
    {
        // Duplicates are detected by file name only. Copying into place happens before the list is
        // updated, so a copy failure leaves the list unchanged and is reported to the caller.
        if (!checkIfFileInList(inDatasetType.getFileName()))
        {
            // The destination is the dataset folder plus the stored name, not the source name. For
            // example, a source named raw.txt with stored name sales.csv is copied in as
            // sales.csv.
            boolean moved = moveFile(inFile, FileLocations.getDatasetFileLocation() + inDatasetType.getFileName());

            if (moved)
            {
                // The list is reloaded after the copy, so the new entry is appended to the current
                // file contents.
                datasetFileList();
                fileList.add(inDatasetType);
                saveFileList(fileList);
            }
            else
            {
                throw new IOException("Could not copy " + inFile.getName());
            }
        }
        else
        {
               // The name is already listed, so nothing is copied and the list is unchanged.
               throw new FileExistsException();
        }
    }
    
    /**Returns true if the given file exists.*/
    private static boolean checkIfAlreadyAdded(File inFile)
    {
        // This checks only the disk path. It is true whenever the path exists, whether or not the
        // file appears in the list.
        if (inFile.exists())
        {
               return true;
        }
        return false;
    }
    
    /**Adds file to list takes array as input.*/
    public static void addArrayToList(String filename, char delimiter, ArrayList<ArrayList<String>> inArray, DatasetFileType inFileType) throws FileExistsException
    {
        // The CSV is written before the list is saved. The first argument is the path the CSV is
        // saved to, while inFileType supplies the stored name that is checked for duplicates.
        if (!checkIfFileInList(inFileType.getFileName()))
        {
            // The entry is appended before the CSV is written, but the list reaches disk only
            // after saveArrayToCSV returns.
            datasetFileList();
            fileList.add(inFileType);
            CSVTools.saveArrayToCSV(filename, delimiter, inArray);
            saveFileList(fileList);
        }
        else
        {
           throw new FileExistsException();
        }
    }
    
    /** Copies selected file to application location.*/
    private static boolean moveFile(File srcFile, String dstFile)
    {
        try 
        {
            File outFile = new File(dstFile);
            // The source file is left in place. An IOException is logged and turned into false,
            // which addFileToList reports as its own IOException.
            FileUtils.copyFile(srcFile, outFile);
            return true;
        } 
        catch (IOException ex)
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
    
    /**Removes file from list and deletes actual file.*/
    public static void removeFileFromList(Integer inFileNumber)
    {
        // If no entry has this number, nothing is deleted and the list is not rewritten.
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        for (int i = 0; i < temp.size(); i++)
        {
            if (Objects.equals(temp.get(i).getFileNum(), inFileNumber))
            {
                try
                {
                    File deleteFile = new File(FileLocations.getDatasetFileLocation() + temp.get(i).getFileName());
                    // A file that is already gone only needs its entry removed.
                    if (deleteFile.exists())
                        FileUtils.forceDelete(deleteFile);
                
                
                    // Any value other than -1 names a linked analysis entry. That entry and its
                    // file are removed, and the analysis list is saved, before the dataset entry
                    // itself is dropped.
                    if (temp.get(i).getAnalysisFileNumber()!= -1)
                    {
                
                        AnalysisFileManager.removeFileFromList(temp.get(i).getAnalysisFileNumber());
                    }
                
                    // Removing an entry shifts the later entries down, so the loop stops at the
                    // first match instead of continuing with the shifted indices.
                    temp.remove(i);
                    saveFileList(temp);
                    break;
                }
                catch (IOException ex)
                {
                   // If the delete fails, the entry stays in the list, the linked analysis entry
                   // is kept, and nothing is saved.
                   Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }        
    }
    
    /**Returns the file name of file given filenumber. Returns null if file number is not found.*/
        public static String getDatasetFileName(Integer inFileNumber)
    {
        // The first entry with a matching number wins. If none matches, the method returns null.
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        for (DatasetFileType tempFile:temp)
        {
            if (Objects.equals(tempFile.getFileNum(), inFileNumber))
            {
                return tempFile.getFileName();
            }
        }
        return null;
    }
    
    /**Returns a DatasetFileType of file given filenumber. Returns null if file number is not found.*/
    public static DatasetFileType getFile(Integer inFileNumber)
    {
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        for (DatasetFileType tempFile:temp)
        {
            if (Objects.equals(tempFile.getFileNum(), inFileNumber))
            {
                return tempFile;
            }
        }
        return null;
    }
    
    /**Returns a DatasetFileType of file given filename. Returns null if file name is not found.*/
    public static DatasetFileType getDataset(String inFileName)
    {
        // Names are compared with String.equals, so the match is exact and case-sensitive.
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        for (DatasetFileType tempFile:temp)
        {
            if (tempFile.getFileName().equals(inFileName))
            {
                return tempFile;
            }
        }
        return null;
    }
    
    /**Updates file in list.*/
    public static void updateFile(DatasetFileType inType)
    {
        // The whole entry with the same number is replaced. If no entry matches, the file is not
        // rewritten.
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        for (int i = 0; i < temp.size(); i++)
        {
            if (Objects.equals(temp.get(i).getFileNum(), inType.getFileNum()))
            {
                temp.set(i, inType);
                saveFileList(temp);
                break;
            }
        }
    }
    
    /**Returns the filenames as a Array.*/
    public static String[] getFileNameAsArray()
    {
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        // The array has one extra leading slot holding an empty string. For example, two datasets
        // a.csv and b.csv give the array "", "a.csv", "b.csv".
        String[] tempArray = new String[temp.size() + 1];
        tempArray[0] = "";
        
        for (int i = 0; i < temp.size(); i++)
        {
            String name = temp.get(i).getFileName();
            tempArray[i + 1] = name;
        }
        return tempArray;
        
    }
    
    /**Returns true if file is in list.*/
    private static boolean checkIfFileInList(String inFilename)
    {
        // Both add methods use this check. Because it compares with Objects.equals, a null name
        // matches another null name.
        ArrayList<DatasetFileType> temp = getDatasetFileList();
        for (DatasetFileType tempFile:temp)
        {
            if (Objects.equals(tempFile.getFileName(), inFilename))
            {
                return true;
            }
        }
        return false;
    }

}
