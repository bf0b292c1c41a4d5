package WellaZa.MeasurementInfoTools;

import FileManagement.DataSetTools.CSVTools.CSVTools;
import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import WellaZa.Measures.UtilityMeasure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

/**
 * Works out the selected measures for one result file and its original dataset, then saves both
 * sets to their analysis files. Each run counts the shared latch down once.
 */
public class CalculateComparisonMeasures implements Runnable
{

    private MeasurementInformation resultInfo, originalInfo;
    private int[] QIDs;
    private ArrayList<String> measures;
    private int fileNumber, originalFileNumber;
    private AnalysisFileType originalAnalysisFile, resultAnalysisFile;
    private DatasetFileType originalFile;
    private ResultFileType resultFile;
    private CountDownLatch threadCounter;

    public CalculateComparisonMeasures(int inFileNumber, int inOriginalFilenumber, ArrayList<String> inMeasures, int[] inQIDs, CountDownLatch inThreadCounter)
    {
        this.QIDs = inQIDs;
        this.measures = inMeasures;
        this.fileNumber = inFileNumber;
        this.originalFileNumber = inOriginalFilenumber;
        this.threadCounter = inThreadCounter;
    }

    /**
     * This constructor leaves QIDs null, so it only works when both files already have analysis
     * files and no utility measure is requested.
     */
    public CalculateComparisonMeasures(int inFileNumber, int inOriginalFilenumber, ArrayList<String> inMeasures, CountDownLatch inThreadCounter)
    {
        this.measures = inMeasures;
        this.fileNumber = inFileNumber;
        this.originalFileNumber = inOriginalFilenumber;
        this.threadCounter = inThreadCounter;
    }

