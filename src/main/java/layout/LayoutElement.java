package layout;

/** The label/model part of a label layout. */
public interface LayoutElement {
}
