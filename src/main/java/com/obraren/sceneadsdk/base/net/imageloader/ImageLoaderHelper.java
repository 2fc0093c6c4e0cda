package com.obraren.sceneadsdk.base.net.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import b.h.a.a.a.b.b_2;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.obraren.sceneadsdk.base.common.CommonConfig;
import com.obraren.sceneadsdk.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import strings.decode.core.StringDecoder;

public class ImageLoaderHelper {

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    private static final DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
                    .v(true)
                    .u(true)
                    .t();

    public static void initImageLoader(Context context) {

        String path = CommonConfig.Dirs.imageCacheDir;
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .u(new b_2(new File(path), null, new b.h.a.a.a.c.b_2() {

                    @Override
                    public String generate(String imageUri) {

                        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                            return StringDecoder.decode("");
                        }

                        Uri uri = Uri.parse(imageUri);
                        String realName = uri.getLastPathSegment();

                        if (realName != null) {
                            String newname = FileUtils.sanitizeName(realName);
                            if (newname != null && !newname.equals(realName)) {
                                String md5name = super.generate(imageUri);
                                return md5name + StringDecoder.decode("") + realName;
                            }
                        }
                        return super.generate(imageUri) + StringDecoder.decode("");
                    }
                })
        ).v(new BaseImageDownloader(context) {

            @Override
            protected InputStream f(String imageUri, Object extra) throws IOException {
                try {
                    return super.f(imageUri, extra);
                } catch (IOException e) {
                    return null;
                }
            }
        }).t());

        FileUtils.deleteDirectory(path);
    }
}
