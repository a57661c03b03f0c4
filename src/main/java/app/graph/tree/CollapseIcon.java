/*
 * Paints a 16x16 icon: a white square with a black border, inset by one pixel, with a horizontal
 * black line across its middle.
 */
package app.graph.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CollapseIcon implements Icon {
  public void paintIcon (Component component, Graphics graphics, int x, int y)  {
    // Saving and restoring the color leaves the caller's Graphics color unchanged.
    Color oldColor = graphics.getColor();
    graphics.setColor(Color.white);
    graphics.fillRect(x + 1,y + 1,14,14);
    graphics.setColor(Color.black);
    graphics.drawLine(x + 4,y + 8,x + 12,y + 8);
    graphics.drawRect(x + 1,y + 1,14,14);
    graphics.setColor(oldColor);
  }

  public int getIconWidth ()  {
    return 16;
  }

  public int getIconHeight ()  {
    return 16;
  }
}
