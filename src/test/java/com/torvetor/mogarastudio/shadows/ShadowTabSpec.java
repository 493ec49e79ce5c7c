// Host shim: replaces Robolectric's TabHost.TabSpec shadow, so the framework's own TabSpec gives each tab its indicator and content.
package com.torvetor.mogarastudio.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Empty, so every TabSpec call runs the framework's own code.
 */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
