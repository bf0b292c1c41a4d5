/*
 * Shows a four-column table of the chosen measures for an original dataset and two result files,
 * with buttons to chart them or save them as PDF. The constructor only stores file numbers,
 * measures and QIDs. run() builds the window, and setValues reads each file's analysis file into a
 * MeasurementInformation, fills the label grid and builds a matching HTML copy. saveFile turns
 * that HTML into a PDF through the iText HTMLWorker, and showGraph charts the same three
 * MeasurementInformation objects, so both rely on run() having completed.
 */
package GUI.TestToolGUI.ComparisonPane;

import FileManagement.FileTools.AnalysisFileManager;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.ResultFileManager;

import WellaZa.MeasurementInfoTools.MeasurementInformation;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Display the results of the Comparison of two results
 * 
 */
public class DisplayComparisonResults extends JFrame implements Runnable, ActionListener {

    private JPanel infoPanel;
    private JScrollPane scrollPane;
    private JButton showGraphButton;
    private JButton saveToPDFButton;
    private int originalFile;
    private int resultFile1;
    private int resultFile2;
    private ArrayList<String> measures;
    /**
     * Passed to each MeasurementInformation that setValues creates.
     */
    private int[] QIDs;
    /**
     * Filled by setValues and read again by showGraph.
     */
    private MeasurementInformation originalInfo;
    private MeasurementInformation result1Info;
    private MeasurementInformation result2Info;
    /**
     * HTML copy of the table and the two result descriptions, written by setValues and parsed by
     * saveFile.
     */
    private StringBuffer infoHTMLString;

    /**
     * Constructs the display for the comparison results.
     * @param inOriginalFile The number of the original File
     * @param inResultFile1 The number of the first result file
     * @param inResultFile2 The number of the second result file
     * @param inMeasures ArrayList<String> of measures to display
     * @param inQIDs Array of QID columns
     */ 
    public DisplayComparisonResults(int inOriginalFile, int inResultFile1, int inResultFile2, ArrayList<String> inMeasures, int inQIDs[]) {
        // No components are created and no files are read here, so building the object does no
        // Swing or disk work.
        originalFile = inOriginalFile;
        resultFile1 = inResultFile1;
        resultFile2 = inResultFile2;
        measures = inMeasures;
        QIDs = inQIDs;



    }

    /**
     * Creates the Display.
     */
    private void createAndShow() {
        setLayout(new BorderLayout());
        setSize(200, 300);
        setTitle("Comparison Results");

        infoPanel = new JPanel();
        infoPanel.setSize(400, 400);
        // Four columns: measure name, original, result 1, result 2, with a heading row first.
        infoPanel.setLayout(new GridLayout(0, 4));
        scrollPane = new JScrollPane(infoPanel);
        add(scrollPane, BorderLayout.CENTER);
        infoPanel.setBackground(Color.WHITE);

        JPanel buttonHolder = new JPanel();
        buttonHolder.setLayout(new GridLayout(1, 4));

        showGraphButton = new JButton("Show Graph");
        showGraphButton.addActionListener(this);
        buttonHolder.add(showGraphButton);

        saveToPDFButton = new JButton("Save To PDF");
        saveToPDFButton.addActionListener(this);
        buttonHolder.add(saveToPDFButton);

        add(buttonHolder, BorderLayout.SOUTH);

        // A fresh buffer, so the HTML holds only this window's table.
        infoHTMLString = new StringBuffer();

        setValues();

    }

