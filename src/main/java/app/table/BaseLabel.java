package app.table;

/** A printed text band; the same as BaseLayout (all behaviour is there). */
public abstract class BaseLabel extends BaseLayout {
}
