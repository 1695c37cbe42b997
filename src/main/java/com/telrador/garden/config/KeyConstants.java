/*
 * Holds the string keys for stored shared values, grouped in ShareKey.
 */
package com.telrador.garden.config;

public class KeyConstants {

    public interface ShareKey {

        String KEY_USER_FIRST_OPEN = "key_user_first_open";

        String KEY_INTERSTITIAL_CONFIG = "key_interstitial_config";

    }

}
