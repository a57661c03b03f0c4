package app.table;

/**
 * The context a PendingEdit was made in.
 */
class EditContext {
}
