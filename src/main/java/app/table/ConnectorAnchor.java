package app.table;

/** Part of a connector configuration (slot "anchor" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorAnchor {
}
