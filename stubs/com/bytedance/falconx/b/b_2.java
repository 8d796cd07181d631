// Stands in for the offline-resource SDK's package loader (com.bytedance.falconx.b.b): reads a file
// "<channel>/<path>" from the newest local version of that channel under <rootDir>/<accessKey>/;
// c() ends the loader's use. A channel served from is marked used in the gecko channel cache.
package com.bytedance.falconx.b;

import android.content.Context;

import com.bytedance.geckox.cache.ChannelCache;
import com.bytedance.geckox.utils.ResLoadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class b_2 {
    private final File keyDir;
    private volatile boolean released;

    public b_2(Context context, String accessKey, File rootDir) {
        this.keyDir = new File(rootDir, accessKey);
    }

    public InputStream a(String relativePath) throws FileNotFoundException {
        if (released) throw new IllegalStateException("loader released");
        int slash = relativePath.indexOf('/');
        String channel = slash < 0 ? relativePath : relativePath.substring(0, slash);
        Long newest = ResLoadUtils.innerGetLatestChannelVersion(keyDir.getParentFile(), keyDir.getName(), channel);
        if (newest == null || slash < 0) throw new FileNotFoundException(relativePath);
        InputStream in = new FileInputStream(new File(ResLoadUtils.getChannelPath(keyDir.getParentFile(), keyDir.getName(), channel, newest), relativePath.substring(slash + 1)));
        ChannelCache.markUsed(keyDir.getName(), channel);
        return in;
    }

    public void c() {
        released = true;
    }
}
