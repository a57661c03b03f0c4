package app.table;

/** Part of a connector configuration (slot "offset" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorOffset {
}
