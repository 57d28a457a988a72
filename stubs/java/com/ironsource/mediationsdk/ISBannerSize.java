package com.ironsource.mediationsdk;

/** Stand-in for the ad SDK: only what IronSourceActivity calls. */
public enum ISBannerSize { SMART }
