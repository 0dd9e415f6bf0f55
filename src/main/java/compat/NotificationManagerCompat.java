package compat;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

/**
 * Wraps the system NotificationManager for one Context.
 */
public final class NotificationManagerCompat {
    public final Context context;

    public final NotificationManager notificationManager;

    public NotificationManagerCompat(Context paramContext) {
        this.context = paramContext;
        this.notificationManager = (NotificationManager)this.context.getSystemService("notification");
    }

    public static NotificationManagerCompat from(Context paramContext) {
        return new NotificationManagerCompat(paramContext);
    }

    /**
     * Reports true when the state cannot be read: below API 19 or on any reflection failure.
     */
    public boolean areNotificationsEnabled() {
        // API 24 and later answer directly.
        if (Build.VERSION.SDK_INT >= 24)
            return this.notificationManager.areNotificationsEnabled();
        boolean bool = true;
        if (Build.VERSION.SDK_INT >= 19) {
            // Below API 24, the notification app-op for this uid and package is checked through
            // reflection.
            AppOpsManager appOpsManager = (AppOpsManager)this.context.getSystemService("appops");
            ApplicationInfo applicationInfo = this.context.getApplicationInfo();
            String str = this.context.getApplicationContext().getPackageName();
            int i = applicationInfo.uid;
            try {
                Class<?> clazz = Class.forName(AppOpsManager.class.getName());
                Class<Integer> integer = Integer.TYPE;
                // AppOpsManager.checkOpNoThrow(OP_POST_NOTIFICATION, uid, packageName) via reflection
                int j = ((Integer)clazz.getMethod("checkOpNoThrow", new Class[] { integer, integer, String.class }).invoke(appOpsManager, new Object[] { Integer.valueOf(((Integer)clazz.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(i), str })).intValue();
                // Any mode other than 0, MODE_ALLOWED, counts as disabled.
                if (j != 0)
                    bool = false;
            } catch (ClassNotFoundException|NoSuchMethodException|NoSuchFieldException|InvocationTargetException|IllegalAccessException|RuntimeException classNotFoundException) {
                return true;
            }
        }
        return bool;
    }

    static {
        new HashSet<>();
    }
}
