/*
 * Holds a text and a detail string and can pass through an Android Parcel. The two-argument and
 * copy constructors and both setters replace empty or null values with DEFAULT_VALUE. The
 * no-argument and Parcel constructors assign values directly without that step.
 */
package com.obraren.sceneadsdk.base.common.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

public class TextPair implements Parcelable {

    public static final String DEFAULT_VALUE = StringDecoder.decode("");

    private String text;
    private String detail;


    /**
     * Both values go through ensureDefaults, so empty or null input ends as DEFAULT_VALUE.
     */
    public TextPair(String text, String detail) {
        this.text = text;
        this.detail = detail;
        ensureDefaults();
    }

    /**
     * Calls methods on other, so passing null throws NullPointerException.
     */
    public TextPair(TextPair other) {
        this.text = other.getText();
        this.detail = other.getDetail();
        ensureDefaults();
    }

    public TextPair() {
        this.text = StringDecoder.decode("");
        this.detail = StringDecoder.decode("");
    }

    private void ensureDefaults() {
        if (TextUtils.isEmpty(this.text)) {
            this.text = DEFAULT_VALUE;
        }

        if (TextUtils.isEmpty(this.detail)) {
            this.detail = DEFAULT_VALUE;
        }
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }

    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(this.text)) {
            this.text = DEFAULT_VALUE;
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
        if (TextUtils.isEmpty(this.detail)) {
            this.detail = DEFAULT_VALUE;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("") + text + StringDecoder.decode("") + detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes text, then detail; the Parcel constructor must read them back in the same order, or
     * the two values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.detail);
    }

    /**
     * Reads in the order writeToParcel wrote them; the values are taken as read, without
     * ensureDefaults.
     */
    protected TextPair(Parcel in) {
        this.text = in.readString();
        this.detail = in.readString();
    }

    /**
     * Android uses this creator to rebuild TextPair objects and arrays from a Parcel; it always
     * produces the base class, never a subclass.
     */
    public static final Parcelable.Creator<TextPair> CREATOR = new Parcelable.Creator<TextPair>() {
        @Override
        public TextPair createFromParcel(Parcel source) {
            return new TextPair(source);
        }

        @Override
        public TextPair[] newArray(int size) {
            return new TextPair[size];
        }
    };
}
