package de.galdebex.lunamas.fileproxy.files;

import android.content.Context;

import de.galdebex.lunamas.core.StoreProvider;
import de.galdebex.lunamas.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.io.FileUtils;

/**
 * Process-wide singleton; later getInstance calls ignore their arguments.
 */
public class FileStore {

    private static FileStore instance;

    private StoreProvider storeProvider;
    private File userRoot;
    private File cacheRoot;

    private ExecutorService executor;

    /**
     * Not synchronized, so concurrent first calls can create two instances.
     */
    public static FileStore getInstance(StoreProvider storeProvider, Context context) {
        if (instance == null) {
            instance = new FileStore(storeProvider, context);
        }
        return instance;
    }

    private FileStore(StoreProvider storeProvider, Context context) {

        // The user and cache dirs below resolve against these.
        this.userRoot = StorageUtils.getFilesDirectory(context);
        this.cacheRoot = StorageUtils.getCacheDirectory(context);

        this.storeProvider = storeProvider;

        // Instantiates a fixed thread pool manager
        int THREAD_POOL_SIZE = 5;
        // Writes run on up to five threads, so order between writes is not guaranteed.
        executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    /**
     * Permanently stores a file in the user directory; the returned future ends when it is written.
     */
    public synchronized Future<?> writeFile(String name, String extension, byte[] fileBytes) {
        return writeFileAsync(name + "." + extension, getUserDir(), fileBytes);
    }

    /**
     * Stores the file asynchron through a thread.
     * @param name Name of the file.
     * @param dir Directory to store the file
     * @param fileBytes Filedata as byte array.
     */
    private synchronized Future<?> writeFileAsync(String name, File dir, byte[] fileBytes) {
        Runnable writer = new FileWriteTask(this, fileBytes, dir, name);
        return executor.submit(writer);
    }

    public File getFile(String name, String extension) {
        String fileName = name + "." + extension;
        return new File(getUserDir(), fileName);
    }

    public synchronized boolean fileExists(String name, String extension) {
        String fileName = name + "." + extension;
        File file = new File(getUserDir(), fileName);
        return file.exists();
    }

    /**
     * Location for permanently stored files.
     */
    private File getUserDir() {
        // The directory name is read from the config on each call, so config changes take effect
        // on the next access.
        return getOrCreateDir(storeProvider.getStore().getConfig().getUserDir());
    }

    /**
     * Copies the given file from user directory to cache directory.
     * @param name Name of the file.
     * @param extension Extension of the file.
     * @return Instance of the copied file.
     */
    public File copyToCache(String name, String extension) throws IOException {

        File source = getFile(name, extension);
        File destination = new File(getCacheDir(), name + "." + extension);

        // will copy bytes
        FileUtils.copyFile(source, destination);
        return destination;
    }

    /**
     * mkdir creates only the last level; a nested dirName with missing parents is not created.
     */
    private File getOrCreateDir(String dirName) {
        File dir = new File(userRoot, dirName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    private File getCacheDir() {
        File dir = new File(cacheRoot, storeProvider.getStore().getConfig().getCacheDir());
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }
}