    /**
     * Adds the data from all files to the display.
     */
    private void setValues() {

        // All three objects are built with the same QID columns.
        originalInfo = new MeasurementInformation(QIDs);
        result1Info = new MeasurementInformation(QIDs);
        result2Info = new MeasurementInformation(QIDs);

        // An IOException on any file is logged. The files read before it keep their values, and
        // the ones after it stay unread.
        try {

            originalInfo.readMeasures(AnalysisFileManager.getAnalysisFile(
                    DatasetFileManager.getFile(originalFile).getAnalysisFileNumber()).getFilePath());
            result1Info.readMeasures(AnalysisFileManager.getAnalysisFile(
                    ResultFileManager.getFile(resultFile1).getAnalysisFileNumber()).getFilePath());
            result2Info.readMeasures(AnalysisFileManager.getAnalysisFile(
                    ResultFileManager.getFile(resultFile2).getAnalysisFileNumber()).getFilePath());

        } catch (IOException ex) {
            Logger.getLogger(DisplayComparisonResults.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Maps from measure name to value. Each map must contain every selected measure, or the
        // get below returns null and toString throws.
        HashMap<String, Float> originalMeasurelist = originalInfo.getMeasurelist();
        HashMap<String, Float> result1Measurelist = result1Info.getMeasurelist();
        HashMap<String, Float> result2Measurelist = result2Info.getMeasurelist();

        // The heading labels supply both the grid's heading row and the text of the HTML heading
        // cells.
        JLabel tempLabel1Heading = new JLabel(DatasetFileManager.getFile(originalFile).getFileName());
        tempLabel1Heading.setBorder(BorderFactory.createLineBorder(Color.black));
        JLabel tempLabel2Heading = new JLabel(ResultFileManager.getFile(resultFile1).getFileName());
        tempLabel2Heading.setBorder(BorderFactory.createLineBorder(Color.black));
        JLabel tempLabel3Heading = new JLabel(ResultFileManager.getFile(resultFile2).getFileName());
        tempLabel3Heading.setBorder(BorderFactory.createLineBorder(Color.black));

        // The blank first heading cell sits above the measure-name column, like the empty label
        // added to the grid.
        infoHTMLString.append("<html><table border=\"1\"><tr><td>");
        infoHTMLString.append(" ");
        infoHTMLString.append("</td><td>");
        infoHTMLString.append(tempLabel1Heading.getText());
        infoHTMLString.append("</td><td>");
        infoHTMLString.append(tempLabel2Heading.getText());
        infoHTMLString.append("</td><td>");
        infoHTMLString.append(tempLabel3Heading.getText());
        infoHTMLString.append("</td></tr>");

        infoPanel.add(new JLabel());
        infoPanel.add(tempLabel1Heading);
        infoPanel.add(tempLabel2Heading);
        infoPanel.add(tempLabel3Heading);

        // Each selected measure adds one grid row of four labels and one table row to the HTML.
        // Example: two measures give 12 labels in 3 grid rows, heading included.
        for (String key : measures) {

            JLabel tempLabel = new JLabel();
            tempLabel.setBorder(BorderFactory.createLineBorder(Color.black));
            JLabel tempLabel1 = new JLabel();
            tempLabel1.setBorder(BorderFactory.createLineBorder(Color.black));
            JLabel tempLabel2 = new JLabel();
            tempLabel2.setBorder(BorderFactory.createLineBorder(Color.black));
            JLabel tempLabel3 = new JLabel();
            tempLabel3.setBorder(BorderFactory.createLineBorder(Color.black));

            tempLabel.setText(key + " : ");
            tempLabel1.setText(originalMeasurelist.get(key).toString());
            tempLabel2.setText(result1Measurelist.get(key).toString());
            tempLabel3.setText(result2Measurelist.get(key).toString());

            infoHTMLString.append("<tr><td>");
            infoHTMLString.append(tempLabel.getText());
            infoHTMLString.append("</td><td>");
            infoHTMLString.append(tempLabel1.getText());
            infoHTMLString.append("</td><td>");
            infoHTMLString.append(tempLabel2.getText());
            infoHTMLString.append("</td><td>");
            infoHTMLString.append(tempLabel3.getText());
            infoHTMLString.append("</td></tr>");

            infoPanel.add(tempLabel);
            infoPanel.add(tempLabel1);
            infoPanel.add(tempLabel2);
            infoPanel.add(tempLabel3);

        }

        // After the table, the name and description of each result file follow, split by line
        // breaks.
        infoHTMLString.append("</table>");
        infoHTMLString.append("<br>");
        infoHTMLString.append(ResultFileManager.getFile(resultFile1).getFileName());
        infoHTMLString.append(" Description:");
        infoHTMLString.append("<br>");
        infoHTMLString.append(ResultFileManager.getFile(resultFile1).getDescription());
        infoHTMLString.append("<br>");
        infoHTMLString.append(ResultFileManager.getFile(resultFile2).getFileName());
        infoHTMLString.append(" Description:");
        infoHTMLString.append("<br>");
        infoHTMLString.append(ResultFileManager.getFile(resultFile2).getDescription());
        infoHTMLString.append("</html>");

    }
    
    /**
     * Runs displaying the Display. 
     */
    @Override
    public void run() {
        createAndShow();
        // Packed after building so the window fits the grid and buttons.
        this.pack();
        setVisible(true);
    }
    
    /**
     * Saves results to a PDF
     */
    private void saveFile() {

        // Created before the dialog so the finally block can check whether it was opened.
        Document document = new Document();
        JFileChooser fc = new JFileChooser();
        int returnVal = fc.showSaveDialog(this);
        try {

            // On cancel nothing is written and the document is never opened, so finally skips
            // closing it.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();

                // A file that cannot be created throws an IOException, which the catch shows in a
                // dialog.
                PdfWriter.getInstance(document, new FileOutputStream(file));
                document.open();
                // The HTML is parsed into iText elements and added in document order.
                List htmlarraylist = HTMLWorker.parseToList(new StringReader(infoHTMLString.toString()), null);

                for (int k = 0; k < htmlarraylist.size(); k++) {
                    document.add((Element) htmlarraylist.get(k));
                }
            }

        } catch (DocumentException | IOException e) {
            JOptionPane.showMessageDialog(this, "Could not save the PDF: " + e.getMessage());
        } finally {
            // Closing the opened document finishes the PDF and releases the file.
            if (document.isOpen()) {
                document.close();
            }
        }
    }
    
    /**
     * Shows the measures of the table as a bar chart, one bar for each file for each measure.
     */
    private void showGraph() {

        String originalName = DatasetFileManager.getFile(originalFile).getFileName();
        String result1Name = ResultFileManager.getFile(resultFile1).getFileName();
        String result2Name = ResultFileManager.getFile(resultFile2).getFileName();
        // Rows are file names and columns are measures, so each measure is a group of three bars.
        // Two measures give six bars. If two files share a name, their bars fall in one series and
        // the later value replaces the earlier.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (String key : measures) {
            dataset.addValue(originalInfo.getMeasure(key), originalName, key);
            dataset.addValue(result1Info.getMeasure(key), result1Name, key);
            dataset.addValue(result2Info.getMeasure(key), result2Name, key);
        }
        // Each click opens a new chart window.
        JFrame graphFrame = new JFrame("Comparison Graph");
        graphFrame.add(new ChartPanel(ChartFactory.createBarChart("Comparison Results", "Measure", "Value", dataset)));
        graphFrame.pack();
        graphFrame.setVisible(true);
    }

    /**
     * Handles the events of the GUI.
     */ 
    @Override
    public void actionPerformed(ActionEvent ae) {

        // The two buttons are told apart by event source.
        if (ae.getSource() == showGraphButton) {
            showGraph();
        }
        if (ae.getSource() == saveToPDFButton) {
            saveFile();
        }
    }

}
