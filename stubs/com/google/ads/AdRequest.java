/*
 * Stand-in for the AdMob SDK's ad request: no ad service is reached from here.
 */
package com.google.ads;

public class AdRequest {

    public void setTesting(boolean testing) {
    }
}
