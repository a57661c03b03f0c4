package app.table;

/** Part of a connector configuration (slot "style" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorStyle {
}
