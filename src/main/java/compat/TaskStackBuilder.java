package compat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ordered list of intents launched together as one back stack, root first.
 */
public final class TaskStackBuilder implements Iterable<Intent> {
    public interface SupportParentActivity {
        Intent getSupportParentActivityIntent();
    }
  public final Context context;
  
  public final ArrayList<Intent> intents = new ArrayList<Intent>();
  
  public TaskStackBuilder(Context paramContext) {
    this.context = paramContext;
  }
  
  public static TaskStackBuilder create(Context paramContext) {
    return new TaskStackBuilder(paramContext);
  }
  
  public TaskStackBuilder addNextIntent(Intent paramIntent) {
    this.intents.add(paramIntent);
    return this;
  }
  
  /**
   * The activity's own parent intent is preferred, then the manifest parent. If neither exists,
   * nothing is added.
   */
  public TaskStackBuilder addNextIntentWithParentStack(Activity paramActivity) {
    Intent intent = null;
    if (paramActivity instanceof SupportParentActivity)
      intent = ((SupportParentActivity)paramActivity).getSupportParentActivityIntent(); 
    if (intent == null)
      intent = NavUtils.getParentActivityIntent(paramActivity); 
    if (intent != null) {
      ComponentName componentName = intent.getComponent();
      ComponentName componentName2 = componentName;
      // An implicit intent is resolved so its parent chain can be looked up.
      if (componentName == null)
        componentName2 = intent.resolveActivity(this.context.getPackageManager()); 
      addParentStack(componentName2);
      addNextIntent(intent);
    } 
    return this;
  }
  
  /**
   * A component the package manager cannot find throws IllegalArgumentException.
   */
  public TaskStackBuilder addParentStack(ComponentName paramComponentName) {
    // Insertion index fixed before the walk.
    int i = this.intents.size();
    try {
      // Parents are inserted at the same index so the outermost ends up first
      for (Intent intent = NavUtils.getParentActivityIntent(this.context, paramComponentName); intent != null; intent = NavUtils.getParentActivityIntent(this.context, intent.getComponent())) {
        this.intents.add(i, intent);
      } 
      return this;
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      throw new IllegalArgumentException(nameNotFoundException);
    } 
  }
  
  public void startActivities() {
    startActivities((Bundle)null);
  }
  
  /**
   * Throws if nothing was added.
   */
  public void startActivities(Bundle paramBundle) {
    if (this.intents.isEmpty())
      throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities"); 
    ArrayList<Intent> arrayList = this.intents;
    Intent[] arrayOfIntent = arrayList.toArray(new Intent[arrayList.size()]);
    // The first intent is copied before flags are added, so the stored intent is left as it was.
    arrayOfIntent[0] = (new Intent(arrayOfIntent[0])).addFlags(268484608);
    // If the batch launch reports failure, only the last intent is started, as a copy with an
    // extra flag.
    if (!content.ContextUtils.startActivities(this.context, arrayOfIntent, paramBundle)) {
      Intent intent = new Intent(arrayOfIntent[arrayOfIntent.length - 1]);
      intent.addFlags(268435456);
      this.context.startActivity(intent);
    } 
  }
  
  @Override
  @Deprecated
  public Iterator<Intent> iterator() {
    return this.intents.iterator();
  }
}
