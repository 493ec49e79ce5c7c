// Host shim: Robolectric's package manager can't answer getSdkSandboxPackageName, which the
// framework asks when LocalActivityManager launches an activity; no intent here is an SDK sandbox one.
package com.torvetor.mogarastudio.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Named by string and kept outside the public SDK, since this framework class cannot be referenced
 * at compile time.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so every launch takes the ordinary activity path.
		return false;
	}
}
