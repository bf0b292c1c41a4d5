package GUI.TestToolGUI.ManageFilePanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.java.dev.designgridlayout.DesignGridLayout;

/**
 * Allows the user to enter the parameter types and parameter descriptions for an algorithm
 */
public class NewAlgorithmPaneParameterPane extends JFrame
        implements ActionListener, Runnable {

    private JLabel[] parameterTypeLabel;
    private JLabel[] parameterDescriptionLabel;
    private ArrayList<ArrayList<String>> parameterTypeAndDescription; // Stores parameter types and description entered by the user
    private JTextField[] parameterType;
    private JTextField[] parameterDescription;
    private JScrollPane parameterEntryPanelScrollPane;
    private JPanel parameterEntryPanel;
    private JButton okButton;
    private Integer numberOfParameters;
    private DesignGridLayout parameterEntryLayout;
    private NewAlgorithmPane parentPane;

    /**
     * Constructor requires the parent pane so that the entered parameters can be returned to it
     *
     * @param inNumberOfParameters the number of parameters that can be entered from the user
     * @param inParentPane         the parent pane that called this to add the entry for number of parameters.
     *                             This is to return back the control to the previous state
     */
    public NewAlgorithmPaneParameterPane(Integer inNumberOfParameters, NewAlgorithmPane inParentPane) {
        // The count is only stored here; no component is built until run() is called.
        numberOfParameters = inNumberOfParameters;
        parentPane = inParentPane;

    }

    /**
     * Builds the field grid and the DONE row, then puts the panel in a scroll pane so long
     * parameter lists stay reachable.
     */
    private void createAndShow() {

        parameterEntryPanel = new JPanel();  //create a new JPanel
        parameterEntryPanel.setSize(getWidth(), 200); //set the size of the panel

        okButton = new JButton("DONE"); //create a JButton labelled "DONE" for the user to click once done
        okButton.addActionListener(this);
        setParameterTypeAndDescriptionEntryPanel(numberOfParameters, parameterEntryPanel); //set the panel to be the entries for each parameter type and description
        parameterEntryPanelScrollPane = new JScrollPane(parameterEntryPanel); //set the entry panel to a scroll pane
        // The DONE row is added after the parameter rows, so it always sits below them; the layout
        // only exists once setParameterTypeAndDescriptionEntryPanel has run.
        parameterEntryLayout.row().grid().add(okButton);
        add(parameterEntryPanelScrollPane);
    }

    /**
     * The first two parameters are fixed as String input file and String output file and cannot be
     * edited; only parameters from the third on take user entry. With a count of 0 or 1, only the
     * fixed rows that fit are made.
     */
    private void setParameterTypeAndDescriptionEntryPanel(Integer noOfParameters, JPanel inPanel) {

        parameterEntryLayout = new DesignGridLayout(inPanel);

        // Arrays are sized to the count, so a null count fails on unboxing and a negative one
        // throws.
        parameterTypeLabel = new JLabel[noOfParameters];
        parameterDescriptionLabel = new JLabel[noOfParameters];
        parameterType = new JTextField[noOfParameters];
        parameterDescription = new JTextField[noOfParameters];

        for (int i = 0; i < noOfParameters; i++) {
            parameterTypeLabel[i] = new JLabel("Param " + (i + 1));
            parameterDescriptionLabel[i] = new JLabel("Description " + (i + 1));
            if (i == 0) {
                parameterType[i] = new JTextField(20);
                parameterType[i].setText("String");
                parameterType[i].setEditable(false);
                parameterDescription[i] = new JTextField(20);
                parameterDescription[i].setText("Input File");
                parameterDescription[i].setEditable(false);
            }
            if (i == 1) {
                parameterType[i] = new JTextField(20);
                parameterType[i].setText("String");
                parameterType[i].setEditable(false);
                parameterDescription[i] = new JTextField(20);
                parameterDescription[i].setText("Output File");
                parameterDescription[i].setEditable(false);
            }
            if (i >= 2) {
                parameterType[i] = new JTextField(20);
                parameterDescription[i] = new JTextField(20);
            }
            // Each parameter becomes one row holding its type label, type field, description label
            // and description field.
            parameterEntryLayout.row().grid().add(parameterTypeLabel[i])
                    .add(parameterType[i])
                    .add(parameterDescriptionLabel[i])
                    .add(parameterDescription[i]);
        }

        inPanel.repaint();
        inPanel.revalidate();

    }

    /**
     * Every field is read in order into a list of [type, description] pairs, so pair i matches
     * parameter i + 1; empty fields give empty strings.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {

        //if the DONE button has been pressed the text from all fields are retrieved and stored into an arraylist
        parameterTypeAndDescription = new ArrayList<>();
        parameterTypeAndDescription.clear();
        for (int i = 0; i < numberOfParameters; i++) {
            ArrayList<String> temp = new ArrayList<>();
            String paramType = parameterType[i].getText();
            String paramDesc = parameterDescription[i].getText();
            temp.add(paramType);
            temp.add(paramDesc);
            parameterTypeAndDescription.add(temp);
        }

        // The list goes back to the parent before this window closes, so the parent has it even
        // though the frame is disposed.
        parentPane.setParameterList(parameterTypeAndDescription); //return back to the parent pane

        this.setVisible(false);
        dispose();

    }

    /**
     * Meant to run on the event dispatch thread; pack() must follow createAndShow so the size fits
     * the added rows.
     */
    public void run() {
        createAndShow();
        pack();
        setVisible(true);
    }
}
