package layout;

/**
 * Interface representation of a rectangular shape.
 */
public interface RectangleView {

  /**
   * Returns the x-coordinate of this RectangleView.
   */
  double getX();

  /**
   * Returns the y-coordinate of this RectangleView.
   */
  double getY();

  /**
   * Returns the width of this RectangleView.
   */
  double getWidth();

  /**
   * Returns the height of this RectangleView.
   */
  double getHeight();

  /**
   * Adjusts the size of this RectangleView to the size specified by width and height.
   */
  void setSize(double width, double height);

  /**
   * Sets the location of this RectangleView to (x, y).
   */
  void setLocation(double x, double y);
}
