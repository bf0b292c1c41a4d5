package GUI.TestToolGUI.AlgorithmRunPane;

import NorneVan.RunAlgorithm;

import FileManagement.FileTools.AlgorithmFileType;
import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;
import FileManagement.FileTools.FileCounter;
import FileManagement.FileTools.ResultFileType;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.java.dev.designgridlayout.DesignGridLayout;

import org.apache.commons.io.FilenameUtils;

/* main pane shown when an algorithm is run
 * pull parameters from algorithm and places them in  text fields
 * it also brings in the input and output parameters so an input file can be set
 * and an output file generated.
 * 
 * It allows the selection of a dataset (an algorithm can only
 * take one dataset as input)
 * 
 */

public class RunAlgorithmPane extends JFrame implements ActionListener, Runnable {
    
    /* text pane for console output */
    private JTextArea outputPane;
    
    /* panel for parameters*/
    private JPanel paramPanel;
    
    /* text fields for parameter input */
    private JTextField[] textEntry; /* user entered values */
    
    /* labels for the parameter text boxes */
    private JLabel[] labels;
    
    /**
     * One inner list per parameter: index 0 holds the type and index 1 the description, as read by
     * getParameterDetails.
     */
    private ArrayList<ArrayList<String>> parameterDetails;
    
    private JScrollPane outputScrollPane;
    private JScrollPane paramScrollPane;
    
    /* algorithm for this dialog */
    private AlgorithmFileType algorithm;
    
    /* layout manager */
    private DesignGridLayout layout;
    
    /* combo box for selecting a dataset */
    private JComboBox datasetListBox;
    
    /* button for running the algorithm */
    private JButton runButton;
    
    private DatasetFileType inputDataset;
    private ResultFileType resultFile;
    private boolean validEntry;
    
    private OutputStream os;
    private InputStream is;
    
    
    /**
     * Only stores the algorithm; components are built in run so that work happens on whichever
     * thread runs this pane.
     */
    public RunAlgorithmPane(AlgorithmFileType inAlgorithm) {
        setTitle("Run Algorithm - " + inAlgorithm.getAlgorithmName());
        algorithm = inAlgorithm;
        parameterDetails = algorithm.getParameterTypeAndDescription();
        
    }
    
    private void createAndShow() {
        /* initialise the layout manager */
        layout = new DesignGridLayout(this);

        /* add the combo box menu item */
        datasetListBox = new JComboBox(DatasetFileManager.getFileNameAsArray());
        datasetListBox.addActionListener(this);
        
        /* set up longer text area */
        
        outputPane = new JTextArea();
        outputPane.setEditable(false);
        outputScrollPane = new JScrollPane(outputPane);
        // The scroll pane, not the text area, gets the fixed size: a preferred width of 1 leaves
        // the width to the layout, and text past the height of 300 scrolls.
        outputScrollPane.setPreferredSize(new Dimension(1,300));
        
        /* set up shorter parameters panel */
        paramPanel = new JPanel();
        // Zero rows lets the grid grow one row per label and field pair.
        paramPanel.setLayout(new GridLayout(0, 2)); /* create a new grid layout in 2 columns */
        paramScrollPane = new JScrollPane(paramPanel);
        
        /* number of parameters */
        textEntry = new JTextField[algorithm.getNumberOfParameters()];
        labels = new JLabel[algorithm.getNumberOfParameters()];
        /* add the parameter selections */
        setEntryBoxes();
        
        /* add the run algorithm button */
        
        runButton = new JButton("Run");
        runButton.addActionListener(this);
        
        /* redirect system out and system err so they can be displayed in the pane */
        redirectSystemStreams();

        layout.row().grid().add(new JLabel("Choose Dataset")).add(datasetListBox);
        layout.row().grid().add(new JLabel("Set Parameters"));
        layout.row().grid().add(paramScrollPane);
        layout.row().grid().add(new JLabel("Output:"));
        layout.row().grid().add(outputScrollPane);        
        layout.row().grid().add(runButton);        
       
    }
    
