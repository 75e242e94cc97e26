package com.rensatra.ics;

/**
 * Attribute arrays of the custom views, taken from the generated R.styleable (res/values/attrs.xml).
 * The views read them by index, so the declaration order there must match.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Each field is the same array object as its R.styleable entry, so the indices that R
     * generates for that styleable apply unchanged.
     */
    public static final class Styleable {
        public static final int[] HideTextView = R.styleable.HideTextView;
        public static final int[] KeyValueView = R.styleable.KeyValueView;
        public static final int[] EtKeyValueView = R.styleable.EtKeyValueView;
        public static final int[] SettingItemView = R.styleable.SettingItemView;

        private Styleable() {
        }
    }
}
