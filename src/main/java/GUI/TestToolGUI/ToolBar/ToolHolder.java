package GUI.TestToolGUI.ToolBar;

import GUI.TestToolGUI.ToolBar.Buttons.DoComparisonButton;
import GUI.TestToolGUI.ToolBar.Buttons.ManageAlgorithmButton;
import GUI.TestToolGUI.ToolBar.Buttons.ManageDatasetButton;
import GUI.TestToolGUI.ToolBar.Buttons.ManageResultButton;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Black side panel holding the four main toolbar buttons, stacked in one column.
 */
public class ToolHolder extends JPanel
{
    /*
     * The buttons which will appear on the toolbar.  There is no common interface
     * for the buttons, so each one is set up separately.
     */
    ManageDatasetButton manageDatasetButton;
    /**
     * Each button is kept in its own field, since there is no shared interface to hold them in a
     * list.
     */
    ManageResultButton manageResultButton;
    ManageAlgorithmButton manageAlgorithmButton;
    DoComparisonButton comparisonButton;

    //The JFrame which contains this panel
    private JFrame parentPane;

    /**
     * Constructor for the toolholder panel, which sets the layout of the panel
     * and calls for the panel to be filled with buttons.
     */
    public ToolHolder(JFrame inParentPane)
    {
        // The frame must be stored before addButtons runs, because every button is built with it.
        this.parentPane = inParentPane;
        //Sets the panel to one column with a row for each button
        setLayout(new GridLayout(4, 1, 1, 1));
        // With 1-pixel gaps in the grid, the black background shows as thin lines between the
        // buttons.
        setBackground(Color.BLACK);
        // If a button is added here, the row count of 4 in the layout must be raised to match.
        addButtons();
        // Lays out the newly added buttons at once rather than waiting for the next layout pass.
        validate();
    }

    /**
     * Adds all the buttons used in the toolbar to the panel.
     */
    private void addButtons()
    {
        //Add a manage dataset button
        manageDatasetButton = new ManageDatasetButton(parentPane);
        // The order of the add calls sets the top-to-bottom order of the buttons in the grid.
        this.add(manageDatasetButton);

        //Add a manage result button
        manageResultButton = new ManageResultButton(parentPane);
        this.add(manageResultButton);

        //Add a manage algorithm button
        manageAlgorithmButton = new ManageAlgorithmButton(parentPane);
        this.add(manageAlgorithmButton);

        //Add a comparison button
        comparisonButton = new DoComparisonButton(parentPane);
        this.add(comparisonButton);
    }
}
