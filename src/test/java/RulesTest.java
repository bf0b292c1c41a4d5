/*
 * Checks the file-management rules, with each test starting from the empty data folder and zeroed
 * counters that the base class sets up. The tests cover: CSV squaring and round trips; reading
 * records back from each list manager; leaving an unreadable list untouched on disk; failed saves
 * and concurrent adds to the lists; how the numbering counters advance and persist; and the
 * utility measure's sum. Expected file numbers are written as fixed values, so they hold only
 * because the counter file is reset before every test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FileManagement.DataSetTools.CSVTools.CSVTools;
import FileManagement.FileTools.AlgorithmFileManager;
import FileManagement.FileTools.AlgorithmFileType;
import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.AnalysisFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.FileCounter;
import FileManagement.FileTools.FileLocations;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import WellaZa.Measures.UtilityMeasure;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class RulesTest extends TestSupport {

    /**
     * Turns each comma-separated string into one mutable row. String.split drops trailing empty
     * strings, so an empty cell at the end of a row cannot be written this way, and padding cells
     * are given as a single space instead.
     */
    private static ArrayList<ArrayList<String>> rows(String... rows) {
        ArrayList<ArrayList<String>> temp = new ArrayList<>();
        for (String row : rows) {
            temp.add(new ArrayList<>(Arrays.asList(row.split(","))));
        }
        return temp;
    }

    @Test
    void squaringPadsShortRowsAndUnsquaringDropsThePadding() {
        // Squares a row of three and a row of one. The short row is padded to the width of the
        // widest row, here with two cells holding one space each. Unsquaring strips those padding
        // cells again.
        ArrayList<ArrayList<String>> square = CSVTools.getSquareArray(rows("bread,milk,eggs", "tea"));
        assertEquals(rows("bread,milk,eggs", "tea, , "), square);
        assertEquals(rows("bread,milk,eggs", "tea"), CSVTools.removeSquareArray(square));
    }

    @Test
    void csvRoundTripWithSpaceDelimiterKeepsCellsWithSpaces() throws Exception {
        String file = tmp.resolve("cities.csv").toString();
        // Saves and reads with a space as the delimiter. Reading must give "New York" back as one
        // cell, so a cell holding the delimiter has to survive the round trip.
        CSVTools.saveArrayToCSV(file, ' ', rows("New York,10001", "Perth,6000"));
        assertEquals(rows("New York,10001", "Perth,6000"), CSVTools.getCSVAsArray(file, ' '));
    }

    @Test
    void listRecordsReadBackWithTheSameFields() throws Exception {
        // Construction takes the next file number from the shared counter, so this dataset gets 0
        // and the result made below gets 1. The analysis file numbers 7 and 8 are set by hand.
        DatasetFileType dataset = new DatasetFileType("baskets.csv", ' ', "shop", "Transactional");
        dataset.setAnalysisFileNumber(7);
        DatasetFileManager.addFileToList(csv("baskets.csv", "tea"), dataset);
        ResultFileType result = new ResultFileType(0, "baskets_k.csv", ' ', "k");
        result.setAnalysisFileNumber(8);
        ResultFileManager.addFileToList(csv("baskets_k.csv", "tea"), result);
        AnalysisFileManager.addFileToList(new AnalysisFileType("baskets_kanalysis.txt", 1));
        ArrayList<ArrayList<String>> parameters = new ArrayList<>();
        parameters.add(new ArrayList<>(Arrays.asList("int", "k")));
        AlgorithmFileManager.addFileToList(csv("sort.jar", "x"), null, new AlgorithmFileType("sort.jar", "sorts", "Relational", 1, parameters));

        DatasetFileType readDataset = DatasetFileManager.getFile(0);
        // Each field is packed into one list so a single assertion compares them all. The char
        // delimiter and the int numbers autobox to match.
        assertEquals(Arrays.asList("baskets.csv", ' ', "shop", "Transactional", 7),
                Arrays.asList(readDataset.getFileName(), readDataset.getDelimiter(), readDataset.getDescription(), readDataset.getFileType(), readDataset.getAnalysisFileNumber()));
        // Looked up by file number 1, the number the result took from the same counter after the
        // dataset took 0.
        ResultFileType readResult = ResultFileManager.getFile(1);
        assertEquals(Arrays.asList("baskets_k.csv", ' ', "k", 0, 8),
                Arrays.asList(readResult.getFileName(), readResult.getDelimiter(), readResult.getDescription(), readResult.getOriginalDatasetNumber(), readResult.getAnalysisFileNumber()));
        // Analysis files count from a counter of their own, so the first one is 0.
        AnalysisFileType readAnalysis = AnalysisFileManager.getAnalysisFile(0);
        assertEquals(Arrays.asList("baskets_kanalysis.txt", 1), Arrays.asList(readAnalysis.getFileName(), readAnalysis.getOriginalFileNum()));
        AlgorithmFileType readAlgorithm = AlgorithmFileManager.getAlgorithmFile(0);
        assertEquals(Arrays.asList("sort.jar", "sorts", "Relational", 1, parameters),
                Arrays.asList(readAlgorithm.getAlgorithmName(), readAlgorithm.getDescription(), readAlgorithm.getInputFileType(),
                        readAlgorithm.getNumberOfParameters(), readAlgorithm.getParameterTypeAndDescription()));

        // Once the algorithm's stored file is removed from disk, the list is expected to hold no
        // entry for it.
        new File(readAlgorithm.getFilePath()).delete();
        assertTrue(AlgorithmFileManager.getAlgorithmFileList().isEmpty());
    }

    @Test
    void appDataFolderIsFoundUnderAPathWithASpace() throws Exception {
        // A classes folder under a directory name containing a space. A file URL for this path
        // percent-encodes the space, so the location has to be turned back into a real file path
        // for the folder to be found.
        File classes = tmp.resolve("with space/classes").toFile();
        FileUtils.copyFileToDirectory(new File(FileLocations.class.getResource("FileLocations.class").toURI()), new File(classes, "FileManagement/FileTools"));
        new File(classes.getParentFile(), "Resources").mkdirs();
        // With the platform loader as parent, the class is defined from the copied file rather
        // than handed to the loader that already holds it. The static method is then called by
        // reflection on that copy.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, ClassLoader.getPlatformClassLoader())) {
            String path = (String) loader.loadClass(FileLocations.class.getName()).getMethod("getAppDataFileLocation").invoke(null);
            assertTrue(new File(path).isDirectory(), path);
        }
    }

    @Test
    void aListThatCannotBeReadIsNotSavedOver() throws Exception {
        // Each list has a valid first entry followed by one whose ID is not a number, so reading
        // the whole list fails.
        String datasets = "<DatasetList><DataSet><DataSetID ID=\"0\"><DatasetName>a.csv</DatasetName><Delimiter>,</Delimiter><Description>d</Description>"
                + "<FileType>Relational</FileType><AnalysisFileNumber Num=\"-1\"/></DataSetID></DataSet><DataSet><DataSetID ID=\"x\"/></DataSet></DatasetList>";
        String analyses = "<AnalysisList><AnalysisFile><AnalysisID ID=\"0\"><FileName>a.txt</FileName><OriginalFileNumber Num=\"0\"/></AnalysisID></AnalysisFile>"
                + "<AnalysisFile><AnalysisID ID=\"x\"/></AnalysisFile></AnalysisList>";
        String results = "<ResultList><ResultFile><ResultSetID ID=\"x\"/></ResultFile></ResultList>";
        String[][] lists = {{"DatasetList.xml", datasets}, {"AnalysisList.xml", analyses}, {"ResultList.xml", results}};
        for (String[] list : lists) {
            FileUtils.writeStringToFile(new File(FileLocations.getAppDataFileLocation() + list[0]), list[1], StandardCharsets.UTF_8);
        }

        DatasetFileType dataset = new DatasetFileType("c.csv", ',', "", "Relational");
        // The dataset manager reports the unreadable list by throwing. The analysis and result
        // managers below return normally, yet none of the three files may be rewritten.
        assertThrows(IllegalStateException.class, () -> DatasetFileManager.addFileToList(csv("c.csv", "1"), dataset));
        AnalysisFileManager.addFileToList(new AnalysisFileType("c.txt", 0));
        ResultFileManager.addFileInfoToList(new ResultFileType(0, "c.csv", ',', ""));

        // Each file must match, byte for byte, the text written above, so no manager saved over a
        // list it could not fully read.
        for (String[] list : lists) {
            assertEquals(list[1], FileUtils.readFileToString(new File(FileLocations.getAppDataFileLocation() + list[0]), StandardCharsets.UTF_8));
        }
    }

    @Test
    void aFailedSaveLeavesTheListsFreeForOtherThreads() throws Exception {
        // A null original file number and a null dataset number are expected to make these saves
        // fail.
        AnalysisFileManager.addFileToList(new AnalysisFileType("a.txt", null));
        ResultFileManager.addFileInfoToList(new ResultFileType(null, "r.csv", ',', ""));

        // assertTimeoutPreemptively runs the checks on another thread, so a lock still held by the
        // test thread would block them until the five-second timeout. The failed entries must also
        // be absent from the lists.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            assertNull(AnalysisFileManager.getAnalysisFile(0));
            assertTrue(ResultFileManager.getResultFileList().isEmpty());
        });
    }

    @Test
    void concurrentAddsKeepEveryEntry() throws Exception {
        ArrayList<AnalysisFileType> analyses = new ArrayList<>();
        ArrayList<ResultFileType> results = new ArrayList<>();
        // Numbers are taken at construction on this thread, so the analyses get 0 to 79 in order
        // before either thread adds anything.
        for (int i = 0; i < 80; i++) {
            analyses.add(new AnalysisFileType(i + "analysis.txt", i));
            results.add(new ResultFileType(0, i + ".csv", ',', ""));
        }
        // Two threads each add forty entries at the same time. A lost update would leave fewer
        // than eighty results, or an analysis number that cannot be found.
        Thread other = new Thread(() -> {
            for (int i = 0; i < 40; i++) {
                AnalysisFileManager.addFileToList(analyses.get(i));
                ResultFileManager.addFileInfoToList(results.get(i));
            }
        });
        other.start();
        for (int i = 40; i < 80; i++) {
            AnalysisFileManager.addFileToList(analyses.get(i));
            ResultFileManager.addFileInfoToList(results.get(i));
        }
        other.join();

        assertEquals(80, ResultFileManager.getResultFileList().size());
        for (AnalysisFileType analysis : analyses) {
            assertNotNull(AnalysisFileManager.getAnalysisFile(analysis.getFileNum()));
        }
    }

    @Test
    void eachCounterAdvancesOnItsOwn() throws Exception {
        // Dataset and result share one file counter and take 0 then 1. Analysis and algorithm
        // numbers come from separate counters, and each starts at 0.
        assertEquals(0, new DatasetFileType("a.csv", ',', "", "Relational").getFileNum());
        assertEquals(1, new ResultFileType(0, "b.csv", ',', "").getFileNum());
        assertEquals(0, new AnalysisFileType("banalysis.txt", 1).getFileNum());
        assertEquals(0, new AlgorithmFileType("c.jar", "", "Relational", 2, new ArrayList<>()).getAlgorithmNumber());
        assertEquals(2, FileCounter.getCurrentFileNumber());
        assertEquals(1, FileCounter.getCurrentAlgorithmNumber());
        // The counters are also written to the counter file: the file counter first at 2, then the
        // other two at 1.
        assertEquals("[2,1,1]", FileUtils.readFileToString(new File(FileCounter.fileName), StandardCharsets.UTF_8));
    }

    @Test
    void utilityMeasureSumsSquaredCountsOfEachQIDCombination() {
        // With QID columns 0 and 2 the groups are (34,x) three times, (45,y) twice and (52,x)
        // once, giving 9 + 4 + 1 = 14. Column 1 alone has six distinct values, giving 6 × 1 = 6.
        ArrayList<ArrayList<String>> dataset = rows("34,a,x", "34,b,x", "34,c,x", "45,d,y", "45,e,y", "52,f,x");
        assertEquals(14f, UtilityMeasure.returnUtilityMeasure(dataset, new int[] {0, 2}));
        assertEquals(6f, UtilityMeasure.returnUtilityMeasure(dataset, new int[] {1}));
    }
}
