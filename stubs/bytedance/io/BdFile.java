// Stand-in for the storage SDK's BdFile (absent here): a java.io.File.
package bytedance.io;

import java.io.File;

public class BdFile extends File {

    public BdFile(String pathname) {
        super(pathname);
    }

    public BdFile(String parent, String child) {
        super(parent, child);
    }
}
