package com.bradenia.dafy.c2c.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TabHost;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's own behaviour where Robolectric's stand-ins fall short of Android: tabs whose content is
 * an activity (TabHost, TabActivity, ActivityGroup run their real code, so a tab starts and shows its
 * activity as on a device, and a tab's finish finishes the tab host), and the package manager's
 * sandbox query that launching such an embedded activity makes; the device's ids (IMEI, ANDROID_ID),
 * there before the application starts, as on a phone; sounds that play, and a preview surface that
 * comes up when its view is shown (the scanners'). Registered for every run in robolectric.properties.
 */
public final class HostShadows {

    private HostShadows() {
    }

    /** TabHost runs its real code. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** TabHost.TabSpec runs its real code. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** An embedded activity's finish goes on to its parent, as on a device. */
    @Implements(Activity.class)
    public static class HostActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        /** The activity it is embedded in, as attach set it (Robolectric's own answer is only what a test set). */
        @Override
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(activity, "mParent");
        }

        @Override
        @Implementation
        protected void finish() {
            super.finish();
            if (activity.getParent() != null) {
                activity.getParent().finishFromChild(activity);
            }
        }
    }

    /** ActivityGroup runs its real code (its LocalActivityManager embeds the child activities). */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends HostActivity {
    }

    /** TabActivity runs its real code. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    /** Answers the SDK-sandbox query that ActivityThread makes when it launches an embedded activity. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class HostPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            return "com.android.sdksandbox";
        }
    }

    /** The phone's IMEI, unless a run sets another. */
    @Implements(TelephonyManager.class)
    public static class HostTelephonyManager extends ShadowTelephonyManager {
        @Override
        @Implementation
        protected String getDeviceId() {
            String id = super.getDeviceId();
            return id == null ? "860000000000001" : id;
        }
    }

    /** The device's ANDROID_ID, unless a run sets another. */
    @Implements(Settings.Secure.class)
    public static class HostSecureSettings extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static String getString(ContentResolver resolver, String name) {
            String value = ShadowSettings.ShadowSecure.getString(resolver, name);
            return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "a1b2c3d4e5f60718" : value;
        }
    }

    /** A media player plays any sound it is given (Robolectric's wants each one's media info first). */
    @Implements(MediaPlayer.class)
    public static class HostMediaPlayer extends ShadowMediaPlayer {
        @Override
        public void doSetDataSource(DataSource source) {
            if (getMediaInfo(source) == null) {
                addMediaInfo(source, new MediaInfo());
            }
            super.doSetDataSource(source);
        }
    }

    /**
     * A surface view's surface is created once the view is in a window, goes when the window hides
     * (its activity stops) and is created again when it shows; its holder's callbacks hear of each.
     */
    @Implements(SurfaceView.class)
    public static class HostSurfaceView extends ShadowSurfaceView {
        private boolean created;

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            surface(true);
        }

        @Implementation
        protected void onWindowVisibilityChanged(int visibility) {
            surface(visibility == View.VISIBLE);
        }

        private void surface(boolean create) {
            if (create == created) {
                return;
            }
            created = create;
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                if (create) {
                    callback.surfaceCreated(getFakeSurfaceHolder());
                } else {
                    callback.surfaceDestroyed(getFakeSurfaceHolder());
                }
            }
        }
    }
}
