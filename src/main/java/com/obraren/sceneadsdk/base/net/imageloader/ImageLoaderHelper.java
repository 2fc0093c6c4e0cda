/*
 * Configures the process-wide Universal Image Loader singleton with a disk cache in
 * CommonConfig.Dirs.imageCacheDir and a downloader that swallows network read errors, and keeps
 * one shared options object that caches images in memory and on disk. initImageLoader has to run
 * before ImageLoader.getInstance() can display anything, and getDisplayOptions hands out that one
 * options object for display calls.
 */
package com.obraren.sceneadsdk.base.net.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.obraren.sceneadsdk.base.common.CommonConfig;
import com.obraren.sceneadsdk.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import strings.codec.runtime.StringDecoder;

public class ImageLoaderHelper {

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * Built once when the class loads, and every call of getDisplayOptions returns this same
     * instance.
     */
    private static final DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

    public static void initImageLoader(Context context) {

        String path = CommonConfig.Dirs.imageCacheDir;
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(path), null, new Md5FileNameGenerator() {

                    @Override
                    public String generate(String imageUri) {

                        // Every null or empty URI maps to one fixed name, so all such URIs share a
                        // single cache file.
                        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                            return StringDecoder.decode("");
                        }

                        // Each cache name is the MD5 name of the whole URI plus a decoded string.
                        // The sanitized last path segment is appended only when sanitizeName
                        // changed it. For example, a URI whose last segment is rewritten gives md5
                        // + string + rewritten segment, while an unchanged or missing segment
                        // gives md5 + string.
                        Uri uri = Uri.parse(imageUri);
                        String realName = uri.getLastPathSegment();

                        if (realName != null) {
                            String newname = FileUtils.sanitizeName(realName);
                            if (newname != null && !newname.equals(realName)) {
                                return super.generate(imageUri) + StringDecoder.decode("") + newname;
                            }
                        }
                        return super.generate(imageUri) + StringDecoder.decode("");
                    }
                })
        ).imageDownloader(new BaseImageDownloader(context) {

            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                // An IOException from the network fetch is caught here and null is returned, so it
                // never reaches the caller.
                try {
                    return super.getStreamFromNetwork(imageUri, extra);
                } catch (IOException e) {
                    return null;
                }
            }
        }).build());

        FileUtils.deleteDirectory(path);
    }
}
