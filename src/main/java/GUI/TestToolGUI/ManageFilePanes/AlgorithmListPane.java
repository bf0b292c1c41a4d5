/*
 * Lists the algorithm entries from AlgorithmFileManager as one text row each in a scrollable
 * single-selection list. Selecting a row writes that entry's number, name and description into the
 * shared InformationBar and revalidates the parent frame. The row strings are built from fileList
 * in the same order, so a row index is also an index into fileList, and updateList reloads both
 * together to keep them in step.
 */
package GUI.TestToolGUI.ManageFilePanes;

import FileManagement.FileTools.AlgorithmFileManager;
import FileManagement.FileTools.AlgorithmFileType;

import GUI.TestToolGUI.InformationBar.InformationBar;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AlgorithmListPane extends JScrollPane implements ListSelectionListener
{
    private JList contentList;
    private String value;
    /**
     * Same order as the rows of contentList: row i shows entry i.
     */
    private ArrayList<AlgorithmFileType> fileList;
    protected InformationBar infoBar;
    protected JFrame parentPane;
    
    public AlgorithmListPane(InformationBar inInfoBar, JFrame inParentPane)
    {
        this.setBackground(Color.RED);
        fileList = AlgorithmFileManager.getAlgorithmFileList();
        infoBar = inInfoBar;
        contentList = new JList(getList(fileList).toArray());
        contentList.addListSelectionListener(this);
        contentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parentPane = inParentPane;
       
        this.getViewport().add(contentList, null);
        validate();
    }
    
    private ArrayList<String> getList(ArrayList<AlgorithmFileType> inFileList)
    {
        ArrayList<String> temp = new ArrayList<>();
        for(int i = 0; i < inFileList.size(); i++)
        { 
            // For an entry numbered 4 and named Sort, this gives "Algorithm ID: 4   Algorithm
            // Name: Sort".
            String tempFileName = ( "Algorithm ID: " + inFileList.get(i).getAlgorithmNumber().toString() +
                                    "   Algorithm Name: " + inFileList.get(i).getAlgorithmName());
            
            temp.add(tempFileName);
        }
        return temp;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) 
    {
        // Skips events from other sources, and the interim events fired while a selection is still
        // changing, so the info bar is filled once per choice.
        if(e.getSource() == contentList && !e.getValueIsAdjusting())
        {
            value = (String) contentList.getSelectedValue();
            // Null when no row is selected, for example after the list data is replaced; the info
            // bar then keeps its text.
            if(value!= null)
            {
                int temp = contentList.getSelectedIndex();
                String [] string = new String[3];
                string[0] = "Algorithm Number: " + fileList.get(temp).getAlgorithmNumber().toString();
                string[1] = "Algorithm Name: " + fileList.get(temp).getAlgorithmName().toString();
                string[2] = "Description: " + fileList.get(temp).getDescription().toString();

                infoBar.addInfo(string);
                parentPane.validate();
            }
        }
    }
    
   public void updateList()
   {
       fileList = AlgorithmFileManager.getAlgorithmFileList();
       contentList.setListData(getList(fileList).toArray());
       revalidate();
       repaint();
   }
    
    /**
     * Returns null when nothing is selected, because getSelectedIndex then returns -1.
     */
    public Integer getFileNumber() 
    {
        if (contentList.getSelectedIndex() < 0)
            return null;
        return fileList.get(contentList.getSelectedIndex()).getAlgorithmNumber();
    }
}
