/*
 * Defines the integer-coded option sets an ad caller passes around, plus the calls that show or
 * hide an ad. Each of the four enums stores one int code, returns it through a getter, maps it
 * back with a static valueOf(int), and prints its constant name from toString. Every valueOf(int)
 * falls back to a fixed constant for an unknown code instead of throwing, so any int from outside
 * yields a usable value. The showAd and hideAd methods take these enums, and the position enum
 * covers both screen anchors and game moments.
 */
package com.pelbedor.ad;

public interface IAd {
    /**
     * Banner sizes are coded 0 to 7 in declaration order, so the code equals ordinal() for every
     * constant; AUTO is both code 0 and the fallback.
     */
    public enum BANNER_SIZE {
        AUTO(0),
        BANNER(1),
        FULL_BANNER(2),
        LARGE_BANNER(3),
        LEADERBOARD(4),
        MEDIUM_RECTANGLE(5),
        SMART_BANNER(6),
        WIDE_SKYSCRAPER(7);

        private int size;

        private BANNER_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        @Override
        public String toString() {
            // Each constant's code has its own case, so the result always equals name(); the
            // default branch is only reached through a code no constructor sets.
            switch (size) {
                case 1:
                    return "BANNER";
                case 2:
                    return "FULL_BANNER";
                case 3:
                    return "LARGE_BANNER";
                case 4:
                    return "LEADERBOARD";
                case 5:
                    return "MEDIUM_RECTANGLE";
                case 6:
                    return "SMART_BANNER";
                case 7:
                    return "WIDE_SKYSCRAPER";
                case 0:
                default:
                    return "AUTO";
            }
        }

        /**
         * Overloads the compiler-generated valueOf(String) with a lookup by code; an unknown code
         * such as 42 or -1 falls through to AUTO instead of throwing IllegalArgumentException as
         * the String form does.
         */
        public static BANNER_SIZE valueOf(int size) {
            switch (size) {
                case 1:
                    return BANNER;
                case 2:
                    return FULL_BANNER;
                case 3:
                    return LARGE_BANNER;
                case 4:
                    return LEADERBOARD;
                case 5:
                    return MEDIUM_RECTANGLE;
                case 6:
                    return SMART_BANNER;
                case 7:
                    return WIDE_SKYSCRAPER;
                case 0:
                default:
                    return AUTO;
            }
        }
    }

    /**
     * Positions 1 to 9 form a three-by-three grid read row by row, so code = (row - 1) * 3 +
     * column; LEFT_BOTTOM is row 3, column 1, giving 6 + 1 = 7. Codes 100 to 104 name game moments
     * rather than places and are kept apart from the grid range.
     */
    public enum AD_POS {
        LEFT_TOP(1),
        MIDDLE_TOP(2),
        RIGHT_TOP(3),
        LEFT_MIDDLE(4),
        MIDDLE_MIDDLE(5),
        RIGHT_MIDDLE(6),
        LEFT_BOTTOM(7),
        MIDDLE_BOTTOM(8),
        RIGHT_BOTTOM(9),

        GAME_START(100),
        GAME_PAUSE(101),
        GAME_PASSLEVEL(102),
        GAME_CUSTOM(103),
        GAME_EXIT(104);

        private int pos;

        private AD_POS(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }

        @Override
        public String toString() {
            // As with the other enums, every constant's own code has a case, so this returns
            // name(); the default mirrors the LEFT_TOP fallback of valueOf.
            switch (pos) {
                case 1:
                    return "LEFT_TOP";
                case 2:
                    return "MIDDLE_TOP";
                case 3:
                    return "RIGHT_TOP";
                case 4:
                    return "LEFT_MIDDLE";
                case 5:
                    return "MIDDLE_MIDDLE";
                case 6:
                    return "RIGHT_MIDDLE";
                case 7:
                    return "LEFT_BOTTOM";
                case 8:
                    return "MIDDLE_BOTTOM";
                case 9:
                    return "RIGHT_BOTTOM";
                case 100:
                    return "GAME_START";
                case 101:
                    return "GAME_PAUSE";
                case 102:
                    return "GAME_PASSLEVEL";
                case 103:
                    return "GAME_CUSTOM";
                case 104:
                    return "GAME_EXIT";
                default:
                    return "LEFT_TOP";
            }
        }

