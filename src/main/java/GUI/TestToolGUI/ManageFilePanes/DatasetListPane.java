/*
 * Shows the dataset entries from DatasetFileManager as a scrollable list that allows one selection
 * at a time. Choosing a row puts that entry's file number, file name and description into the
 * shared InformationBar and then revalidates the parent frame. fileList and the row strings are
 * built in the same order, so a selected row index also indexes fileList, and updateList replaces
 * both at once so that this stays true.
 */
package GUI.TestToolGUI.ManageFilePanes;

import FileManagement.FileTools.DatasetFileManager;
import FileManagement.FileTools.DatasetFileType;

import GUI.TestToolGUI.InformationBar.InformationBar;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DatasetListPane extends JScrollPane implements ListSelectionListener
{
    private JList contentList;
    private String value;
    /**
     * Parallel to the list rows: entry i is the one shown in row i.
     */
    private ArrayList<DatasetFileType> fileList;
    protected InformationBar infoBar;
    protected JFrame parentPane;
    
    public DatasetListPane(InformationBar inInfoBar, JFrame inParentPane)
    {
        this.setBackground(Color.RED);
        fileList = DatasetFileManager.getDatasetFileList();
        infoBar = inInfoBar;
        contentList = new JList(getList(fileList).toArray());
        contentList.addListSelectionListener(this);
        contentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parentPane = inParentPane;
       
        this.getViewport().add(contentList, null);
        validate();
    }
    
    private ArrayList<String> getList(ArrayList<DatasetFileType> inFileList)
    {
        ArrayList<String> temp = new ArrayList<>();
        for(int i = 0; i < inFileList.size(); i++)
        { 
            // A dataset numbered 7 with file name data.csv is shown as "Dataset ID: 7   File Name:
            // data.csv".
            String tempFileName = ( "Dataset ID: " + inFileList.get(i).getFileNum().toString() +
                                    "   File Name: " + inFileList.get(i).getFileName());
            
            temp.add(tempFileName);
        }
        return temp;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) 
    {
        // Acts only on settled selection changes from this list, not on the interim events fired
        // during a drag.
        if(e.getSource() == contentList && !e.getValueIsAdjusting())
        {
            value = (String) contentList.getSelectedValue();
            // A cleared selection, such as after setListData, yields null, and the info bar is
            // left as it was.
            if(value!= null)
            {
                int temp = contentList.getSelectedIndex();
                String [] string = new String[3];
                string[0] = "File Number: " + fileList.get(temp).getFileNum().toString();
                string[1] = "File Name: " + fileList.get(temp).getFileName().toString();
                string[2] = "Description: " + fileList.get(temp).getDescription().toString();

                infoBar.addInfo(string);
                parentPane.validate();
            }
        }
    }
    
   public void updateList()
   {
       fileList = DatasetFileManager.getDatasetFileList();
       contentList.setListData(getList(fileList).toArray());
       revalidate();
       repaint();
   }
    
    /**
     * Returns null when nothing is selected, because the index is then -1.
     */
    public Integer getFileNumber() 
    {
        if (contentList.getSelectedIndex() < 0)
            return null;
        return fileList.get(contentList.getSelectedIndex()).getFileNum();
    }
}
