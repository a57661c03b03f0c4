package app.table;

/** Marker parameter of the package constructor of NodeRealizerRegistry. */
class RegistryInitializer {
}
