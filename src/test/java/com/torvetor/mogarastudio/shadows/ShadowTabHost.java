// Host shim: replaces Robolectric's TabHost shadow, which never starts a tab's content, so the framework's own TabHost runs.
package com.torvetor.mogarastudio.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
