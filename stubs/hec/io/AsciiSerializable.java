/*
 * Stand-in for a library that is not available here: an object whose fields are read and written
 * one Field at a time.
 */
package hec.io;

import java.lang.reflect.Field;

public interface AsciiSerializable {
    Object getFieldObject(Field fld);

    boolean setFieldObject(Field fld, Object fobj);
}
