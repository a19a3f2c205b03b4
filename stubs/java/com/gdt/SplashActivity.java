/*
 * Stand-in for com.gdt.SplashActivity, the ad SDK's splash screen (not served). Only its static
 * SPLASH_TYPE is read (by the settings tab, 1 hides the ICP row); there is no splash here.
 */
package com.gdt;

public class SplashActivity {

    public static int SPLASH_TYPE = 0;
}
