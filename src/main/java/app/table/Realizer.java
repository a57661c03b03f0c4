package app.table;

/** What a RealizerFactory creates. */
interface Realizer {
}
