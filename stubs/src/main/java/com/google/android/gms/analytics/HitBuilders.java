/*
 * Stand-in for Google Analytics HitBuilders (play-services-analytics, not served here): builds
 * the parameter maps Tracker.send takes, with the library's parameter keys.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Only event and screen-view builders are here, with category, action and label setters; the
 * library's HitBuilders also has other hit types and setters, such as custom dimensions.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> map = new HashMap<String, String>();

        @SuppressWarnings("unchecked")
        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                map.put(paramName, paramValue);
            }
            return (T) this;
        }

        protected T setHitType(String hitType) {
            return set("&t", hitType);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            setHitType("event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            setHitType("screenview");
        }
    }
}
