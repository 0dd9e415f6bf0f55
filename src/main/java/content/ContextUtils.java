package content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Context helpers for compat.TaskStackBuilder.
 */
public final class ContextUtils {

    /**
     * Starts the intents as one back stack, the last on top; true once they are handed to the
     * system.
     */
    public static boolean startActivities(Context context, Intent[] intents, Bundle options) {
        context.startActivities(intents, options);
        return true;
    }
}
