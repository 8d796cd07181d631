// Stand-in for the storage SDK's BdFileOutputStream (absent here): a java.io.FileOutputStream.
package bytedance.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BdFileOutputStream extends FileOutputStream {

    public BdFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
