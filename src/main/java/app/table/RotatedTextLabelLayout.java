/*
 * Lays out one line of text as a band along the bottom of the printable area, placed to suit the
 * page orientation and shifted down by whole printable heights or widths according to how many
 * pages follow the current one. It then shifts the band left by the alignment fraction and scales
 * its width.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class RotatedTextLabelLayout extends BaseLabel {
    
    void layoutText() {
		boolean enabled = NodeView.enabled;
		// Reset first, so null or empty text leaves a zero-size rectangle and no new layout.
		bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);
		
		if(text!=null && !"".equals(text)) {
			layout = new TextLayout(text, font, view.graphics.getFontRenderContext());
			// Band height is the text's own bounds height plus 20 units of padding.
			double h =layout.getBounds().getHeight()+20D;
			Paper paper = view.pageFormat.getPaper();
			
			placement: {
				if(view.pageFormat.getOrientation()==PageFormat.PORTRAIT) {
					bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY()+paper.getImageableHeight()-h, paper.getImageableWidth(), h);
					// Offset by one printable height per page after this one: with pageCount 3,
					// page index 0 moves down two heights and the last page does not move.
					bounds.y = bounds.y + (view.pageCount-view.pageIndex-1) * paper.getImageableHeight();
					if(!enabled)
						break placement;
				}
				
				if(view.pageFormat.getOrientation()==PageFormat.LANDSCAPE){
					double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
					double y = paper.getImageableX()+paper.getImageableWidth() - h;
					bounds = new Rectangle2D.Double(x, y , paper.getImageableHeight(), h);
					bounds.y = bounds.y + (view.pageCount-view.pageIndex-1) * paper.getImageableWidth();
					if(!enabled)
						break placement;
				}
				
				if(view.pageFormat.getOrientation()==PageFormat.REVERSE_LANDSCAPE) {
					double x = paper.getImageableY();
					double y = paper.getWidth() - paper.getImageableX() - h;
					bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), h);
					bounds.y = bounds.y + (view.pageCount-view.pageIndex-1) * paper.getImageableWidth();
				}
			}
			
			// Shifts by the unscaled width before scaling: width 500, alignment 0.5 and scale 2
			// move x left by 250 and give a width of 1000.
			bounds.x = bounds.x - view.alignment * bounds.width;
			bounds.width = bounds.width * view.scale;
			return;
		}
	}
    
}
