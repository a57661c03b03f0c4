package app.table;

/** Part of a connector configuration (slot "codec" of ConnectorConfig); no behaviour is required of it. */
public interface ConnectorCodec {
}
