// Host shim: replaces Robolectric's TabActivity shadow, which only records tabs, so the framework's own TabActivity runs.
package com.torvetor.mogarastudio.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Extends ShadowActivityGroup, so the parent's shadow still applies while TabActivity's own
 * methods run unshadowed.
 */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {
}
