package app.table.grid;

/** The label model of NodeLayout ("row") labels as the table serializer names it. */
public class FreeLabelModel extends app.table.layout.ColumnLookup {
}
