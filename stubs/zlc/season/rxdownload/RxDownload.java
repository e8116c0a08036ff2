/*
 * A stand-in for RxDownload (zlc.season:rxdownload), which is not served; written from its
 * callers in the app.
 */
package zlc.season.rxdownload;

import android.content.Context;

import java.io.File;

/**
 * Knows where a download is kept on disk. The finished file is savePath/saveName; while it is
 * being written a temporary file savePath/saveName.tmp sits beside it.
 */
public class RxDownload {

    private static final RxDownload INSTANCE = new RxDownload();

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        return INSTANCE;
    }

    /** Nothing here needs the context; kept for the callers' chain. */
    public RxDownload context(Context context) {
        return this;
    }

    /**
     * The files of a download: first the finished file, then its temporary file. Either may not
     * exist yet.
     */
    public File[] getRealFiles(String saveName, String savePath) {
        File file = new File(savePath, saveName);
        return new File[]{file, new File(savePath, saveName + ".tmp")};
    }
}
