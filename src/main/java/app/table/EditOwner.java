package app.table;

/**
 * The owner a PendingEdit is kept for.
 */
class EditOwner {
}
