/*
 * Stand-in for the Column class of the Quick DBTable component, which no package registry serves.
 * Only the member that CSVEditor calls is here.
 */
package quick.dbtable;

public class Column {

    private String columnName;

    Column(String inColumnName) {
        columnName = inColumnName;
    }

    public String getColumnName() {
        return columnName;
    }
}
