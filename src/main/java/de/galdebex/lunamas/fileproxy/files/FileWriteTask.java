/*
 * When run, writes one byte array to a named file in a given directory. FileStore submits it to
 * its executor. A FileNotFoundException or IOException is logged with the file name and not
 * rethrown, so it does not reach the Future that submit returned.
 */
package de.galdebex.lunamas.fileproxy.files;

import de.galdebex.lunamas.fileproxy.FileProxyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

/**
 *  Runnable that writes the byte content to directory as a file.
 */
class FileWriteTask implements Runnable {

    final FileStore owner;

    byte[] data;
    File dir;
    String name;
    FileWriteTask(FileStore owner,byte[] data, File dir, String name) {
        this.owner = owner;
        this.data = data;
        this.dir = dir;
        this.name = name;
    }

    @Override
    public void run() {
        // FileOutputStream truncates an existing file with this name, so the new bytes replace it.
        File file = new File(dir,name);
        FileProxyLog.getLogger().logDebugFormat("Will save file %s", this.name);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            IOUtils.write(this.data, output);
        } catch (FileNotFoundException e) {
            FileProxyLog.getLogger().logErrorWithCause("File was not Found Exception on %s", e, this.name);
        } catch (IOException e) {
            FileProxyLog.getLogger().logErrorWithCause("IOException on %s", e, this.name);
        } finally {
            // closeQuietly accepts the null output left behind when the file could not be opened.
            IOUtils.closeQuietly(output);
            // Clearing data lets the byte array be collected even while the task object is still
            // referenced.
            this.data = null;
        }
    }
}
