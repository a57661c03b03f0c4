package app.util;

/**
 * Base for providers that answer getBool.
 */
public abstract class ProviderAdapter extends DataProviderAdapter {
}
