package app.table;

/**
 * Tool that moves elements for a viewport change; PositionSnapshot records the element it parks.
 */
class ViewportTool {
}
