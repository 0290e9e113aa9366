/*
 * Deletes a file or a whole directory tree depth-first, removing children before their folder.
 */
package my.alvinex.common.utility.file;

import java.io.File;

public class FileUtils {

    /// <summary>
    /// 删除文件,或删除文件夹及其所有内容;isKeepFolder为true时保留清空后的文件夹
    /// </summary>
    public static void RecursionDeleteFile(File file, boolean isKeepFolder) {
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // A null from listFiles, for example on an I/O error, skips the children.
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    // Children are always deleted with isKeepFolder false, so only the top folder
                    // can be kept. For example, deleting "hotupdate" with true leaves an empty
                    // "hotupdate".
                    RecursionDeleteFile(childFile, false);
                }
            }
            if (isKeepFolder) {
                return;
            }
        }
        file.delete();
    }
}
