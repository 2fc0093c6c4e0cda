/*
 * Extends TextPair with a fixed source string, set once in the constructor. The second constructor
 * fills text and detail from another pair through copyFrom.
 */
package com.obraren.sceneadsdk.base.common.parcel;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

public class SourcedTextPair extends TextPair {

    private final String source;

    public SourcedTextPair(String source) {
        this.source = source;
    }

    public SourcedTextPair(String source, TextPair textPair) {
        this.source = source;
        this.copyFrom(textPair);
    }

    public String getOriginalSource() {
        return source;
    }

    /**
     * A null argument leaves the current values unchanged; the setters replace empty values with
     * DEFAULT_VALUE.
     */
    public void copyFrom(TextPair other) {
        if (other != null) {
            setDetail(other.getDetail());
            setText(other.getText());
        }

    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("") + source + StringDecoder.decode("") + super.toString();
    }
}
