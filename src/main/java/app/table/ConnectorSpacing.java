package app.table;

/** Part of a connector configuration (slot "spacing" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorSpacing {
}