    /**
     * Parameter 1 is the input dataset, filled in when a dataset is chosen, so its field is
     * read-only; parameter 2 is the result file name, which is still editable.
     */
    private void setEntryBoxes() {
        for (int i=0;i<textEntry.length; i++) {
            labels[i] = new JLabel("Param " + (i+1));
            textEntry[i] = new JTextField();

            textEntry[i].setToolTipText(getParameterDetails(i));
            paramPanel.add(labels[i]);
            paramPanel.add(textEntry[i]);
            if (i ==0) {
                textEntry[i].setEditable(false);
            }            
        }
    }
    

    /* allows the output from the algorithm while it is running to be 
     * displayed on the text area
     */
    private void updateTextArea(final String text) {
    // Appends are queued to the event dispatch thread because the redirected streams may be
    // written from any thread.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        outputPane.append(text);
      }
    });
  }
// multithreading allows the output from the active thread to be updated on a 
// separate thread
    private void redirectSystemStreams() {
        OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // Each single byte is taken as one char, so a multi-byte character arriving one
                // byte at a time shows up as separate garbled characters.
                updateTextArea(String.valueOf((char) b));
                
            }

            /* write the new output to the text area with the system err/out */
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Decodes using the platform default charset.
                updateTextArea(new String(b, off, len));
            }

            @Override
            public void write(byte[] b) throws IOException {
                write(b, 0, b.length);
            }
        };

        // Autoflush sends each println to the pane straight away.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(out, true));
    }



    public void setOutput(String inString) {
        outputPane.append(inString);
        outputPane.append("\n");
    }
    
    private String getParameterDetails(int i) {
        StringBuilder string = new StringBuilder();
        string.append("Parameter Type :");
        string.append(parameterDetails.get(i).get(0));
        string.append(" Description : ");
        string.append(parameterDetails.get(i).get(1));
        
        return string.toString();
    }

    @Override
    public void run() {
        createAndShow();
        pack();
        setVisible(true);
    }

    /**
     * Builds the suggested result name from the input name plus the counter, e.g. "data.csv" with
     * counter 3 gives "dataResult[3].csv".
     */
    public void setInputParameterTextField(String inFileName) {
        
        try {            
            textEntry[0].setText(inFileName);
            // The counter lookup can throw IOException; when it does, the catch is empty, so field
            // 1 keeps its old text.
            textEntry[1].setText(FilenameUtils.removeExtension(inFileName) + "Result[" + FileCounter.getCurrentFileNumber() + "]." + FilenameUtils.getExtension(inFileName));
            
        } catch (IOException ex) {
        }
    }
    
    public String getResultFileName() {
        
         return textEntry[1].getText();
    }
    
    
    /**
     * Slots 0 and 1 come from the chosen dataset and result file, not the text fields, so both
     * must already be set before this is called.
     */
    public String[] getParamValues() {
        String[] temp = new String[algorithm.getNumberOfParameters()];
        temp[0] = inputDataset.getFilePath();
        temp[1] = resultFile.getFilePath();
        for (int i = 2; i<textEntry.length;i++) {
            temp[i] = textEntry[i].getText();
        }
        return temp;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource() == datasetListBox) {
            // Index 0 is skipped and never loads a dataset.
            if(datasetListBox.getSelectedIndex() > 0) {
                inputDataset = DatasetFileManager.getDataset(datasetListBox.getSelectedItem().toString());
                setInputParameterTextField(inputDataset.getFileName());
            }
        }
        if (ae.getSource() == runButton && inputDataset == null) {
            System.out.println("Please Choose A Dataset");
        }
        if (ae.getSource() == runButton && inputDataset != null) {
            try {
                
                System.out.println("Running....");
                // set up the result file and its description
                resultFile = new ResultFileType(inputDataset.getFileNum(),
                                        getResultFileName(),inputDataset.getDelimiter(), null);
                String description = "Result file from " + algorithm.getAlgorithmName() + "with parameters:-" + Arrays.toString(getParamValues());
                resultFile.setDescription(description);
                // getParamValues is called a second time here, so any edit made between the two
                // calls would make the saved description differ from what actually runs.
                RunAlgorithm runningThread = new RunAlgorithm(getParamValues(), algorithm, resultFile);
                // The algorithm runs on its own thread, so the UI stays responsive and its
                // output is appended while it runs.
                new Thread(runningThread).start();
                
            } catch (IOException ex) {
                Logger.getLogger(RunAlgorithmPane.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // Printed as soon as the run is queued, so it appears before the algorithm's own
                // output.
                System.out.println("Finished");
            }
        }

        
    }
    

}
