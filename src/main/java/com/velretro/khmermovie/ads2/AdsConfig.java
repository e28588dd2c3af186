/*
 * Holds ad settings: enabled by default, with an interval of 15.
 */
package com.velretro.khmermovie.ads2;

public class AdsConfig {
    public Boolean enabled = true;

    public int interval = 15;
}
