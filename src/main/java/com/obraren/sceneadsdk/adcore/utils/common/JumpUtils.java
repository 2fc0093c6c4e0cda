/*
 * Launch helpers that look up a service implementation through ServiceLocator and forward to it.
 * launchTuia passes its arguments straight through, while launchIdiomAnswer first wraps its
 * TextPair in an Intent.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

/**
 * 跳转操作类
 */

public class JumpUtils {
    public static void launchTuia(Context context, String supplyId, int rate, TextPair textPair) {
        ServiceLocator.get(ITuiaAdService.class).launchTuia(context, supplyId, rate, textPair);
    }

    public static void launchIdiomAnswer(Context context, @NonNull TextPair page){
        Intent intent = new Intent();
        // page is stored under a decoded key, so the receiving service must read it back with that
        // same key.
        intent.putExtra(StringDecoder.decode(""), page);

        ServiceLocator.get(ISupportService.class).launchIdiomAnswer(context, intent);
    }

}
