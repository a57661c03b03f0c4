package app.table;

/**
 * Normal pass of a LayerPainter, painting without layer numbers; the same pass as NodeLayerPass.
 */
class NodeOnlyPass extends NodeLayerPass {
    /**
     * Inherits both apply methods unchanged.
     */
    NodeOnlyPass(LayerPainter painter, LayerPainterAccess unused) {
        super(painter, unused);
    }
}
