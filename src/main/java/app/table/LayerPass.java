package app.table;

import java.awt.Graphics2D;

/**
 * One painting pass of a LayerPainter: hands each visible edge and node view, with its layer
 * (-1 when not painting by layers), to the matching painter hook.
 */
abstract class LayerPass {
    final LayerPainter painter;

    /**
     * The painter whose hooks the subclasses call.
     */
    LayerPass(LayerPainter painter) {
        this.painter = painter;
    }

    abstract void apply(Graphics2D g, int layer, EdgeView edge);

    abstract void apply(Graphics2D g, int layer, NodeView node);
}
