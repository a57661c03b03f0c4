/*
 * Contract for writing and reading a per-edge value through Java object streams, and for combining
 * the values of two edge views.
 */
package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface ObjectCodec {

    public void writeValue(EdgeView f, Object v, ObjectOutputStream oos) throws IOException;

    public Object readValue(EdgeView f, ObjectInputStream ois) throws IOException;


    public Object combine(EdgeView a, Object value, EdgeView b);

}
