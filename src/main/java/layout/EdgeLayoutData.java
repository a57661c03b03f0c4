package layout;

/**
 * Layout data that has a style and location information.
 *
 * @see LayoutElement
 */
public interface EdgeLayoutData extends LayoutElement, ShapeElement {

  /**
   * Returns the style of this element.
   */
  public Style getStyle();

  /**
   * Returns the location information of this element.
   *
   * @see LocationInfo
   */
  public LocationInfo getLocation();
}
