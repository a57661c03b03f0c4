/*
 * Lays out one line of text as a band along the top edge of the printable area, placed to suit the
 * page orientation and without any page shift, alignment or scaling. Null or empty text leaves the
 * bounds zero-sized.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

public class TextLabelLayout extends BaseLayout{
    
    
    void layoutText() {
		boolean enabled = NodeView.enabled;
		bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);
		if (text != null && !"".equals(text)) {
			layout = new TextLayout(text, font, view.graphics.getFontRenderContext());
			// Band height is the text bounds height plus 20 units of padding.
			double h = layout.getBounds().getHeight() + 20.0D;
			Paper paper = view.pageFormat.getPaper();
			// 1, 0 and 2 are the java.awt.print.PageFormat values PORTRAIT, LANDSCAPE and
			// REVERSE_LANDSCAPE.
			if (view.pageFormat.getOrientation() == 1) {
				bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), h);
				if (!enabled) {
					return;
				}
			}

			if (view.pageFormat.getOrientation() == 0) {
				// In landscape the band spans the printable height, with x measured back from the
				// far edge of the paper height.
				double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
				double y = paper.getImageableX();
				bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), h);
				if (!enabled) {
					return;
				}
			}

			if (view.pageFormat.getOrientation() == 2) {
				double x = paper.getImageableY();
				double y = paper.getWidth() - paper.getImageableX() - paper.getImageableWidth();
				bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), h);
			}

			return;
		}
	}
}
