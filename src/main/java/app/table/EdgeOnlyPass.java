package app.table;

/**
 * Selection pass of a LayerPainter, painting without layer numbers; the same pass as EdgeLayerPass.
 */
class EdgeOnlyPass extends EdgeLayerPass {
    EdgeOnlyPass(LayerPainter painter, LayerPainterAccess unused) {
        // Overrides nothing, so it paints exactly as EdgeLayerPass does.
        super(painter, unused);
    }
}
