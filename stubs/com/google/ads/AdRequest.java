// Stand-in for the AdMob SDK's ad request, so the library builds and runs without the real SDK jar.
package com.google.ads;

public class AdRequest
{
}
