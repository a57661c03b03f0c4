package app.table;

/** Part of a connector configuration (slot "route" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorRoute {
}
