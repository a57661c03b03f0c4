package svg.export;

import app.table.ChainHelper;
import app.table.PaintContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Extension of SvgFormat that writes a gzipped svg
 * file.
 */
public class SvgzFormat extends SvgFormat {
  private static final long key;
  static { long value = ChainHelper.combine(-74098834605392403L, -8989861729600602689L, null).advance(75176511507175L); key = value; }

  public String getDescription() {
    // Result is never read.
    long key = SvgzFormat.key ^ 0x17184273A060L;
    return "SVGZ Format";
  }

  public String getFileExtension() {
    long key = SvgzFormat.key ^ 0x6D61B3B76C79L;
    return "svgz";
  }

  /**
   * Writes the DOM document to a gzipped svg.
   *
   * @param ctx the PaintContext for which the svg serialization will be
   * generated.
   */
  public void writeCompressed(PaintContext ctx, OutputStream out) throws IOException
  {
    // The caller's stream is not closed here; finish writes the gzip trailer so the caller still
    // owns and closes out.
    GZIPOutputStream zos = new GZIPOutputStream(out);
    super.writeCompressed(ctx, zos);
    zos.finish();
  }
}
