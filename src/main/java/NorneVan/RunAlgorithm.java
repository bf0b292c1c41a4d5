package NorneVan;

import FileManagement.FileTools.AlgorithmFileType;
import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import WellaZa.MeasurementInfoTools.MeasurementInformation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;

/**
 * Runs an algorithm JAR as a child process on its own thread, echoes its output, then records the
 * run time as an analysis file linked to the given result file.
 */
public class RunAlgorithm implements Runnable{
    
    private String[] algorithmArguments;
    private AlgorithmFileType algorithm;
    private ResultFileType resultFile;
    
    public RunAlgorithm(String[] inAlgorithmArguments, AlgorithmFileType inAlgorithm, ResultFileType inResultFile){
        algorithmArguments = inAlgorithmArguments;
        algorithm = inAlgorithm;
        resultFile = inResultFile;
    }
    /**
     * Builds the command "java -jar <path> a1 a2" as an argument list, so a path or argument
     * containing a space stays one argument.
     */
    private String[] setCommandLineString(){
        ArrayList<String> string = new ArrayList<>(Arrays.asList("java", "-jar"));
        string.add(algorithm.getFilePath());
        
        for(int i=0; i<algorithmArguments.length; i++){
            string.add(algorithmArguments[i]);
        }
        return string.toArray(new String[0]);
    }
    
    private void runAlgorithm(){
        long finish = 0;
        long start = 0;
        try{
            Process pr;
            String[] command = setCommandLineString();
            
                start = System.currentTimeMillis();
                // Error output is merged into the output read below, so a child that writes a lot
                // of it cannot fill its pipe and block.
                pr=new ProcessBuilder(command).redirectErrorStream(true).start();
                pr.getOutputStream().close();
                BufferedReader input = new BufferedReader(new InputStreamReader(pr.getInputStream()));
                String line = null;
                // Reading until end of stream blocks until the child closes its output, so the
                // measured time covers the whole run.
                while((line=input.readLine()) !=null)
                {
                    System.out.println(line);
                }
                input.close();
                finish = System.currentTimeMillis();
                long runningtime = finish-start;
                System.out.println("Running Time:" +runningtime+ "ms");
            
            /*
                MEASUREMENT INFO SECTION
            */
            int temp[] = new int[1];
            temp[0] = 0;
            MeasurementInformation info = new MeasurementInformation(temp);
            info.addMeasure("Time To Run", (float) runningtime);
            
            // "results.csv" gives "resultsanalysis.txt"; the suffix is appended with no separator.
            String filename = FilenameUtils.removeExtension(resultFile.getFileName()) + "analysis.txt";
            AnalysisFileType infoFile = new AnalysisFileType(filename, resultFile.getFileNum());
            // Links the result file to its analysis file before either list is updated.
            resultFile.setAnalysisFileNumber(infoFile.getFileNum());
            
            info.saveFile(infoFile.getFilePath());
            
            // Both lists are updated only once the analysis file is saved. Any exception before
            // this point skips both updates and is printed to the output.
            AnalysisFileManager.addFileToList(infoFile);
            ResultFileManager.addFileInfoToList(resultFile);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    @Override
    public void run(){
        runAlgorithm();
    }
}
