/*
 * Stand-in for a library that is not available here: identifies a file by its path.
 */
package hec.io;

public class Identifier {
    private final String _path;

    public Identifier(String path) {
        _path = path;
    }

    public String getPath() {
        return _path;
    }
}
