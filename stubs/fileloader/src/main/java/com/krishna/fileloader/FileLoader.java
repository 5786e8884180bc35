// Stand-in for com.krishna.fileloader (not in any registry): own code written from its callers
// (CategoryRecyclerAdapter, SpotlightRecyclerAdapter), not from the real library.
package com.krishna.fileloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads a URL once into a folder of the app and hands back the file. */
public class FileLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context context;
    private String url;
    private File dir;

    private FileLoader(Context context) {
        this.context = context;
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String url) {
        this.url = url;
        return this;
    }

    /** type 1 (the only one used) is a subfolder of the app's private files dir. */
    public FileLoader fromDirectory(String dirName, int type) {
        // The type argument is ignored here, so every type gives a subfolder of getFilesDir(),
        // whereas the library picks the base folder (internal, cache or external) by type.
        dir = new File(context.getFilesDir(), dirName);
        return this;
    }

    public void asFile(FileRequestListener<File> listener) {
        FileLoadRequest request = new FileLoadRequest(url, dir);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                File file = fetch(request);
                main.post(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                main.post(() -> listener.onError(request, e));
            }
        });
    }

    /** Reuses a file of the same name; else downloads to a part file that is renamed when complete. */
    private static File fetch(FileLoadRequest request) throws IOException {
        File file = new File(request.dir, Uri.parse(request.url).getLastPathSegment());
        if (file.exists()) return file;
        request.dir.mkdirs();
        File part = File.createTempFile("dl_", ".part", request.dir);
        try (InputStream in = new URL(request.url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(file)) throw new IOException("Cannot save " + file);
        return file;
    }
}
