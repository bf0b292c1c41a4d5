/*
 * Stand-in for the Quick DBTable Swing table component, which no package registry serves. Only the
 * members that CSVEditor calls are here, working on a plain JTable.
 */
package quick.dbtable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DBTable extends JPanel {

    private DefaultTableModel model = new DefaultTableModel();
    private JTable table = new JTable(model);
    private ArrayList<Column> columns = new ArrayList<Column>();
    private JPanel controlPanel;

    public DBTable() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /* shows the rows, one column for each cell of the widest row */
    public void refresh(Vector inRows) {
        int width = 0;
        for (Object row : inRows) {
            width = Math.max(width, ((Vector) row).size());
        }
        columns.clear();
        for (int i = 0; i < width; i++) {
            columns.add(new Column("Column " + (i + 1)));
        }
        model.setDataVector(inRows, getColumnNames());
    }

    private Vector<String> getColumnNames() {
        Vector<String> names = new Vector<String>();
        for (Column column : columns) {
            names.add(column.getColumnName());
        }
        return names;
    }

    public void createControlPanel() {
        controlPanel = new JPanel();
        add(controlPanel, BorderLayout.SOUTH);
    }

    public JPanel getControlPanel() {
        return controlPanel;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Column getColumn(int inIndex) {
        return columns.get(inIndex);
    }

    /* drops the column from the table and from its rows */
    public void removeColumn(Column inColumn) {
        int index = columns.indexOf(inColumn);
        Vector rows = getDataVector();
        for (Object row : rows) {
            if (((Vector) row).size() > index) {
                ((Vector) row).remove(index);
            }
        }
        columns.remove(index);
        model.setDataVector(rows, getColumnNames());
    }

    /* the rows as shown, with any edit still open in a cell taken in */
    public Vector getDataVector() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        return model.getDataVector();
    }
}
