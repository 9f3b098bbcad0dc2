package com.elrero.efa.log;

import android.support.annotation.NonNull;

public interface LogTagProvider {

    /**
     * Get the tag to log messages to.
     * The default Android implementation limits the tag length to 23 characters. If the simple class name is longer
     * than 23 characters, the first 10 characters and the last 10 characters are returned separated by an ellipsis.
     *
     * @return tag
     */
    @NonNull
    default String getLogTag() {
        String tag = getClass().getSimpleName();
        if (tag.length() > 23) {
            // For a 30-character name this keeps characters 0-9 and 20-29, giving 10 + 1 + 10 = 21
            // characters.
            int p = tag.length() - 10;
            tag = tag.substring(0, 10) + '\u2026' + tag.substring(p);
        }
        return tag;
    }
}