        /**
         * Unknown codes, including 0 and 10 to 99, map to LEFT_TOP, so a bad position silently
         * lands at the top-left anchor.
         */
        public static AD_POS valueOf(int pos) {
            switch (pos) {
                case 1:
                    return LEFT_TOP;
                case 2:
                    return MIDDLE_TOP;
                case 3:
                    return RIGHT_TOP;
                case 4:
                    return LEFT_MIDDLE;
                case 5:
                    return MIDDLE_MIDDLE;
                case 6:
                    return RIGHT_MIDDLE;
                case 7:
                    return LEFT_BOTTOM;
                case 8:
                    return MIDDLE_BOTTOM;
                case 9:
                    return RIGHT_BOTTOM;
                case 100:
                    return GAME_START;
                case 101:
                    return GAME_PAUSE;
                case 102:
                    return GAME_PASSLEVEL;
                case 103:
                    return GAME_CUSTOM;
                case 104:
                    return GAME_EXIT;
                default:
                    return LEFT_TOP;
            }
        }
    }

    public enum AD_MODE {
        BANNER(1),
        INTERSTITIAL(2),
        NATIVE(3);

        private int mode;

        private AD_MODE(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        @Override
        public String toString() {
            switch (mode) {
                case 1:
                    return "BANNER";
                case 2:
                    return "INTERSTITIAL";
                case 3:
                    return "NATIVE";
                default:
                    return  "INTERSTITIAL";
            }
        }

        /**
         * Code 0 and any other code outside 1 to 3 resolve to INTERSTITIAL, matching the default
         * in toString.
         */
        public static AD_MODE valueOf(int mode) {
            switch (mode) {
                case 1:
                    return BANNER;
                case 2:
                    return INTERSTITIAL;
                case 3:
                    return NATIVE;
                default:
                    return INTERSTITIAL;
            }
        }
    }

    /**
     * Code 0 switches interstitials off and 1 is RANDOM; both the lookup and toString fall back to
     * RANDOM, so an unrecognised code turns interstitials on rather than off.
     */
    public enum INTERSTITIAL_MODE {
        DISABLE(0),
        RANDOM(1),
        MY(2),

        ADMOB(3),
        CHARTBOOST(4),
        WEBVIEW(5),

        MYAD_FULL(6),
        MESSAGEBOX(7),
        HL_FRONT(8),
        SOLO_AD(9),

        ADCOLONY_VIDEO(10),
        CHARTBOOST_VIDEO(11),
        ADMOB_RECT(12),
        FACEBOOK(13);

        private int type;

        private INTERSTITIAL_MODE(int type) {
            this.type = type;
        }

        /**
         * Returns the type code passed to the constructor.
         */
        public int getMode() {
            return type;
        }

        @Override
        public String toString() {
            switch (type) {
                case 1:
                    return "RANDOM";
                case 0:
                    return "DISABLE";
                case 2:
                    return "MY";
                case 3:
                    return "ADMOB";
                case 4:
                    return "CHARTBOOST";
                case 5:
                    return "WEBVIEW";
                case 6:
                    return "MYAD_FULL";
                case 7:
                    return "MESSAGEBOX";
                case 8:
                    return "HL_FRONT";
                case 9:
                    return "SOLO_AD";
                case 10:
                    return "ADCOLONY_VIDEO";
                case 11:
                    return "CHARTBOOST_VIDEO";
                case 12:
                    return "ADMOB_RECT";
                case 13:
                    return "FACEBOOK";
                default:
                    return "RANDOM";
            }
        }

        /**
         * valueOf(getMode()) returns the same constant for every value, so codes round-trip; only
         * outside input reaches the RANDOM fallback.
         */
        public static INTERSTITIAL_MODE valueOf(int type) {
            switch (type) {
                case 1:
                    return RANDOM;
                case 0:
                    return DISABLE;
                case 2:
                    return MY;
                case 3:
                    return ADMOB;
                case 4:
                    return CHARTBOOST;
                case 5:
                    return WEBVIEW;
                case 6:
                    return MYAD_FULL;
                case 7:
                    return MESSAGEBOX;
                case 8:
                    return HL_FRONT;
                case 9:
                    return SOLO_AD;
                case 10:
                    return ADCOLONY_VIDEO;
                case 11:
                    return CHARTBOOST_VIDEO;
                case 12:
                    return ADMOB_RECT;
                case 13:
                    return FACEBOOK;
                default:
                    return RANDOM;
            }
        }
    }

    /**
     * Callers pass a mode and a position from the enums above; this form takes no listener, so it
     * offers no way to learn the outcome.
     */
    void showAd(AD_MODE mode, IAd.AD_POS pos);

    /**
     * Same request plus an IAdListener to receive the outcome callbacks.
     */
    void showAd(AD_MODE mode, IAd.AD_POS pos, IAdListener listener);

    /**
     * Hiding is keyed by mode alone, so no position is needed to remove an ad that was shown at
     * one.
     */
    void hideAd(AD_MODE mode);
}
