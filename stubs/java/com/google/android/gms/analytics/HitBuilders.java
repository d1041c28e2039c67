/*
 * Stand-in for Google Analytics v4's HitBuilders (com.google.android.gms.analytics, part of
 * play-services-analytics), which can't be had here: builders that put a hit's fields into a
 * Map<String,String> for Tracker.send, which only logs it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects one analytics hit's parameters into a map under the hit-protocol keys held in the
 * constants. Each subclass's constructor fixes the hit type, a null key is skipped, and build()
 * returns a copy.
 */
public class HitBuilders {

    static final String HIT_TYPE = "&t";
    static final String SCREEN_NAME = "&cd";
    static final String EVENT_CATEGORY = "&ec";
    static final String EVENT_ACTION = "&ea";
    static final String EXCEPTION_DESCRIPTION = "&exd";
    static final String EXCEPTION_FATAL = "&exf";

    /** Common part: the map of fields being built. */
    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new HashMap<String, String>();

        protected HitBuilder() {
        }

        @SuppressWarnings("unchecked")
        protected final T set(String name, String value) {
            if (name != null) {
                fields.put(name, value);
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set(HIT_TYPE, "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set(HIT_TYPE, "event");
        }

        public EventBuilder setCategory(String category) {
            return set(EVENT_CATEGORY, category);
        }

        public EventBuilder setAction(String action) {
            return set(EVENT_ACTION, action);
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
        public ExceptionBuilder() {
            set(HIT_TYPE, "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set(EXCEPTION_DESCRIPTION, description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set(EXCEPTION_FATAL, fatal ? "1" : "0");
        }
    }
}
