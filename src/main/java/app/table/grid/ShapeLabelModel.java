package app.table.grid;

/** The label model of TableRow ("column") labels as the table serializer names it. */
public class ShapeLabelModel extends app.table.layout.RowLookup {
}
