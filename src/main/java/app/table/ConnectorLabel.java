package app.table;

/** Part of a connector configuration (slot "label" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorLabel {
}
