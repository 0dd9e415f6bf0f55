/*
 * Reports whether the app may post notifications across Android versions. From API 24 (N) it asks
 * NotificationManager directly. On API 19 to 23 it reads the post-notification app-op through
 * reflection. Below API 19 it answers true, and it also answers true whenever the reflection
 * fails.
 */
package compat;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

public final class NotificationManagerCompat {
    public final Context context;

    public final NotificationManager notificationManager;

    /**
     * Gets the system NotificationManager once per wrapper. from() builds a new wrapper on every
     * call.
     */
    public NotificationManagerCompat(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        // From N the platform gives the answer directly, so the reflection path is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return this.notificationManager.areNotificationsEnabled();
        boolean enabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager)this.context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            String packageName = this.context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class<?> clazz = AppOpsManager.class;
                Class<Integer> intType = Integer.TYPE;
                // AppOpsManager.checkOpNoThrow(OP_POST_NOTIFICATION, uid, packageName) via reflection
                int mode = (Integer)clazz.getMethod("checkOpNoThrow", intType, intType, String.class).invoke(appOpsManager, (Integer)clazz.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class), uid, packageName);
                // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as
                // disabled.
                if (mode != AppOpsManager.MODE_ALLOWED)
                    enabled = false;
            } catch (NoSuchMethodException|NoSuchFieldException|InvocationTargetException|IllegalAccessException|RuntimeException e) {
                // If the method or field cannot be found or the call throws, assume notifications
                // are enabled rather than report a denial.
                return true;
            }
        }
        // Stays true below KITKAT, where no check is made.
        return enabled;
    }
}
