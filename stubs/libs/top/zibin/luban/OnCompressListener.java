// Stand-in for Luban's OnCompressListener (no registry serves it): start, result file or error of a compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
