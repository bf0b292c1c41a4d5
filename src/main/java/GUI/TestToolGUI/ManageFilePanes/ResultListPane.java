package GUI.TestToolGUI.ManageFilePanes;

import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.ResultFileManager;
import FileManagement.FileTools.ResultFileType;

import GUI.TestToolGUI.InformationBar.InformationBar;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a JList to fill a JScrollPane. Contains methods specific to the
 * InformationBar changes depending on which JList item is selected
 *
 */
public class ResultListPane extends JScrollPane implements ListSelectionListener {

    private JList contentList;
    private String value;
    private ArrayList<ResultFileType> fileList;
    protected InformationBar infoBar;
    protected JFrame parentPane;

    /**
     * Constructor for the class. Requires a link to the information bar so that
     * the information can be changed
     *
     * @param inInfoBar the instance of the InformationBar
     * @param inParentPane the parent for which the list has been inserted into
     */
    public ResultListPane(InformationBar inInfoBar, JFrame inParentPane) {
        setBackground(Color.RED);
        // The list model is built from this snapshot; list index i matches fileList entry i, which
        // the selection code relies on.
        fileList = ResultFileManager.getResultFileList();
        infoBar = inInfoBar;
        contentList = new JList(getList(fileList).toArray());
        contentList.addListSelectionListener(this);
        contentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parentPane = inParentPane;
        getViewport().add(contentList, null);
        validate();
    }

    private ArrayList<String> getList(ArrayList<ResultFileType> inFileList) {
        //returns the numbers and names of the result files in the inputted ArrayList with their original dataset names
        ArrayList<String> temp = new ArrayList<>();
        for (int i = 0; i < inFileList.size(); i++) {
            // Each line shows the result number, its file name and its source dataset's name,
            // found by number.
            String tempFileName = "Dataset ID: " + inFileList.get(i).getFileNum().toString()
                    + "   File Name: " + inFileList.get(i).getFileName()
                    + " OriginalFile: " + DatasetFileManager.getDatasetFileName(inFileList.get(i).getOriginalDatasetNumber());
            temp.add(tempFileName);
        }
        return temp;
    }

    public void valueChanged(ListSelectionEvent e) {
        //the information panel is updated to display the corresponding result file information
        if (e.getSource() == contentList && !e.getValueIsAdjusting()) {
            value = (String) contentList.getSelectedValue();
            // A null value means the selection was cleared, so nothing is shown.
            if (value != null) {
                int temp = contentList.getSelectedIndex();
                String[] string = new String[3];
                string[0] = "File Number: " + fileList.get(temp).getFileNum().toString();
                string[1] = "File Name: " + fileList.get(temp).getFileName().toString();
                string[2] = "Description: " + fileList.get(temp).getDescription().toString();
                infoBar.addInfo(string);
                parentPane.validate();
            }
        }
    }

    /**
     * Both the snapshot and the list data are replaced together so their indices stay aligned.
     */
    public void updateList() {
        //updates the fileList ArrayList and retrieves the updated version of the List from the FileManager
        fileList = ResultFileManager.getResultFileList();
        contentList.setListData(getList(fileList).toArray());
        revalidate();
        repaint();
    }

    /**
     * With no selection, the index is -1 and null is returned.
     */
    public Integer getFileNumber() {
        if (contentList.getSelectedIndex() < 0)
            return null;
        //returns the number of the selected file
        return fileList.get(contentList.getSelectedIndex()).getFileNum();
    }
}