    private void calculateMeasures()
    {
        //setup relevant files
        originalFile = DatasetFileManager.getFile(originalFileNumber);
        resultFile = ResultFileManager.getFile(fileNumber);

        //get analysis file and measure info for original and result files
        //If a analysis file already exists
        if (originalFile.getAnalysisFileNumber() != -1)
        {
            //get the analysis file
            originalAnalysisFile = AnalysisFileManager.getAnalysisFile(originalFile.getAnalysisFileNumber());
            //get the measure info from the analysis file
            originalInfo = new MeasurementInformation(originalAnalysisFile.getFilePath());
            try
            {
                // The constructor has already tried this read and ignored any failure; this second
                // read logs a failure instead.
                originalInfo.readMeasures(originalAnalysisFile.getFilePath());
            } catch (IOException ex)
            {
                Logger.getLogger(CalculateComparisonMeasures.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else//if no analysis file exists
        {
            //make a new measurment info file
            originalInfo = new MeasurementInformation(QIDs);
            // For example, "data.csv" becomes "dataanalysis.txt". No separator is added.
            String filename = FilenameUtils.removeExtension(originalFile.getFileName()) + "analysis.txt";
            originalAnalysisFile = new AnalysisFileType(filename, originalFile.getFileNum());
            //add the file info to the datasets list
            originalFile.setAnalysisFileNumber(originalAnalysisFile.getFileNum());
            DatasetFileManager.updateFile(originalFile);
            AnalysisFileManager.addFileToList(originalAnalysisFile);
        }
        //If a analysis file already exists
        if (resultFile.getAnalysisFileNumber() != -1)
        {
            //get the analysis file
            resultAnalysisFile = AnalysisFileManager.getAnalysisFile(resultFile.getAnalysisFileNumber());
            //get the measure info from the analysis file
            resultInfo = new MeasurementInformation(resultAnalysisFile.getFilePath());
            try
            {
                resultInfo.readMeasures(resultAnalysisFile.getFilePath());
            } catch (IOException ex)
            {
                Logger.getLogger(CalculateComparisonMeasures.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else//if no analysis file exists
        {
            //make a new measurment info file
            resultInfo = new MeasurementInformation(QIDs);
            String filename = FilenameUtils.removeExtension(resultFile.getFileName()) + "analysis.txt";
            resultAnalysisFile = new AnalysisFileType(filename, resultFile.getFileNum());
            //add the file info to the results list
            resultFile.setAnalysisFileNumber(resultAnalysisFile.getFileNum());
            ResultFileManager.updateFile(resultFile);
            AnalysisFileManager.addFileToList(resultAnalysisFile);
        }
        //Check if measures in the MeasureLists exist.
        //If they don't then add them to the relevant list
        //If they exist then check the QIds upto the value matches what's selected 
        //If they do match then continue otherwise recalculate
        //type specific measures
        if (originalFile.getFileType().equals("Relational"))
        {
            doRelationalMeasures();
        }
        if (originalFile.getFileType().equals("Transactional"))
        {
            doTransactionalMeasures();
        }

    }

    /**
     * Returns true if the stored QID key equals the current selection. If it differs, the stored
     * key is overwritten, so a second call with the same selection returns true.
     */
    private boolean checkSameQIDsSelected(MeasurementInformation info, int[] inQIDs)
    {
        //converts  the integer array of selected QIDS into a single float value,
        //the same way a new MeasurementInformation stores it (one bit per column)
        //so that we can test if the same QIDs have been selected
        //compared to the saved info.
        float temp = new MeasurementInformation(inQIDs).getMeasure(ListOfMeasures.QIDSSELECTED);
        //if the measure exists check if they match first.
        if (Float.valueOf(temp).equals(info.getMeasure(ListOfMeasures.QIDSSELECTED)))
        {
            return true;
        } else
        {
            //else store the new selection, even where none was stored, and return false
            info.addMeasure(ListOfMeasures.QIDSSELECTED, temp);
            return false;
        }
    }

    /**
     * For each requested measure, adds it if it is missing. The utility measure is recomputed from
     * the CSV when the QID selection has changed.
     */
    private void doRelationalMeasures()
    {
        //for each selected measure
        for (int i = 0; i < measures.size(); i++)
        {
            String currentMeasure = measures.get(i);
            switch (currentMeasure)
            {
                case ListOfMeasures.TIMETORUN:
                    if (resultInfo.hasMeasure(currentMeasure) == false)
                    {
                        // Time to run is only given a placeholder of 0 here; it is never measured
                        // in this method.
                        resultInfo.addMeasure(currentMeasure, new Float(0));
                    }
                    if (originalInfo.hasMeasure(currentMeasure) == false)
                    {
                        originalInfo.addMeasure(currentMeasure, new Float(0));
                    }
                    break;
                case ListOfMeasures.UTILITYMEASURE:
                    if (resultInfo.hasMeasure(currentMeasure) == false)
                    {
                        //store the selection the measure is computed for
                        checkSameQIDsSelected(resultInfo, QIDs);
                        resultInfo.addMeasure(currentMeasure, UtilityMeasure.returnUtilityMeasure(CSVTools.getCSVAsArray(resultFile.getFilePath(),resultFile.getDelimiter()), QIDs));
                    } else if (resultInfo.hasMeasure(currentMeasure) == true)
                    {
                        //Need to check if the QIDs Selected match the ones in the saved data
                        if (checkSameQIDsSelected(resultInfo, QIDs) == false)
                        {
                            //if not change the measure.
                            resultInfo.setMeasure(currentMeasure, UtilityMeasure.returnUtilityMeasure(CSVTools.getCSVAsArray(resultFile.getFilePath(),resultFile.getDelimiter()), QIDs));
                        }
                    }
                    
                    if (originalInfo.hasMeasure(currentMeasure) == false)
                    {
                        checkSameQIDsSelected(originalInfo, QIDs);
                        originalInfo.addMeasure(currentMeasure, UtilityMeasure.returnUtilityMeasure(CSVTools.getCSVAsArray(originalFile.getFilePath(),originalFile.getDelimiter()), QIDs));
                    } else if (originalInfo.hasMeasure(currentMeasure) == true)
                    {
                        if (checkSameQIDsSelected(originalInfo, QIDs) == false)
                        {
                            originalInfo.setMeasure(currentMeasure, UtilityMeasure.returnUtilityMeasure(CSVTools.getCSVAsArray(originalFile.getFilePath(),originalFile.getDelimiter()), QIDs));
                        }
                    }
                    break;
            }
        }
        //after changes are made save the measureinfo to their original files
        try
        {
            // If the result file fails to save, the original file is not saved either, and the
            // error is logged.
            resultInfo.saveFile(resultAnalysisFile.getFilePath());
            originalInfo.saveFile(originalAnalysisFile.getFilePath());
        } catch (IOException ex)
        {
            Logger.getLogger(CalculateComparisonMeasures.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void doTransactionalMeasures()
    {

    }

    @Override
    public void run()
    {
        // Counted down even when calculateMeasures throws, so no waiter is left blocked.
        try
        {
            calculateMeasures();
        } finally
        {
            threadCounter.countDown();
        }
    }
}
