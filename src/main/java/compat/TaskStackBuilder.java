/*
 * Collects an ordered list of Intents that forms a synthetic back stack and launches them as a new
 * task. Callers append with addNextIntent, or first add an activity's parent chain through
 * addParentStack or addNextIntentWithParentStack. startActivities flags the first intent to start
 * a fresh task above home and launches the whole array. If that launch fails, it starts only the
 * last intent. Activities can supply their own parent intent through SupportParentActivity.
 */
package compat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    /**
     * Lets an activity supply a parent intent in place of the one NavUtils reads from its manifest
     * declaration.
     */
    public interface SupportParentActivity {
        Intent getSupportParentActivityIntent();
    }
  public final Context context;
  
  /**
   * List order is launch order: index 0 becomes the task root and the last entry ends up on top.
   */
  public final ArrayList<Intent> intents = new ArrayList<Intent>();
  
  public TaskStackBuilder(Context context) {
    this.context = context;
  }
  
  public static TaskStackBuilder create(Context context) {
    return new TaskStackBuilder(context);
  }
  
  public TaskStackBuilder addNextIntent(Intent intent) {
    this.intents.add(intent);
    return this;
  }
  
  /**
   * The activity's own intent is not added. For activity A whose parent is B and whose grandparent
   * is C, the list gains C and then B. If no parent is found, nothing is added.
   */
  public TaskStackBuilder addNextIntentWithParentStack(Activity activity) {
    Intent intent = null;
    if (activity instanceof SupportParentActivity)
      intent = ((SupportParentActivity)activity).getSupportParentActivityIntent(); 
    if (intent == null)
      intent = NavUtils.getParentActivityIntent(activity); 
    if (intent != null) {
      ComponentName componentName = intent.getComponent();
      // Intents without an explicit component are resolved through the PackageManager to find
      // which activity they target.
      if (componentName == null)
        componentName = intent.resolveActivity(this.context.getPackageManager()); 
      addParentStack(componentName);
      addNextIntent(intent);
    } 
    return this;
  }
  
  public TaskStackBuilder addParentStack(ComponentName componentName) {
    int index = this.intents.size();
    try {
      // Parents are inserted at the same index so the outermost ends up first
      for (Intent intent = NavUtils.getParentActivityIntent(this.context, componentName); intent != null; intent = NavUtils.getParentActivityIntent(this.context, intent.getComponent())) {
        // Each parent is inserted at the starting index, so higher ancestors push lower ones
        // right. Starting from B with parent C and grandparent D, the list gains D, C. The walk
        // stops at the first component without a parent.
        this.intents.add(index, intent);
      } 
      return this;
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      // A component unknown to the package manager surfaces as an unchecked
      // IllegalArgumentException that wraps the original exception.
      throw new IllegalArgumentException(nameNotFoundException);
    } 
  }
  
  public void startActivities() {
    startActivities(null);
  }
  
  public void startActivities(Bundle options) {
    // Launching needs at least one intent.
    if (this.intents.isEmpty())
      throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities"); 
    Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
    // Only a copy of the first intent gets the new-task, clear-task and task-on-home flags, so the
    // stored Intent is left unchanged. The task is rebuilt from scratch above the home screen.
    intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    // When ContextCompat reports that the array was not started, only a copy of the top intent is
    // launched, with NEW_TASK so it can start from any context.
    if (!ContextCompat.startActivities(this.context, intents, options)) {
      Intent intent = new Intent(intents[intents.length - 1]);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
    } 
  }
  
  /**
   * Returns the live list's iterator, so calling remove() on it changes the stack that will be
   * launched.
   */
  @Override
  @Deprecated
  public Iterator<Intent> iterator() {
    return this.intents.iterator();
  }
}
