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

/**Analysis file manager.*/
public class AnalysisFileManager 
{        
    /**
     * These fields are shared by every call. Adding and removing hold the lock from load to save,
     * so no other thread changes the list in between.
     */
    private static DocumentBuilder builder;
    private static DocumentBuilderFactory fact;
    private static File file;
    private static Document document;
    private static Integer fileNumber;
    private static String fileName;
    private static Integer originalFileNumber;
    private static ArrayList<AnalysisFileType> fileList;
    /** Set when the last load failed, so the partial list is never saved over the file. */
    private static boolean listUnreadable;
    
    /**
     * Load, save, add and remove take this lock. Because it is reentrant, the same thread may take
     * it again without blocking.
     */
    public static Lock lock = new ReentrantLock();
    
    /**
     * Refreshes the shared file, factory and builder for the given name under the app data
     * location. If configuration fails, builder keeps its previous value, which is null on the
     * first call.
     */
    private static void setDomInstance(String inList) 
    {
        file = new File(FileLocations.getAppDataFileLocation() + inList);

        fact = DocumentBuilderFactory.newInstance();

        try 
        {
            // Documents that declare a DOCTYPE are rejected, so the list file must not contain
            // one.
            fact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            builder = fact.newDocumentBuilder();
            
        } 
        catch (Exception ex) 
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**Loads list of analysis files from xml file.*/
    private static void analysisFileList()
    {
        lock.lock();
        try
        {
            setDomInstance("AnalysisList.xml");
            
            // A new empty list replaces the old one before parsing. A missing file therefore gives
            // an empty list, and a parse error leaves only the records read so far, which
            // saveFileList then refuses to write.
            fileList = new ArrayList<>();
            listUnreadable = false;
            
            if (file.isFile())
            {
                document = builder.parse(file);
                // Expected layout is root > AnalysisFile > record carrying an ID attribute >
                // OriginalFileNumber and FileName children. saveFileList writes this same nesting.
                NodeList topNodes = document.getDocumentElement().getChildNodes();
                for (int i = 0; i < topNodes.getLength(); i++) 
                {
                    Node topNode = topNodes.item(i);
                    if (topNode.getNodeType() == Node.ELEMENT_NODE) 
                    {
                        Element analysisFileElement = (Element) topNode;
                        if (analysisFileElement.getTagName().equals("AnalysisFile")) 
                        {
                            NodeList recordNodes = analysisFileElement.getChildNodes();
                            for (int j = 0; j < recordNodes.getLength(); j++) 
                            {
                                Node recordNode = recordNodes.item(j);
                                if (recordNode.getNodeType() == Node.ELEMENT_NODE) 
                                {
                                    Element recordElement = (Element) recordNode;
                                    // A missing or non-numeric ID makes parseInt throw. The catch
                                    // below then ends the load with a partial list, marked unreadable.
                                    fileNumber = Integer.parseInt(recordElement.getAttribute("ID"));
                                    NodeList fieldNodes = recordElement.getChildNodes();
                                    for (int k = 0; k < fieldNodes.getLength(); k++) 
                                    {
                                        Node fieldNode = fieldNodes.item(k);
                                        if (fieldNode.getNodeType() == Node.ELEMENT_NODE) 
                                        {
                                            Element fieldElement = (Element) fieldNode;
                                            if (fieldElement.getTagName().equals("OriginalFileNumber")) 
                                            {
                                                // These values persist across records in static
                                                // fields. A record that lacks one of these children
                                                // inherits the value from the record before it.
                                                originalFileNumber = Integer.parseInt(fieldElement.getAttribute("Num"));
                                            }
                                            if (fieldElement.getTagName().equals("FileName")) 
                                            {
                                                fileName = fieldElement.getTextContent();
                                            }
                                        }
                                    }
                                    // The order here is number, name, original number, which
                                    // matches the protected constructor of AnalysisFileType.
                                    AnalysisFileType temp = new AnalysisFileType(fileNumber, fileName, originalFileNumber);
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
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
            listUnreadable = true;
        }
        finally
        {
            // The finally block releases the lock even when parsing fails, so later callers are
            // not blocked.
            lock.unlock();
        }
    } 
    
    
    /**Saves list to xml file.*/
    private static void saveFileList(ArrayList<AnalysisFileType> inFileList)
    {
        // The lock is released in the finally block, even if setDomInstance or the build loop
        // throws.
        lock.lock();
        try
        {
        setDomInstance("AnalysisList.xml");
        if (listUnreadable)
        {
            throw new IllegalStateException("AnalysisList.xml could not be read");
        }
        
        document = builder.newDocument();
        
        Element rootElement = document.createElement("AnalysisList");
        document.appendChild(rootElement);
        
        for (int i = 0; i < inFileList.size(); i++)
        {
            Element analysisElement = document.createElement("AnalysisFile");
            rootElement.appendChild(analysisElement);
            
            Element idElement = document.createElement("AnalysisID");
            // The record tag is AnalysisID with the ID attribute on it, and the fields are nested
            // inside it. The loader reads any element at that level, so the tag name itself is not
            // checked.
            idElement.setAttribute("ID", inFileList.get(i).getFileNum().toString());
            analysisElement.appendChild(idElement);
            
            Element nameElement = document.createElement("FileName");
            nameElement.appendChild(document.createTextNode(inFileList.get(i).getFileName()));
            idElement.appendChild(nameElement);  
                       
            Element originalElement = document.createElement("OriginalFileNumber");
            originalElement.setAttribute("Num", inFileList.get(i).getOriginalFileNum().toString());
            idElement.appendChild(originalElement);
        }           
        
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
            
        try 
        {
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(document);            
            // This overwrites the whole list file with the given list. Entries that are not in
            // inFileList are lost.
            StreamResult result = new StreamResult(file);
            // Text is written as ISO-8859-1. Characters outside that set are escaped by the
            // serializer.
            transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(source, result);
        }
        catch (TransformerException ex)
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
        
        }
        }
        finally
        {
            lock.unlock();
        }
    } 
    
    /**Removes file from list and deletes actual file.*/
    protected static void removeFileFromList(Integer inFileNumber)
    {
        lock.lock();
        try
        {
        ArrayList<AnalysisFileType> temp = getAnalysisFileList();
        
        for (int i = 0; i < temp.size(); i++)
        {
            if (Objects.equals(temp.get(i).getFileNum(), inFileNumber))
            {
                try
                {
                    File deleteFile = new File(FileLocations.getAnalysisFileLocation() + temp.get(i).getFileName());
                    // A file that is already gone only needs its entry removed.
                    if (deleteFile.exists())
                        FileUtils.forceDelete(deleteFile);
                    // After remove(i) the loop must break, because the indexes shift.
                    temp.remove(i);
                    saveFileList(temp);
                    break;
                }
                catch (IOException ex)
                {
                    Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }        
        }
        finally
        {
            lock.unlock();
        }
    }
    
    /**Returns list of analysis files as ArrayList*/
    private static ArrayList<AnalysisFileType> getAnalysisFileList()
    {        
        try
        {
            analysisFileList();
        }
        catch (Exception ex)
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Returns the shared static list, not a copy. Changes to it affect other callers until the
        // next reload.
        return fileList;
    }
    
    /**Returns given AnalysisFileType. Returns null if AnalysisFileType for fileNumber is not found.*/
    public static AnalysisFileType getAnalysisFile(Integer inFileNumber)
    {
        ArrayList<AnalysisFileType> temp = getAnalysisFileList();
        for (AnalysisFileType tempFile:temp)
        {
            if (Objects.equals(tempFile.getFileNum(), inFileNumber))
            {
                return tempFile;
            }
        }
        return null;
    }
    
    /**Adds file to list.*/
    public static void addFileToList(AnalysisFileType inFile)
    {
        lock.lock();
        try
        {
            // The list is reloaded first, under the lock, so that the appended entry lands on the
            // current file contents and not on a stale list.
            analysisFileList();
            fileList.add(inFile);
            saveFileList(fileList);
        }
        catch (Exception ex)
        {
            Logger.getLogger(DatasetFileManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            lock.unlock();
        }
    }
}
